/*
 * Base screen for the app's activities: it applies the saved language, places the shared banner
 * views owned by AdActivity into each screen's ad_layout, and enforces the lock-and-exit state
 * kept in SyncState. On each resume it runs AppSettings.onActivityResume, or the ad-skip check for
 * MainActivity. It then loads the ad if the layout is empty and calls checkLockState, which
 * finishes the screen when SyncState reports a lock or a failed sync. The menu's one item either
 * sends the user to set a password, or finishes the screen and sets syncEnabled, so every other
 * screen closes on its next resume. Database trouble is logged, written by CrashReporter and
 * handed to ErrorReportSender together with exceptionHandler.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;
import com.dralavia.HXCperiodcalendar.setting.SetPwdActivity;
import com.dralavia.HXCperiodcalendar.crashreport.CrashReporter;
import com.dralavia.HXCperiodcalendar.crashreport.ErrorReportSender;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.Locale;

public abstract class BaseActivity extends Activity {

    /**
     * Both point at the static views held by AdActivity: bannerAd is the smart banner and
     * secondaryAd the standard banner.
     */
    protected AdView secondaryAd;
    protected AdView bannerAd;
    protected LinearLayout adLayout;
    /**
     * Set when ad loading throws at the outer level, or when MainActivity must skip ads; the next
     * onResume then skips loadAd and clears the flag, so only one resume goes without a load
     * attempt.
     */
    protected boolean adFailed = false;
    /**
     * Picks which of the two views goes into the layout; both are loaded either way.
     */
    protected boolean useSecondaryAd = false;
    /**
     * Resolved in onCreate from the "language" preference, which passes -1 when unset.
     */
    public Locale locale;
    /**
     * Cleared before this screen starts another of the app's screens itself.
     */
    protected boolean lockCheckEnabled = true;
    /**
     * Reset to false at the start of every onResume.
     */
    public boolean lockCheckPending = false;
    public ProgressDialog progressDialog;
    /** Set while one of the app's date or edit dialogs is open, so a second one is not stacked. */
    public boolean dialogShowing = false;

    /**
     * Built around this activity; handleDbError passes it to ErrorReportSender.
     */
    Handler exceptionHandler = new BaseActivityMessageHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        int langFlag = AppSettings.getPreferences((Context) this).getInt("language", -1);
        locale = AppSettings.getLocale(this, langFlag);

        try {
            // Records which screen is current, the same way AdActivity does; any failure is only
            // printed.
            SyncState sync = SyncState.getInstance();
            sync.accessToken = getClass().getName();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }


    protected final void loadAd() {
        try {
            try {
                // Without a live AdActivity there are no ad views to take, so it is relaunched
                // with "restart" and this resume shows no ad; adLayout stays unset, which lets the
                // next resume try again.
                if (AdActivity.activeInstance == null) {
                    AdActivity.launchWithRestart(this);
                    return;
                }
                // Retrieve AdView references from the AdActivity before playing with it.
                bannerAd = AdActivity.activeInstance.createSmartBannerAd();
                secondaryAd = AdActivity.activeInstance.createBannerAd();
                if (bannerAd == null || secondaryAd == null)
                    return;
                // Detach the ad views from their previous parents and size the ad layout.
                ViewGroup adWrapper = (ViewGroup) bannerAd.getParent();
                if (adWrapper != null)
                    adWrapper.removeAllViews();
                adWrapper = (ViewGroup) secondaryAd.getParent();
                if (adWrapper != null)
                    adWrapper.removeAllViews();
                adLayout = (LinearLayout) findViewById(R.id.ad_layout);
                if (adLayout != null) {
                    adLayout.removeAllViews();
                    ViewGroup.LayoutParams adLayoutParams = adLayout.getLayoutParams();
                    adLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    // Adding 0.5 before the cast rounds the pixel size to the nearest int: 50.4
                    // becomes 50 and 50.6 becomes 51.
                    adLayoutParams.height = (int) (getResources().getDimension(R.dimen.ad_height) + 0.5f);
                    adLayout.setLayoutParams(adLayoutParams);
                    // Choose between the normal banner and the smart banner.
                    if (useSecondaryAd)
                        adLayout.addView(secondaryAd);
                    else
                        adLayout.addView(bannerAd);
                }
                // Each view gets its own request and both are loaded, though only one is in the
                // layout; the listener is set on secondaryAd only.
                AdRequest adRequest = new AdRequest();
                AdRequest adRequest2 = new AdRequest();
                bannerAd.loadAd(adRequest2);
                secondaryAd.loadAd(adRequest);
                secondaryAd.setAdListener(new FloorAdListener(this));
            } catch (VerifyError e) {
                EventTracker.logException(this, "BaseActivity", e, false);
                if (bannerAd != null)
                    bannerAd = null;
                if (secondaryAd != null)
                    secondaryAd = null;
                e.printStackTrace();
            } catch (NoSuchMethodError e) {
                EventTracker.logException(this, "BaseActivity2", e, false);
                if (bannerAd != null)
                    bannerAd = null;
                if (secondaryAd != null)
                    secondaryAd = null;
                e.printStackTrace();
            } catch (Exception e) {
                EventTracker.logException(this, "BaseActivity3", e, false);
                if (bannerAd != null)
                    bannerAd = null;
                if (secondaryAd != null)
                    secondaryAd = null;
                e.printStackTrace();
            }
        } catch (Exception e) {
            EventTracker.logException(this, "BaseActivity9", e, true);
            e.printStackTrace();
            adFailed = true;
        } catch (Error e) {
            EventTracker.logException(this, "BaseActivity11", e, true);
            e.printStackTrace();
            adFailed = true;
        }
    }

    /**
     * Run before leaving for another of the app's screens: clears the same flag that is cleared
     * before starting SetPwdActivity or MainActivity here.
     */
    public final void skipNextLockCheck() {
        lockCheckEnabled = false;
    }

    /** Hook run once a screen has bound its views; the base screen needs nothing here. */
    public void initPage() {
    }

    /**
     * Restores the database from path on a new thread behind a progress dialog; the outcome comes
     * back to exceptionHandler as message 125.
     */
    final void reportException(String exception, String path, boolean doSendLog) {
        // The dialog cannot be dismissed by the user, so it stays until code closes it.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loding));
        progressDialog.setCancelable(false);
        new Thread(new DatabaseRecoveryRunnable(this, path, exception, doSendLog)).start();
    }

    @Override
    public void onResume() {
        lockCheckPending = false;
        // MainActivity skips the AppSettings resume hook and may instead mark ads as skipped for
        // this resume.
        if (!(this instanceof MainActivity)) {
            AppSettings.onActivityResume(this);
        } else {
            if (AppSettings.shouldSkipAds(this)) {
                adFailed = true;
            }
        }
        if (!adFailed) {
            // Ads load only when no layout is bound yet or the layout has no children, so an ad
            // already shown is not reloaded on each resume.
            if (adLayout == null || (adLayout != null && adLayout.getChildCount() <= 0)) {
                loadAd();
            }
        } else {
            adFailed = false;
        }
        // checkLockState runs before super.onResume and may finish the screen right after the ad
        // work.
        checkLockState();
        super.onResume();
    }

    final void checkLockState() {
        SyncState sync = SyncState.getInstance();
        // syncEnabled marks lock-and-exit: every resumed screen finishes until a fresh AdActivity
        // launch clears it.
        if (sync.syncEnabled) {
            finish();
        }

        if (sync.syncFailed) {
            // Only MainActivity and SettingActivity reopen MainActivity with "check_pwd" and clear
            // syncFailed; other screens just finish and leave the flag set, so the next screen
            // resumed closes as well.
            if (this instanceof MainActivity || this instanceof SettingActivity) {
                Intent i = new Intent(this, MainActivity.class);
                i.putExtra("check_pwd", true);
                lockCheckEnabled = false;
                startActivity(i);
                sync.syncFailed = false;
            }
            finish();
        }
    }

    @Override
    public void onStart() {
        try {
            // Each start logs the class name as an event; a tracking failure is printed and never
            // stops the start.
            EventTracker.logEvent(this, this.getClass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            // Item id 0 is the one onOptionsItemSelected handles; a missing string or icon is only
            // logged.
            menu.add(0, 0, 1, getString(R.string.lock_exit)).setIcon(
                    R.drawable.icon_exit);
        } catch (IndexOutOfBoundsException e) {
            EventTracker.logException(this, "BaseActivity4", e, false);
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            EventTracker.logException(this, "BaseActivity5", e, false);
            e.printStackTrace();
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            switch (item.getItemId()) {

                case 0:
                    UserCompat user = null;
                    // A missing user record, a null password or an empty one sends the user to
                    // SetPwdActivity instead of locking. With a password set, the screen finishes
                    // and raises syncEnabled, so each other screen finishes in checkLockState on
                    // its next resume; MainActivity leaves lockCheckEnabled unchanged.
                    user = AppSettings.userDao.getUser(this, AppSettings.getUserId(this));
                    if (user == null || user.getPassword() == null) {
                        Intent intent = new Intent(BaseActivity.this, SetPwdActivity.class);
                        lockCheckEnabled = false;
                        startActivity(intent);
                    } else if (user.getPassword().equals("")) {
                        Intent intent = new Intent(BaseActivity.this, SetPwdActivity.class);
                        lockCheckEnabled = false;
                        startActivity(intent);
                    } else {
                        if (!(this instanceof MainActivity))
                            lockCheckEnabled = false;
                        finish();
                        SyncState syncState = SyncState.getInstance();
                        syncState.syncEnabled = true;
                    }
                    break;
            }
        } catch (IncompatibleClassChangeError e) {
            EventTracker.logException(this, "BaseActivity5", e, false);
            e.printStackTrace();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
        }

        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {
        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Logs an event carrying the exception message, writes the exception through CrashReporter,
     * then passes it with exceptionHandler to ErrorReportSender.
     */
    public final void handleDbError(Exception e) {
        EventTracker.logEvent(this, "数据库异常/e/" + e.getMessage());
        CrashReporter report = CrashReporter.getInstance(this);
        report.writeException(e, false);
        ErrorReportSender.sendError(exceptionHandler, e);
    }

    /**
     * Runs MessageRunnable on a new thread with this activity, both texts and exitApp; the caller
     * does not wait for it.
     */
    public final void showMessageAsync(final String message, final String title, final boolean exitApp) {
        new Thread(new MessageRunnable(this, title, message, exitApp)).start();
    }

}
