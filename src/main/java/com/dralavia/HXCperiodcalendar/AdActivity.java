/*
 * Owns the two banner AdView objects that every screen shares through static fields, and also
 * serves as the splash screen the app starts on. onCreate records the running class in SyncState
 * and installs the crash handler. Unless it was started through launchWithRestart, it also clears
 * the lock-and-exit flag, shows the splash layout and warns when free storage is under 10 MB.
 * onResume posts message 0 to AdActivityHandler unless that warning was shown. The create methods
 * build each ad view only while its static field is null, using activeInstance as the view
 * context, so onCreate must have set it first.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.dialog.LowMemoryDialog;
import com.dralavia.HXCperiodcalendar.crashreport.CrashHandler;
import com.dralavia.HXCperiodcalendar.crashreport.CrashReporter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.StorageUtil;
import com.dralavia.HXCperiodcalendar.crashreport.WebViewCleaner;

import java.text.DecimalFormat;

public class AdActivity extends Activity {

    /**
     * True when the launching intent carried the "restart" extra; onCreate then skips the splash,
     * the free-space check and the reset of SyncState.syncEnabled.
     */
    boolean restartRequested = false;
    /**
     * Shared by all screens: BaseActivity moves these same instances from one layout to another,
     * and they keep the AdActivity that was activeInstance when they were built as their context.
     */
    public static AdView smartBannerAd;
    public static AdView bannerAd;
    private final int splashDelayFlag = 0;
    private final int retryLimit = 1;

    /**
     * Set in onCreate; BaseActivity.loadAd checks it for null to decide whether to relaunch this
     * activity before asking it for the ad views.
     */
    public static AdActivity activeInstance;
    /**
     * Set only when the low-space dialog reports it was shown, which stops onResume from posting
     * the handler message.
     */
    private boolean adDisplayed = false;

    /**
     * Chosen in loadAds from AppSettings.isAgeAdHidden: true picks the _A ad unit ids and false
     * the _B ids, so a view created before loadAds has run gets the _B ids.
     */
    private boolean useAltAdUnits;

    Handler resumeHandler = new AdActivityHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This Activity creates the shared ad views.
        activeInstance = this;
        adDisplayed = false;
        // Remember the class name of the current activity.
        SyncState sync = SyncState.getInstance();
        sync.accessToken = getClass().getName();
        // Setup the appropriate CrashHandler, once: a restart must not chain a second one, which
        // would report every crash twice.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        }
        // Check to see if this is a simple ad loading,
        // or a restart request.
        Intent request = getIntent();
        if (request != null) {
            restartRequested = request.getBooleanExtra("restart", false);
        }
        if (!restartRequested) {
            // A fresh launch ends an earlier "lock & exit", which left every screen finishing.
            sync.syncEnabled = false;
            // Try to show the basic splash screen.
            try {
                setContentView(R.layout.splash);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Is the free space low?
            try {
                StorageUtil storageUtil = new StorageUtil();
                float freeSpaceMb = storageUtil.getFreeSpaceMb();
                // Example: with 9.5 MB free the test passes and the dialog gets the text "9.50";
                // at exactly 10 MB no dialog is shown.
                if (freeSpaceMb < 10) {
                    // Show the low memory dialog.
                    LowMemoryDialog dialog = new LowMemoryDialog();
                    DecimalFormat format = new DecimalFormat("0.00");
                    if (dialog.show(this, format.format(freeSpaceMb))) {
                        adDisplayed = true;
                    }
                }
            } catch (VerifyError e) {
                EventTracker.logException(this, "AdActivity", e, false);
                e.printStackTrace();
                CrashReporter.sendCrashReport(this, e, true);
            }
        }
    }

    public final void loadAds() {

        try {
            // setClearFlag(false) follows the cleanup, so the flag is reset once it has been acted
            // on.
            if (AppSettings.getPreferences(this).getBoolean("clear_admob_data", false)) {
                // Clear Admob data before loading.
                WebViewCleaner webViewCleaner = new WebViewCleaner();
                webViewCleaner.clear(this);
                WebViewCleaner.setClearFlag(this, false);
            }
            useAltAdUnits = AppSettings.isAgeAdHidden(this);
            // Each view is built only while its static field is null; after that the same instance
            // is returned to every caller.
            if (smartBannerAd == null) {

                smartBannerAd = createSmartBannerAd();

            }
            if (bannerAd == null) {
                bannerAd = createBannerAd();
            }
        } catch (Error e) {
            EventTracker.logException(this, "AdActivity", e, false);
            e.printStackTrace();
        } catch (Exception e) {
            EventTracker.logException(this, "AdActivity4", e, false);
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!adDisplayed) {
            resumeHandler.sendEmptyMessage(0);
        }
    }

    public final AdView createSmartBannerAd() {
        try {

            if (smartBannerAd == null) {
                smartBannerAd = new AdView(activeInstance, AdSize.SMART_BANNER, useAltAdUnits ? "SMART_BANNER_AD_UNIT_ID_A" : "SMART_BANNER_AD_UNIT_ID_B");
            }
        } catch (Error e) {
            EventTracker.logException(this, "AdActivity5", e, false);
            e.printStackTrace();
        } catch (Exception e) {
            EventTracker.logException(this, "AdActivity8", e, false);
            e.printStackTrace();
        }
        return smartBannerAd;

    }

    public final AdView createBannerAd() {
        try {

            if (bannerAd == null) {
                bannerAd = new AdView(activeInstance, AdSize.BANNER, useAltAdUnits ? "BANNER_AD_UNIT_ID_A" : "BANNER_AD_UNIT_ID_B");
            }
        } catch (Error e) {
            EventTracker.logException(this, "AdActivity9", e, false);
            e.printStackTrace();
        } catch (Exception e) {
            EventTracker.logException(this, "AdActivity12", e, false);
            e.printStackTrace();
        }
        return bannerAd;
    }

    /**
     * The "restart" extra lets onCreate set activeInstance without the splash path;
     * BaseActivity.loadAd calls this when activeInstance is null.
     */
    public static void launchWithRestart(Context context) {
        Intent intent = new Intent();
        intent.putExtra("restart", true);
        intent.setComponent(new ComponentName(context.getApplicationContext(), AdActivity.class));
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and never reaches the default handling, so the splash cannot be left
        // with it; every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
