/*
 * Runs the app's reminder, widget and background-service work under Robolectric and checks what it
 * stores, schedules, posts and draws. Services do not run by themselves here: each test drains the
 * application's started-service queue with runService or runWidgetServices, builds the service
 * from its intent, and waits with waitFor until the service stops itself or redraws. Alarms are
 * found through the alarm manager's shadow by the "id" extra of their broadcast, and deliver()
 * hands an intent to the receiver the manifest names, as a firing alarm would. Reminder settings
 * are written before launch, so the scheduling done at launch sees them.
 */
package com.dralavia.HXCperiodcalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TimePickerDialog;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.crashreport.AccountSync;
import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.notification.NotificationCycleReminderActivity;
import com.dralavia.HXCperiodcalendar.notification.NotificationCycleSetDaysActivity;
import com.dralavia.HXCperiodcalendar.notification.NotificationCycleSetTimeActivity;
import com.dralavia.HXCperiodcalendar.service.AutoCheckUpdateConfigService;
import com.dralavia.HXCperiodcalendar.service.NotificationService;
import com.dralavia.HXCperiodcalendar.service.WidgetService;
import com.dralavia.HXCperiodcalendar.view.PCWidgetProviderAll;
import com.dralavia.HXCperiodcalendar.view.PCWidgetProviderOvulation;
import com.dralavia.HXCperiodcalendar.view.PCWidgetProviderPeriod;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowToast;

/** Jobs: reminders, widgets and background services. */
public class ReminderWidgetJobsTest extends AppTest {

    /**
     * Every day offset in these tests counts from this normalized instant.
     */
    long today = DateUtil.normalize(System.currentTimeMillis());

    /** A user with one period that began start days from today, as the app stores it. */
    MainActivity launchWithPeriod(int start) {
        // Sets the stored user id to 0 before the default user is created, so the period below
        // belongs to it.
        AppSettings.getPreferences(context).edit().putInt("uid", 0).commit();
        DateUtil.createDefaultUser(context);
        PeriodCompat p = new PeriodCompat();
        // Only the start is stored: start -10 means ten days ago, and menses and cycle lengths
        // stay at the app's defaults.
        p.setMenses_start(DateUtil.addDays(today, start));
        DateUtil.addPeriod(context, p);
        return launch();
    }

    /** Runs the last started service of type as the system would, dropping other starts. */
    <T extends Service> T runService(Class<T> type) {
        Intent intent;
        do {
            // Drains the queue, discarding starts of other services, until an intent for this type
            // comes up; an empty queue fails with the type's name.
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            assertNotNull(type.getSimpleName() + " was not started", intent);
        } while (!intent.getComponent().getClassName().equals(type.getName()));
        // Creates the service and delivers one start command (flags 0, start id 1) with the intent
        // the app used.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }

    /** The view under root that shows text, or null. */
    static View rowWithText(View root, String text) {
        // Exact, case-sensitive comparison with the shown text. The search is depth-first and
        // returns the first match in child order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = rowWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    NotificationCycleReminderActivity openReminders(MainActivity home) {
        tap(home.findViewById(R.id.bt_go_setting_layout));
        SettingActivity settings = follow(home, SettingActivity.class);
        ListView list = (ListView) settings.findViewById(R.id.setting_list);
        // Every row holding the notification label is clicked; the loop does not stop at the
        // first.
        for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
            View row = list.getAdapter().getView(pos, null, list);
            if (rowWithText(row, settings.getString(R.string.notification)) != null) {
                list.performItemClick(row, pos, pos);
            }
        }
        idle();
        return follow(settings, NotificationCycleReminderActivity.class);
    }

