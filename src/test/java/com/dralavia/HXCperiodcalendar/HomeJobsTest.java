/*
 * Robolectric tests that drive the period calendar the way a user would from the launcher. They
 * cover the splash and home screens, the first-run setup, entering period dates through the date
 * picker, the other screens and their banners, the lock screen, the start-up prompts and opening a
 * backup file sent from another app. Most tests begin with firstRun, which runs the splash, builds
 * home from the intent the splash started and answers the new-user dialog. The tests then read
 * home's countdown text and the message of the newest dialog. The helpers share AppSettings'
 * static period list and preferences with the app. The dialog helpers act on whatever dialog
 * opened last, so each step has to open the dialog that the next step presses.
 */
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
import java.io.ObjectOutputStream;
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
 * Jobs: start, home, first run, lock screen and the start-up prompts, run from the launcher.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Button indexes for press and answer, taken from AlertDialog so they match the dialog's own
     * button ids.
     */
    static final int OK = AlertDialog.BUTTON_POSITIVE;
    static final int NO = AlertDialog.BUTTON_NEGATIVE;
    /**
     * True only while the newest dialog is the backup-type prompt and still on screen, so a
     * dismissed prompt from an earlier launch does not count; launchUntil and noThanks poll it.
     */
    static final Callable<Boolean> BACKUP_PROMPT =
            () -> lastDialog() instanceof BackupTypeDialog && lastDialog().isShowing();

    /** The first-run dialog's answers give home's countdown and next period. */
    @Test
    public void firstRunAnswersGiveTheCountdown() {
        // The period started ten days ago in a 30-day cycle, so 30 - 10 = 20 days are left and the
        // next start falls on day(20).
        MainActivity home = firstRun(day(-10), "30", "6").get();
        assertEquals("20", text(home, R.id.countdown));
        assertEquals(date(home, day(20)), text(home, R.id.next_period));
    }

    // 1. Start and the cycle status

    @Test
    public void splashWarnsOfLowStorageAndStops() {
        // The data directory reports 1000 blocks with 100 free and available, a small enough
        // amount that the splash should warn; the check below looks for the two-decimal figure of
        // that free space in the message.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 100, 100);
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();
        assertTrue(message().contains("0.39"));
        answer(OK);
        assertTrue(splash.isFinishing());
        // No activity is started, so pressing OK ends the app here instead of going on to home.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void homeShowsDayOfPeriodAndFertileWindow() {
        // The period began two days ago, so today is its third day, shown as the ordinal "3rd".
        MainActivity home = firstRun(day(-2), "28", "5").get();
        assertEquals("3rd", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_of_period), text(home, R.id.countdown_tip));
        assertEquals(date(home, day(7)), text(home, R.id.next_fertile));
    }

    @Test
    public void homeShowsDaysLateThenThePregnancyCountdown() {
        // Started 40 days ago in a 28-day cycle, so the next period was due on day -12 and is 40 -
        // 28 = 12 days late.
        MainActivity home = firstRun(day(-40), "28", "5").get();
        assertEquals("12", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_days_late), text(home, R.id.countdown_tip));
        tap(home.findViewById(R.id.bt_go_setting_layout));
        SettingActivity setting = follow(home, SettingActivity.class);
        PregnancyActivity pregnancy = openRow(setting, R.string.set_pregnancy_model, PregnancyActivity.class);
        // Turning the mode on is done from the "off" row, and the confirmation is then answered
        // with OK.
        tap(pregnancy.findViewById(R.id.pregnancy_off_layout));
        answer(OK);
        back(pregnancy);
        back(setting);
        // Going back from settings starts home again; it does not resume the old home, which
        // settings finished.
        home = follow(setting, MainActivity.class);
        // 280 days from the record's start: 40 gone, the 239 after today to go.
        assertEquals("239", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_days_to_baby), text(home, R.id.countdown_tip));
        tap(home.findViewById(R.id.bt_start_end));
        follow(home, PregnancyActivity.class);
    }

    // 2. First run

    @Test
    public void firstRunImportsTheOldBackupOnTheSdCard() throws Exception {
        firstRun();
        // Writes a backup to the SD-card backup path before uninstall, which keeps that path, so
        // the fresh install can find it.
        new AccountSync().createBackup(context, AppSettings.userDao, PathHelper.getBackupPath(context));
        uninstall();
        MainActivity first = launch();
        assertEquals(first.getString(R.string.restore_data), message());
        // The import runs off the main thread, so the test polls until home starts its successor.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        // The restored data gives the same 20-day countdown as the default firstRun.
        assertEquals("20", text(follow(first, MainActivity.class), R.id.countdown));
    }

    @Test
    public void newUserRestoreOpensTheRestoreMenuAndComesBack() {
        MainActivity home = launch();
        tap(lastDialog().findViewById(R.id.btn_index_restore));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        // The restore menu is started for a result with type 1; the weekly reminder test expects
        // type 2 for a backup.
        assertEquals(1, started.intent.getIntExtra("type", 0));
        BackupActivity backup = Robolectric.buildActivity(BackupActivity.class, started.intent).setup().get();
        assertTrue(lastDialog() instanceof RestoreDialog);
        back(backup);
        // Feeds back whatever result code the backup screen set on back, so home handles the
        // return as it would after a real finish.
        shadowOf(home).receiveResult(started.intent, shadowOf(backup).getResultCode(), null);
        idle();
        // Home shows the new-user dialog again after the restore menu is left without a restore.
        assertTrue(lastDialog().findViewById(R.id.btn_new_user).isShown());
    }

    @Test
    public void wrongLengthInTheFirstRunDialogIsAskedAgain() {
        MainActivity home = launch();
        tap(lastDialog().findViewById(R.id.btn_new_user));
        Dialog setting = lastDialog();
        ((EditText) setting.findViewById(R.id.dialog_edittext_cycle)).setText("0");
        // A cycle length of 0 is refused with a toast, the setup dialog is shown anew and no cycle
        // length is stored, so getCycleLength returns the default -1.
        press((AlertDialog) setting, OK);
        assertEquals(home.getString(R.string.number_invalid), ShadowToast.getTextOfLatestToast());
        assertTrue(lastDialog() != setting && lastDialog().findViewById(R.id.dialog_edittext_cycle) != null);
        assertEquals(-1, AppSettings.getCycleLength(home, -1));
    }

    // 3. Period start and end from home

    @Test
    public void recordStartReplaceAndEndFromHome() {
        MainActivity home = firstRun(day(-40), "28", "5").get();
        tap(home.findViewById(R.id.bt_start_end));
        // Picking a start two days after the existing one asks whether to replace it; after
        // replacing, the start is day -38, due at day -10, so 10 days late.
        pick(day(-38), true);
        answer(OK); // replace the start two days before
        assertEquals("10", text(home, R.id.countdown));
        tap(home.findViewById(R.id.bt_start_end));
        // A start three days ago begins a new period, so today is its fourth day and the button
        // now offers to end it.
        pick(day(-3), true);
        assertEquals("4th", text(home, R.id.countdown));
        assertEquals(home.getString(R.string.main_period_end), text(home, R.id.start_end_tip));
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-1), true);
        assertEquals(home.getString(R.string.main_period_start), text(home, R.id.start_end_tip));
        // Ending on day -1 brings the start button back and counts down to the next start, day -3
        // + 28 = day 25.
        assertEquals("25", text(home, R.id.countdown)); // the 28-day cycle from the new start
        // The stored length is end minus start in days: -1 - (-3) = 2; the next test gets 0 - (-3)
        // = 3 the same way.
        assertEquals(2, AppSettings.periods.get(0).getMenses_length());
    }

    @Test
    public void periodDatesOutOfBoundsAreRefused() {
        MainActivity home = firstRun(day(-40), "28", "5").get();
        tap(home.findViewById(R.id.bt_start_end));
        // The date is refused as soon as the picker moves, without OK, and the refusal message
        // names that date.
        pick(day(40), false); // past the 30-day limit
        assertTrue(message().contains(date(home, day(40))));
        tap(home.findViewById(R.id.bt_start_end));
        // The first period ran from day -40 for 5 days, ending on day -36, so a new start there
        // overlaps it and no period is added.
        pick(day(-36), true); // the last day of the period before
        assertTrue(message().contains(date(home, day(-36))));
        assertEquals(1, AppSettings.periods.size());
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-3), true);
        tap(home.findViewById(R.id.bt_start_end));
        pick(day(-5), false); // end before start
        assertTrue(message(), message().startsWith("The end date " + date(home, day(-5))
                + " is before the start date " + date(home, day(-3))));
        tap(home.findViewById(R.id.bt_start_end));
        // Day 40 is past the 28-day cycle from the start on day -3; after OK on the warning the
        // picker is the newest dialog again, so pick(day(0)) can enter a valid end.
        pick(day(40), true); // past the 28-day cycle
        assertEquals(home.getString(R.string.period_input_end_date_too_long), message());
        answer(OK);
        pick(day(0), true);
        assertEquals(3, AppSettings.periods.get(0).getMenses_length());
    }

    // 4. and 7. The other screens and their banners

    @Test
    public void homeOpensEachScreenWithItsBannerAgainAfterBack() {
        ActivityController<MainActivity> home = firstRun();
        // Two rounds check that each banner comes back after home has been left and restored.
        for (int round = 0; round < 2; round++) {
            comeBack(home, goTo(home, R.id.bt_go_calendar_layout, CalendarActivity.class));
            comeBack(home, goTo(home, R.id.bt_go_log, LogActivity.class));
            comeBack(home, goTo(home, R.id.bt_go_chart, ChartActivity.class));
            CalendarEntryActivity note = goTo(home, R.id.bt_go_note, CalendarEntryActivity.class);
            // The note screen gets today's day start as its "date" extra.
            assertEquals(day(0), note.getIntent().getLongExtra("date", 0));
            comeBack(home, note);
        }
        SettingActivity setting = goTo(home, R.id.bt_go_setting_layout, SettingActivity.class);
        // Settings is the one destination that finishes home, so back from it starts a new home.
        assertTrue(home.get().isFinishing());
        back(setting);
        assertEquals("20", text(follow(setting, MainActivity.class), R.id.countdown));
    }

    @Test
    public void screenWithoutTheSplashRestartsItForItsBanner() {
        ActivityController<MainActivity> home = firstRun();
        // Clearing the static instance makes the log screen behave as if the splash were gone, so
        // it starts the splash itself.
        AdActivity.activeInstance = null;
        tap(home.get().findViewById(R.id.bt_go_log));
        ActivityController<LogActivity> log = Robolectric.buildActivity(LogActivity.class,
                shadowOf(home.get()).getNextStartedActivity()).setup();
        AdActivity splash = follow(log.get(), AdActivity.class);
        // The splash started this way finishes at once and starts nothing, handing control back to
        // the log screen.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // The pause and resume give the log screen the point at which the test expects its banner.
        log.pause().resume();
        assertBanner(log.get());
    }

    // 5. Lock screen

    @Test
    public void lockAndExitThenUnlockWithPadAndKeyboard() {
        SecurityActivity lock = lockedApp();
        // Shows the number pad; the digits typed on it make "12", which does not match 2468 and
        // gives the wrong-password toast.
        tap(lock.findViewById(R.id.bt_show_im));
        tap(lock.findViewById(R.id.bt_num_1));
        tap(lock.findViewById(R.id.bt_num_2));
        tap(lock.findViewById(R.id.bt_ok));
        assertEquals(lock.getString(R.string.password_wrong), ShadowToast.getTextOfLatestToast());
        EditText password = lock.findViewById(R.id.password);
        password.setText("2468");
        // The keyboard's Done action submits the password just as the OK button does.
        password.onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        assertEquals("20", text(follow(lock, MainActivity.class), R.id.countdown));
    }

    @Test
    public void wrongTriesAskTheQuestionWhoseAnswerClearsThePassword() {
        SecurityActivity lock = lockedApp();
        // Three wrong tries bring up the security question dialog.
        for (int i = 0; i < 3; i++) {
            ((EditText) lock.findViewById(R.id.password)).setText("1111");
            tap(lock.findViewById(R.id.bt_ok));
        }
        AlertDialog question = (AlertDialog) lastDialog();
        // The dialog's second EditText is the answer field, found in layout order by views.
        EditText answer = (EditText) views(question.getWindow().getDecorView(), EditText.class).get(1);
        // The stored answer is "Rex", so the lower-case try is refused: the answer check is
        // case-sensitive.
        answer.setText("rex");
        press(question, OK);
        assertEquals(lock.getString(R.string.answer_wrong), ShadowToast.getTextOfLatestToast());
        // Tapping the question opens the dialog again; the same dialog and answer field are used
        // for the second try.
        tap(lock.findViewById(R.id.security_question));
        answer.setText("Rex");
        press(question, OK);
        follow(lock, MainActivity.class);
        // The right answer clears the password, so the next launch goes straight to home.
        assertEquals("", UserDao.getUser(context, 0).getPassword());
        assertEquals("20", text(launch(), R.id.countdown));
    }

    @Test
    public void passwordMailIsPostedToTheMakersServer() throws Exception {
        SecurityActivity lock = lockedApp();
        tap(lock.findViewById(R.id.forget_password));
        answer(OK);
        // The mail is sent in the background behind a progress dialog; it is done once that dialog
        // exists and has closed.
        waitFor(() -> lock.progressDialog != null && !lock.progressDialog.isShowing());
        // The test server stores each posted body under server/posted, named by its order and the
        // script path.
        String body = new String(Files.readAllBytes(new File(tmp.getRoot(), "server/posted/1-forgot.php").toPath()));
        // The form carries the language, the URL-encoded recipient and at least 32 lowercase hex
        // digits of data.
        assertTrue(body, body.matches("lang=en-US&to=me%40mail.example&data=[0-9a-f]{32,}"));
        assertTrue(message().contains("me@mail.example"));
    }

    @Test
    public void failedPasswordMailLeadsToSupportMailWithTheDataExport() throws Exception {
        SecurityActivity lock = lockedApp();
        // With the app server stopped the request fails and the failure path is taken.
        appServer.stop();
        tap(lock.findViewById(R.id.forget_password));
        answer(OK);
        waitFor(() -> lock.progressDialog != null && !lock.progressDialog.isShowing());
        assertEquals(lock.getString(R.string.retrieve_password_failed), message());
        answer(NO); // contact support
        answer(OK); // contact us
        // Preparing the data export runs off the main thread, so the test waits for the send
        // intent.
        waitFor(() -> shadowOf(lock).peekNextStartedActivity() != null);
        Intent mail = shadowOf(lock).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The attached export file must exist and not be empty.
        assertTrue(new File(((Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath()).length() > 0);
    }

    // 6. Start-up prompts

    @Test
    public void ratePromptOnTheFifthStartSendsFeedbackOrOpensTheStore() throws Exception {
        firstRun();
        // The rate prompt is recognised by its R.id.buttom view; launches repeat until it shows.
        MainActivity home = launchUntil(() -> lastDialog().findViewById(R.id.buttom) != null).get();
        tap(lastDialog().findViewById(R.id.buttom)); // send feedback
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(Intent.ACTION_SEND, shadowOf(home).getNextStartedActivity().getAction());
        // Choosing feedback sets the launch count back to 0.
        assertEquals(0, AppSettings.getLaunchCount(home));
        // A count of 4 makes the next launch the fifth, which brings the prompt back.
        AppSettings.setLaunchCount(context, 4);
        MainActivity again = launch();
        tap(lastDialog().findViewById(R.id.top)); // five stars
        assertEquals("market://details?id=com.dralavia.HXCperiodcalendar",
                shadowOf(again).getNextStartedActivity().getDataString());
    }

    @Test
    public void backupTypePromptLaterThenLinkDropbox() throws Exception {
        firstRun();
        // The first launches of a fresh setup may not show the prompt, so launches repeat until it
        // does.
        launchUntil(BACKUP_PROMPT);
        tap(((BackupTypeDialog) lastDialog()).getLaterText());
        // "Later" does not stop the prompt; a later launch shows it again.
        ActivityController<MainActivity> home = launchUntil(BACKUP_PROMPT);
        tap(((BackupTypeDialog) lastDialog()).getDropboxLayout());
        // The pause and resume give home the resume on which the test expects the Dropbox account
        // to show as linked.
        home.pause().resume();
        assertTrue(new DropboxAccount(context).isLinked());
    }

    @Test
    public void noThanksStopsTheBackupTypePrompt() throws Exception {
        firstRun();
        launchUntil(BACKUP_PROMPT);
        tap(((BackupTypeDialog) lastDialog()).getNoThanksText());
        // After "No thanks", none of the next six launches shows the prompt.
        for (int i = 0; i < 6; i++) {
            launch();
            assertFalse(BACKUP_PROMPT.call());
        }
    }

    @Test
    public void weeklyBackupReminderOpensTheBackupScreen() {
        firstRun();
        AppSettings.getPreferences(context).edit()
                .putLong("last_backup_time", System.currentTimeMillis() - 8 * 86400000L).commit();
        MainActivity home = launch();
        assertEquals(home.getString(R.string.backup_weekly_tip), message());
        answer(OK);
        Intent backup = shadowOf(home).getNextStartedActivity();
        assertEquals(BackupActivity.class.getName(), backup.getComponent().getClassName());
        // The reminder starts the backup screen with type 2, not the type 1 used by the restore
        // menu.
        assertEquals(2, backup.getIntExtra("type", 0));
    }

    @Test
    public void sdCardWarningTurnsRemindersOffOnce() {
        // Marks the app as installed on external storage, which makes home show the SD-card
        // warning on its first run.
        context.getApplicationInfo().flags |= ApplicationInfo.FLAG_EXTERNAL_STORAGE;
        MainActivity home = firstRun().get();
        Dialog warning = lastDialog();
        assertEquals(home.getString(R.string.on_sdcard_tip), message());
        // NO clears the reminder bits in the 0x47 mask and then opens the reminder screen.
        press((AlertDialog) warning, NO);
        assertEquals(0, AppSettings.getReminderFlags(home) & 0x47);
        follow(home, NotificationCycleReminderActivity.class);
        launch();
        // A later launch shows no new dialog, so the warning appears only once.
        assertEquals(warning, lastDialog());
    }

    @Test
    public void updateFromTheServersConfigIsOfferedOnTheCalendar() throws Exception {
        // The update entry is itself a JSON string nested in the config, with its own package,
        // type, version, store link and info text.
        Files.write(new File(tmp.getRoot(), "server/config.json").toPath(), ("{'moreapp':{'version':'1'},'imgad':'',"
                + "'update':\"{'package':'new.app','type':1,'update_ver':2,'url_market':'market://details?id=new.app',"
                + "'info':'New version'}\"}").getBytes("UTF-8"));
        ActivityController<MainActivity> home = firstRun();
        Intent service;
        // Services that start before the update check are skipped until the intent for
        // AutoCheckUpdateConfigService is found.
        do {
            service = shadowOf((Application) context).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(AutoCheckUpdateConfigService.class.getName()));
        Robolectric.buildService(AutoCheckUpdateConfigService.class, service).create();
        // The service fetches the config in the background; the stored update data stops being
        // empty once it has been read.
        waitFor(() -> !AppSettings.getUpdateAppData(context).equals(""));
        // The offer is shown on two calendar visits, answered once with OK, which opens the store
        // link, and once with NO.
        for (int which : new int[] {OK, NO}) {
            CalendarActivity calendar = goTo(home, R.id.bt_go_calendar_layout, CalendarActivity.class);
            assertEquals("New version", message());
            answer(which);
            if (which == OK) {
                assertEquals("market://details?id=new.app", shadowOf(calendar).getNextStartedActivity().getDataString());
            }
            comeBack(home, calendar);
        }
        Dialog later = lastDialog();
        goTo(home, R.id.bt_go_calendar_layout, CalendarActivity.class);
        // On a third visit no new dialog opens, so the offer stops after those two answers.
        assertEquals(later, lastDialog());
    }

    // 8. A backup opened from another app

    @Test
    public void backupOpenedFromAnotherAppIsRestored() throws Exception {
        ActivityController<MainActivity> home = firstRun();
        // The backup is made from the first-run data before the new period changes the countdown.
        String path = new AccountSync().createBackup(context, AppSettings.userDao, tmp.getRoot().getPath());
        tap(home.get().findViewById(R.id.bt_start_end));
        pick(day(-2), true);
        assertEquals("3rd", text(home.get(), R.id.countdown));
        // A file that is not a backup is refused, whatever type the intent gives.
        open(Uri.fromFile(tmp.newFile("note.txt")), "application/octet-stream");
        assertEquals(context.getString(R.string.file_type_error_tip), message());
        File other = tmp.newFile("other.pc");
        // A .pc file whose serialized content does not hold backup data is refused as well.
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(other))) {
            out.writeInt(1);
            out.writeObject(new File("other"));
        }
        open(Uri.fromFile(other), null);
        assertEquals(context.getString(R.string.file_type_error_tip), message());
        MainActivity opened = open(Uri.fromFile(new File(path)), null);
        answer(OK);
        // The restore runs in the background and then restarts home, whose countdown shows the
        // restored 20 days.
        waitFor(() -> shadowOf(opened).peekNextStartedActivity() != null);
        assertEquals("20", text(follow(opened, MainActivity.class), R.id.countdown));
    }

    // Helpers

    static long day(int fromToday) {
        // Day start, as DateUtil.normalize gives it, moved fromToday days; negative values are in
        // the past.
        return DateUtil.addDays(DateUtil.normalize(System.currentTimeMillis()), fromToday);
    }

    static String date(BaseActivity screen, long day) {
        // Formats the day as the screen shows dates, using that screen's locale, so the expected
        // text matches the message.
        return DateUtil.formatDate(screen, day, screen.locale);
    }

    static String message() {
        // Text of the newest dialog's standard message view; it fails if that dialog has no such
        // view.
        return ((TextView) lastDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Launches from the splash, keeping home's controller so it can go to the background. */
    ActivityController<MainActivity> start() {
        // The splash is set up first and the looper is idled so it can start home; home is then
        // built from that exact intent.
        AdActivity splash = Robolectric.buildActivity(AdActivity.class).setup().get();
        idle();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class,
                shadowOf(splash).getNextStartedActivity()).setup();
        idle();
        return home;
    }

    /** A first run ten days into a 30-day cycle, periods of 6 days. */
    ActivityController<MainActivity> firstRun() {
        return firstRun(day(-10), "30", "6");
    }

    static void answer(int which) {
        press((AlertDialog) lastDialog(), which);
    }

    /** Launches a fresh install and answers the new-user dialog with a start and two lengths. */
    ActivityController<MainActivity> firstRun(long start, String cycle, String period) {
        // The date field opens the date picker, so pick fills the start before the two lengths are
        // typed in.
        ActivityController<MainActivity> home = start();
        tap(lastDialog().findViewById(R.id.btn_new_user));
        Dialog setting = lastDialog();
        tap(setting.findViewById(R.id.dialog_edittext_date));
        pick(start, true);
        ((EditText) setting.findViewById(R.id.dialog_edittext_cycle)).setText(cycle);
        ((EditText) setting.findViewById(R.id.dialog_edittext_period)).setText(period);
        press((AlertDialog) setting, OK);
        // Declines the dialog that follows a successful setup, so home is left with no open
        // prompt.
        answer(NO);
        return home;
    }

    /** Moves the open date picker to day and, if confirm, takes it. */
    static void pick(long day, boolean confirm) {
        // Expects the date picker to be the newest dialog.
        AlertDialog picker = (AlertDialog) lastDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        ((DatePicker) picker.findViewById(R.id.date_pick)).updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Idling lets the picker's change handlers run, so a date the app refuses shows its
        // message even when confirm is false.
        idle();
        if (confirm) {
            press(picker, OK);
        }
    }

    static void back(Activity screen) {
        // A full down-then-up pair is sent, since back is handled on the key release.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    static void assertBanner(Activity screen) {
        // The banner counts as shown when the ad layout's first child is an AdView.
        assertTrue(((ViewGroup) screen.findViewById(R.id.ad_layout)).getChildAt(0) instanceof AdView);
    }

    /** Taps a home button, home goes to the background; checks the screen and its banner. */
    <T extends Activity> T goTo(ActivityController<MainActivity> home, int button, Class<T> type) {
        tap(home.get().findViewById(button));
        // Home is paused and stopped as it would be behind the new screen, so comeBack can restart
        // it.
        home.pause().stop();
        T screen = follow(home.get(), type);
        assertBanner(screen);
        return screen;
    }

    /** Back on screen closes it and brings home to the front again. */
    static void comeBack(ActivityController<MainActivity> home, Activity screen) {
        back(screen);
        assertTrue(screen.isFinishing());
        // Home goes through restart, start and resume, which is where it can show its banner and
        // prompts again.
        home.restart().start().resume();
        idle();
    }

    <T extends Activity> T openRow(SettingActivity setting, int title, Class<T> type) {
        ListView list = setting.findViewById(R.id.setting_list);
        // The row is found by its title text, not by its position, so reordering the list does not
        // break the test.
        shadowOf(list).performItemClick(shadowOf(list).findIndexOfItemContainingText(setting.getString(title)));
        return follow(setting, type);
    }

    /** Sets a password through lock & exit, locks the app with it and starts it again. */
    SecurityActivity lockedApp() {
        MainActivity home = firstRun().get();
        // Menu item 0 opens the password screen here; once a password is set, the same item locks
        // the app and finishes home.
        shadowOf(home).clickMenuItem(0);
        SetPwdActivity set = follow(home, SetPwdActivity.class);
        ((EditText) set.findViewById(R.id.password)).setText("2468");
        ((EditText) set.findViewById(R.id.repassword)).setText("2468");
        ((EditText) set.findViewById(R.id.email)).setText("me@mail.example");
        ((Spinner) ((ViewGroup) set.findViewById(R.id.question_layout)).getChildAt(0)).setSelection(2);
        ((EditText) set.findViewById(R.id.answer)).setText("Rex");
        tap(set.findViewById(R.id.bt_save));
        // Saving sends the password details by mail to the user's own address.
        assertEquals(Intent.ACTION_SEND, shadowOf(set).getNextStartedActivity().getAction()); // to oneself
        back(set);
        shadowOf(home).clickMenuItem(0);
        assertTrue(home.isFinishing());
        // The next launch, with a password set, leads to the lock screen instead of home.
        return follow(launch(), SecurityActivity.class);
    }

    /** Opens uri as another app would: a VIEW intent the manifest routes to home. */
    MainActivity open(Uri uri, String type) {
        Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        // Checks that the manifest sends this VIEW intent to home before home is built with it.
        assertEquals(MainActivity.class.getName(),
                context.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, view).setup().get();
        idle();
        return home;
    }

    /** A new install: data and settings go, the SD card stays. */
    void uninstall() {
        context.deleteDatabase("PC.db");
        // Preferences are cleared but the server URLs are put back, so the fresh install still
        // uses the test servers.
        AppSettings.getPreferences(context).edit().clear()
                .putString("server_url", appServer.getUrl())
                .putString("drive_root_url", driveServer.getRootUrl()).commit();
        // The static period list is cleared too, since it would otherwise keep data from before
        // the uninstall.
        AppSettings.periods.clear();
    }

    /** Starts the app again and again until done holds (at most ten times). */
    ActivityController<MainActivity> launchUntil(Callable<Boolean> done) throws Exception {
        // Each try is a full launch through the splash; after ten failed tries the test fails.
        for (int i = 0; i < 10; i++) {
            ActivityController<MainActivity> home = start();
            if (done.call()) {
                return home;
            }
        }
        throw new AssertionError("never came");
    }

    /** Runs the main looper until a background thread's work shows (bounded). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // Up to 1000 rounds of 10 ms, about ten seconds, idling the main looper so posted results
        // can run; the last check fails the test if done is still false.
        for (int i = 0; i < 1000 && !done.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.call());
    }

    /** The views of a type in view's tree, in layout order. */
    static ArrayList<View> views(View view, Class<?> type) {
        ArrayList<View> found = new ArrayList<View>();
        // A match is returned without searching inside it, so views of the type nested in a
        // matching view are not listed.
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
