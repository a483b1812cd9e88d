/*
 * Main home screen of a period-tracking app. onCreate first checks the database and gives up on
 * any failure. It then binds views and buttons, records the previous and current version codes,
 * and chooses among three paths: restore from an incoming VIEW intent, run the password or
 * new-user/restore flow, or post message 2 to the handler. Unless the database was found bad, each
 * onResume calls refreshView, which reads the cached AppSettings.periods list. From it,
 * refreshView fills the countdown, next-period and fertile-window texts and sets `mode`. That mode
 * decides whether a tap on the bubble or pet opens a start-date picker, an end-date picker or the
 * pregnancy screen. The flags navigating, launchingActivity and wasInBackground work across
 * onPause and onResume, so that opening an inner screen does not trigger a password check but
 * returning from the background does.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.NetworkUtils;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceChecker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.dialog.BackupReminder;
import com.dralavia.HXCperiodcalendar.dialog.BackupTypeDialog;
import com.dralavia.HXCperiodcalendar.dialog.CloudRestorer;
import com.dralavia.HXCperiodcalendar.dialog.CorruptFileDialog;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;
import com.dralavia.HXCperiodcalendar.dialog.NewUserDialog;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDatePickerDialog;
import com.dralavia.HXCperiodcalendar.dialog.DateSetListenerFactory;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount;
import com.dralavia.HXCperiodcalendar.googledrive.GoogleDriveHelper;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;
import com.dralavia.HXCperiodcalendar.service.AutoBackupService;
import com.dralavia.HXCperiodcalendar.service.CheckGoogleDriveService;
import com.dralavia.HXCperiodcalendar.setting.PregnancyActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

public class MainActivity extends BaseActivity {
    /**
     * Assigned from AppSettings.dateUtil in onCreate; refreshView uses it for the luteal-length
     * lookups behind the fertile window.
     */
    DateUtil dateUtil;
    /**
     * Shared DAO taken from AppSettings at the start of onCreate, before the database validity
     * check.
     */
    UserDao userDao;
    /**
     * Picker built on each start/end tap; it is kept here so onPause can dismiss it while it is
     * showing.
     */
    PeriodDatePickerDialog periodDatePicker;
    /**
     * Set in onDestroy; onStartEndClicked checks it so the picker is not shown on a destroyed
     * activity.
     */
    public boolean destroyed;
    /**
     * The three mode values are 1, 2 and 3; the switches in onStartEndClicked and refreshView test
     * these same numbers as literals.
     */
    public final int modeStart;
    public final int modeEnd;
    public final int modePregnancy;
    /**
     * Written by refreshView on each pass and read by onStartEndClicked. Value 1 asks for a start
     * date, 2 for an end date and 3 opens pregnancy options; any other value makes a tap do
     * nothing.
     */
    public int mode;
    /**
     * Dismissed in onPause when showing, so no dialog window outlives the paused screen.
     */
    AlertDialog alertDialog;
    /**
     * Taken from the "check_pwd" intent extra, which defaults to true when absent; false skips the
     * lock check and posts the load message directly.
     */
    boolean needCheckPassword;
    /**
     * Once true, onResume returns at once, so none of the views below are touched.
     */
    private boolean dbCorrupted; // 数据库损坏
    /**
     * Raised through markDropboxAuthPending and consumed once by the next onResume, which logs
     * whether Dropbox is now authenticated.
     */
    boolean dropboxAuthPending;
    /**
     * True while the Google Drive login progress dialog is up; onPause clears it and dismisses
     * that dialog.
     */
    boolean googleAuthRunning;
    /**
     * Midnight of the current day in millis, recomputed by every refreshView; showDaysLeft reads
     * it, so it is only valid after refreshView has set it.
     */
    private long today;
    /**
     * Set by onPause unless the pause came from launching one of this screen's own activities;
     * onResume then re-runs the password check once.
     */
    private boolean wasInBackground;
    /**
     * Set right after an open* helper calls startActivity, so the following onPause clears it
     * instead of marking the app as backgrounded.
     */
    public boolean launchingActivity;
    /** Set while a home button opens another screen, so a second tap does nothing. */
    boolean navigating;
    /** Outcome of the last period start/end entered from the home screen (kept for the log). */
    public int inputResult;
    /**
     * Built lazily by getCredential and reused afterwards.
     */
    GoogleAccountCredential credential;
    /**
     * Account picked in the chooser result (request 8); it is saved as the Drive account only when
     * the authorization result (request 7) succeeds.
     */
    String googleAccountName;
    /**
     * Views are bound in onCreate after the database check; refreshView relies on them, which
     * holds because onResume returns early whenever onCreate stopped for corruption.
     */
    private TextView countdownText;
    private TextView countdownTipText;
    private TextView pregnancyTipText;
    private TextView nextPeriodText;
    private TextView nextPeriodTipText;
    private TextView nextFertileText;
    private TextView nextFertileTipText;
    private TextView tapMeTipText;
    private RelativeLayout goCalendarLayout;
    private TextView goCalendarText;
    private ImageView calendarNewIcon;
    private Button goLogButton;
    private Button goChartButton;
    private RelativeLayout goSettingLayout;
    private TextView goSettingText;
    private ImageView settingNewIcon;
    private Button goNoteButton;
    private LinearLayout startEndLayout;
    private TextView startEndTipText;
    private ImageView petImage;
    /**
     * Request codes matched as literals 1, 2, 3, 7 and 8 in onActivityResult.
     */
    private final int requestCreateUser;
    private final int requestSecurity;
    private final int requestRestore;
    private final int requestDropbox;
    private final int requestDriveAuth;
    private final int requestPickAccount;
    /**
     * Message codes for the handler; onCreate, checkRestoreAndLogin and onActivityResult post the
     * literal 2, which equals msgLoadData.
     */
    public final int msgLoadData;
    public final int msgRestoreFinished;
    public final int msgRestoreFailed;
    public final int msgShowLaunchTip;
    public final int msgShowBackupType;
    public final int msgDropboxAuth;
    public final int msgDriveAuthSuccess;
    private final int msgDriveAuthFailed;
    private final int msgDriveUserRecover;
    private final int msgDriveNoNetwork;
    private final int msgImportFile;

    /**
     * MainHandler holding this activity; it is passed to the restore, new-user and date-picker
     * code so their results come back through it.
     */
    Handler handler;

    /**
     * Constants are assigned here because they are final instance fields; the handler is created
     * before onCreate so it exists for every path below.
     */
    public MainActivity() {
        modeStart = 1;
        modeEnd = 2;
        modePregnancy = 3;
        dbCorrupted = false;
        dropboxAuthPending = false;
        googleAuthRunning = false;
        wasInBackground = false;
        launchingActivity = false;
        googleAccountName = "";
        requestCreateUser = 1;
        requestSecurity = 2;
        requestRestore = 3;
        requestDropbox = 4;
        requestDriveAuth = 7;
        requestPickAccount = 8;
        msgLoadData = 2;
        msgRestoreFinished = 3;
        msgRestoreFailed = 4;
        msgShowLaunchTip = 5;
        msgShowBackupType = 10;
        msgDropboxAuth = 12;
        msgDriveAuthSuccess = 13;
        msgDriveAuthFailed = 14;
        msgDriveUserRecover = 15;
        msgDriveNoNetwork = 16;
        msgImportFile = 18;
        handler = new MainHandler(this);
    }

    // Helpers below are used by the listener, handler and runnable classes of this screen.
    static void markDropboxAuthPending(MainActivity activity) {
        // The next onResume reads this flag to log the Dropbox authorization outcome, then clears
        // it.
        activity.dropboxAuthPending = true;
    }

    static void clearGoogleAuthRunning(MainActivity activity) {
        // Lets the Drive auth task end the running state without onPause also dismissing the
        // dialog.
        activity.googleAuthRunning = false;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout load and database check share one try: any exception counts as corruption, is
        // logged and shows CorruptFileDialog instead of the screen.
        try {
            setContentView(R.layout.main);
            userDao = AppSettings.userDao;
            // When the check fails, only an event is logged and onCreate returns before any view
            // is bound; dbCorrupted then makes onResume do nothing.
            dbCorrupted = !UserDao.isDatabaseValid(this);
            if (dbCorrupted) {
                EventTracker.logEvent(this, "数据库异常/首页检测");
                return;
            }
        }
        catch (Exception e) {
            EventTracker.logException(this, "MainActivity", e, true);
            e.printStackTrace();
            dbCorrupted = true;
            new CorruptFileDialog(this)
                .show();
            return;
        }
        countdownText = (TextView) findViewById(R.id.countdown);
        countdownTipText = (TextView) findViewById(R.id.countdown_tip);

        pregnancyTipText = (TextView) findViewById(R.id.pregnancy_tip);
        nextPeriodText = (TextView) findViewById(R.id.next_period);
        nextPeriodTipText = (TextView) findViewById(R.id.next_period_tip);
        nextFertileText = (TextView) findViewById(R.id.next_fertile);
        nextFertileTipText = (TextView) findViewById(R.id.next_fertile_tip);
        tapMeTipText = (TextView) findViewById(R.id.tap_me_tip);

        goCalendarLayout = (RelativeLayout) findViewById(R.id.bt_go_calendar_layout);
        goCalendarText = (TextView) findViewById(R.id.bt_go_calendar);
        calendarNewIcon = (ImageView) findViewById(R.id.calendar_new);
        goLogButton = (Button) findViewById(R.id.bt_go_log);
        goChartButton = (Button) findViewById(R.id.bt_go_chart);
        goSettingLayout = (RelativeLayout) findViewById(R.id.bt_go_setting_layout);
        goSettingText = (TextView) findViewById(R.id.bt_go_setting);
        settingNewIcon = (ImageView) findViewById(R.id.setting_new);
        goNoteButton = (Button) findViewById(R.id.bt_go_note);
        startEndLayout = (LinearLayout) findViewById(R.id.bt_start_end);
        startEndTipText = (TextView) findViewById(R.id.start_end_tip);
        petImage = (ImageView) findViewById(R.id.img_pet);
        // The label is built from the package versionName followed by the optional "version" and
        // "status" keys of assets/config.properties. For example, versionName "2.1" with version
        // "b" and status "beta" shows "version 2.1b  beta".
        TextView textView = (TextView) findViewById(R.id.version);
        try {
            Properties properties = new Properties();
            // try-with-resources closes the asset stream; a read failure is logged and leaves
            // properties empty, so both suffixes become "".
            try (InputStream configStream = getAssets().open("config.properties")) {
                properties.load(configStream);
            }
            catch (IOException e) {
                EventTracker.logException(this, "MainActivity3", e, true);
                e.printStackTrace();
            }
            String str = "";
            if (properties.containsKey("version")) {
                str = properties.getProperty("version");
            }
            String str2 = "";
            if (properties.containsKey("status")) {
                str2 = properties.getProperty("status");
            }
            textView
                .setText("version " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName + str + "  " + str2);
        }
        catch (Exception e) {
            EventTracker.logException(this, "MainActivity2", e, false);
            e.printStackTrace();
        }
        // The saved language index ("language", default -1) is applied before the button labels
        // below are read with getString.
        AppSettings
            .setLanguage(this, AppSettings.getPreferences(this).getInt("language", -1));
        goNoteButton.setText(getString(R.string.main_add_note));
        goCalendarText.setText(getString(R.string.main_calendar));
        goChartButton.setText(getString(R.string.main_chart));
        goSettingText.setText(getString(R.string.main_setting));
        goLogButton.setText(getString(R.string.main_log));
        tapMeTipText.setText(getString(R.string.main_tap_me));
        // Each listener gets this activity and reaches its state through the static helpers
        // further down.
        goCalendarLayout.setOnClickListener(new CalendarClickListener(this));
        goLogButton.setOnClickListener(new PeriodClickListener(this));
        goChartButton.setOnClickListener(new LookupClickListener(this));
        goSettingLayout.setOnClickListener(new SettingClickListener(this));
        goNoteButton.setOnClickListener(new SkinClickListener(this));
        startEndLayout.setOnClickListener(new Option0ClickListener(this));
        petImage.setOnClickListener(new Option1ClickListener(this));
        // Marked done here and reset to false by the back key in onKeyDown.
        AppSettings.setInitDone(this, true);
        // 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard is not shown when the screen opens.
        getWindow().setSoftInputMode(3);
        // The version record keeps "previous#current" codes. For example, "" becomes "42"; "42" at
        // code 43 becomes "42#43"; "42#43" at code 44 becomes "43#44"; an unchanged code leaves it
        // alone. A malformed value throws NumberFormatException, which is caught and logged below.
        try {
            int versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            String str3 = AppSettings.getVersionRecord(this);
            if (str3.equals("")) {
                AppSettings.setVersionRecord(this, String.valueOf(versionCode));
            }
            else {
                int indexOf = str3.indexOf("#");
                if (indexOf == -1) {
                    if (versionCode != Integer.valueOf(str3)) {
                        AppSettings
                            .setVersionRecord(this, new StringBuilder(String.valueOf(str3))
                                .append("#")
                                .append(versionCode)
                                .toString());
                    }
                }
                else {
                    int intValue = Integer.valueOf(str3.substring(indexOf + 1));
                    if (versionCode != intValue) {
                        AppSettings
                            .setVersionRecord(this, new StringBuilder(String.valueOf(intValue))
                                .append("#")
                                .append(versionCode)
                                .toString());
                    }
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            EventTracker.logException(this, "MainActivity6", e, false);
        }
        dateUtil = AppSettings.dateUtil;
        Intent intent = getIntent();
        // A VIEW intent carries a file URI that CloudRestorer restores from, reporting through the
        // handler. onCreate returns so neither the password check nor data loading runs on this
        // path.
        if ("android.intent.action.VIEW".equals(intent.getAction())) {
            Uri data = intent.getData();
            new CloudRestorer().restoreFromCloud(this, data, handler);
            return;
        }
        needCheckPassword = getIntent().getBooleanExtra("check_pwd", true);
        // Notification taps log an event only for types 1, 2 and 4; any other type is ignored.
        if (intent.getBooleanExtra("from_notification", false)) {
            switch (intent.getIntExtra("type", 0)) {
                case 1:
                    EventTracker.logEvent(this, "通知/点击经期开始");
                    break;
                case 2:
                    EventTracker.logEvent(this, "通知/点击受孕期");
                    break;
                case 4:
                    EventTracker.logEvent(this, "通知/点击排卵日");
                    break;
                default:
                    break;
            }
        }
        // The first-run sync step counts as done in two cases: Play services is present with a
        // stored Drive account, in which case the credential is cleared and Drive enabled, or Play
        // services is absent, in which case only the credential is cleared. With Play services
        // present but no account, it stays not done.
        boolean isSyncDone = AppSettings.isSyncDone(this);
        if (!isSyncDone) {
            if (GoogleDriveHelper.isGmsInstalled(this)) {
                if (!AppSettings.getDriveAccount(this).equals("")) {
                    AppSettings.clearDriveCredential(this);
                    AppSettings.setDriveEnabled(this, true);
                    isSyncDone = true;
                }
            }
            else {
                AppSettings.clearDriveCredential(this);
                isSyncDone = true;
            }
        }
        // Only while sync is still pending and the network is up is CheckGoogleDriveService
        // started, and only if it is not already running.
        if (!isSyncDone && NetworkUtils.isNetworkConnected(this)) {
            if (!ServiceChecker.isServiceRunning(this,
                    "com.dralavia.HXCperiodcalendar.service.CheckGoogleDriveService")) {
                startService(new Intent(this, CheckGoogleDriveService.class));
            }
        }
        // With no password set, the restore/new-user flow runs. With one set, checkPassword has
        // already started SecurityActivity and finished this activity, and initData runs
        // afterwards.
        if (needCheckPassword) {
            if (!checkPassword()) {
                checkRestoreAndLogin();
            } else {
                initData();
            }
        }
        else {
            // Posts message 2 (msgLoadData) when the caller asked to skip the lock check.
            handler.sendEmptyMessage(2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Nothing is bound when the database failed its check, so every refresh is skipped.
        if (dbCorrupted) {
            return;
        }
        // Back on the home screen, its buttons may open a screen again.
        navigating = false;
        // Only a return from the background re-checks the password; returning from an inner screen
        // does not, because launchingActivity kept wasInBackground false.
        if (wasInBackground) {
            checkPassword();
            wasInBackground = false;
        }
        refreshView();
        // One-shot check after a Dropbox authorization flow; it only logs whether the account is
        // now authenticated.
        if (dropboxAuthPending) {
            dropboxAuthPending = false;
            DropboxAccount dropboxAccount = new DropboxAccount(this);
            if (dropboxAccount.isAuthenticated()) {
                EventTracker.logEvent(this, "首页/dropbox授权/结果:授权成功");
            }
            else {
                EventTracker.logEvent(this, "首页/dropbox授权/结果:仍未授权");
            }
        }
    }

    @Override
    public void onPause() {
        // The progress dialog is dismissed only when it belongs to a Drive login in progress;
        // other uses of progressDialog are left alone.
        if (googleAuthRunning) {
            googleAuthRunning = false;
            if (progressDialog != null) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        }
        // Open dialogs are dismissed before the window goes away; Android reports a leaked window
        // when a dialog outlives its activity.
        if (periodDatePicker != null) {
            if (periodDatePicker.isShowing()) {
                periodDatePicker.dismiss();
            }
        }
        if (alertDialog != null) {
            if (alertDialog.isShowing()) {
                alertDialog.dismiss();
            }
        }
        // An own-screen launch consumes launchingActivity here; any other pause is treated as
        // going to the background.
        if (!launchingActivity) {
            wasInBackground = true;
        }
        else {
            launchingActivity = false;
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        // Logs the activity class name each time the screen starts.
        EventTracker.logEvent(this, getClass().getName());
        super.onStart();
    }

    @Override
    public void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }

    final void initData() {
        // In debug mode a short toast (duration 0, LENGTH_SHORT) shows the app generation info.
        if (AppSettings.isDebugMode(this)) {
            Toast
                    .makeText(this,
                            new StringBuilder("app generation： ")
                                    .append(AppSettings.getGenerationInfo(this))
                                    .toString(), 0)
                    .show();
        }

        SharedPreferences prefs = AppSettings.getPreferences(this);
        // A uid of -1 means no user is chosen yet. createDefaultUser is called a second time only
        // when the first call returns false, and uid 0 is stored once either call succeeds.
        // Otherwise the existing account is synced.
        if (prefs.getInt("uid", -1) == -1) {
            if (DateUtil.createDefaultUser(this) || DateUtil.createDefaultUser(this)) {
                AppSettings.getPreferences(this).edit().putInt("uid", 0).commit();
            }
        }
        else {
            new AccountSync();
            AccountSync.sync(this, userDao, "", true);
        }
        UserDao.initTables(this);

        // The period list is reloaded when missing or empty; the code below then reads its size
        // and treats index 0 as the most recent record.
        if (AppSettings.periods == null || AppSettings.periods.size() <= 0) {
            AppSettings.reloadPeriods(this);
        }
        if (AppSettings.periods.size() > 0) {
            // For a non-pregnancy latest record, the cycle length is recalculated and written back
            // only when it differs from the stored value.
            if (!AppSettings.periods.get(0).isPregnancy()) {
                int c = DateUtil
                    .calculatePeriodLength(this, AppSettings.periods.get(0));
                if (AppSettings.periods.get(0).getPeriod_length() != c) {
                    AppSettings.periods.get(0).setPeriod_length(c);
                    UserDao
                        .updatePeriod(this, AppSettings.periods.get(0));
                }
            }
        }
        ServiceStarter.startServices(this);
        // Backup on launch is switched off when auto backup is not possible. Otherwise
        // AutoBackupService starts with downloading false; the back-key path in onKeyDown sets it
        // true before starting the same service.
        if (AppSettings.isBackupOnLaunch(this)) {
            if (!UserDao.canAutoBackup(this)) {
                AppSettings.setBackupOnLaunch(this, false);
            }
            else if (!ServiceChecker.isServiceRunning(this,
                    "com.dralavia.HXCperiodcalendar.service.AutoBackupService")) {
                SyncState.getInstance().downloading = false;
                startService(new Intent(this, AutoBackupService.class));
            }
        }
    }

    static void openCalendar(MainActivity activity) {
        // navigating blocks a second tap until onResume clears it. launchingActivity is set after
        // startActivity so the resulting onPause is not taken as going to the background.
        if (!activity.navigating) {
            activity.navigating = true;
            EventTracker.logEvent(activity, "首页/日历");
            Intent intent = new Intent(activity, CalendarActivity.class);
            activity.skipNextLockCheck();
            activity.startActivity(intent);
            activity.launchingActivity = true;
        }
    }

    static void openLog(MainActivity activity) {
        if (!activity.navigating) {
            activity.navigating = true;
            EventTracker.logEvent(activity, "首页/记录");
            Intent intent = new Intent(activity, LogActivity.class);
            activity.skipNextLockCheck();
            activity.startActivity(intent);
            activity.launchingActivity = true;
        }
    }

    static void openChart(MainActivity activity) {
        if (!activity.navigating) {
            activity.navigating = true;
            EventTracker.logEvent(activity, "首页/图表");
            Intent intent = new Intent(activity, ChartActivity.class);
            activity.skipNextLockCheck();
            activity.startActivity(intent);
            activity.launchingActivity = true;
        }
    }

    static void openSetting(MainActivity activity) {
        if (!activity.navigating) {
            activity.navigating = true;
            EventTracker.logEvent(activity, "首页/设置");
            // Unlike the other buttons, this one finishes the home screen instead of setting
            // launchingActivity, so the settings screen replaces it.
            activity.startActivity(new Intent(activity, SettingActivity.class));
            activity.skipNextLockCheck();
            activity.finish();
        }
    }

    static void openAddNote(MainActivity activity) {
        if (!activity.navigating) {
            activity.navigating = true;
            EventTracker.logEvent(activity, "首页/添加备注");
            Intent intent = new Intent(activity, CalendarEntryActivity.class);
            Date date = new Date();
            date.setTime(System.currentTimeMillis());
            // The note screen gets today's midnight millis. Date.getYear counts from 1900, so 1900
            // is added, and getMonth is 0-based as DateUtil.toMillis is given it.
            intent.putExtra("date", DateUtil.toMillis(date.getYear() + 1900, date.getMonth(), date.getDate()));
            activity.skipNextLockCheck();
            activity.startActivity(intent);
            activity.launchingActivity = true;
        }
    }

    static void openPregnancy(MainActivity activity, String name) {
        // Lets the listener classes reach the private pregnancy navigation, which uses the same
        // navigating and launchingActivity guards as the other buttons.
        activity.goToPregnancy(name);
    }

    private void goToPregnancy(String name) {
        if (!navigating) {
            navigating = true;
            EventTracker.logEvent(this, name);
            Intent intent = new Intent(this, PregnancyActivity.class);
            skipNextLockCheck();
            startActivity(intent);
            launchingActivity = true;
        }
    }

    // source 0 is the cloud bubble, anything else the pet image
    static void onStartEndClicked(MainActivity activity, int source) {
        // The new-user tip counter drops by one per start-mode tap while positive. The logged
        // suffix is 3 minus the count before decrementing, so a count of 3 logs "/0" and stores 2.
        int tipCount = AppSettings.getNewUserTipCount(activity);
        if (tipCount > 0 && activity.mode == 1) {
            EventTracker.logEvent(activity, "首页/输入_经期开始/新用户/" + (3 - tipCount));
            tipCount--;
            AppSettings.setNewUserTipCount(activity, tipCount);
        }
        // Modes 1 and 2 open a date picker, 3 opens pregnancy options, and any other value does
        // nothing.
        switch (activity.mode) {
            case 1:
            case 2: {
                Date date = new Date();
                date.setTime(System.currentTimeMillis());
                // The factory builds the listener that receives the chosen date and reports
                // through the activity's handler; start and end dates get different listeners.
                DateSetListenerFactory inputHandlers = new DateSetListenerFactory();
                DateSelectedCallback listener;
                if (activity.mode == 1) {
                    String name;
                    if (source == 0) {
                        name = "首页/输入_经期开始/云朵";
                        EventTracker.logEvent(activity, "首页", "输入_经期开始", "云朵");
                    }
                    else {
                        name = "首页/输入_经期开始/动物";
                        EventTracker.logEvent(activity, "首页", "输入_经期开始", "动物");
                    }
                    EventTracker.logEvent(activity, name);
                    listener = inputHandlers.createStartDateListener(activity, activity.handler);
                }
                else {
                    String name;
                    if (source == 0) {
                        name = "首页/输入_经期结束/云朵";
                        EventTracker.logEvent(activity, "首页", "输入_经期结束", "云朵");
                    }
                    else {
                        name = "首页/输入_经期结束/动物";
                        EventTracker.logEvent(activity, "首页", "输入_经期结束", "动物");
                    }
                    EventTracker.logEvent(activity, name);
                    listener = inputHandlers.createEndDateListener(activity, activity.handler);
                }
                // The picker opens on today, with Date's 1900-based year converted and its 0-based
                // month passed as is.
                activity.periodDatePicker = new PeriodDatePickerDialog(activity, listener, date.getYear() + 1900,
                        date.getMonth(), date.getDate(), 0L, 0L);
                if (activity.mode == 1) {
                    activity.periodDatePicker.setTexts(activity.getString(R.string.main_period_start),
                            activity.getString(R.string.start),
                            activity.getString(R.string.cancel));
                    // A start date may be at most 30 days in the future.
                    activity.periodDatePicker.setMaxDate(DateUtil.addDays(System.currentTimeMillis(), 30));
                    activity.periodDatePicker.setCheckType(7);
                }
                else {
                    // For an end date, the minimum is the latest record's start, so an end cannot
                    // come before its start; with no records, neither the limit nor mode 1 is set.
                    // The third label is "not yet" instead of cancel.
                    if (AppSettings.periods.size() > 0) {
                        long mensesStart = AppSettings.periods.get(0).getMenses_start();
                        activity.periodDatePicker.setMinDate(mensesStart);
                        activity.periodDatePicker.setMode(1);
                    }
                    activity.periodDatePicker.setTexts(activity.getString(R.string.main_period_end),
                            activity.getString(R.string.end),
                            activity.getString(R.string.not_yet));
                }
                // The picker may be built after the activity is gone; it is shown only while the
                // activity is still alive.
                if (!activity.destroyed) {
                    activity.periodDatePicker.show();
                }
                break;
            }
            case 3:
                activity.goToPregnancy(source == 0 ? "首页/怀孕选项/云朵" : "首页/怀孕选项/动物");
                break;
            default:
                break;
        }
    }

    private boolean checkPassword() {
        boolean z = false;
        // A user with a non-empty password gets the lock screen with the user attached, and this
        // activity finishes. The method returns true only in that case; a missing user or empty
        // password returns false.
        UserCompat userCompat = UserDao.getUser(this, AppSettings.getUserId(this));
        if (userCompat != null && userCompat.getPassword() != null && !userCompat.getPassword()
            .equals("")) {
            skipNextLockCheck();
            z = true;
            Intent intent = new Intent(this, SecurityActivity.class);
            intent.putExtra("user", userCompat);
            startActivity(intent);
            finish();
        }
        return z;
    }

    /**
     * Rebuilds the whole home display from AppSettings.periods and the settings flags, and decides
     * `mode` for the next start/end tap. It is synchronized, so two calls do not interleave their
     * view updates.
     */
    public final synchronized void refreshView() {
        boolean calendarNew = false;
        boolean region = false;
        boolean setting = false;

        // The calendar "new" badge shows while the timeline has never been opened (stored value
        // 0).
        if (AppSettings.getTimelineOpened(this) == 0) {
            calendarNew = true;
        }

        if (calendarNew) {
            calendarNewIcon.setVisibility(View.VISIBLE);
        }
        else {
            calendarNewIcon.setVisibility(View.GONE);
        }

        // A forum badge is wanted for locale country CN or TW while the matching forum flag is
        // still 0.
        if (AppSettings.isForumEnabled(this)) {
            if (locale.getCountry().equals("CN")) {
                if (AppSettings.getSimplifiedForumFlag(this) == 0) {
                    region = true;
                }
            }
            else if (locale.getCountry().equals("TW")) {
                if (AppSettings.getTraditionalForumFlag(this) == 0) {
                    region = true;
                }
            }
        }

        String language = Locale.getDefault().getLanguage().toLowerCase();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("Z", Locale.ENGLISH);

        // For device languages other than en, zh and ko, and a UTC offset other than "+0800"
        // (format "Z" gives values like "+0800"), region becomes true if it already was or the
        // other-region count is 0, and false otherwise.
        if (!language.equals("en") && !language.equals("zh") && !language.equals("ko")) {
            if (!simpleDateFormat.format(System.currentTimeMillis())
                    .equals("+0800")) {
                if (region || AppSettings.getOtherRegionCount(this) == 0) {
                    region = true;
                }
                else {
                    region = false;
                }
            }
        }

        // The settings badge is hidden only when all of these hold: no region badge, notification
        // already seen, backup-new count nonzero, and either no Play services or the Drive-new
        // state nonzero.
        if (!region && AppSettings.getNotificationSeen(this) != 0 && AppSettings.getBackupNewCount(this) != 0
                && (!GoogleDriveHelper.isGmsInstalled(this) || AppSettings.getGoogleDriveNewState(this) != 0)) {
            setting = false;
        }
        else {
            setting = true;
        }

        // For the listed languages, an unvisited help list (value 0) also turns the settings badge
        // on. This check uses `locale`, not Locale.getDefault.
        language = locale.getLanguage().toLowerCase();
        if ((language.equals("en") || language.equals("ru") || language.equals("zh") || language.equals("es") || language.equals("ko")
                || language.equals("pt") || language.equals("da") || language.equals("de") || language.equals("fr") || language.equals("hi")
                || language.equals("it") || language.equals("pl") || language.equals("cs") || language.equals("sv"))) {
            if (setting || AppSettings.getHelpListVisited(this) == 0) {
                setting = true;
            }
        }

        if (setting) {
            settingNewIcon.setVisibility(View.VISIBLE);
        }
        else {
            settingNewIcon.setVisibility(View.GONE);
        }

        // today is cut to midnight through DateUtil.toMillis, so comparisons with startOfDay
        // values below match exact days.
        today = System.currentTimeMillis();
        Date date = new Date();
        date.setTime(today);
        today = DateUtil
            .toMillis(date.getYear() + 1900, date.getMonth(), date.getDate());
        // All countdown and prediction texts are cleared first, so a branch that writes nothing
        // leaves them blank instead of stale.
        countdownText.setText("");
        countdownTipText.setText("");
        nextPeriodText.setText("");
        nextPeriodTipText.setText("");
        nextFertileText.setText("");
        nextFertileTipText.setVisibility(View.GONE);
        nextFertileTipText.setText("");
        if (AppSettings.periods == null) {
            AppSettings.reloadPeriods(this);
        }
        ArrayList<PeriodCompat> periods = AppSettings.periods;
        int size = periods.size();
        if (size > 0) {
            // todayPeriod is the record or predicted cycle covering today; latestPeriod is the
            // next predicted one. Without a next period the method returns here, leaving mode, the
            // pregnancy block, the button labels and the pet layout unchanged on this pass.
            PeriodCompat todayPeriod = DateUtil
                .getPeriodAt(this, today);
            PeriodCompat latestPeriod = DateUtil
                .getNextPeriod(this, today);
            if (latestPeriod == null) {
                return;
            }
            // When today's cycle starts after the latest record, that record is overdue. The count
            // runs from its start plus its cycle length up to today. For example, a start on Jan 1
            // with length 28 expects Jan 29, and today Feb 2 shows 4 days late.
            if (todayPeriod
                .getMenses_start() > periods.get(0)
                .getMenses_start()) {
                PeriodCompat lastPeriod = periods.get(0);
                long nowTime = DateUtil.addDays(lastPeriod.getMenses_start(),
                    lastPeriod.getPeriod_length());
                mode = modeStart;
                countdownText.setText(String.valueOf(DateUtil.daysBetween(
                    DateUtil.startOfDay(DateUtil.dateOf(nowTime)),
                    today)));
                countdownText.setTextSize(0,
                    getResources()
                        .getDimension(R.dimen.main_countdown_text_size));
                countdownTipText.setText(getString(R.string.main_days_late));
            }
            else {
                long startTime;
                // A non-negative bleed length means the end was entered, so the next tap asks for
                // a new start. A negative length puts the screen in end mode, and its absolute
                // value serves as the expected bleed length.
                if (todayPeriod.getMenses_length() >= 0) {
                    mode = modeStart;
                    long remainTime = DateUtil.addDays(todayPeriod.getMenses_start(),
                        todayPeriod.getMenses_length());
                    startTime = DateUtil
                        .startOfDay(DateUtil.dateOf(remainTime));

                    // After the bleed, the number of days to the next predicted start is shown.
                    // During it, the 1-based day of the period is shown; for example, a start on
                    // Mar 3 and today Mar 5 gives day 3.
                    if (today > startTime) {
                        showDaysLeft(DateUtil
                            .startOfDay(DateUtil.dateOf(
                                latestPeriod.getMenses_start())));
                    }
                    else {
                        showMonth(DateUtil
                                .daysBetween(DateUtil
                                        .startOfDay(DateUtil.dateOf(
                                                todayPeriod.getMenses_start())),
                                        today)
                                + 1);
                    }
                }
                else {
                    mode = modeEnd;
                    startTime = DateUtil.addDays(todayPeriod.getMenses_start(),
                        Math.abs(todayPeriod.getMenses_length()));
                    long nextTime = DateUtil
                        .startOfDay(DateUtil.dateOf(startTime));
                    // 1-based day within today's period, counted from its start.
                    int todayTime = DateUtil
                            .daysBetween(DateUtil
                                            .startOfDay(DateUtil.dateOf(
                                                todayPeriod.getMenses_start())),
                                    today)
                            + 1;

                    // When today's cycle is not the latest record, or the expected end has passed,
                    // days left to the next start are shown. Mode switches back to start once
                    // length plus day reaches 11; for example, -5 on day 16 gives 11.
                    if (AppSettings.periods.get(0)
                            .getMenses_start() != todayPeriod.getMenses_start() || today > nextTime) {
                        if (todayPeriod.getMenses_length() + todayTime >= 11) {
                            mode = modeStart;
                        }
                        showDaysLeft(DateUtil
                            .startOfDay(DateUtil.dateOf(
                                latestPeriod.getMenses_start())));
                    }
                    else {
                        showMonth(todayTime);
                    }
                }
                // If today is before the start of the earliest record (the last index), the
                // countdown is replaced by days left to that start.
                startTime = DateUtil
                        .startOfDay(DateUtil.dateOf(
                                periods.get(size - 1)
                                        .getMenses_start()));
                if (today < startTime) {
                    showDaysLeft(startTime);
                }
            }

            // Predictions and the fertile window are computed only for a non-pregnancy cycle.
            if (!todayPeriod.isPregnancy()) {
                if (AppSettings.isPredictionShown(this)) {
                    long nowTime = DateUtil
                            .startOfDay(DateUtil.dateOf(
                                    latestPeriod.getMenses_start()));
                    nextPeriodText.setText(
                            DateUtil.formatDate(this, nowTime, locale));
                    nextPeriodTipText.setText(getString(R.string.main_next_period));
                }
                // daysToFertile is the cycle length minus the luteal length, giving the ovulation
                // offset from the cycle start; for example, a cycle of 28 with 14 gives day 14.
                // The same is computed for the next cycle using the absolute luteal value.
                int daysToPeriod = dateUtil.getLutealLength(this, userDao, todayPeriod);
                int periodLength = todayPeriod.getPeriod_length();
                int daysToFertile = periodLength - daysToPeriod;

                int lastDaysToPeriod = Math.abs(dateUtil.getLutealLength(this, userDao, latestPeriod));
                int lastDaysToFertile = latestPeriod.getPeriod_length() - lastDaysToPeriod;

                // A negative luteal length for today's cycle nulls latestPeriod, which hides the
                // fertile texts below.
                if (daysToPeriod < 0) {
                    latestPeriod = null;
                }
                if (latestPeriod != null && AppSettings.isFertileShown(this)) {
                    if (AppSettings.isPredictionShown(this)) {
                        // Cycles under 21 days skip today's window and hand the next cycle to
                        // showFertileRange, which prints only if that cycle is at least 21 days.
                        if (periodLength < 21) {
                            showFertileRange(latestPeriod, lastDaysToFertile);
                        }
                        else if (daysToFertile >= Math.abs(todayPeriod.getMenses_length())
                                + 5 + 1) {
                            long startTime = DateUtil
                                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(
                                            todayPeriod.getMenses_start(),
                                            daysToFertile - 5)));
                            long endTime = DateUtil
                                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(
                                            todayPeriod.getMenses_start(),
                                            daysToFertile + 1)));
                            if (today < startTime) {
                                showNextFertile(startTime);
                            }
                            else if (today <= endTime) {
                                if (today == DateUtil
                                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(
                                            todayPeriod
                                                    .getMenses_start(),
                                            daysToFertile)))) {
                                    showOvulationDay();
                                }
                                else {
                                    showFertileActive();
                                }
                            }
                            else {
                                showFertileRange(latestPeriod,
                                        lastDaysToFertile);
                            }
                        }
                        else if (daysToFertile >= Math.abs(todayPeriod.getMenses_length())
                                + 1) {
                            long startTime = DateUtil
                                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(
                                            todayPeriod.getMenses_start(),
                                            daysToFertile)));
                            long nextStartTime = DateUtil
                                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(
                                            todayPeriod.getMenses_start(),
                                            Math.abs(todayPeriod.getMenses_length())
                                                    + 1)));
                            long nextEndTime = DateUtil
                                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(
                                            todayPeriod.getMenses_start(),
                                            daysToFertile + 1)));
                            if (today == startTime) {
                                showOvulationDay();
                            }
                            else if (today < nextStartTime) {
                                showNextFertile(nextStartTime);
                            }
                            else if (today <= nextEndTime) {
                                showFertileActive();
                            }
                            else {
                                showFertileRange(latestPeriod,
                                        lastDaysToFertile);
                            }
                        }
                        else {
                            showFertileRange(latestPeriod, lastDaysToFertile);
                        }
                    }
                }
            }
        }
        else {
            mode = modeStart;
        }

        // Pregnancy mode overrides whatever mode the period logic chose, but only when at least
        // one record exists.
        if (AppSettings.isPregnancyMode(this) && AppSettings.periods.size() > 0) {
            mode = modePregnancy;
            int pregnancyType = AppSettings.getPregnancyType(this);

            switch (pregnancyType) {
                case 0: // countdown in days to the due date, which counts from the record's start
                    // Due-date view: the latest record's period length serves as the span to the
                    // due date. With d days since its start, d < length shows length-d-1 days to
                    // go, otherwise d-length+1 days late; a length of 280 gives 9 at d=270 and 6
                    // at d=285.
                    int weekly_day = DateUtil
                        .daysBetween(
                                AppSettings.periods.get(0)
                                    .getMenses_start(),
                            today);
                    if (weekly_day < AppSettings.periods.get(0)
                        .getPeriod_length()) {
                        showCountdownText(
                            String.valueOf(
                                AppSettings.periods.get(0)
                                    .getPeriod_length()
                                    - weekly_day - 1), getString(R.string.main_days_to_baby));
                    }
                    else {
                        showCountdownText(
                            String.valueOf(-(AppSettings.periods.get(0)
                                .getPeriod_length()
                                - weekly_day - 1)), getString(R.string.main_days_late_to_baby));
                    }
                    break;
                case 1: // weeks and days since pregnancy
                    // Days since the record start plus its bleed length, plus 1, split into weeks
                    // and days; for example, 45 gives 6 weeks 3 days.
                    int weeks = DateUtil
                        .daysBetween(
                            DateUtil.addDays(
                                AppSettings.periods.get(0)
                                    .getMenses_start(),
                                AppSettings.periods.get(0)
                                    .getMenses_length()),
                            today) + 1;
                    int week = weeks / 7;
                    int day = weeks - week * 7;

                    int textSize = (int) (countdownText.getTextSize() / 2.0f);
                    String weeks_data = new StringBuilder(String.valueOf(week)).append(" ")
                        .toString();
                    String days_data = " " + day + " ";

                    String tipStr = getString(R.string.main_time_to_baby, weeks_data, days_data);

                    SpannableString spannableString = new SpannableString(tipStr);
                    // lastIndexOf finds the day number so a digit inside the week number is not
                    // matched; with week 13 and day 3, indexOf("3") would hit the week. The text
                    // after each number is drawn at half size, and flag 18 is
                    // SPAN_INCLUSIVE_INCLUSIVE.
                    int i2 = tipStr.indexOf(String.valueOf(week));
                    int i3 = tipStr.lastIndexOf(String.valueOf(day));

                    if (i2 >= 0 && i3 >= 0) {
                        spannableString
                            .setSpan(new AbsoluteSizeSpan(textSize),
                                i2 + String.valueOf(week)
                                    .length(), i3, 18);
                        spannableString
                            .setSpan(new AbsoluteSizeSpan(textSize),
                                i3 + String.valueOf(day)
                                    .length(), tipStr.length(), 18);
                    }

                    countdownTipText.setText("");
                    countdownText.setText(spannableString);

                    language = locale.getLanguage()
                        .toLowerCase();
                    // Arabic and Persian get the countdown at 0.8 of the normal size; other
                    // languages use the full size.
                    if (language.equals("ar") || language.equals("fa")) {
                        countdownText.setTextSize(0,
                            getResources()
                                .getDimension(R.dimen.main_countdown_text_size)
                                * 0.8f);
                    }
                    else {
                        countdownText.setTextSize(0,
                            getResources()
                                .getDimension(R.dimen.main_countdown_text_size));
                    }
                    pregnancyTipText.setVisibility(View.VISIBLE);
                    pregnancyTipText.setText(getString(R.string.since_pregnency));
                    nextPeriodText.setText("");
                    nextPeriodTipText.setText("");
                    nextFertileText.setText("");
                    nextFertileTipText.setText("");
                    break;
                default:
                    break;
            }
            // The countdown, tip and pregnancy texts become clickable only in pregnancy mode;
            // otherwise their listeners are cleared and the pregnancy tip hidden.
            countdownText.setOnClickListener(new PregnancyTextClickListener2(this));
            countdownTipText.setOnClickListener(new PregnancyTextClickListener(this));
            pregnancyTipText.setOnClickListener(new PregnancyIconClickListener(this));
        }
        else {
            countdownText.setOnClickListener(null);
            countdownTipText.setOnClickListener(null);
            pregnancyTipText.setOnClickListener(null);
            pregnancyTipText.setVisibility(View.GONE);
        }

        // The bubble label follows the final mode, so pregnancy mode shows the pregnancy title and
        // an options hint.
        switch (mode) {
            case 1:
                startEndTipText.setText(getString(R.string.main_period_start));
                tapMeTipText.setText(getString(R.string.main_tap_me));
                break;
            case 2:
                startEndTipText.setText(getString(R.string.main_period_end));
                tapMeTipText.setText(getString(R.string.main_tap_me));
                break;
            case 3:
                startEndTipText.setText(getString(R.string.set_pregnancy_title));
                tapMeTipText.setText(getString(R.string.option));
                break;
            default:
                break;
        }

        float density = getResources().getDisplayMetrics().density;

        // Margins are reset from the dimension on every pass, so the extra 35dp for pet index 3 is
        // added once instead of accumulating across refreshes.
        ViewGroup.MarginLayoutParams llP = (ViewGroup.MarginLayoutParams) startEndLayout.getLayoutParams();
        llP.setMargins(0,
            (int) getResources().getDimension(R.dimen.main_cat_margin_top),
            (int) (density * 10.0f), 0);
        startEndLayout.setBackgroundResource(R.drawable.bg_index_dialog);
        switch (AppSettings.getPreferences(this)
            .getInt("pet_index", 0)) {
            // Pet index 0 to 2 picks an image; 3 hides the pet, moves the bubble down 35dp and
            // swaps in the no-pet background.
            case 0:
                petImage.setImageResource(R.drawable.img_pet_cat);
                break;
            case 1:
                petImage.setImageResource(R.drawable.img_pet_dog);
                break;
            case 2:
                petImage.setImageResource(R.drawable.img_pet_rabbit);
                break;
            case 3:
                petImage.setVisibility(View.GONE);
                llP = (ViewGroup.MarginLayoutParams) startEndLayout.getLayoutParams();
                llP.setMargins(0, (int) (llP.topMargin + (35.0f * density)),
                    (int) (density * 10.0f), 0);
                startEndLayout.setBackgroundResource(R.drawable.bg_index_dialog_no_pet);
                break;
            default:
                break;
        }
        startEndLayout.setLayoutParams(llP);
    }

    /**
     * Used by the due-date view; it clears the next-period and fertile texts and hides the
     * pregnancy tip so only the countdown remains.
     */
    private void showCountdownText(String text, String countdownTip) {
        countdownText.setText(text);
        countdownText.setTextSize(0,
            getResources()
                .getDimension(R.dimen.main_countdown_text_size));
        countdownTipText.setText(countdownTip);
        pregnancyTipText.setVisibility(View.GONE);
        pregnancyTipText.setText("");
        nextPeriodText.setText("");
        nextPeriodTipText.setText("");
        nextFertileText.setText("");
        nextFertileTipText.setText("");
    }

    /**
     * Relies on `today` set by refreshView. Russian puts the number inside the tip string and
     * leaves the big text empty; other languages show the number in the big text with a separate
     * tip.
     */
    private void showDaysLeft(long startTime) {
        String language;
        language = locale.getLanguage()
            .toLowerCase();
        if (language.equals("ru")) {
            countdownText.setText("");
            countdownTipText.setText(
                getString(R.string.main_days_left,
                    new Object[]{String.valueOf(DateUtil.daysBetween(today,
                        startTime))}));
        }
        else {
            this.countdownText.setText(
                String.valueOf(DateUtil.daysBetween(today,
                    startTime)));
            countdownText.setTextSize(0,
                getResources().getDimension(R.dimen.main_countdown_text_size));
            countdownTipText.setText(getString(R.string.main_days_left));
        }
    }

    /**
     * Languages ja, ko and ar show the formatted day inside the period string at 0.6 size; in, ro
     * and tr show it at 0.5 size; all others show the number large with a separate tip. For
     * example, "ro" passes the ja, ko, ar and in tests and reaches the 0.5 block.
     */
    private void showMonth(int day) {
        String language = locale.getLanguage()
            .toLowerCase();
        if (!language.equals("ja")) {
            if (!language.equals("ko")) {
                if (!language.equals("ar")) {
                    if (!language.equals("in")) {
                        if (!language.equals("ro")) {
                            if (!language.equals("tr")) {
                                countdownText.setText(
                                    DateUtil.formatDayNumber(day, locale));
                                countdownText.setTextSize(0,
                                    getResources()
                                        .getDimension(R.dimen.main_countdown_text_size));
                                countdownTipText.setText(getString(R.string.main_of_period));
                                return;
                            }
                        }
                    }
                    countdownText.setText(
                        getString(R.string.main_of_period,
                            new Object[]{DateUtil.formatDayNumber(day, locale)}));
                    countdownText.setTextSize(0,
                        getResources()
                            .getDimension(R.dimen.main_countdown_text_size)
                            * 0.5f);
                    countdownTipText.setText("");
                    return;
                }
            }
            countdownText.setText(
                getString(R.string.main_of_period,
                    new Object[]{DateUtil.formatDayNumber(day, locale)}));
            countdownText.setTextSize(0,
                getResources()
                    .getDimension(R.dimen.main_countdown_text_size)
                    * 0.6f);
            countdownTipText.setText("");
            return;
        }
        countdownText.setText(
            getString(R.string.main_of_period,
                new Object[]{DateUtil.formatDayNumber(day, locale)}));
        countdownText.setTextSize(0,
            getResources()
                .getDimension(R.dimen.main_countdown_text_size)
                * 0.6f);
        countdownTipText.setText("");
    }

    /**
     * Applies the two window rules from refreshView to the given cycle but prints only the
     * window's start date. Nothing is printed for a cycle under 21 days or when ovulation falls
     * within the bleed.
     */
    private void showFertileRange(PeriodCompat todayPeriod, int fertileDays) {
        if (todayPeriod.getPeriod_length() >= 21) {
            long fertileStartTime;
            if (fertileDays >= Math.abs(todayPeriod.getMenses_length()) + 5 + 1) {
                fertileStartTime = DateUtil
                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(todayPeriod.getMenses_start(),
                        fertileDays - 5)));
                showNextFertile(fertileStartTime);
            }
            else if (fertileDays >= Math.abs(todayPeriod.getMenses_length()) + 1) {
                fertileStartTime = DateUtil
                    .startOfDay(DateUtil.dateOf(DateUtil.addDays(todayPeriod.getMenses_start(),
                        Math.abs(todayPeriod.getMenses_length()) + 1)));
                showNextFertile(fertileStartTime);
            }
        }
    }

    /**
     * Fills the date and makes the tip visible; refreshView hides that tip at the start of each
     * pass.
     */
    private void showNextFertile(long fertileStartTime) {
        nextFertileText.setText(DateUtil.formatDate(this, fertileStartTime, locale));
        nextFertileTipText.setVisibility(View.VISIBLE);
        nextFertileTipText.setText(getString(R.string.main_next_fertile));
    }

    /**
     * Only the text changes; the tip stays as refreshView left it, hidden unless a date was shown.
     */
    private void showOvulationDay() {
        nextFertileText.setText(getString(R.string.ovulation_day));
    }

    private void showFertileActive() {
        nextFertileText.setText(getString(R.string.fertile_active));
    }

    // Counts up to 5; returns true only on the call that reaches 5.
    static boolean checkLaunchCount(MainActivity activity) {
        // Trace: stored counts 0 to 3 are incremented and return false; 4 is stored as 5 and
        // returns true; 5 or more is left as is and returns false.
        boolean z = false;
        int count = AppSettings.getLaunchCount(activity);
        if (count <= 4) {
            if (count < 4) {
                count++;
                AppSettings.setLaunchCount(activity, count);
            }
            else {
                AppSettings.setLaunchCount(activity, 5);
                z = true;
            }
        }
        return z;
    }

    private void checkRestoreAndLogin() {
        SharedPreferences prefs = AppSettings.getPreferences(this);
        // Runs only while no user is chosen (uid -1); otherwise message 2 is posted at the bottom.
        if (prefs.getInt("uid", -1) == -1) {
            ArrayList<UserCompat> users = userDao.queryUsers(this, "", false);
            boolean hasOld = false;
            int size = users.size();
            // With no users in the database, the backup folder is searched. Any ".auto" file, or
            // in the second check any file at all, means data can be restored, so a non-cancelable
            // progress dialog opens and ImportDataRunnable imports it on a new thread.
            if (size == 0) {
                File backupDir = new File(PathHelper.getBackupPath(this));

                if (backupDir.exists()) {
                    File[] listFiles = backupDir.listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            if (file != null && file.exists() && (file.getAbsolutePath()
                                .contains(".auto"))) {
                                hasOld = true;
                                break;
                            }
                        }
                    }
                }
                backupDir = new File(PathHelper.getBackupPath(this));
                if (backupDir.exists()) {
                    int length = backupDir.listFiles() != null ? backupDir.listFiles().length : 0;
                    if (length > 0) {
                        hasOld = true;
                    }
                }
                if (hasOld) {
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setMessage(getString(R.string.restore_data));
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    new Thread(new ImportDataRunnable(this))
                        .start();
                    AppSettings
                        .setNewUserMode(this, false);
                    return;
                }
            }

            // Several users, or one user whose uid is not 0, go straight to loading. No users
            // without backups, or only the default uid-0 user, turn on new-user mode and show the
            // new-user dialog.
            if (size != 0) {
                if (size != 1 || users.get(0).getUid() != 0) {
                    handler.sendEmptyMessage(2);
                    return;
                }
            }
            AppSettings
                .setNewUserMode(this, true);
            new NewUserDialog()
                .show(this, handler);
        }
        else {
            handler.sendEmptyMessage(2);
        }
    }

    final boolean checkDropboxPrompt() {
        try {
            int i;
            int i3;
            DropboxAccount dropboxAccount = new DropboxAccount(this);
            boolean isSyncDone = AppSettings.isSyncDone(this);
            int promptCount = AppSettings.getBackupPromptCount(this);
            // The prompt counter: -1 disables it, and it is used only once sync is done. A count
            // divisible by 5 is eligible; other counts are just incremented. For example, count 1
            // steps through 2, 3 and 4 to 5 on successive calls, and 5 then prompts.
            if (!isSyncDone || promptCount == -1) {
                i3 = 0;
            }
            else if (promptCount % 5 == 0) {
                i3 = 1;
            }
            else {
                AppSettings.setBackupPromptCount(this, promptCount + 1);
                i3 = 0;
            }
            if (i3 == 0 || !NetworkUtils.isNetworkConnected(this)) {
                return false;
            }

            // The dialog is shown only for a user who has records, no Drive account and no linked
            // Dropbox. In that case the counter is incremented so the next prompt is five calls
            // away.
            if (UserDao.hasRecords(this)) {
                i = AppSettings.getDriveAccount(this)
                    .equals("") ? 1 : 0;
            }
            else {
                i = 0;
            }
            if (i != 0 && !dropboxAccount.isLinked()) {
                AppSettings.setBackupPromptCount(this, promptCount + 1);
                BackupTypeDialog backupTypeDialog = new BackupTypeDialog(this,
                    AppSettings.isDriveBackupEnabled(this));
                backupTypeDialog.setCanceledOnTouchOutside(false);
                backupTypeDialog.show();
                // The four dialog options are wired after show(): Google Drive chooser, Dropbox
                // authorization, later, and no thanks.
                backupTypeDialog.getGoogleDriveLayout()
                    .setOnClickListener(new AccountChooserClickListener(this, backupTypeDialog));
                backupTypeDialog.getDropboxLayout()
                    .setOnClickListener(new DropboxAuthorizeClickListener(this, dropboxAccount,
                        backupTypeDialog));
                backupTypeDialog.getLaterText()
                    .setOnClickListener(new CancelDialogClickListener(this, backupTypeDialog));
                backupTypeDialog.getNoThanksText()
                    .setOnClickListener(new ResetClickListener(this, backupTypeDialog));
                return true;
            }
            return false;
        }
        catch (VerifyError e) {
            e.printStackTrace();
            EventTracker.logException(this, "backupType", e, true);
            return false;
        }
    }

    static void showBackupReminder(MainActivity activity) {
        DropboxAccount dropboxAccount = new DropboxAccount(activity);
        // Reminders apply only while neither a Drive account nor Dropbox is linked. Step -2
        // (unset) starts at 0 and records the current time as the last backup baseline; steps of 0
        // or more go to BackupReminder; other negative steps do nothing.
        if (AppSettings.getDriveAccount(activity).equals("") && !dropboxAccount.isLinked()) {
            int step = AppSettings.getBackupReminderStep(activity, -2);
            if (step == -2) {
                AppSettings.setBackupReminderStep(activity, 0);
                AppSettings.updateLastBackupTime(activity);
            }
            else if (step >= 0) {
                new BackupReminder().checkBackupReminder(activity, step);
            }
        }
    }

    static void startLoading(MainActivity activity) {
        // The non-cancelable dialog stays up while DebugLogExportTask runs on its own thread.
        activity.progressDialog = ProgressDialog.show(activity, null,
                activity.getString(R.string.loding));
        activity.progressDialog.setCancelable(false);
        new Thread(new DebugLogExportTask(activity)).start();
    }

    final void startGoogleDriveAuth() {
        // The dialog can be dismissed by an outside touch. googleAuthRunning lets onPause close
        // it, and GoogleDriveAuthTask does the work off the main thread.
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setMessage(getString(R.string.login));
        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.show();
        this.googleAuthRunning = true;
        EventTracker.logEvent(this, "首页/googledrive检测授权");
        new Thread(new GoogleDriveAuthTask(this))
            .start();
    }

    final void showAuthFailedDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(getString(R.string.auth_failed_tip));
        // Retry is handled by NetworkDialogClickListener; cancel just closes.
        builder.setPositiveButton(getString(R.string.retry),
            new NetworkDialogClickListener(this));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create();
        builder.show();
    }

    static GoogleAccountCredential getCredential(MainActivity activity) {
        // Created once per activity with only the Drive appdata scope, then returned from the
        // field on later calls.
        if (activity.credential == null) {
            ArrayList<String> scopes = new ArrayList<>();
            scopes.add("https://www.googleapis.com/auth/drive.appdata");
            activity.credential = GoogleAccountCredential.usingOAuth2(activity, scopes);
        }
        return activity.credential;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Requests 1 and 3 rerun the restore/login flow. Request 2 is the lock screen: RESULT_OK
        // (-1) loads data and anything else reruns the flow.
        switch (requestCode) {
            case 1:
                checkRestoreAndLogin();
                return;
            case 2:
                if (resultCode == -1) {
                    handler.sendEmptyMessage(2);
                }
                else {
                    checkRestoreAndLogin();
                }
                return;
            case 3:
                checkRestoreAndLogin();
                return;
            // Drive authorization: success with a picked account saves it and shows a toast. A
            // missing name or a cancel clears the stored account and shows the failure dialog.
            case 7:
                int i;
                if (resultCode == -1) {
                    if (!googleAccountName.equals("")) {
                        AppSettings
                            .setDriveAccount(this, googleAccountName);
                        EventTracker.logEvent(this, "首页/googledrive检测授权/结果:授权成功");
                        ToastHelper.showToast(new WeakReference<>(this), getString(R.string.auth_success_tip),
                            "显示toast/首页/授权成功");
                        i = 1;
                    }
                    else {
                        AppSettings
                            .setDriveAccount(this, "");
                        EventTracker.logEvent(this, "首页/googledrive检测授权/结果:授权失败");
                        i = 0;
                    }
                }
                else {
                    AppSettings
                        .setDriveAccount(this, "");
                    EventTracker.logEvent(this, "首页/googledrive检测授权/结果:取消授权");
                    i = 0;
                }
                if (i == 0) {
                    showAuthFailedDialog();
                    return;
                }
                return;
            // Account chooser: on RESULT_OK, the "authAccount" extra is kept and authorization
            // starts if online, otherwise the failure dialog shows. No extras also shows it; a
            // present but empty name returns silently.
            case 8:
                if (resultCode != -1) {
                    return;
                }
                if (!(data == null || data.getExtras() == null)) {
                    String stringExtra = data.getStringExtra("authAccount");
                    if (stringExtra != null && !stringExtra.equals("")) {
                        this.googleAccountName = stringExtra;
                        if (NetworkUtils.isNetworkConnected(this)) {
                            startGoogleDriveAuth();
                            return;
                        }
                        showAuthFailedDialog();
                    }
                    return;
                }
                showAuthFailedDialog();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Key code 4 is KEYCODE_BACK. It clears init and new-user state, starts the exit backup
        // with downloading true unless the service already runs, and finishes; other keys go to
        // the default handling.
        if (keyCode == 4) {
            AppSettings
                .setInitDone(this, false);
            if (AppSettings.isBackupOnExit(this)
                && !ServiceChecker.isServiceRunning(this,
                    "com.dralavia.HXCperiodcalendar.service.AutoBackupService")) {
                SyncState.getInstance().downloading = true;
                startService(new Intent(this, AutoBackupService.class));
            }
            AppSettings
                .setNewUserMode(this, false);
            skipNextLockCheck();
            finish();
        }
        else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    private String jfStr() {
        return "YOUR_API_KEY";
    }

    private String vgStr() {
        return "abc";
    }
}
