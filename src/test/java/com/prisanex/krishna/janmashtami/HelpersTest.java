/*
 * Exercises the function package's helpers one at a time. Each test logs callbacks as strings in
 * events and compares the resulting order. Downloads run against the server started by AppTest,
 * and for a reply with no length against a local HttpServer. Download polling uses a
 * DownloadManager whose query reads test-held arrays. Time-dependent helpers get hand-made
 * MotionEvents or a rewound lastClickTime instead of real waits.
 */
package com.prisanex.krishna.janmashtami;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prisanex.krishna.janmashtami.function.AdapaterMaster;
import com.prisanex.krishna.janmashtami.function.DoubleClickListener;
import com.prisanex.krishna.janmashtami.function.DownloadFile;
import com.prisanex.krishna.janmashtami.function.DownloadListener;
import com.prisanex.krishna.janmashtami.function.DownloadProgressCounter;
import com.prisanex.krishna.janmashtami.function.PrefDatas;
import com.prisanex.krishna.janmashtami.function.PrefHelper;
import com.prisanex.krishna.janmashtami.function.RecyclerListener;
import com.prisanex.krishna.janmashtami.function.SideTouchListener;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The helpers that the code offers its callers. */
public class HelpersTest extends AppTest {
    /**
     * A thread-safe list, because download callbacks may add entries from other threads while
     * waitFor reads them on the test thread.
     */
    final List<String> events = new CopyOnWriteArrayList<>();
    final Context context = RuntimeEnvironment.getApplication();

    /**
     * Records only the first progress value, and all completed files in order, so each assertion
     * can compare plain strings.
     */
    DownloadListener recorder() {
        return new DownloadListener() {
            public void progress(String... values) { events.add("progress " + values[0]); }
            public void complete(File... files) { events.add("complete " + Arrays.toString(files)); }
            public void failed(String message) { events.add("failed " + message); }
        };
    }

    @Test
    public void adapterInflatesOnlyWithoutARecycledRowAndBindsEachRow() {
        // The binder logs the index and the view class it receives, which shows whether a row was
        // inflated or reused.
        BaseAdapter adapter = new AdapaterMaster(R.layout.my_image_view, context, Arrays.asList("a", "b"),
                (i, view, parent) -> { events.add(i + " " + view.getClass().getSimpleName()); return view; }).getAdapter();
        FrameLayout parent = new FrameLayout(context);
        assertEquals(2, adapter.getCount());
        assertEquals("b", adapter.getItem(1));
        // With no recycled view the adapter inflates my_image_view, whose root is an ImageView.
        View row = adapter.getView(0, null, parent);
        assertTrue(row instanceof ImageView);
        // Passing the row back returns that same object, and the binder still runs, which gives
        // two log entries and not one.
        assertSame(row, adapter.getView(1, row, parent));
        assertEquals(List.of("0 ImageView", "1 ImageView"), events);
    }

    @Test
    public void doubleClickWithin300Milliseconds() {
        DoubleClickListener listener = new DoubleClickListener() {
            public void onSingleClick(View v) { events.add("single"); }
            public void onDoubleClick(View v) { events.add("double"); }
        };
        listener.onClick(null);
        listener.onClick(null);
        // Moving the last click 400 ms into the past puts it outside the 300 ms window, so the
        // third click counts as single again.
        listener.lastClickTime = System.currentTimeMillis() - 400;
        listener.onClick(null);
        assertEquals(List.of("single", "double", "single"), events);
    }

