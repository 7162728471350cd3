/*
 * Exercises MainActivity under Robolectric: the tab and pager link, the drawer and the two-step
 * back exit, the intents its drawer links start, and the logout entry that shows only while a
 * login id is stored. It also covers the order of items in the three lists, what a tap on an item
 * starts, and how ImageFragment caches the reply or copes with a refused or failed request. main()
 * builds a fresh activity per call, adapter() waits for a list to hold children, and names() turns
 * adapter items into file names for comparison. Tests that read lists call the inherited
 * openSession first.
 */
package com.prisanex.krishna.janmashtami;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.prisanex.krishna.janmashtami.adapter.StatusRecycler_adapter;
import com.prisanex.krishna.janmashtami.adapter.VideoRecyclerAdapter;
import com.prisanex.krishna.janmashtami.adapter.subcatpic_adapter;
import com.prisanex.krishna.janmashtami.fragment.ImageFragment;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.prisanex.krishna.janmashtami.function.Constant;
import com.prisanex.krishna.janmashtami.jsonclass.FileList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The main screen, its drawer and its three tabs. */
public class MainScreenTest extends AppTest {

    /**
     * setup() runs create, start and resume, so each call yields a separate activity that reads
     * the current preferences; the logout test relies on this to see a login id stored between two
     * calls.
     */
    MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Each item is cast to FileList.Datum, so any other element type fails with
     * ClassCastException; order is kept, which lets callers assert on order.
     */
    static List<String> names(List<?> items) {
        List<String> names = new ArrayList<>();
        for (Object item : items) names.add(((FileList.Datum) item).fileName);
        return names;
    }

    /**
     * The lists fill asynchronously after a reply, so this waits for both an adapter and at least
     * one laid-out child; callers then use getChildAt without a null check.
     */
    static RecyclerView.Adapter<?> adapter(MainActivity main, int list) {
        RecyclerView view = main.findViewById(list);
        waitFor(() -> view.getAdapter() != null && view.getChildCount() > 0);
        return view.getAdapter();
    }

    @Test
    public void tabsDrawerNavigationBarAndBack() {
        openSession();
        MainActivity main = main();
        assertEquals(3, main.tabLayout.getTabCount());
        // The three titles are joined with spaces so one assertion checks all of them in order.
        assertEquals("Images Video Status", main.tabLayout.getTabAt(0).getText() + " " + main.tabLayout.getTabAt(1).getText() + " " + main.tabLayout.getTabAt(2).getText());
        main.tabLayout.getTabAt(2).select();
        assertEquals(2, main.viewPager.getCurrentItem());
        // Moving the pager directly must move the selected tab too, the reverse of the
        // tab-to-pager check above.
        main.viewPager.setCurrentItem(1);
        assertEquals(1, main.tabLayout.getSelectedTabPosition());
        assertEquals(main.getColor(R.color.bgRed), main.getWindow().getNavigationBarColor());

        // The count is saved so the test can show that the first back press, which only closes the
        // drawer, shows no toast.
        int toasts = ShadowToast.shownToastCount();
        main.menuIcon.performClick();
        // The drawer slides on draw passes, which Robolectric does not make: computeScroll stands in
        waitFor(() -> { main.drawerLayout.computeScroll(); return main.drawerLayout.isDrawerOpen(GravityCompat.START); });
        // With the drawer open, back closes it rather than starting the exit prompt.
        main.onBackPressed();
        waitFor(() -> { main.drawerLayout.computeScroll(); return !main.drawerLayout.isDrawerOpen(GravityCompat.START); });
        assertEquals(toasts, ShadowToast.shownToastCount());
        // With the drawer closed, the first back press only sets backPressedOnce and shows the
        // prompt; it does not exit.
        main.onBackPressed();
        assertEquals("Please click BACK again to exit", ShadowToast.getTextOfLatestToast());
        assertTrue(main.backPressedOnce);
        // Idling the main looper for 4 seconds runs the delayed task that clears the flag, so that
        // delay is no longer than 4 seconds.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(!main.backPressedOnce);
    }

    @Test
    public void drawerItemsOpenTheirPages() {
        MainActivity main = main();
        main.homeText.performClick();
        // getNextStartedActivity removes the intent it returns, so each click below is checked
        // against its own intent in click order.
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        main.rateText.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.prisanex.krishna.janmashtami", shadowOf(main).getNextStartedActivity().getDataString());
        main.shareText.performClick();
        // Share starts a chooser, and the real send intent is wrapped inside it as EXTRA_INTENT.
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.prisanex.krishna.janmashtami", share.getStringExtra(Intent.EXTRA_TEXT));
        main.moreText.performClick();
        assertEquals("https://play.google.com/store/apps", shadowOf(main).getNextStartedActivity().getDataString());
        // The more link is read when clicked, not when the activity is built: the default store
        // page is used until acLink is set, then the stored link is used.
        main.pref.setAcLink("https://example.org/more");
        main.moreText.performClick();
        assertEquals("https://example.org/more", shadowOf(main).getNextStartedActivity().getDataString());

        main.termsText.performClick();
        Intent terms = shadowOf(main).getNextStartedActivity();
        // The captured intent is fed to a new TermsConditionActivity to check what its web view
        // actually loads.
        TermsConditionActivity termsPage = Robolectric.buildActivity(TermsConditionActivity.class, terms).setup().get();
        assertEquals(Constant.TERMS, shadowOf(termsPage.webView).getLastLoadedUrl());
        main.privacyPolicyText.performClick();
        Intent privacy = shadowOf(main).getNextStartedActivity();
        PrivacyPolicyActivity privacyPage = Robolectric.buildActivity(PrivacyPolicyActivity.class, privacy).setup().get();
        assertEquals(Constant.POLICY, shadowOf(privacyPage.webView).getLastLoadedUrl());
        assertEquals(Constant.DOMAIN + "/privacy-policy", Constant.POLICY);
    }

