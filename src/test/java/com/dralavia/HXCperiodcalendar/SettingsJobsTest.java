/*
 * Robolectric tests that drive each settings screen the way a user would, starting from a fresh
 * app launch and reaching settings through the home screen's button. Helpers chain screens by
 * tapping a row or button and following the activity it starts, and hand a finished screen's
 * result back to its caller by hand. The fields set and my hold the settings and my-data screens
 * last opened, so backHome, switchTo and the result steps rely on settings or myData having run
 * first. user seeds the default person with periods stored through DateUtil, and most tests check
 * the outcome on the home screen's predicted dates.
 */
package com.dralavia.HXCperiodcalendar;

import static android.app.AlertDialog.BUTTON_NEGATIVE;
import static android.app.AlertDialog.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;

import com.dralavia.HXCperiodcalendar.crashreport.PathHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.setting.*;
import com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs: the settings screens, each run from the app's start. */
public class SettingsJobsTest extends AppTest {

    /**
     * Midnight of the current day; every day offset in the helpers and tests is counted from it,
     * so dates shown on screen compare exactly.
     */
    long today = DateUtil.normalize(System.currentTimeMillis());
    /**
     * Assigned by settings and by tests that rebuild the settings screen; backHome, open,
     * passwordRow and switchTo all read it, so one of those must run after it is set.
     */
    SettingActivity set;
    /**
     * The my-data screen last opened by myData, which the cycle, period and luteal tests hand
     * results back to.
     */
    MyDataActivity my;

    /** The default user with periods begun the given days from today, stored as the app does. */
    void user(int... starts) {
        // Selects person 0 before the default user is made, so the periods below belong to that
        // person.
        AppSettings.getPreferences(context).edit().putInt("uid", 0).commit();
        DateUtil.createDefaultUser(context);
        // Each start is an offset in days, negative for the past; e.g. user(-10) stores one period
        // begun ten days ago.
        for (int start : starts) {
            PeriodCompat p = new PeriodCompat();
            p.setMenses_start(DateUtil.addDays(today, start));
            DateUtil.addPeriod(context, p);
        }
    }

    /**
     * Opens settings from the given home screen and records it in set as well as returning it.
     */
    SettingActivity settings(MainActivity home) {
        tap(home.findViewById(R.id.bt_go_setting_layout));
        return set = follow(home, SettingActivity.class);
    }

    <T extends Activity> T open(int titleId, Class<T> type) {
        // Always goes through a fresh launch and the settings list, so each call gets a new
        // settings screen in set.
        row(settings(launch()), titleId);
        return follow(set, type);
    }

    /**
     * Leaves set by its back button and returns the home screen it starts.
     */
    MainActivity backHome() {
        tap(set.findViewById(R.id.bt_back));
        return follow(set, MainActivity.class);
    }

    /** Taps the row titled titleId of the screen's setting list. */
    static void row(Activity screen, int titleId) {
        // The row index is found from the visible titles, so the tap keeps working when rows are
        // hidden or reordered.
        ListView list = screen.findViewById(R.id.setting_list);
        // Badge stars are stripped so a badged title still matches; a title not in the list gives
        // -1 and fails the assert below.
        int i = Arrays.asList(rows(screen).replace("*", "").split("\\|")).indexOf(screen.getString(titleId));
        assertTrue(screen.getString(titleId), i >= 0);
        // The row view is built from the adapter rather than taken from the laid-out list, then
        // clicked as if the user tapped it.
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        idle();
    }

    /**
     * Builds "title|" per row, or "title*|" when the title has a right-hand compound drawable
     * (index 2 of left, top, right, bottom), which is how a badge is shown.
     */
    static String rows(Activity screen) {
        ListView list = screen.findViewById(R.id.setting_list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.setting_title);
            b.append(t.getText()).append(t.getCompoundDrawables()[2] != null ? "*|" : "|");
        }
        return b.toString();
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void result(Activity from, Activity screen) {
        // A screen only has a result to hand back once it is finishing, so this fails early if the
        // save step did not close it.
        assertTrue(screen.isFinishing());
        // Delivers the finished screen's intent, result code and data to the caller's
        // onActivityResult, as the system would.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) lastDialog();
    }

