package com.dralavia.HXCperiodcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.BackupTypeDialog;
import com.dralavia.HXCperiodcalendar.dialog.RestoreDialog;
import com.dralavia.HXCperiodcalendar.dropbox.DropboxAccount;
import com.dralavia.HXCperiodcalendar.notification.NotificationCycleReminderActivity;
import com.dralavia.HXCperiodcalendar.service.AutoCheckUpdateConfigService;
import com.dralavia.HXCperiodcalendar.setting.BackupActivity;
import com.dralavia.HXCperiodcalendar.setting.PregnancyActivity;
import com.dralavia.HXCperiodcalendar.setting.SetPwdActivity;
import com.google.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/**
 * Issue #7: start, home, first run, lock screen and the start-up prompts, run from the launcher.
 */
public class HomeJobsTest extends AppTest {

    /** Issue #6: the first-run dialog's answers give home's countdown and next period. */
    @Test
    public void firstRunAnswersGiveTheCountdown() {
        long start = day(-10);
        MainActivity home = firstRun(start, "30", "6").get();
        assertEquals("20", text(home, R.id.countdown));
        assertEquals(date(home, DateUtil.addDays(start, 30)), text(home, R.id.next_period));
    }

    // ------------------------------------------------------------------ 1. start and status

    @Test
    public void splashWarnsOfLowStorageAndStops() {
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100);
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();
        AlertDialog warning = (AlertDialog) lastDialog();
        assertTrue(text(warning, android.R.id.message).contains("0.39"));
        press(warning, AlertDialog.BUTTON_POSITIVE);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsDayOfPeriodAndFertileWindow() {
        MainActivity home = firstRun(day(-2), "28", "5").get();
        assertEquals("3rd", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_of_period), text(home, R.id.countdown_tip));
        assertEquals(date(home, day(7)), text(home, R.id.next_fertile));
    }

    @Test
    public void homeShowsDaysLateThenThePregnancyCountdown() {
        MainActivity home = firstRun(day(-40), "28", "5").get();
        assertEquals("12", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_days_late), text(home, R.id.countdown_tip));
        tap(home.findViewById(R.id.bt_go_setting_layout));
        SettingActivity setting = follow(home, SettingActivity.class);
        PregnancyActivity pregnancy = openRow(setting, R.string.set_pregnancy_model, PregnancyActivity.class);
        tap(pregnancy.findViewById(R.id.pregnancy_off_layout));
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        back(pregnancy);
        back(setting);
        home = follow(setting, MainActivity.class);
        // 280 days from the record's start: 40 days gone, the 239 days after today to go.
        assertEquals("239", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_days_to_baby), text(home, R.id.countdown_tip));
        tap(home.findViewById(R.id.bt_start_end));
        follow(home, PregnancyActivity.class);
    }

    // ------------------------------------------------------------------ 2. first run

    @Test
    public void firstRunRestoresTheOldBackupOnTheSdCard() throws Exception {
        firstRun(day(-10), "30", "6");
        new AccountSync().createBackup(context, AppSettings.userDao, PathHelper.getBackupPath(context));
        uninstall();
        MainActivity first = launch();
        assertEquals(first.getString(R.string.restore_data), text(lastDialog(), android.R.id.message));
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        MainActivity home = follow(first, MainActivity.class);
        assertEquals("20", text(home, R.id.countdown));
    }

    @Test
    public void newUserRestoreOpensTheRestoreMenuAndComesBack() {
        MainActivity home = launch();
        tap(lastDialog().findViewById(R.id.btn_index_restore));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(1, started.intent.getIntExtra("type", 0));
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, started.intent).setup().get();
        assertTrue(lastDialog() instanceof RestoreDialog);
        back(backup);
        shadowOf(home).receiveResult(started.intent, shadowOf(backup).getResultCode(), null);
        idle();
        assertTrue(lastDialog().findViewById(R.id.btn_new_user).isShown());
    }

    @Test
    public void wrongLengthInTheFirstRunDialogIsAskedAgain() {
        MainActivity home = launch();
        tap(lastDialog().findViewById(R.id.btn_new_user));
        Dialog setting = lastDialog();
        ((EditText) setting.findViewById(R.id.dialog_edittext_cycle)).setText("0");
        press((AlertDialog) setting, AlertDialog.BUTTON_POSITIVE);
        assertEquals(home.getString(R.string.number_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(lastDialog() != setting && lastDialog().findViewById(R.id.dialog_edittext_cycle) != null);
        assertEquals(-1, AppSettings.getCycleLength(home, -1));
    }

    // ------------------------------------------------------------------ 3. period start and end

    @Test
    public void recordStartReplaceAndEndFromHome() {
        MainActivity home = firstRun(day(-40), "28", "5").get();
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-38), true);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("10", text(home, R.id.countdown));
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-3), true);
        assertEquals("4th", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_period_end), text(home, R.id.start_end_tip));
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-1), true);
        assertEquals(home.getString(R.string.main_period_start), text(home, R.id.start_end_tip));
        // The cycle length set on the first run (28 days) counts from the new start.
        assertEquals("25", text(home, R.id.countdown));
        assertEquals(2, AppSettings.periods.get(0).getMenses_length());
    }

    @Test
    public void periodDatesOutOfBoundsAreRefused() {
        MainActivity home = firstRun(day(-40), "28", "5").get();
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(40), false);
        assertEquals(home.getString(R.string.re_enter), button(lastDialog(), AlertDialog.BUTTON_POSITIVE));
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-36), true); // the last day of the period before
        assertTrue(text(lastDialog(), android.R.id.message).contains(date(home, day(-36))));
        assertEquals(1, AppSettings.periods.size());
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-3), true);
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-5), false); // end before start
        assertEquals(home.getString(R.string.re_enter), button(lastDialog(), AlertDialog.BUTTON_POSITIVE));
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(40), true); // past the 28-day cycle
        AlertDialog tooLong = (AlertDialog) lastDialog();
        assertEquals(home.getString(R.string.period_input_end_date_too_long), text(tooLong, android.R.id.message));
        press(tooLong, AlertDialog.BUTTON_POSITIVE);
        pick(day(0), true);
        assertEquals(3, AppSettings.periods.get(0).getMenses_length());
    }

    // ------------------------------------------------------------------ 4. and 7. screens, ads

    @Test
    public void homeOpensEachScreenWithItsBannerAgainAfterBack() {
        ActivityController<MainActivity> home = firstRun(day(-10), "30", "6");
        for (int round = 0; round < 2; round++) {
            comeBack(home, goTo(home, R.id.bt_go_calendar_layout, CalendarActivity.class));
            comeBack(home, goTo(home, R.id.bt_go_log, LogActivity.class));
            comeBack(home, goTo(home, R.id.bt_go_chart, ChartActivity.class));
            CalendarEntryActivity note = goTo(home, R.id.bt_go_note, CalendarEntryActivity.class);
            assertEquals(today(), note.getIntent().getLongExtra("date", 0));
            comeBack(home, note);
        }
        tap(home.get().findViewById(R.id.bt_go_setting_layout));
        SettingActivity setting = follow(home.get(), SettingActivity.class);
        assertTrue(home.get().isFinishing());
        assertBanner(setting);
        back(setting);
        assertEquals("20", text(follow(setting, MainActivity.class), R.id.countdown));
    }

    @Test
    public void screenWithoutTheSplashRestartsItForItsBanner() {
        ActivityController<MainActivity> home = firstRun(day(-10), "30", "6");
        AdActivity.activeInstance = null;
        tap(home.get().findViewById(R.id.bt_go_log));
        ActivityController<LogActivity> log = Robolectric.buildActivity(LogActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        AdActivity splash = follow(log.get(), AdActivity.class);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        log.pause().resume();
        assertBanner(log.get());
    }

    // ------------------------------------------------------------------ 5. lock screen

    @Test
    public void lockAndExitThenUnlockWithPadAndKeyboard() {
        SecurityActivity lock = lockedApp();
        tap(lock.findViewById(R.id.bt_show_im));
        tap(lock.findViewById(R.id.bt_num_1));
        tap(lock.findViewById(R.id.bt_num_2));
        tap(lock.findViewById(R.id.bt_ok));
        assertEquals(lock.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        EditText password = lock.findViewById(R.id.password);
        password.setText("2468");
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("20", text(follow(lock, MainActivity.class), R.id.countdown));
    }

    @Test
    public void wrongTriesAskTheQuestionWhoseAnswerClearsThePassword() {
        SecurityActivity lock = lockedApp();
        for (int i = 0; i < 3; i++) {
            ((EditText) lock.findViewById(R.id.password)).setText("1111");
            tap(lock.findViewById(R.id.bt_ok));
        }
        AlertDialog question = (AlertDialog) lastDialog();
        EditText answer = editText(question.getWindow().getDecorView(), 1);
        answer.setText("rex");
        press(question, AlertDialog.BUTTON_POSITIVE);
        assertEquals(lock.getString(R.string.answer_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(lock.isFinishing());
        tap(lock.findViewById(R.id.security_question));
        answer.setText("Rex");
        press(question, AlertDialog.BUTTON_POSITIVE);
        follow(lock, MainActivity.class);
        assertEquals("", UserDao.getUser(context, 0).getPassword());
        assertEquals("20", text(launch(), R.id.countdown));
    }

    @Test
    public void passwordMailIsPostedToTheMakersServer() throws Exception {
        SecurityActivity lock = lockedApp();
        tap(lock.findViewById(R.id.forget_password));
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        File posted = new File(tmp.getRoot(), "server/posted/1-forgot.php");
        waitFor(() -> lock.progressDialog != null && !lock.progressDialog.isShowing());
        String body = new String(Files.readAllBytes(posted.toPath()), "UTF-8");
        assertTrue(body, body.matches("lang=en-US&to=me%40mail.example&data=[0-9a-f]{32,}"));
        assertTrue(text(lastDialog(), android.R.id.message).contains("me@mail.example"));
    }

    @Test
    public void failedPasswordMailLeadsToSupportMailWithTheDataExport() throws Exception {
        SecurityActivity lock = lockedApp();
        appServer.stop();
        tap(lock.findViewById(R.id.forget_password));
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> lock.progressDialog != null && !lock.progressDialog.isShowing());
        AlertDialog failed = (AlertDialog) lastDialog();
        assertEquals(lock.getString(R.string.retrieve_password_failed), text(failed, android.R.id.message));
        press(failed, AlertDialog.BUTTON_NEGATIVE);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(lock).peekNextStartedActivity() != null);
        Intent mail = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        File log = new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(log.length() > 0);
    }

    // ------------------------------------------------------------------ 6. start-up prompts

    @Test
    public void ratePromptOnTheFifthStartSendsFeedbackOrOpensTheStore() throws Exception {
        firstRun(day(-10), "30", "6");
        MainActivity home = launchUntil(() -> button(lastDialog(), R.id.buttom) != null).get();
        assertEquals(home.getString(R.string.send_feed_back), button(lastDialog(), R.id.buttom));
        tap(lastDialog().findViewById(R.id.buttom));
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent mail = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        AppSettings.setLaunchCount(context, 4);
        MainActivity again = launch();
        tap(lastDialog().findViewById(R.id.top));
        assertEquals("market://details?id=com.dralavia.HXCperiodcalendar",
                shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void backupTypePromptLinksDropboxAndNoThanksStopsIt() throws Exception {
        firstRun(day(-10), "30", "6");
        launchUntil(BACKUP_PROMPT);
        BackupTypeDialog prompt = (BackupTypeDialog) lastDialog();
        assertEquals(View.GONE, prompt.getGoogleDriveLayout().getVisibility()); // no Play services here
        tap(prompt.getLaterText());
        assertFalse(prompt.isShowing());
        ActivityController<MainActivity> home = launchUntil(BACKUP_PROMPT);
        tap(((BackupTypeDialog) lastDialog()).getDropboxLayout());
        home.pause().resume();
        assertTrue(new DropboxAccount(context).isLinked());
    }

    @Test
    public void noThanksStopsTheBackupTypePrompt() throws Exception {
        firstRun(day(-10), "30", "6");
        launchUntil(BACKUP_PROMPT);
        tap(((BackupTypeDialog) lastDialog()).getNoThanksText());
        for (int i = 0; i < 6; i++) {
            launch();
            assertFalse(BACKUP_PROMPT.call());
        }
    }

    @Test
    public void weeklyBackupReminderOpensTheBackupScreen() {
        firstRun(day(-10), "30", "6");
        AppSettings.getPreferences(context).edit()
                .putLong("last_backup_time", System.currentTimeMillis() - 8 * 86400000L).commit();
        MainActivity home = launch();
        AlertDialog reminder = (AlertDialog) lastDialog();
        assertEquals(home.getString(R.string.backup_weekly_tip), text(reminder, android.R.id.message));
        press(reminder, AlertDialog.BUTTON_POSITIVE);
        Intent backup = shadowOf(home).getNextStartedActivity();
        assertEquals(BackupActivity.class.getName(), backup.getComponent().getClassName());
        assertEquals(2, backup.getIntExtra("type", 0));
    }

    @Test
    public void sdCardWarningTurnsRemindersOffOnce() {
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        MainActivity home = firstRun(day(-10), "30", "6").get();
        AlertDialog warning = (AlertDialog) lastDialog();
        assertEquals(home.getString(R.string.on_sdcard_tip), text(warning, android.R.id.message));
        press(warning, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(0, AppSettings.getReminderFlags(home) & 0x47);
        follow(home, NotificationCycleReminderActivity.class);
        launch();
        assertEquals(warning, lastDialog());
    }

    @Test
    public void updateFromTheServersConfigIsOfferedOnTheCalendar() throws Exception {
        Files.write(new File(tmp.getRoot(), "server/config.json").toPath(), ("{'moreapp':{'version':'1'},'imgad':'',"
                + "'update':\"{'package':'new.app','type':1,'update_ver':2,'url_market':'market://details?id=new.app',"
                + "'info':'New version'}\"}").getBytes("UTF-8"));
        ActivityController<MainActivity> home = firstRun(day(-10), "30", "6");
        Intent service;
        do {
            service = shadowOf((Application) context).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(AutoCheckUpdateConfigService.class.getName()));
        Robolectric.buildService(AutoCheckUpdateConfigService.class, service).create();
        waitFor(() -> !AppSettings.getUpdateAppData(context).equals(""));
        for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE}) {
            CalendarActivity calendar = goTo(home, R.id.bt_go_calendar_layout, CalendarActivity.class);
            assertEquals("New version", text(lastDialog(), android.R.id.message));
            press((AlertDialog) lastDialog(), which);
            if (which == AlertDialog.BUTTON_POSITIVE) {
                assertEquals("market://details?id=new.app", shadowOf(calendar).getNextStartedActivity().getDataString());
            }
            comeBack(home, calendar);
        }
        Dialog later = lastDialog();
        goTo(home, R.id.bt_go_calendar_layout, CalendarActivity.class);
        assertEquals(later, lastDialog());
    }

    // ------------------------------------------------------------------ 8. backup from another app

    @Test
    public void backupOpenedFromAnotherAppIsRestored() throws Exception {
        ActivityController<MainActivity> home = firstRun(day(-10), "30", "6");
        String path = new AccountSync().createBackup(context, AppSettings.userDao, tmp.getRoot().getPath());
        tap(home.get().findViewById(R.id.bt_start_end));
        pick(day(-2), true);
        assertEquals("3rd", text(home.get(), R.id.countdown));
        File note = tmp.newFile("note.txt");
        new FileOutputStream(note).close();
        MainActivity wrong = open(Uri.fromFile(note), "application/octet-stream");
        assertEquals(wrong.getString(R.string.file_type_error_tip), text(lastDialog(), android.R.id.message));
        MainActivity opened = open(Uri.fromFile(new File(path)), null);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null);
        assertEquals("20", text(follow(opened, MainActivity.class), R.id.countdown));
    }

    // ------------------------------------------------------------------ helpers

    static final Callable<Boolean> BACKUP_PROMPT =
            () -> lastDialog() instanceof BackupTypeDialog && lastDialog().isShowing();

    static long today() {
        return DateUtil.normalize(System.currentTimeMillis());
    }

    static long day(int fromToday) {
        return DateUtil.addDays(today(), fromToday);
    }

    static String date(BaseActivity screen, long day) {
        return DateUtil.formatDate(screen, day, screen.locale);
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    static String button(Dialog dialog, int which) {
        View button = dialog instanceof AlertDialog && which < 0 ? ((AlertDialog) dialog).getButton(which)
                : dialog == null ? null : dialog.findViewById(which);
        return button == null ? null : ((TextView) button).getText().toString();
    }

    /** Launches from the splash, keeping home's controller so it can go to the background. */
    ActivityController<MainActivity> start() {
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return home;
    }

    /** Launches a fresh install and answers the new-user dialog with a start and two lengths. */
    ActivityController<MainActivity> firstRun(long start, String cycle, String period) {
        ActivityController<MainActivity> home = start();
        tap(lastDialog().findViewById(R.id.btn_new_user));
        Dialog setting = lastDialog();
        tap(setting.findViewById(R.id.dialog_edittext_date));
        pick(start, true);
        ((EditText) setting.findViewById(R.id.dialog_edittext_cycle)).setText(cycle);
        ((EditText) setting.findViewById(R.id.dialog_edittext_period)).setText(period);
        press((AlertDialog) setting, AlertDialog.BUTTON_POSITIVE);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_NEGATIVE);
        return home;
    }

    /** Moves the open date picker to day and, if confirm, takes it. */
    static void pick(long day, boolean confirm) {
        AlertDialog picker = (AlertDialog) lastDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        ((DatePicker) picker.findViewById(R.id.date_pick)).updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        idle();
        if (confirm) {
            press(picker, AlertDialog.BUTTON_POSITIVE);
        }
    }

    static void back(Activity screen) {
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void assertBanner(Activity screen) {
        ViewGroup ad = screen.findViewById(R.id.ad_layout);
        assertTrue(ad.getChildAt(0) instanceof AdView);
    }

    /** Taps a home button, home goes to the background, and checks the screen and its banner. */
    <T extends Activity> T goTo(ActivityController<MainActivity> home, int button, Class<T> type) {
        tap(home.get().findViewById(button));
        home.pause().stop();
        T screen = follow(home.get(), type);
        assertBanner(screen);
        return screen;
    }

    /** Back on screen closes it and brings home to the front again. */
    static void comeBack(ActivityController<MainActivity> home, Activity screen) {
        back(screen);
        assertTrue(screen.isFinishing());
        home.restart().start().resume();
        idle();
    }

    <T extends Activity> T openRow(SettingActivity setting, int title, Class<T> type) {
        ListView list = setting.findViewById(R.id.setting_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (View text : views(list.getAdapter().getView(i, null, list), TextView.class)) {
                if (((TextView) text).getText().toString().equals(setting.getString(title))) {
                    shadowOf(list).performItemClick(i);
                }
            }
        }
        return follow(setting, type);
    }

    /** Sets a password through lock & exit, locks the app with it and starts it again. */
    SecurityActivity lockedApp() {
        MainActivity home = firstRun(day(-10), "30", "6").get();
        shadowOf(home).clickMenuItem(0);
        SetPwdActivity set = follow(home, SetPwdActivity.class);
        ((EditText) set.findViewById(R.id.password)).setText("2468");
        ((EditText) set.findViewById(R.id.repassword)).setText("2468");
        ((EditText) set.findViewById(R.id.email)).setText("me@mail.example");
        ((Spinner) ((ViewGroup) set.findViewById(R.id.question_layout)).getChildAt(0)).setSelection(2);
        ((EditText) set.findViewById(R.id.answer)).setText("Rex");
        tap(set.findViewById(R.id.bt_save));
        assertEquals(Intent.ACTION_SEND, shadowOf(set).getNextStartedActivity().getAction()); // the password to oneself
        back(set);
        shadowOf(home).clickMenuItem(0);
        assertTrue(home.isFinishing());
        return follow(launch(), SecurityActivity.class);
    }

    /** Opens uri with the app as another app would: a VIEW intent the manifest routes to home. */
    MainActivity open(Uri uri, String type) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        idle();
        return home;
    }

    /** The app's data and settings go, the SD card stays: a new install. */
    void uninstall() {
        context.deleteDatabase("PC.db");
        AppSettings.getPreferences(context).edit().clear()
                .putString("server_url", appServer.getUrl())
                .putString("drive_root_url", driveServer.getRootUrl()).commit();
        AppSettings.periods.clear();
    }

    /** Starts the app again and again until done holds (at most ten times). */
    ActivityController<MainActivity> launchUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 10; i++) {
            ActivityController<MainActivity> home = start();
            if (done.call()) {
                return home;
            }
        }
        throw new AssertionError("never came");
    }

    /** Waits, running the main looper, until a background thread's work shows. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    /** The nth EditText (from 0) in view's tree. */
    static EditText editText(View view, int nth) {
        return (EditText) views(view, EditText.class).get(nth);
    }

    /** The views of a type in view's tree, in layout order. */
    static ArrayList<View> views(View view, Class<?> type) {
        ArrayList<View> found = new ArrayList<View>();
        if (type.isInstance(view)) {
            found.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }
}
