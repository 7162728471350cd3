package com.prisanex.krishna.janmashtami;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.prisanex.krishna.janmashtami.adapter.StatusRecycler_adapter;
import com.prisanex.krishna.janmashtami.adapter.VideoRecyclerAdapter;
import com.prisanex.krishna.janmashtami.adapter.subcatpic_adapter;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

import stubserver.StubServer;

/**
 * The start command (see README): Robolectric as the Android host starts the manifest's
 * application and the launcher SplashActivity against the stand-in server on stubs/data, answers
 * the permission request as a user's "Allow" would, and follows the app's own flow to the main
 * screen, printing each screen and saving a screenshot of it under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private int screens;

    @Test
    public void run() throws IOException {
        StubServer server = new StubServer(new File(System.getProperty("stub.data")), Integer.getInteger("stub.port"));
        server.start();
        try {
            AppTest.device();
            // The host's part: Robolectric's native graphics look up their JNI class constants on
            // first use, and that lookup is not thread-safe (it keeps the caller's JNIEnv in a
            // global). When two of Glide's decode threads reach it together, the JVM aborts with
            // "Class not found: java/nio/...". One buffer copy on this thread does the lookup first.
            Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
            System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
            Activity activity = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(StartTest.PERMISSIONS);
            activity.onRequestPermissionsResult(6, StartTest.PERMISSIONS, StartTest.GRANTED);
            Intent next = AppTest.waitForStart(activity);
            if (next.getComponent().getClassName().equals(IntroPagesActivity.class.getName())) {
                activity = show(Robolectric.buildActivity(IntroPagesActivity.class, next).setup().get());
                System.out.println("Tapping \"Get started\"");
                activity.findViewById(R.id.get_started).performClick();
                next = AppTest.waitForStart(activity);
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
            RecyclerView[] lists = {main.findViewById(R.id.grid_subcat), main.findViewById(R.id.recycler_video),
                    main.findViewById(R.id.recycler_statusview)};
            AppTest.waitFor(() -> lists[0].getAdapter() != null && lists[1].getAdapter() != null && lists[2].getAdapter() != null);
            AppTest.waitFor(() -> lists[0].getChildCount() > 0
                    && ((android.widget.ImageView) lists[0].getChildAt(0)).getDrawable() != null);
            show(main);
            TabLayout tabs = main.findViewById(R.id.tablayout);
            List<?>[] items = {((subcatpic_adapter) lists[0].getAdapter()).items,
                    ((VideoRecyclerAdapter) lists[1].getAdapter()).items, ((StatusRecycler_adapter) lists[2].getAdapter()).items};
            for (int i = 0; i < 3; i++) {
                StringBuilder files = new StringBuilder();
                for (Object o : items[i]) files.append(' ').append(((FileList.Datum) o).fileName);
                System.out.println("Tab " + tabs.getTabAt(i).getText() + ":" + files);
            }
        } finally {
            server.stop();
        }
    }

    private Activity show(Activity activity) throws IOException {
        AppTest.waitFor(() -> true);
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++screens) + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " (screenshot " + file + ")");
        return activity;
    }
}