    /**
     * Taps the item at the given position of the open list dialog.
     */
    static void pick(int item) {
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    /**
     * For switches that ask first: tap the view, then accept the dialog it opens.
     */
    static void confirm(Activity screen, int viewId) {
        tap(screen.findViewById(viewId));
        press(dialog(), BUTTON_POSITIVE);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Moves the main looper 200 ms ahead so work the screen posted with a delay runs.
     */
    static void later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * The date days from today, formatted with the screen's own locale, as the screen would show
     * it.
     */
    String day(Activity screen, int days) {
        return DateUtil.formatDate(screen, DateUtil.addDays(today, days), ((BaseActivity) screen).locale);
    }

    <T extends Activity> T myData(Class<T> type, int rowId) {
        // Goes launch, settings, my data, then the row rowId, and returns the screen that row
        // starts.
        my = open(R.string.set_mydata, MyDataActivity.class);
        tap(my.findViewById(rowId));
        return follow(my, type);
    }

    /** The manual row of a length screen: value typed and saved in the number editor. */
    LengthActivity manual(Activity editor, String value) {
        // Picks the manual row of the chooser, types the value and taps save; the caller checks
        // whether the editor closed.
        row(editor, R.string.manual_setting);
        LengthActivity len = follow(editor, LengthActivity.class);
        type(len, R.id.data, value);
        tap(len.findViewById(R.id.bt_right));
        return len;
    }

    /** Sets the open date picker to day and confirms it, unless the picker refused it. */
    static void pickDate(long day) {
        // Takes whichever dialog is open now, expected to be the date picker.
        AlertDialog d = dialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day);
        ((DatePicker) d.findViewById(R.id.date_pick)).updateDate(c.get(1), c.get(2), c.get(5));
        idle();
        // Accepts only if the dialog is still open after the date change; otherwise the screen has
        // already closed it.
        if (d.isShowing()) {
            press(d, BUTTON_POSITIVE);
        }
    }

    /** What screen starts once its worker thread is done (a bounded wait). */
    static Intent started(Activity screen) throws InterruptedException {
        // Polls up to 1000 times, 10 ms apart, so roughly ten seconds, running the main looper
        // each time so the worker's posted start is seen.
        for (int i = 0; i < 1000; i++) {
            idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    static String attached(Intent mail) throws Exception {
        // The attachment is read from the file path in the mail intent's stream Uri and decoded as
        // UTF-8.
        Uri uri = mail.getParcelableExtra(Intent.EXTRA_STREAM);
        return new String(Files.readAllBytes(new File(uri.getPath()).toPath()), "UTF-8");
    }

    static String loaded(Activity screen, int layoutId) {
        // The web view is taken as the first child of the given layout, and its last loaded URL is
        // returned.
        return shadowOf((WebView) ((ViewGroup) screen.findViewById(layoutId)).getChildAt(0)).getLastLoadedUrl();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Which drawable resource the view's background was made from, used to tell checked from
     * unchecked boxes.
     */
    static int box(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    /** Renames the name at position of a customise list; null presses "reset". */
    static void rename(ListView list, int position, String name) {
        // Tapping a name's text opens a rename dialog whose view is the edit field.
        tap(list.getAdapter().getView(position, null, list).findViewById(R.id.symp_text));
        ((EditText) shadowOf(dialog()).getView()).setText(name == null ? "" : name);
        press(dialog(), name == null ? BUTTON_NEGATIVE : BUTTON_POSITIVE);
    }

    static void fill(String name, String mail) {
        ((EditText) dialog().findViewById(R.id.username)).setText(name);
        // A null mail leaves the email field as it was, which editing an existing person relies
        // on.
        if (mail != null) {
            ((EditText) dialog().findViewById(R.id.email)).setText(mail);
        }
        press(dialog(), BUTTON_POSITIVE);
        // The list of people is refreshed after a delay, so the looper is moved on before callers
        // read it.
        later();
    }

    static View person(AccountActivity a, int i) {
        return ((LinearLayout) a.findViewById(R.id.user_list)).getChildAt(i);
    }

    static String people(AccountActivity a) {
        StringBuilder b = new StringBuilder();
        // Each child of the user list is one person; their names are joined as "name|".
        for (int i = 0; i < ((LinearLayout) a.findViewById(R.id.user_list)).getChildCount(); i++) {
            b.append(text(person(a, i), R.id.user_name)).append('|');
        }
        return b.toString();
    }

    /** Confirms the switch the account screen asks for; home then opens for that person. */
    MainActivity switchTo(AccountActivity a) {
        // Accepts the switch dialog; the account screen then finishes, and settings receives its
        // result and opens home.
        press(dialog(), BUTTON_POSITIVE);
        result(set, a);
        return follow(set, MainActivity.class);
    }

    static String password() {
        return UserDao.getUser(RuntimeEnvironment.getApplication(), 0).getPassword();
    }

    @Test
    public void settingsListBadgesAndBackHome() {
        // One period ten days ago.
        user(-10);
        settings(launch());
        String p = set.getString(R.string.set_pregnancy_model), h = set.getString(R.string.legend_title);
        // Fourteen rows in this order are expected for a single person with default settings.
        int[] titles = {R.string.set_forum, R.string.set_backup, R.string.set_appreance, R.string.set_mydata,
                R.string.set_pregnancy_model, R.string.notification, R.string.track_another_person,
                R.string.password, R.string.send_history, R.string.set_language, R.string.share_with_friend,
                R.string.feedback, R.string.legend_title, R.string.help_us};
        StringBuilder expect = new StringBuilder();
        for (int t : titles) {
            String s = set.getString(t);
            // Only the pregnancy, help and notification rows carry a badge at first.
            expect.append(s).append(s.equals(p) || s.equals(h) || t == R.string.notification ? "*|" : "|");
        }
        assertEquals(expect.toString(), rows(set));
        // Seen once, the pregnancy and help rows lose their badge.
        row(set, R.string.set_pregnancy_model);
        follow(set, PregnancyActivity.class);
        row(set, R.string.legend_title);
        follow(set, HelpListActivity.class);
        MainActivity home = backHome();
        // Home reached by back from settings carries check_pwd set to false.
        assertFalse(home.getIntent().getBooleanExtra("check_pwd", true));
        String list = rows(settings(home));
        // Without the star, "|title|" shows the two seen rows lost their badge while the rest of
        // the list is unchanged.
        assertTrue(list, list.contains("|" + p + "|") && list.contains("|" + h + "|"));
    }

    @Test
    public void cycleLengthManualAverageAndIgnored() {
        // Starts at -85, -70, -40 and -10, so the finished cycles are 15, 30 and 30 days long.
        user(-85, -70, -40, -10);   // finished cycles of 15, 30 and 30 days
        CycleActivity c = myData(CycleActivity.class, R.id.default_cycle);
        // Zero is refused with a toast and the editor stays open for another value.
        LengthActivity len = manual(c, "0");
        assertEquals(len.getString(R.string.number_invalid), toast());
        assertFalse(len.isFinishing());
        type(len, R.id.data, "35");
        tap(len.findViewById(R.id.bt_right));
        result(c, len);
        result(my, c);
        assertEquals("35" + my.getString(R.string.days), text(my, R.id.default_cycle_value));
        // A manual 35-day cycle from the last start gives -10 + 35 = day 25.
        assertEquals(day(my, 25), text(backHome(), R.id.next_period));

        c = myData(CycleActivity.class, R.id.default_cycle);
        row(c, R.string.average_value);
        // The average of all records is (15 + 30 + 30) / 3 = 25, so the next period is -10 + 25 =
        // day 15.
        pick(3);   // all records
        result(my, c);
        assertEquals(my.getString(R.string.average_value), text(my, R.id.value_mode_cycle));
        assertEquals(day(my, 15), text(backHome(), R.id.next_period));

        c = myData(CycleActivity.class, R.id.default_cycle);
        // Ignoring short cycles drops the 15, so the average is 30 and the next period is -10 + 30
        // = day 20.
        tap(c.findViewById(R.id.ignore_short_layout));
        assertEquals(day(my, 20), text(backHome(), R.id.next_period));
        // Turning it off asks first.
        c = myData(CycleActivity.class, R.id.default_cycle);
        confirm(c, R.id.ignore_short_layout);
        // With short cycles counted again the prediction goes back to day 15.
        assertEquals(day(my, 15), text(backHome(), R.id.next_period));
    }

    @Test
    public void periodAndLutealLength() {
        user(-3);
        PeriodActivity p = myData(PeriodActivity.class, R.id.default_period);
        // The length editor's result goes to the period screen, then the period screen's to my
        // data.
        result(p, manual(p, "6"));
        result(my, p);
        assertEquals("6" + my.getString(R.string.days), text(my, R.id.default_period_value));
        MainActivity home = backHome();
        assertEquals(day(home, 6), text(home, R.id.next_fertile));
        tap(home.findViewById(R.id.bt_go_log));
        LogActivity log = follow(home, LogActivity.class);
        // Shows the predicted periods in the log list.
        tap(log.findViewById(R.id.bt_prediction));
        ListView rows = log.findViewById(R.id.log_list);
        // Row 1 is the predicted period starting on day 25; six days counted from that start end
        // on day 25 + 5.
        assertEquals(day(log, 25 + 5), text(rows.getAdapter().getView(1, null, rows), R.id.menses_end));

        // A luteal phase over 20 days asks first; it is entered again as 10.
        OvulationActivity o = myData(OvulationActivity.class, R.id.default_ovulation);
        LengthActivity len = manual(o, "30");
        assertFalse(len.isFinishing());
        // The warning dialog's button leads back to the editor instead of saving 30.
        tap(lastDialog().findViewById(R.id.buttom));   // re-enter
        type(len, R.id.data, "10");
        tap(len.findViewById(R.id.bt_right));
        result(o, len);
        result(my, o);
        assertEquals("10" + my.getString(R.string.days), text(my, R.id.default_ovulation_value));
        home = backHome();
        assertEquals(day(home, 10), text(home, R.id.next_fertile));
    }

    @Test
    public void pregnancyMode() {
        user(-20);
        PregnancyActivity p = open(R.string.set_pregnancy_model, PregnancyActivity.class);
        // Turning pregnancy on marks the latest stored record as a pregnancy.
        confirm(p, R.id.pregnancy_off_layout);
        assertTrue(AppSettings.isPregnancyMode(context) && AppSettings.periods.get(0).isPregnancy());
        assertEquals("259 " + p.getString(R.string.main_days_to_baby), text(p, R.id.choose_text));
        assertEquals(day(p, 259), text(p, R.id.end_date));
        // A due date before the start is refused; then today+100 is taken.
        tap(p.findViewById(R.id.end_date_layout));
        // A date 30 days back lies before the record's start ten days earlier, so it is refused.
        pickDate(DateUtil.addDays(today, -30));
        // Closes what the refusal leaves open; the due date stays at day 259.
        press(dialog(), BUTTON_NEGATIVE);
        assertEquals(day(p, 259), text(p, R.id.end_date));
        tap(p.findViewById(R.id.end_date_layout));
        pickDate(DateUtil.addDays(today, 100));
        assertEquals(day(p, 100), text(p, R.id.end_date));
        assertEquals("100", text(backHome(), R.id.countdown));

        // Weeks since the start date instead of days to go.
        p = open(R.string.set_pregnancy_model, PregnancyActivity.class);
        tap(p.findViewById(R.id.choose_text_layout));
        // Item 1 shows weeks since the start instead of days to go.
        pick(1);
        tap(p.findViewById(R.id.start_date_layout));
        pickDate(DateUtil.addDays(today, -13));
        assertEquals(day(p, -13), text(p, R.id.start_date));
        // A start 13 days back is expected to show as 2 weeks and 0 days.
        assertEquals(p.getString(R.string.main_time_to_baby, 2, 0) + " " + p.getString(R.string.since_pregnency),
                text(p, R.id.choose_text));
        assertEquals(p.getString(R.string.main_time_to_baby, "2 ", " 0 "), text(backHome(), R.id.countdown));

        // No longer pregnant: the record ends today and stays a pregnancy.
        confirm(p = open(R.string.set_pregnancy_model, PregnancyActivity.class), R.id.turn_off);
        assertFalse(AppSettings.isPregnancyMode(context));
        // The record started 20 days ago and now ends today, so its stored length is 20.
        assertEquals(20, AppSettings.periods.get(0).getPeriod_length());
        assertTrue(AppSettings.periods.get(0).isPregnancy());
        // Entered by mistake: the record is a period again, its cycle recomputed.
        confirm(p, R.id.pregnancy_off_layout);
        confirm(p, R.id.mistake);
        assertFalse(AppSettings.periods.get(0).isPregnancy());
        // Back as a period begun at -20, the next one is expected 28 days later, on day 8.
        assertEquals(day(p, 8), text(backHome(), R.id.next_period));
    }

    @Test
    public void appearanceUnitsFormatsAndPet() {
        user(-10);
        ApperanceActivity a = open(R.string.set_appreance, ApperanceActivity.class);
        // Opening appearance finishes settings, which is why back on appearance reopens settings
        // below.
        assertTrue(set.isFinishing());
        int[][] picks = {{R.string.weight_unit, 1}, {R.string.height_unit, 1}, {R.string.temperature_unit, 1},
                {R.string.date_format, 6}, {R.string.first_day_of_week, 1}};   // 6: yyyy-MM-dd
        for (int[] choice : picks) {
            row(a, choice[0]);
            pick(choice[1]);
        }
        // Each chooser stores its pick at once; height is the one unit whose stored value differs
        // from its row.
        assertEquals(1, AppSettings.getWeightUnit(context));
        assertEquals(2, AppSettings.getHeightUnit(context));   // row 1 is stored as 2 (m)
        assertEquals(1, AppSettings.getTemperatureUnit(context));
        assertEquals(4, AppSettings.getPeriodLength(context));  // the format pick leaves the period length
        // Reopened, each chooser marks what was stored.
        for (int[] choice : picks) {
            row(a, choice[0]);
            assertEquals(choice[1], dialog().getListView().getCheckedItemPosition());
            dialog().dismiss();
        }

        row(a, R.string.choose_pet);
        ChoosePetActivity pets = follow(a, ChoosePetActivity.class);
        GridView grid = pets.findViewById(R.id.grid_view);
        shadowOf(grid).populateItems();
        // Grid items only exist after populateItems; child 2 is the rabbit.
        tap(grid.getChildAt(2).findViewById(R.id.img_pet));   // the rabbit
        // Back on appearance reopens settings; from there, home.
        assertTrue(a.dispatchKeyEvent(new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK)));
        set = follow(a, SettingActivity.class);
        MainActivity home = backHome();
        // -10 + 28 = day 18, now shown in the chosen yyyy-MM-dd format.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(DateUtil.addDays(today, 18)),
                text(home, R.id.next_period));
        assertEquals(R.drawable.img_pet_rabbit, shadowOf(((ImageView) home.findViewById(R.id.img_pet))
                .getDrawable()).getCreatedFromResId());
        tap(home.findViewById(R.id.bt_go_calendar_layout));
        // The calendar header follows the first day of week chosen above.
        assertEquals(home.getString(R.string.monday), text(follow(home, CalendarActivity.class), R.id.first_of_week));
    }

    @Test
    public void showHideItemsAndSymptoms() {
        user(-10);
        ApperanceActivity a = open(R.string.set_appreance, ApperanceActivity.class);
        row(a, R.string.set_show_options);
        ShowHideOptionActivity sh = follow(a, ShowHideOptionActivity.class);
        // A banner is planted so the ad toggle can be seen to drop it.
        AdActivity.bannerAd = new com.google.ads.AdView(sh, com.google.ads.AdSize.BANNER, "x");
        // Each tap turns one shown item off.
        for (int id : new int[] {R.id.ovulation_layout, R.id.future_period_layout, R.id.condom_layout,
                R.id.intercourse_layout, R.id.forum_layout, R.id.age_ad_layout}) {
            tap(sh.findViewById(id));
        }
        // With intercourse off, the condom item is hidden too.
        assertEquals(View.GONE, sh.findViewById(R.id.condom_layout).getVisibility());
        assertNull(AdActivity.bannerAd);   // made again with the other ad unit
        // A freshly built screen reads the stored flags; every box shows as unchecked.
        sh = Robolectric.buildActivity(ShowHideOptionActivity.class).setup().get();
        for (int id : new int[] {R.id.ovulation_cb, R.id.future_period_cb, R.id.intercourse_cb,
                R.id.condom_cb, R.id.forum_cb, R.id.age_ad_cb}) {
            assertEquals(android.R.drawable.checkbox_off_background, box(sh.findViewById(id)));
        }

        tap(sh.findViewById(R.id.sym_layout));
        SypmSettingActivity sy = follow(sh, SypmSettingActivity.class);
        ListView list = sy.findViewById(R.id.symp_list);
        // Tapping the row itself, not its text, hides the first symptom.
        tap(list.getAdapter().getView(0, null, list));   // hide the first symptom
        // A name of spaces counts as empty, so the dialog asks again and the name is unchanged.
        rename(list, 1, "  ");                         // an empty name is asked again
        rename(list, 1, "Sore back");
        rename(list, 2, "Other");
        rename(list, 2, null);                         // reset to its own name
        assertEquals("Sore back", text(list.getAdapter().getView(1, null, list), R.id.symp_text));

        // Forum row gone; no prediction or fertile days on home; no intercourse row in notes.
        assertFalse(rows(set = Robolectric.buildActivity(SettingActivity.class).setup().get())
                .contains(set.getString(R.string.set_forum)));
        MainActivity home = backHome();
        // With predictions off the home screen shows no next period or fertile day.
        assertEquals("", text(home, R.id.next_period));
        assertEquals("", text(home, R.id.next_fertile));
        tap(home.findViewById(R.id.bt_go_note));
        CalendarEntryActivity entry = follow(home, CalendarEntryActivity.class);
        assertNull(entry.findViewById(9));
        tap(entry.findViewById(5));
        NoteSymptomActivity note = follow(entry, NoteSymptomActivity.class);
        later();
        ListView symptoms = note.findViewById(R.id.symptom_list);
        // The note screen lists one symptom fewer, the hidden one, and the renamed one comes
        // first.
        assertEquals(list.getAdapter().getCount() - 1, symptoms.getAdapter().getCount());
        assertEquals("Sore back", text(symptoms.getAdapter().getView(0, null, symptoms), R.id.symptom_text));
    }

    @Test
    public void accountsAddSwitchRenameDelete() {
        user(-10);
        AccountActivity a = open(R.string.track_another_person, AccountActivity.class);
        tap(a.findViewById(R.id.bt_right));
        // An address without a dot is refused and the dialog comes back with the typed text kept.
        fill("Anna", "anna@mail");                   // no dot: asked again with what was typed
        assertEquals(a.getString(R.string.wrong_email_tip), toast());
        assertEquals("anna@mail", text(dialog().findViewById(android.R.id.content), R.id.email));
        // An empty name is refused even with a valid address.
        fill("", "anna@mail.example");
        assertEquals(a.getString(R.string.no_name_tip), toast());
        fill("Anna", "anna＠mail.example");
        assertTrue(people(a).endsWith("|Anna|"));
        MainActivity home = switchTo(a);
        // The new person gets id 1 and becomes current after the switch.
        assertEquals(1, AppSettings.getUserId(context));
        assertEquals("", text(home, R.id.next_period));   // Anna has no periods yet

        // Back to the first person, whose period is still there; then rename and delete Anna.
        a = open(R.string.switch_account, AccountActivity.class);
        tap(person(a, 0));
        home = switchTo(a);
        assertEquals(0, AppSettings.getUserId(context));
        // Person 0's period at -10 is still there, so the next one is day 18.
        assertEquals(day(home, 18), text(home, R.id.next_period));
        a = open(R.string.switch_account, AccountActivity.class);
        // A long press opens the edit-or-delete menu for that person.
        person(a, 1).performLongClick();
        pick(0);   // edit
        fill("Ann", null);
        String me = text(person(a, 0), R.id.user_name) + "|";
        assertEquals(me + "Ann|", people(a));
        person(a, 1).performLongClick();
        pick(1);   // delete
        press(dialog(), BUTTON_POSITIVE);
        // After deleting, only person 0 is left in the list.
        assertEquals(me, people(a));
    }

    <T extends Activity> T passwordRow(int titleId, Class<T> type) {
        // Needs set from an earlier settings call; goes through the password screen to the given
        // row.
        row(set, R.string.password);
        PasswordActivity p = follow(set, PasswordActivity.class);
        row(p, titleId);
        return follow(p, type);
    }

    @Test
    public void passwordSetChangeClear() {
        user(-10);
        settings(launch());
        SetPwdActivity s = passwordRow(R.string.set_password, SetPwdActivity.class);
        type(s, R.id.password, "1234");
        // Mismatched repeat is refused with a toast before anything is stored.
        type(s, R.id.repassword, "1243");
        tap(s.findViewById(R.id.bt_save));
        assertEquals(s.getString(R.string.repassword_wrong), toast());
        type(s, R.id.repassword, "1234");
        // Extra text after the address is refused as a wrong email.
        type(s, R.id.email, "me@mail.example, thanks");
        tap(s.findViewById(R.id.bt_save));
        assertEquals(s.getString(R.string.wrong_email_tip), toast());
        type(s, R.id.email, "me@mail.example");
        LinearLayout q = s.findViewById(R.id.question_layout);
        ((Spinner) q.getChildAt(q.getChildCount() - 1)).setSelection(1);
        type(s, R.id.answer, "Tom");
        tap(s.findViewById(R.id.bt_save));
        assertEquals("1234", password());
        // Saving sends a mail whose text includes the new password.
        Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("1234"));
        // The next start asks for it.
        assertEquals(SecurityActivity.class.getName(),
                shadowOf(launch()).getNextStartedActivity().getComponent().getClassName());

        UpdatePwdActivity u = passwordRow(R.string.modify_password, UpdatePwdActivity.class);
        // The current password is typed with a trailing space and is still accepted.
        type(u, R.id.current_password, "1234 ");
        type(u, R.id.new_password, "abcd");
        type(u, R.id.repassword, "abcd");
        tap(u.findViewById(R.id.btn_modify));
        assertTrue(u.isFinishing());
        assertEquals("abcd", password());

        ClearPwdActivity c = passwordRow(R.string.clear_password, ClearPwdActivity.class);
        type(c, R.id.password, "abcd");
        tap(c.findViewById(R.id.btn_clear_password));
        // Clearing leaves an empty stored password.
        assertEquals("", password());
    }

    @Test
    public void languageRestartsTheApp() {
        user(-10);
        row(settings(launch()), R.string.set_language);
        // Cancelling the language dialog leaves settings open and the language as it was.
        lastDialog().cancel();   // tapped outside: nothing changes
        idle();
        assertFalse(set.isFinishing());
        row(set, R.string.set_language);
        // A language pick restarts into a new home screen in that language.
        pick(3);   // Deutsch
        MainActivity home = follow(set, MainActivity.class);
        assertEquals("de", home.getResources().getConfiguration().locale.getLanguage());
        assertEquals(DateUtil.formatDate(home, DateUtil.addDays(today, 18), Locale.GERMAN),
                text(home, R.id.next_period));
        row(settings(home), R.string.set_language);
        // Reopened, the chooser marks the stored language.
        assertEquals(3, dialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void shareFeedbackAndHistoryMail() throws Exception {
        user(-40, -10);
        row(settings(launch()), R.string.share_with_friend);
        Intent share = shadowOf(set).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(set.getString(R.string.share_tip), share.getStringExtra(Intent.EXTRA_TEXT));

        row(set, R.string.send_history);
        Intent mail = started(set);
        assertEquals("application/octet-stream", mail.getType());
        String history = attached(mail);
        // Both stored period starts appear in the exported history.
        assertTrue(history, history.contains(day(set, -40)) && history.contains(day(set, -10)));
        for (String line : history.split("\n")) { // five columns, commas inside quotes aside
            // The lookahead splits only at commas followed by an even number of quotes, so commas
            // inside quoted fields stay in their column; -1 keeps empty trailing fields.
            assertEquals(line, 5, line.split(",(?=([^\"]*\"[^\"]*\")*[^\"]*$)", -1).length);
        }
        // The progress dialog shown while exporting is closed once the mail is started.
        assertFalse(set.progressDialog.isShowing());

        row(set, R.string.feedback);
        ShareActivity fb = follow(set, ShareActivity.class);
        row(fb, R.string.feedback);
        Intent log = started(fb);
        assertEquals(Intent.ACTION_SEND, log.getAction());
        // The feedback mail carries a non-empty attached log.
        assertTrue(attached(log).length() > 0);
        idle();
        assertFalse(lastDialog().isShowing());
        row(fb, R.string.rate_market);
        // The rate row opens a link naming the app's package.
        assertTrue(shadowOf(fb).getNextStartedActivity().getData().toString().contains("com.dralavia.HXCperiodcalendar"));
    }

    @Test
    public void helpPagesTranslationAndForum() {
        user(-10);
        HelpListActivity help = open(R.string.legend_title, HelpListActivity.class);
        row(help, R.string.how_to_change_phone);
        HowSwitchActivity how = follow(help, HowSwitchActivity.class);
        // Three taps on next reach the last page, where the next button is hidden.
        for (int page = 1; page < 4; page++) {
            tap(how.findViewById(R.id.method_next));
        }
        assertEquals(View.INVISIBLE, how.findViewById(R.id.method_next).getVisibility());
        tap(how.findViewById(R.id.method_pre));
        assertEquals(View.VISIBLE, how.findViewById(R.id.method_next).getVisibility());

        // Help translate: offer help by mail, and mail corrections.
        row(set, R.string.help_us);
        LocalizationActivity loc = follow(set, LocalizationActivity.class);
        tap(loc.findViewById(R.id.help_us_localization));
        assertArrayEquals(new String[] {"feedback@mail.example"},
                shadowOf(loc).getNextStartedActivity().getStringArrayExtra(Intent.EXTRA_EMAIL));
        tap(loc.findViewById(R.id.help_us_correction));
        HelpCorrectActivity fix = follow(loc, HelpCorrectActivity.class);
        type(fix, R.id.new_string, "Periods");
        // Continuing without the present text is refused with a toast.
        tap(fix.findViewById(R.id.continue_report));   // no present text
        assertEquals(fix.getString(R.string.input_present_tip), toast());
        type(fix, R.id.old_string, "Period");
        // Continuing with both fields filled keeps the pair and clears the form for another.
        tap(fix.findViewById(R.id.continue_report));
        type(fix, R.id.old_string, "Log");
        type(fix, R.id.new_string, "History");
        tap(fix.findViewById(R.id.send));
        String body = shadowOf(fix).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        // The mail holds the first pair's old text and the second pair's new text, each followed
        // by "(".
        assertTrue(body, body.contains("Period(") && body.contains("History("));

        // The forum page; in German it first asks which forum, and Back there closes it.
        row(set, R.string.set_forum);
        assertEquals("http://forum-site.example", loaded(follow(set, ForumActivity.class), R.id.webview_layout));
        // Language 3 makes the forum ask which forum to open first.
        AppSettings.getPreferences(context).edit().putInt("language", 3).commit();
        row(set, R.string.set_forum);
        ForumActivity forum = follow(set, ForumActivity.class);
        lastDialog().cancel();
        idle();
        // Cancelling that chooser closes the forum screen.
        assertTrue(forum.isFinishing());
        row(set, R.string.set_forum);
        forum = follow(set, ForumActivity.class);
        pick(0);
        assertEquals("http://app-forum.example/de", loaded(forum, R.id.webview_layout));
    }

    @Test
    public void giftPageFromTheTopIcon() {
        user(-10);
        String url = "http://127.0.0.1/gift";
        // A stored config with show set to 2 and a gift URL makes the gift icon appear.
        AppSettings.setMoreAppConfig(context, "{\"version\":\"1\",\"show\":2,\"url\":\"" + url + "\"}");
        settings(launch());
        assertEquals(View.VISIBLE, set.findViewById(R.id.bt_gift_new).getVisibility());
        // The top-right button opens the gift page at the configured URL.
        tap(set.findViewById(R.id.bt_right));   // no image ads yet: the gift page
        assertEquals(url, loaded(follow(set, GiftActivity.class), R.id.webview));
        // Once the gift page has been opened, the icon stays hidden on the next launch.
        assertEquals(View.GONE, settings(launch()).findViewById(R.id.bt_gift_new).getVisibility());
    }

    @Test
    public void deletingTheCurrentPersonSwitchesToTheFirst() {
        user(-10);
        AccountActivity a = open(R.string.track_another_person, AccountActivity.class);
        tap(a.findViewById(R.id.account_add_user));
        fill("Anna", "anna@mail.example");
        switchTo(a);
        a = open(R.string.switch_account, AccountActivity.class);
        // Tapping the current person offers edit or delete instead of a switch.
        tap(person(a, 1));   // herself: edit or delete
        pick(1);
        press(dialog(), BUTTON_POSITIVE);
        result(set, a);
        // Deleting the current person switches back to person 0, whose next period is day 18.
        assertEquals(0, AppSettings.getUserId(context));
        assertEquals(day(a, 18), text(follow(set, MainActivity.class), R.id.next_period));
    }

    @Test
    public void developerOptions() throws Exception {
        user(-10);
        File dir = new File(PathHelper.getBackupPath(context));
        dir.mkdirs();
        // One file named as an automatic backup and one plain backup, so the clear step can be
        // seen to remove only the first.
        File auto = new File(dir, "x.auto.pc"), kept = new File(dir, "x.pc");
        assertTrue(auto.createNewFile() && kept.createNewFile());
        LocalizationActivity loc = open(R.string.help_us, LocalizationActivity.class);
        ContentValues pwd = new ContentValues();
        pwd.put("password", "secret");
        // The password stored here is what the developer screen is expected to show.
        UserDao.updateUser(context, pwd, 0);
        for (int i = 0; i < 9; i++) {
            tap(loc.findViewById(R.id.top_title));
        }
        // After ten taps on the title, settings lists the developer options row.
        tap(loc.findViewById(R.id.top_title));
        row(settings(backHome()), R.string.set_developer_options);
        DeveloperOptionsActivity dev = follow(set, DeveloperOptionsActivity.class);
        assertEquals("secret", text(dev, R.id.user_pwd));
        tap(dev.findViewById(R.id.clear_backup_file_layout));
        // Removal is not awaited by the tap, so the file is polled for about ten seconds at most.
        for (int i = 0; i < 1000 && auto.exists(); i++) {
            Thread.sleep(10);
        }
        assertFalse(auto.exists());
        assertTrue(kept.exists());
    }
}