    @Test
    public void sideTouchSortsQuickTapsIntoZones() {
        SideTouchListener listener = new SideTouchListener() {
            public boolean onLeftTouch(View v, MotionEvent e) { return events.add("left"); }
            public boolean onTopTouch(View v, MotionEvent e) { return events.add("top"); }
            public boolean onRightTouch(View v, MotionEvent e) { return events.add("right"); }
            public boolean onBottomTouch(View v, MotionEvent e) { return events.add("bottom"); }
            public boolean onCenterTouch(View v, MotionEvent e) { return events.add("center"); }
        };
        View view = new View(context);
        view.layout(0, 0, 1000, 1000);
        // The taps go on a 1000 by 1000 view. Corner taps such as (100, 900) fire two zones, left
        // then bottom, and (299, 701) still sits inside both edge zones.
        int[][] taps = {{100, 500}, {900, 500}, {500, 100}, {500, 900}, {500, 500}, {100, 900}, {299, 701}};
        // Down time 0 and event time 50 make each tap last 50 ms, which is short enough to count.
        for (int[] tap : taps) assertTrue(listener.onTouch(view, MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, tap[0], tap[1], 0)));
        assertEquals(List.of("left", "right", "top", "bottom", "center", "left", "bottom", "left", "bottom"), events);
        // A press held for 150 ms is rejected with false, and so is an ACTION_DOWN, so the count
        // stays at 9.
        assertFalse(listener.onTouch(view, MotionEvent.obtain(0, 150, MotionEvent.ACTION_UP, 500, 500, 0)));
        assertFalse(listener.onTouch(view, MotionEvent.obtain(0, 10, MotionEvent.ACTION_DOWN, 500, 500, 0)));
        assertEquals(9, events.size());
    }

    @Test
    public void downloadFileSavesEachUrlAndReportsFailures() throws IOException {
        File folder = temp.newFolder("downloads");
        String blue = com.prisanex.krishna.janmashtami.function.Constant.DOMAIN + "/files/7/Wallpaper/blue.png";
        String clip = com.prisanex.krishna.janmashtami.function.Constant.DOMAIN + "/files/7/Video/krishna_clip.mp4";
        new DownloadFile(context, folder.getPath(), false, recorder()).execute(clip, blue);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("complete")));
        // complete lists the saved files in the order the URLs were given, each named after the
        // last part of its URL.
        assertEquals("complete [" + folder + "/krishna_clip.mp4, " + folder + "/blue.png]", events.get(events.size() - 1));
        assertTrue(events.contains("progress 100"));
        // Besides 100, at least one progress value between 1 and 99 must appear.
        assertTrue(events.stream().anyMatch(e -> e.matches("progress [1-9]\\d?")));
        assertArrayEquals(Files.readAllBytes(new File(data, "files/7/Video/krishna_clip.mp4").toPath()),
                Files.readAllBytes(new File(folder, "krishna_clip.mp4").toPath()));

        events.clear();
        String missing = com.prisanex.krishna.janmashtami.function.Constant.DOMAIN + "/files/7/Wallpaper/missing.png";
        new DownloadFile(context, folder.getPath(), false, recorder()).execute(missing);
        waitFor(() -> events.stream().anyMatch(e -> e.startsWith("complete")));
        // A missing file reports failed with its URL, yet complete still follows, with a null in
        // that file's place.
        assertEquals(List.of("failed " + missing, "complete [null]"), events);

        events.clear();
        HttpServer chunked = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        chunked.createContext("/", exchange -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length, so the
            // download can't know the size in advance.
            exchange.sendResponseHeaders(200, 0);
            try (OutputStream out = exchange.getResponseBody()) { out.write(new byte[]{1, 2, 3}); }
        });
        chunked.start();
        try {
            new DownloadFile(context, folder.getPath(), false, recorder()).execute("http://127.0.0.1:" + chunked.getAddress().getPort() + "/c.bin");
            waitFor(() -> events.stream().anyMatch(e -> e.startsWith("complete")));
        } finally {
            // The server stops in finally, so its port is freed even when the wait times out.
            chunked.stop(0);
        }
        assertArrayEquals("a reply with no length", new byte[]{1, 2, 3}, Files.readAllBytes(new File(folder, "c.bin").toPath()));
    }

    @Test
    public void progressCounterReportsProgressThenMovesTheFinishedFile() throws Exception {
        File source = temp.newFile("clip.mp4");
        Files.write(source.toPath(), new byte[]{1, 2, 3, 4});
        File target = temp.newFolder("target");
        // One-element arrays act as mutable holders that the anonymous DownloadManager reads on
        // every query.
        long[] bytesSoFar = {2};
        int[] status = {DownloadManager.STATUS_RUNNING};
        boolean[] removed = {false};
        // The device's download service: Robolectric's cursor reads sizes only through getLong
        DownloadManager manager = new DownloadManager(context) {
            @Override
            public Cursor query(Query query) {
                MatrixCursor cursor = new MatrixCursor(new String[]{COLUMN_STATUS, COLUMN_TOTAL_SIZE_BYTES, COLUMN_BYTES_DOWNLOADED_SO_FAR, COLUMN_LOCAL_URI});
                // Once removed is set, the cursor has no rows, the same as a download that no
                // longer exists.
                if (!removed[0]) cursor.addRow(new Object[]{status[0], 4, bytesSoFar[0], Uri.fromFile(source).toString()});
                return cursor;
            }
        };
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).get();
        DownloadProgressCounter counter = new DownloadProgressCounter(7, manager, activity, recorder(), target);
        counter.start();
        // 2 of 4 bytes gives progress 50.
        waitFor(() -> events.contains("progress 50"));
        // The status stays RUNNING, yet reaching 4 of 4 bytes is enough for the counter to finish
        // and move the file.
        bytesSoFar[0] = 4;
        counter.join(5000);
        assertFalse(counter.isAlive());
        assertEquals("complete [" + new File(target, "clip.mp4") + "]", events.get(events.size() - 1));
        assertArrayEquals(new byte[]{1, 2, 3, 4}, Files.readAllBytes(new File(target, "clip.mp4").toPath()));
        // The source is gone, so the file was moved, not copied.
        assertFalse(source.exists());

        // A failed download, and one that was cancelled or removed, end the polling with a failure
        bytesSoFar[0] = 2;
        status[0] = DownloadManager.STATUS_FAILED;
        for (int i = 0; i < 2; i++) {
            events.clear();
            DownloadProgressCounter stopped = new DownloadProgressCounter(7, manager, activity, recorder(), target);
            stopped.start();
            stopped.join(5000);
            assertFalse(stopped.isAlive());
            assertEquals(List.of(i == 0 ? "failed Download failed" : "failed Download removed"), events);
            // The first pass sees STATUS_FAILED, and the second sees an empty cursor, so the
            // failure messages differ.
            removed[0] = true;
        }
    }

    @Test
    public void prefHelperClearLoginKeepsTheProfile() {
        PrefHelper prefs = new PrefHelper(context);
        for (String key : new String[]{PrefDatas.isLOGIN, PrefDatas.PASSWORD, PrefDatas.TEXT_PASSWORD, PrefDatas.CUSTOMER_ID, PrefDatas.FULL_NAME})
            prefs.setString(key, "x");
        // After clearLoginPref the login flag and text password are gone, while CUSTOMER_ID and
        // FULL_NAME keep their values.
        prefs.clearLoginPref();
        assertNull(prefs.getString(PrefDatas.isLOGIN));
        assertNull(prefs.getTextPassword());
        assertEquals("x", prefs.getCustomerId());
        assertEquals("x", prefs.getString(PrefDatas.FULL_NAME));
    }

    @Test
    public void recyclerListenerReportsTapsNotDrags() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                // Rows are 100 px tall, so y 50 falls on row 0, y 150 on row 1, and y 250 on row
                // 2.
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
            public int getItemCount() { return 3; }
        });
        activity.setContentView(list);
        // Touches find rows only after layout, so the test waits until all three rows are
        // attached.
        waitFor(() -> list.getChildCount() == 3);
        list.addOnItemTouchListener(new RecyclerListener(activity, (view, position) -> events.add("tap " + position)));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point on row 1 make a tap and log "tap 1".
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 150, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 50, 150, 0));
        // A press on row 0 that moves 200 px before release is a drag, so no tap may be logged.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_DOWN, 50, 50, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_MOVE, 50, 250, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, 50, 250, 0));
        assertEquals(new ArrayList<>(List.of("tap 1")), new ArrayList<>(events));
    }
}