    @Test
    public void logoutShowsOnlyWhenSignedInAndReturnsToSplash() {
        assertEquals(View.GONE, main().logoutText.getVisibility());
        new AppPref(RuntimeEnvironment.getApplication()).setLoginId("42");
        MainActivity main = main();
        assertEquals(View.VISIBLE, main.logoutText.getVisibility());
        main.logoutText.performClick();
        // Logout stores an empty string as the login id rather than removing it.
        assertEquals("", main.pref.getLoginId());
        assertEquals(SplashActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Logout Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void imagesAndStatusTabsListReversedFilesAndOpenTheFullView() {
        openSession();
        MainActivity main = main();
        // The adapter shows the files in reverse: the cached reply below holds blue, green, red,
        // and the grid shows red, green, blue.
        subcatpic_adapter images = (subcatpic_adapter) adapter(main, R.id.grid_subcat);
        assertEquals(List.of("red.png", "green.jpg", "blue.png"), names(images.items));
        StatusRecycler_adapter status = (StatusRecycler_adapter) adapter(main, R.id.recycler_statusview);
        assertEquals(List.of("yellow.jpg", "purple.png"), names(status.items));

        RecyclerView grid = main.findViewById(R.id.grid_subcat);
        // Tapping the second cell sends ID 1 plus the whole list as Gson JSON, so the full view
        // can page through all of them.
        grid.getChildAt(1).performClick();
        Intent full = shadowOf(main).getNextStartedActivity();
        assertEquals(FullWallpaperActivity.class.getName(), full.getComponent().getClassName());
        assertEquals(1, full.getIntExtra("ID", -1));
        assertEquals(new Gson().toJson(images.items), full.getStringExtra("images"));

        RecyclerView statusGrid = main.findViewById(R.id.recycler_statusview);
        // A status cell is the ImageView itself, not a layout that wraps it.
        assertTrue(statusGrid.getChildAt(0) instanceof ImageView);
        statusGrid.getChildAt(0).performClick();
        full = shadowOf(main).getNextStartedActivity();
        assertEquals(0, full.getIntExtra("ID", -1));
        assertTrue(full.getStringExtra("images").contains("yellow.jpg"));
    }

    @Test
    public void videoTabTapOpensThePlayer() {
        openSession();
        MainActivity main = main();
        VideoRecyclerAdapter videos = (VideoRecyclerAdapter) adapter(main, R.id.recycler_video);
        assertEquals(List.of("krishna_clip.mp4"), names(videos.items));
        RecyclerView list = main.findViewById(R.id.recycler_video);
        View cell = list.getChildAt(0);
        // The tap is sent to the cell's centre as a down event and then an up event 50 ms later,
        // rather than through performClick on the cell.
        float x = cell.getX() + cell.getWidth() / 2f, y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(activity_full_video.class.getName(), video.getComponent().getClassName());
        // The URL is DOMAIN + "/files/7/Video/" + file name, and song_name drops the extension:
        // "krishna_clip.mp4" gives "krishna_clip".
        assertEquals(Constant.DOMAIN + "/files/7/Video/krishna_clip.mp4", video.getStringExtra("videourl"));
        assertEquals("krishna_clip", video.getStringExtra("song_name"));
        assertEquals("krishna_clip.mp4", video.getStringExtra("filename"));
        assertEquals("Video", video.getStringExtra("video_view"));
    }

    @Test
    public void imageTabCachesTheReplyAndHandlesErrors() {
        openSession();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The static _context is pointed at the host before the fragment is added, so it does not
        // refer to a MainActivity left over from an earlier build.
        MainActivity._context = host;
        ImageFragment images = new ImageFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, images).commitNow();
        waitFor(() -> images.recyclerView.getAdapter() != null);
        // The cache under AppPref.MainListImage holds the reply as FileList JSON in server order,
        // before the reversal seen in the adapter.
        FileList cached = new Gson().fromJson(images.prefs.getString(AppPref.MainListImage), FileList.class);
        assertEquals(List.of("blue.png", "green.jpg", "red.png"), names(cached.data));
        assertEquals(View.GONE, images.progressBar.getVisibility());

        // An unknown session makes the reply a refusal: the fragment shows the retry toast and
        // sets no adapter.
        images.prefs.setSession("unknown");
        ImageFragment refused = new ImageFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, refused).commitNow();
        waitFor(() -> "Try Again & Check Your Internet".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(refused.recyclerView.getAdapter());

        server.stop();
        ImageFragment failed = new ImageFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, failed).commitNow();
        // With the server stopped, the progress bar is visible right after commitNow, while the
        // request is pending, and it hides once the request fails, still without an adapter.
        assertEquals(View.VISIBLE, failed.progressBar.getVisibility());
        waitFor(() -> failed.progressBar.getVisibility() == View.GONE);
        assertNull(failed.recyclerView.getAdapter());
    }
}