    @Test
    public void reminderSettings() throws Exception {
        MainActivity home = launchWithPeriod(-10);
        NotificationCycleReminderActivity reminders = openReminders(home);
        // The fertile reminder is not set up yet: its row opens the days step.
        tap(reminders.findViewById(R.id.fertile_layout));
        NotificationCycleSetDaysActivity days = follow(reminders, NotificationCycleSetDaysActivity.class);
        EditText input = (EditText) days.findViewById(R.id.days_input);
        // The days step starts at 2 and refuses a negative number with a toast, resetting the
        // field to 0.
        assertEquals("2", input.getText().toString());
        input.setText("-1");
        assertEquals(days.getString(R.string.number_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals("0", input.getText().toString());
        // Four taps from 0 give 4, and the unit then reads in the plural.
        for (int i = 0; i < 4; i++) {
            tap(days.findViewById(R.id.days_up));
        }
        assertEquals("days", text(days, R.id.days_unit));
        tap(days.findViewById(R.id.next_step));
        NotificationCycleSetTimeActivity time = follow(days, NotificationCycleSetTimeActivity.class);
        tap(time.findViewById(R.id.time_layout));
        TimePickerDialog picker = (TimePickerDialog) lastDialog();
        picker.updateTime(20, 30);
        press(picker, AlertDialog.BUTTON_POSITIVE);
        tap(time.findViewById(R.id.bt_right));
        // Saving the time starts the scheduling service, which must be among the started services.
        assertNotNull(runService(NotificationService.class));
        reminders = follow(time, NotificationCycleReminderActivity.class);
        assertEquals("Your fertile window starts in 4 day(s)  20:30", text(reminders, R.id.fertile_detail));
        // The fertile reminder shows as flag 2 in the stored reminder flags.
        assertEquals(2, AppSettings.getReminderFlags(context));
        // A second tap turns it off, a third on again without the set-up.
        tap(reminders.findViewById(R.id.fertile_layout));
        assertEquals(View.GONE, reminders.findViewById(R.id.fertile_detail_layout).getVisibility());
        assertEquals(0, AppSettings.getReminderFlags(context));
        tap(reminders.findViewById(R.id.fertile_layout));
        assertEquals(2, AppSettings.getReminderFlags(context));
        // The "period not entered" reminder with its default days and time.
        tap(reminders.findViewById(R.id.period_input_layout));
        days = follow(reminders, NotificationCycleSetDaysActivity.class);
        tap(days.findViewById(R.id.next_step));
        time = follow(days, NotificationCycleSetTimeActivity.class);
        assertEquals("12:00", text(time, R.id.time_text));
        tap(time.findViewById(R.id.bt_right));
        // Adding the no-input reminder sets flag 64 next to 2, and its default day count is 2.
        assertEquals(2 | 64, AppSettings.getReminderFlags(context));
        assertEquals(2, new JSONObject(AppSettings.getNoInputNotification(context)).getInt("day"));
    }

    /**
     * Runs the main looper until done holds, for at most 10 s of background work; the looper's
     * clock moves on 100 ms a round, so delayed messages come due.
     */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 1000 rounds of 10 ms sleep. Each round moves the main looper's clock 100 ms, so
        // delayed posts run as well.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(done.getAsBoolean());
    }

    List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The alarms the shadow alarm manager holds right now, in its order.
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /** The alarm whose broadcast carries id, or null. */
    ShadowAlarmManager.ScheduledAlarm alarm(int id) {
        for (ShadowAlarmManager.ScheduledAlarm a : alarms()) {
            // Matches on the "id" int extra of the alarm's broadcast intent. Alarms without that
            // extra read as -1 and match no reminder id.
            if (shadowOf(a.operation).getSavedIntent().getIntExtra("id", -1) == id) {
                return a;
            }
        }
        return null;
    }

    /** Runs NotificationService as started and waits for it to stop itself. */
    void runScheduling() throws InterruptedException {
        final NotificationService service = runService(NotificationService.class);
        // The scheduling work ends with the service stopping itself, so that is the signal that
        // the alarms are set.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    /**
     * Stores a period reminder half an hour from now, daysBefore days before the period, and a
     * fertile one that does not come within the hour; returns the reminder's time.
     */
    long alertIn30Minutes(int daysBefore) throws Exception {
        long time = System.currentTimeMillis() + 30 * 60000L;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        // If half an hour from now is already tomorrow, daysBetween is 1 and the stored day count
        // shrinks by one (28 becomes 27), so the trigger stays at that instant.
        JSONObject alert = new JSONObject().put("day", daysBefore - DateUtil.daysBetween(today, time))
                .put("hour", c.get(Calendar.HOUR_OF_DAY)).put("minute", c.get(Calendar.MINUTE))
                .put("describe", "Period in " + daysBefore + " days");
        AppSettings.setPeriodAlert(context, alert.toString());
        // Turns on reminders 1 and 2 and flag 64 together.
        AppSettings.setReminderFlags(context, 1 | 2 | 64);
        AppSettings.setFertilityAlert(context, new JSONObject().put("day", 1).put("describe", "x").toString());
        // Seconds and milliseconds are cleared, since the reminder stores only hour and minute, so
        // the returned time can equal the alarm's trigger time.
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void scheduling() throws Exception {
        // A reminder 28 days before the next period, at half an hour from now.
        long at = alertIn30Minutes(28);
        MainActivity home = launchWithPeriod(-22);
        runScheduling();
        // Alarm 0 repeats every hour: 3,600,000 ms.
        assertEquals(3600000L, alarm(0).interval);
        // The period began 22 days ago, so the next is due in 6 days; 28 days before that has
        // passed, and no period alarm is set.
        assertNull(alarm(1));
        tap(home.findViewById(R.id.bt_start_end));
        // Confirming a start today moves the next period 28 days ahead, so the 28-days-before
        // reminder falls today at the stored time.
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        runScheduling();
        assertEquals(at, alarm(1).triggerAtTime);
        // Only the hourly alarm and the period alarm are set; the fertile reminder makes none.
        assertEquals(2, alarms().size());
    }

    Notification notification(int id) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Hands intent to the receivers the manifest names for it, as the system does when an alarm fires. */
    void deliver(Intent intent) throws Exception {
        // Resolves the receiver from the manifest, as the system does for the broadcast, and
        // requires exactly one.
        List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).newInstance()).onReceive(context, intent);
    }

    @Test
    public void alert() throws Exception {
        // The period was due two days ago and is not entered: the reminder comes two days after.
        Calendar soon = Calendar.getInstance();
        soon.setTimeInMillis(System.currentTimeMillis() + 30 * 60000L);
        // Day count 2 with the same midnight correction as in alertIn30Minutes, so the alarm lands
        // half an hour from now.
        AppSettings.setNoInputNotification(context, new JSONObject()
                .put("day", 2 + DateUtil.daysBetween(today, soon.getTimeInMillis()))
                .put("hour", soon.get(Calendar.HOUR_OF_DAY)).put("minute", soon.get(Calendar.MINUTE))
                .put("describe", "Did it start?").toString());
        AppSettings.setReminderFlags(context, 1 | 64);
        // A period 30 days ago was due two days ago, so a no-input reminder two days after the due
        // date falls today.
        launchWithPeriod(-30);
        runScheduling();
        // Fires the no-input reminder by delivering the intent of alarm 64.
        deliver(shadowOf(alarm(64).operation).getSavedIntent());
        Notification n = notification(64);
        assertEquals("Did it start?", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        CalendarEntryActivity entry = Robolectric.buildActivity(CalendarEntryActivity.class, tap).setup().get();
        // Tapping the notification opens the entry screen at today's date.
        assertEquals(today, entry.currentDate);
        // The period reminder without a text of its own says two days, and opens home.
        deliver(new Intent("com.dralavia.HXCperiodcalendar.alert_notification").putExtra("id", 1));
        n = notification(1);
        assertEquals("Your period is coming in 2 days", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Runs every WidgetService start so far, each until it has redrawn the count of its type
     * (counts: period widget, ovulation widget, both of the combined one).
     */
    void runWidgetServices(final TextView... counts) throws InterruptedException {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            if (intent.getComponent().getClassName().equals(WidgetService.class.getName())) {
                // Maps the intent's "type" extra to the count view that run redraws; types 0 and 2
                // are both watched through the period widget's count.
                final TextView count = counts[new int[]{0, 3, 0, 1}[intent.getIntExtra("type", 0)]];
                // The count is cleared first; otherwise the text left by the previous run would
                // end the wait at once.
                count.setText("");
                Robolectric.buildService(WidgetService.class, intent).create().startCommand(0, 1);
                waitFor(() -> count.length() > 0);
            }
        }
    }

    static void assertCounts(TextView[] counts, String... expected) {
        // Compares position by position in the order of counts; expected must have at least as
        // many entries.
        for (int i = 0; i < counts.length; i++) {
            assertEquals(expected[i], counts[i].getText().toString());
        }
    }

    @Test
    public void widgets() throws Exception {
        MainActivity home = launchWithPeriod(-22);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Creates one widget of each provider and keeps its view, so the countdowns it draws can
        // be read after the services run.
        View period = widgets.getViewFor(widgets.createWidget(PCWidgetProviderPeriod.class, R.layout.widget_period));
        View ovulation = widgets.getViewFor(widgets.createWidget(PCWidgetProviderOvulation.class, R.layout.widget_ovulation));
        View all = widgets.getViewFor(widgets.createWidget(PCWidgetProviderAll.class, R.layout.widget_all));
        TextView[] counts = {(TextView) period.findViewById(R.id.period_countdown),
                (TextView) ovulation.findViewById(R.id.ovulation_countdown),
                (TextView) all.findViewById(R.id.period_countdown), (TextView) all.findViewById(R.id.ovulation_countdown)};
        runWidgetServices(counts);
        // A period 22 days ago with 28-day cycles gives 6 days to the next period and 6 + 14 = 20
        // to ovulation.
        assertCounts(counts, "6", "20", "6", "20");
        // A period started today: the next is 28 days off, ovulation 14.
        tap(home.findViewById(R.id.bt_start_end));
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        runWidgetServices(counts);
        assertCounts(counts, "28", "14", "28", "14");
    }

    @Test
    public void configDownload() throws Exception {
        // The served directory in which the test places the config and the ad image.
        File dir = new File(tmp.getRoot(), "server");
        // Only ad.png exists on the server; gone.png is missing.
        ImageIO.write(new BufferedImage(60, 30, BufferedImage.TYPE_INT_RGB), "png", new File(dir, "ad.png"));
        String url = appServer.getUrl();
        JSONObject config = new JSONObject()
                .put("moreapp", new JSONObject().put("version", "3").put("show", 2))
                .put("imgad", new JSONArray()
                        .put(new JSONObject().put("imgurl", url + "/ad.png").put("probability", 5)
                                .put("marketurl", "market://details?id=com.example.game").put("package", "com.example.game"))
                        // An image the server does not have is left out.
                        .put(new JSONObject().put("imgurl", url + "/gone.png").put("probability", 9)
                                .put("marketurl", "market://details?id=com.example.gone").put("package", "com.example.gone")))
                .put("update", new JSONObject().put("package", "com.example.newer").put("type", 1).put("update_ver", 99)
                        .put("url_market", "market://details?id=com.example.newer").put("info", "A newer version is out"));
        Files.write(new File(dir, "config.json").toPath(), config.toString().getBytes("UTF-8"));
        MainActivity home = launchWithPeriod(-10);
        // The launch starts the config download service, and the test runs it.
        final AutoCheckUpdateConfigService service = runService(AutoCheckUpdateConfigService.class);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        JSONArray ads = new JSONArray(AppSettings.getImageAds(context));
        // Of the two ads only the one whose image downloaded is kept.
        assertEquals(1, ads.length());
        // The stored imgurl now names the downloaded local file.
        assertTrue(new File(ads.getJSONObject(0).getString("imgurl")).isFile());
        // The settings' gift button shows the downloaded image; a tap on it opens the store.
        tap(home.findViewById(R.id.bt_go_setting_layout));
        SettingActivity settings = follow(home, SettingActivity.class);
        tap(settings.findViewById(R.id.bt_right));
        // The gift dialog loads its image on a background thread, so the test waits for the image
        // view.
        waitFor(() -> lastDialog() != null && lastDialog().findViewById(R.id.img_ad) != null);
        tap(lastDialog().findViewById(R.id.img_ad));
        // Tapping the ad opens its market link.
        assertEquals("market://details?id=com.example.game", shadowOf(settings).getNextStartedActivity().getDataString());
        // Back home, the calendar offers the update.
        tap(settings.findViewById(R.id.bt_back));
        home = follow(settings, MainActivity.class);
        tap(home.findViewById(R.id.bt_go_calendar_layout));
        follow(home, CalendarActivity.class);
        AlertDialog update = (AlertDialog) lastDialog();
        // The calendar shows the update offer with the info text from the downloaded config.
        assertEquals("A newer version is out", ((TextView) update.findViewById(android.R.id.message)).getText().toString());
        press(update, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(update.isShowing());
    }

    @Test
    public void crashCapture() throws Exception {
        // Clearing the default handler first means the crash below can be caught only by whatever
        // handler the launch sets up.
        Thread.setDefaultUncaughtExceptionHandler(null);
        launchWithPeriod(-10);
        Thread thread = new Thread(() -> {
            throw new IllegalStateException("boom");
        });
        thread.start();
        thread.join();
        // Clearing it again keeps that handler from staying in place for later tests.
        Thread.setDefaultUncaughtExceptionHandler(null);
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The crash is offered as a send intent whose text holds the exception.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("IllegalStateException: boom"));
        // The crash is also written to debug.log in the app's log directory.
        String log = new String(Files.readAllBytes(new File(PathHelper.getLogDir(context), "debug.log").toPath()), "UTF-8");
        assertTrue(log.contains("crash\njava.lang.IllegalStateException: boom"));
    }

    @Test
    public void damagedDatabaseAtStartIsRestoredFromTheLatestBackup() throws Exception {
        launchWithPeriod(-30);
        NoteCompat note = new NoteCompat();
        note.setDate(today);
        note.setNote("cramps");
        DateUtil.saveNote(context, note);
        // Takes a backup holding the period and the note before the database file is damaged.
        new AccountSync().createBackup(context, AppSettings.userDao, false);
        File db = context.getDatabasePath("PC.db");
        byte[] inside = Files.readAllBytes(db.toPath());
        Arrays.fill(inside, 4096, inside.length, (byte) 0x5a); // header and schema page kept
        byte[] garbage = new byte[inside.length];
        Arrays.fill(garbage, (byte) 0x5a);
        // Two kinds of damage: first only the pages after the header page are overwritten, then
        // the whole file.
        for (byte[] damaged : new byte[][] {inside, garbage}) {
            Files.write(db.toPath(), damaged);
            // Empties the in-memory period list, so the count checked afterwards comes from the
            // restored database.
            AppSettings.periods.clear();
            // The start meets the damage: the user is told, and OK restores the latest backup.
            MainActivity home = launch();
            // Pressing OK on the damage dialog restores the latest backup.
            press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
            // After the restore the app starts home again; the test waits for that start.
            waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
            assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
            assertEquals(1, AppSettings.periods.size());
            assertEquals("cramps", UserDao.getNotesBetween(context, today, today).get(0).getNote());
        }
    }

    /** Runs the config download as MainHandler starts it and waits for the service to stop. */
    void runConfigDownload() throws InterruptedException {
        final AutoCheckUpdateConfigService service = runService(AutoCheckUpdateConfigService.class);
        waitFor(() -> shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void configKeptWhenOlderOrMissing() throws Exception {
        File config = new File(new File(tmp.getRoot(), "server"), "config.json");
        // The server's version 9 is older than the stored version 10.
        Files.write(config.toPath(), new JSONObject().put("moreapp", new JSONObject().put("version", "9"))
                .put("imgad", new JSONArray()).put("update", new JSONObject()).toString().getBytes("UTF-8"));
        AppSettings.setMoreAppConfig(context, new JSONObject().put("version", "10").toString());
        AppSettings.setImageAds(context, "[]");
        launchWithPeriod(-10);
        runConfigDownload();
        // The older download leaves the stored config unchanged.
        assertEquals("10", new JSONObject(AppSettings.getMoreAppConfig(context)).getString("version"));
        // An empty "update" object leaves the stored update data empty.
        assertEquals("", AppSettings.getUpdateAppData(context));
        // A server without the file: nothing changes and the service still stops.
        assertTrue(config.delete());
        // Removing last_config_check makes the second launch start the download service again,
        // which runService requires.
        AppSettings.getPreferences(context).edit().remove("last_config_check").commit();
        launch();
        runConfigDownload();
        // With the file gone from the server the stored config still says 10, and
        // runConfigDownload has seen the service stop.
        assertEquals("10", new JSONObject(AppSettings.getMoreAppConfig(context)).getString("version"));
    }

    @Test
    public void alertTellsTheDaysLeft() throws Exception {
        // Ovulation 9 days after a period that began 5 days ago, the fertile window 4 days from now.
        AppSettings.setFertilityAlert(context, new JSONObject().put("day", 6)
                .put("describe", "Your fertile window starts in 6 day(s)").toString());
        launchWithPeriod(-5);
        // Fires the fertile reminder, id 2, directly and without scheduling.
        deliver(new Intent("com.dralavia.HXCperiodcalendar.alert_notification").putExtra("id", 2));
        // The shown text is rebuilt from the days actually left, 4, and not the 6 in the stored
        // text.
        assertEquals("Your fertile window starts in 4 day(s)",
                notification(2).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The hourly alarm makes the plan again.
        deliver(new Intent("com.dralavia.HXCperiodcalendar.alert_notification").putExtra("id", 0));
        assertNotNull(runService(NotificationService.class));
    }

    @Test
    public void oldAlertFormatIsConverted() throws Exception {
        long at = alertIn30Minutes(28);
        // Reads back the JSON reminder just stored, to take its day, hour and minute.
        JSONObject alert = new JSONObject(AppSettings.getPeriodNotification(context));
        AppSettings.setPeriodAlert(context, "");
        // Stores the same reminder in the "day#hour:minute" form under period_alert, with the JSON
        // form emptied.
        AppSettings.getPreferences(context).edit().putString("period_alert",
                alert.getInt("day") + "#" + alert.getInt("hour") + ":" + alert.getInt("minute")).commit();
        // A period starting today puts the next one 28 days off, so the 28-days-before reminder
        // falls today.
        launchWithPeriod(0);
        runScheduling();
        // The converted reminder is scheduled at the same instant as the JSON one.
        assertEquals(at, alarm(1).triggerAtTime);
        // After conversion the old key holds an empty string, not the old form.
        assertEquals("", AppSettings.getPreferences(context).getString("period_alert", "?"));
        // The converted reminder gets a generated text built from its day count.
        assertEquals("Your period is coming in " + alert.getInt("day") + " day(s)",
                new JSONObject(AppSettings.getPeriodNotification(context)).getString("describe"));
    }
}
