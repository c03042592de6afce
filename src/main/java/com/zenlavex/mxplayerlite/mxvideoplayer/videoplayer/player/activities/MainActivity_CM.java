/*
 * Hosts the main screen: a content container whose fragment is chosen by navigation buttons, a
 * popup menu for settings, sharing and more apps, and ads. onCreate sets the layout before the
 * base onCreate, then simulates a tap on the folders tab so the folder list shows first. The
 * isGrid flag is shared by all screens: navClick passes it to each new fragment, and setStyle
 * rebuilds the current fragment with it flipped. Ads load only when the stored stop-ads preference
 * is false. A successful native ad hides the banner area and keeps the delayed banner from
 * loading.
 */
package com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.Helper.GalleryHelper_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.MyApplication;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.R;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments.AllVideosFragment_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments.FavortiesFragment_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments.FoldersFragment_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.fragments.PrivacyFragment_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.interfaces.AdStatus;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.theme.ThemeCompatActivity_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.AppConstants_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.utils_project.MyPrefrences;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.wrapper.BannerAd_CM;
import com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player.wrapper.FBNativeAd_CM;

public class MainActivity_CM extends ThemeCompatActivity_CM implements PopupMenu.OnMenuItemClickListener{

    /**
     * Grid versus list layout for the fragment lists. It is held only in this field, so each new
     * activity starts with false.
     */
    public boolean isGrid = false;
    Activity activity;
    FragmentManager fragmentManager;
    MyPrefrences myPrefrences;
    /**
     * Set by the native ad callback and read by the delayed banner check.
     */
    boolean isAnyNativeAdLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate, so the base class already has the layout when its onCreate
        // runs.
        super.setLayout(R.layout.activity_main_cm);
        super.onCreate(savedInstanceState);
        activity = this;
        fragmentManager = getSupportFragmentManager();
        // Simulates a tap on the folders tab to show the first screen.
        findViewById(R.id.navigation_folders).performClick();

        myPrefrences = new MyPrefrences(this);
        if(!myPrefrences.getISADSTOSTOP()){
            loadNativeAds();
            loadBannerAds();
        }

    }

    private void loadBannerAds() {
        // Checked now and again after 5000 ms, so a native ad that loads in the meantime keeps the
        // banner away.
        if(!isAnyNativeAdLoaded){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (!isAnyNativeAdLoaded)
                        new BannerAd_CM().loadBannerAd(MainActivity_CM.this);
                }
            },5000);
        }
    }

    /**
     * Stores a new native ad object on the application and asks it to load twice. Any load that
     * reports success hides the banner container and sets the flag that the banner timer checks.
     */
    private void loadNativeAds() {

        ((MyApplication) getApplicationContext()).setFBNativeClass(new FBNativeAd_CM(new AdStatus() {
            @Override
            public void nativeAdLoaded() {
                findViewById(R.id.linear_bannerads).setVisibility(View.GONE);
                isAnyNativeAdLoaded = true;
            }

            @Override
            public void interstitialFocusClosed() {

            }
        }));
        ((MyApplication) getApplicationContext()).getFBNativeClass().loadNewAds(this,"YOUR_FB_NATIVE_PLACEMENT_ID");
        ((MyApplication) getApplicationContext()).getFBNativeClass().loadNewAds(this,"YOUR_FB_NATIVE_PLACEMENT_ID");
    }

    /**
     * Click handler for the menu and grid/list icons. The grid icon toggles isGrid by passing its
     * negation to setStyle.
     */
    public void onClick(View view){
        if(view.getId() == R.id.imageView_menu){
            showMenuOptions(view);
        } else if (view.getId() == R.id.imageView_gridlist) {
            setStyle(!isGrid);
        }
    }

    /*
     * menu with more apps, settings, share app link.
     */

    public void showMenuOptions(View view){
        PopupMenu menu=new PopupMenu(MainActivity_CM.this,view);
        //Inflating the Popup using xml file
        menu.getMenuInflater().inflate(R.menu.mainactivity_options,menu.getMenu());

        menu.setOnMenuItemClickListener(this);
        menu.show();
    }

    /*
     * Selecting Fragment from mainactivity menu
     */

    public void navClick(View view){
        int id=view.getId();
        fragmentManager.beginTransaction();

        if(id == R.id.navigation_folders){
            openFragment(FoldersFragment_CM.newInstance(isGrid));
        }else if(id == R.id.navigation_allvideos){
            // The all-videos screen gets a video list that is fetched on this thread each time the
            // tab is tapped.
            openFragment(AllVideosFragment_CM.newInstance(new GalleryHelper_CM().fetchGalleryVideo(getApplicationContext()).allVideos, isGrid));
        }else if(id == R.id.navigation_fav){
            openFragment(FavortiesFragment_CM.newInstance(isGrid));
        }else if(id == R.id.navigation_privacy){
            openFragment(PrivacyFragment_CM.newInstance(isGrid));
        }
    }

    /*
     * view fragment with replace transaction
     */
    public void openFragment(Fragment fragment){
        // Each switch is added to the back stack. onBackPressed never pops it; it either finishes
        // or reopens folders.
        FragmentTransaction transaction=getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content,fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public void setStyle(boolean b) {
        isGrid = b;
        // Re-shows the current screen as a new fragment with the new grid flag in its arguments;
        // every replace adds a back stack entry.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // Requires a current fragment that carries an arguments Bundle. That same Bundle, with
        // isGrid updated, is reused by the new instance.
        Bundle args = fragment.getArguments();
        args.putBoolean("isGrid", b);
        // A fresh instance of the same fragment class is built through the fragment factory, so
        // the screen rebuilds its list with the new flag.
        fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), fragment.getClass().getName());
        fragment.setArguments(args);
        openFragment(fragment);
    }

    /*
     * share app link
     */

    private void share(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Video Player");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.zenlavex.mxplayerlite.mxvideoplayer.videoplayer.player");
        startActivity(Intent.createChooser(sharingIntent, "Share link!"));
    }

    /*
     * see more apps from playstore
     */

    private void moreapps() {
        try {
            Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants_CM.AppLink));
            // Limits the view intent to one app package. If that app is absent,
            // ActivityNotFoundException is ignored and nothing happens.
            rateIntent.setPackage("com.android.vending");
            activity.startActivity(rateIntent);
        } catch (ActivityNotFoundException ignored) {
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.setting:
                startActivity(new Intent(MainActivity_CM.this,SettingActivity_CM.class));
                return true;

            case R.id.moreapps:
                moreapps();
                return true;

            case R.id.share:
                share();
                return true;

            default:
                // Menu items not handled above fall back to the base class options handler.
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        // Tells the application this activity is no longer in front. onResume registers it again
        // as the current activity.
        super.onPause();
        ((MyApplication) getApplicationContext()).setRunningActivity(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((MyApplication) getApplicationContext()).setCurrentActivity(this);
    }

    @Override
    public void onBackPressed() {
        // Back from folders closes the activity. Back from any other screen returns to folders
        // through the tab click, which commits another transaction instead of popping the stack.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        if (fragment instanceof FoldersFragment_CM) {
            finish();
        } else {
            findViewById(R.id.navigation_folders).performClick();
        }
    }
}
