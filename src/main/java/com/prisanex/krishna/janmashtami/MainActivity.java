/*
 * The app's main screen: it builds a drawer menu, a three-tab pager of image, video and status
 * fragments, and a native ad banner. onCreate has to create pref, the ad config and the fragment
 * list before calling initView and then setClick, because those two methods read all three. The
 * drawer entries either go to other screens, run PublicMethod helpers for rating and sharing, open
 * a link stored in preferences, or log out. Back presses first close the drawer, then need a
 * second press to end the process.
 */
package com.prisanex.krishna.janmashtami;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.sdk.adsconfig.AdsSdkConfig;
import com.prisanex.krishna.janmashtami.fragment.ImageFragment;
import com.prisanex.krishna.janmashtami.fragment.StatusFragment;
import com.prisanex.krishna.janmashtami.fragment.VideoFragment;
import com.prisanex.krishna.janmashtami.function.AppPref;
import com.prisanex.krishna.janmashtami.function.PublicMethod;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class MainActivity extends AppCompatActivity {
    private ArrayList<Fragment> fragments;
    /**
     * Set by the first back press and cleared by a delayed task, so a second press only exits if
     * it comes before the reset runs.
     */
    public boolean backPressedOnce = false;
    public DrawerLayout drawerLayout;
    public TextView shareText, privacyPolicyText, moreText, logoutText, rateText, termsText, homeText;
    public ImageView menuIcon;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public Intent intent;
    public AppPref pref;
    /**
     * Holds the latest created instance; the logout handler uses these statics rather than the
     * listener's own outer instance.
     */
    public static AppCompatActivity _activity;
    public static Context _context;
    public AdsSdkConfig adsConfig;

    private void initView() {

        drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        menuIcon = findViewById(R.id.navigation_drawer);
        shareText = findViewById(R.id.txt_share);
        privacyPolicyText = findViewById(R.id.txt_privacy_policy);
        moreText = findViewById(R.id.txt_more);
        logoutText = findViewById(R.id.txt_logout);
        // pref must already exist here; users who are not logged in never see the logout entry.
        if (!pref.isLogin()) {
            logoutText.setVisibility(View.GONE);
        }
        termsText = findViewById(R.id.txt_teem_condition);
        homeText = findViewById(R.id.txt_home);
        rateText = findViewById(R.id.txt_rate);
        viewPager = findViewById(R.id.viewpager);
        tabLayout = findViewById(R.id.tablayout);
        LinearLayout adsLay = findViewById(R.id.native_view);
        // adsConfig must be built before this call, which loads the native banner into the
        // native_view container.
        adsConfig.loadNativeBanner(this, adsLay);
    }

    private void setClick() {
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // Hides the toggle's own indicator; the drawer is opened from menuIcon and the navigation
        // listener below instead.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            }
        });

        toggle.syncState();

        // Serves the same fragment instances held in the fragments list, so page count and order
        // come straight from that list.
        FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager())   {

            @Override
            public int getCount() {
                return getFragments().size();
            }

            @Override
            @NonNull
            public @NotNull Fragment getItem(int position) {
                return getFragments().get(position);
            }
        };
        viewPager.setAdapter(adapter);
        // The tabs are added by hand, so their order must match the fragment list: Images, Video,
        // Status.
        tabLayout.addTab(tabLayout.newTab().setText("Images"));
        tabLayout.addTab(tabLayout.newTab().setText("Video"));
        tabLayout.addTab(tabLayout.newTab().setText("Status"));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        // Listeners in both directions keep tab selection and the visible page in step.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
        tabLayout.setTabRippleColor(null);
        // With three pages, a limit of two keeps every page alive: from page 0, pages 1 and 2 both
        // fall within two.
        viewPager.setOffscreenPageLimit(2);

        menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(Gravity.START);
            }
        });

        homeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Relaunches this activity with CLEAR_TOP and fixed extras, which returns to the
                // main screen.
                intent = new Intent(MainActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("category", "KRISHNA").putExtra("isnew", "no").putExtra("from", "New");
                startActivity(intent);
            }
        });

        rateText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicMethod.RateUs(MainActivity.this);
            }
        });

        shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PublicMethod.ShareAppLink(MainActivity.this);
            }
        });

        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link comes from stored preferences and is opened by whatever app handles
                // ACTION_VIEW for it.
                String url = pref.getAcLink();
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        logoutText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logging out means overwriting the stored login id with an empty string before
                // going back to the splash screen.
                pref.setString("login_id", "");
                Intent intent = new Intent(_context, SplashActivity.class);
                _context.startActivity(intent);
                // Finishes the instance saved in _activity, which is the most recently created
                // MainActivity.
                _activity.finish();
                Toast.makeText(MainActivity.this, "Logout Successfully", Toast.LENGTH_SHORT).show();
            }
        });

        termsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MainActivity.this, TermsConditionActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        privacyPolicyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // An open drawer takes the back press, so the exit countdown only starts with the drawer
        // closed.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // A second back press within four seconds kills the process
            if (backPressedOnce) {
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                backPressedOnce = true;
                Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
                // Example: a press at 0 s sets the flag, a press at 3 s kills the process, but a
                // press at 5 s only shows the toast again because the reset ran at 4 s.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        backPressedOnce = false;
                    }
                }, 4000);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        pref = new AppPref(this);
        _activity = this;
        _context = this;
        // The ad config takes the stored remove-ads status, so ad behaviour follows that
        // preference.
        adsConfig = new AdsSdkConfig(this, pref.getRemoveAdsStatus());
        adsConfig.initAds();

        this.getWindow().setNavigationBarColor(this.getResources().getColor(R.color.bgRed));

        // The list must be filled before setClick builds the pager adapter, which reads it for
        // getCount and getItem.
        fragments = new ArrayList<>();
        fragments.add(new ImageFragment());
        fragments.add(new VideoFragment());
        fragments.add(new StatusFragment());
        initView();

        setClick();


    }

    private ArrayList<Fragment> getFragments() {
        return fragments;
    }
}
