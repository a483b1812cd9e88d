package com.dralavia.HXCperiodcalendar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.setting.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Jobs of issue #10: the settings screens. */
public class SettingsJobsTest extends AppTest {

    long today = DateUtil.normalize(System.currentTimeMillis());

    /** A user whose periods began the given days from today, as the app stores them. */
    void user(int... starts) {
        AppSettings.getPreferences(context).edit().putInt("uid", 0).commit();
        DateUtil.createDefaultUser(context);
        for (int start : starts) {
            PeriodCompat p = new PeriodCompat();
            p.setMenses_start(DateUtil.addDays(today, start));
            DateUtil.addPeriod(context, p);
        }
    }

    SettingActivity settings(MainActivity home) {
        tap(home.findViewById(R.id.bt_go_setting_layout));
        return follow(home, SettingActivity.class);
    }

    /** Taps the row of a list whose title reads exactly the string titleId. */
    static void row(android.app.Activity screen, int listId, int titleId) {
        ListView list = (ListView) screen.findViewById(listId);
        String title = screen.getString(titleId);
        ListAdapter a = list.getAdapter();
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            TextView t = v.findViewById(R.id.setting_title);
            if (t != null && title.equals(t.getText().toString())) {
                list.performItemClick(v, i, a.getItemId(i));
                idle();
                return;
            }
        }
        fail("no row " + title);
    }

    static String rows(android.app.Activity screen, int listId) {
        ListView list = (ListView) screen.findViewById(listId);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView t = list.getAdapter().getView(i, null, list).findViewById(R.id.setting_title);
            b.append(t.getText()).append(t.getCompoundDrawables()[2] != null ? "*" : "").append('|');
        }
        return b.toString();
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    static void result(android.app.Activity from, android.app.Activity screen) {
        assertTrue(screen.isFinishing());
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(),
                shadowOf(screen).getResultIntent());
        idle();
    }

    SettingActivity set;
    MyDataActivity my;

    /** Opens My data from a fresh home screen, then the row rowId there. */
    <T extends android.app.Activity> T myData(Class<T> type, int rowId) {
        set = settings(launch());
        row(set, R.id.setting_list, R.string.set_mydata);
        my = follow(set, MyDataActivity.class);
        tap(my.findViewById(rowId));
        return follow(my, type);
    }

    /** Picks a row of the manual/average list: row 0 opens the editor, where value is typed. */
    void choose(android.app.Activity editor, int pick, String value) {
        ListView list = editor.findViewById(R.id.setting_list);
        list.performItemClick(list.getAdapter().getView(pick, null, list), pick, pick);
        idle();
        if (pick == 0) {
            LengthActivity len = follow(editor, LengthActivity.class);
            ((EditText) len.findViewById(R.id.data)).setText(value);
            tap(len.findViewById(R.id.bt_right));
            result(editor, len);
        } else {
            shadowOf((android.app.AlertDialog) lastDialog()).clickOnItem(Integer.parseInt(value));
            idle();
        }
        result(my, editor);
    }

    /** Leaves settings by its back button and returns the home screen it opens. */
    MainActivity backHome() {
        tap(set.findViewById(R.id.bt_back));
        return follow(set, MainActivity.class);
    }

    String day(android.app.Activity screen, int days) {
        return DateUtil.formatDate(screen, DateUtil.addDays(today, days), ((BaseActivity) screen).locale);
    }

    @Test
    public void cycleLengthManualAverageAndIgnored() {
        user(-85, -70, -40, -10);   // finished cycles of 15, 30 and 30 days
        CycleActivity c = myData(CycleActivity.class, R.id.default_cycle);
        choose(c, 0, "35");
        assertEquals("35" + context.getString(R.string.days), text(my, R.id.default_cycle_value));
        assertEquals(day(my, 25), text(backHome(), R.id.next_period));

        choose(myData(CycleActivity.class, R.id.default_cycle), 1, "3");   // average of all
        assertEquals(context.getString(R.string.average_value), text(my, R.id.value_mode_cycle));
        assertEquals(day(my, 15), text(backHome(), R.id.next_period));

        c = myData(CycleActivity.class, R.id.default_cycle);
        tap(c.findViewById(R.id.ignore_short_layout));
        assertTrue(AppSettings.isIgnoreShortCycle(context));
        assertEquals(day(my, 20), text(backHome(), R.id.next_period));
        // Turning it off asks first.
        c = myData(CycleActivity.class, R.id.default_cycle);
        assertTrue(((android.widget.CheckBox) c.findViewById(R.id.ignore_short_checkbox)).isChecked());
        tap(c.findViewById(R.id.ignore_short_layout));
        press((android.app.AlertDialog) lastDialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(day(my, 15), text(backHome(), R.id.next_period));
    }

    @Test
    public void periodAndLutealLength() {
        user(-3);
        PeriodActivity p = myData(PeriodActivity.class, R.id.default_period);
        choose(p, 0, "6");
        assertEquals("6" + context.getString(R.string.days), text(my, R.id.default_period_value));
        MainActivity home = backHome();
        assertEquals(day(home, 6), text(home, R.id.next_fertile));
        tap(home.findViewById(R.id.bt_go_log));
        LogActivity log = follow(home, LogActivity.class);
        tap(log.findViewById(R.id.bt_prediction));
        ListView rows = log.findViewById(R.id.log_list);
        View next = rows.getAdapter().getView(1, null, rows);
        assertEquals(day(log, 25 + 5), ((TextView) next.findViewById(R.id.menses_end)).getText().toString());

        // A luteal phase over 20 days asks first; "use 14" keeps the default, then 10 is entered.
        OvulationActivity o = myData(OvulationActivity.class, R.id.default_ovulation);
        ListView list = o.findViewById(R.id.setting_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        LengthActivity len = follow(o, LengthActivity.class);
        ((EditText) len.findViewById(R.id.data)).setText("30");
        tap(len.findViewById(R.id.bt_right));
        assertFalse(len.isFinishing());
        tap(lastDialog().findViewById(R.id.buttom));   // re-enter
        ((EditText) len.findViewById(R.id.data)).setText("10");
        tap(len.findViewById(R.id.bt_right));
        result(o, len);
        result(my, o);
        assertEquals("10" + context.getString(R.string.days), text(my, R.id.default_ovulation_value));
        home = backHome();
        assertEquals(day(home, 10), text(home, R.id.next_fertile));
    }

    /** Sets the open date picker to the day days from today and confirms it. */
    static void pickDate(long day) {
        android.app.AlertDialog d = (android.app.AlertDialog) lastDialog();
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTimeInMillis(day);
        ((android.widget.DatePicker) d.findViewById(R.id.date_pick)).updateDate(c.get(1), c.get(2), c.get(5));
        idle();
        if (d.isShowing()) {
            press(d, android.app.AlertDialog.BUTTON_POSITIVE);
        }
    }

    PregnancyActivity pregnancy() {
        set = settings(launch());
        row(set, R.id.setting_list, R.string.set_pregnancy_model);
        return follow(set, PregnancyActivity.class);
    }

    static void confirm(int viewId, android.app.Activity screen) {
        tap(screen.findViewById(viewId));
        press((android.app.AlertDialog) lastDialog(), android.app.AlertDialog.BUTTON_POSITIVE);
    }

    @Test
    public void pregnancyMode() {
        user(-20);
        PregnancyActivity p = pregnancy();
        confirm(R.id.pregnancy_off_layout, p);
        assertTrue(AppSettings.isPregnancyMode(context) && AppSettings.periods.get(0).isPregnancy());
        assertEquals("259 " + p.getString(R.string.main_days_to_baby), text(p, R.id.choose_text));
        assertEquals(day(p, 259), text(p, R.id.end_date));
        // A due date before the start is refused; then today+100 is taken.
        tap(p.findViewById(R.id.end_date_layout));
        pickDate(DateUtil.addDays(today, -30));
        press((android.app.AlertDialog) lastDialog(), android.app.AlertDialog.BUTTON_NEGATIVE);
        assertEquals(day(p, 259), text(p, R.id.end_date));
        tap(p.findViewById(R.id.end_date_layout));
        pickDate(DateUtil.addDays(today, 100));
        assertEquals(day(p, 100), text(p, R.id.end_date));
        MainActivity home = backHome();
        assertEquals("100", text(home, R.id.countdown));

        // Weeks since the start date instead of days to go.
        p = pregnancy();
        tap(p.findViewById(R.id.choose_text_layout));
        shadowOf((android.app.AlertDialog) lastDialog()).clickOnItem(1);
        idle();
        tap(p.findViewById(R.id.start_date_layout));
        pickDate(DateUtil.addDays(today, -13));
        assertEquals(day(p, -13), text(p, R.id.start_date));
        assertEquals(p.getString(R.string.main_time_to_baby, 2, 0) + " " + p.getString(R.string.since_pregnency),
                text(p, R.id.choose_text));
        assertEquals(p.getString(R.string.main_time_to_baby, "2 ", " 0 "), text(backHome(), R.id.countdown));

        // No longer pregnant: the record ends today and stays a pregnancy.
        confirm(R.id.turn_off, p = pregnancy());
        assertFalse(AppSettings.isPregnancyMode(context));
        assertEquals(20, AppSettings.periods.get(0).getPeriod_length());
        assertTrue(AppSettings.periods.get(0).isPregnancy());

        // Entered by mistake: the record is a period again, its cycle recomputed.
        confirm(R.id.pregnancy_off_layout, p);
        confirm(R.id.mistake, p);
        assertFalse(AppSettings.periods.get(0).isPregnancy());
        assertEquals(28, AppSettings.periods.get(0).getPeriod_length());
        assertEquals(day(p, 8), text(backHome(), R.id.next_period));
    }

    /** Settings, then its Appearance row (which closes settings). */
    ApperanceActivity appearance() {
        set = settings(launch());
        row(set, R.id.setting_list, R.string.set_appreance);
        assertTrue(set.isFinishing());
        return follow(set, ApperanceActivity.class);
    }

    /** Taps the row titleId of the appearance list and picks item which in its chooser. */
    static void pick(ApperanceActivity a, int titleId, int which) {
        row(a, R.id.setting_list, titleId);
        shadowOf((android.app.AlertDialog) lastDialog()).clickOnItem(which);
        idle();
    }

    @Test
    public void appearanceUnitsFormatsAndPet() {
        user(-10);
        ApperanceActivity a = appearance();
        pick(a, R.string.weight_unit, 1);
        pick(a, R.string.height_unit, 1);
        pick(a, R.string.temperature_unit, 1);
        pick(a, R.string.date_format, 6);   // yyyy-MM-dd
        pick(a, R.string.first_day_of_week, 1);
        assertEquals(1, AppSettings.getWeightUnit(context));
        assertEquals(2, AppSettings.getHeightUnit(context));   // row 1 is stored as 2 (m)
        assertEquals(1, AppSettings.getTemperatureUnit(context));
        assertEquals(4, AppSettings.getPeriodLength(context));  // the format pick leaves the period length
        // Reopened, each chooser marks what was stored.
        row(a, R.id.setting_list, R.string.height_unit);
        assertEquals(1, ((android.app.AlertDialog) lastDialog()).getListView().getCheckedItemPosition());
        row(a, R.id.setting_list, R.string.date_format);
        assertEquals(6, ((android.app.AlertDialog) lastDialog()).getListView().getCheckedItemPosition());
        lastDialog().dismiss();

        row(a, R.id.setting_list, R.string.choose_pet);
        ChoosePetActivity pets = follow(a, ChoosePetActivity.class);
        android.widget.GridView grid = pets.findViewById(R.id.grid_view);
        shadowOf(grid).populateItems();
        tap(grid.getChildAt(2).findViewById(R.id.img_pet));   // the rabbit
        tap(pets.findViewById(R.id.bt_back));
        // Back on appearance reopens settings; from there, home.
        assertTrue(a.dispatchKeyEvent(new android.view.KeyEvent(0, android.view.KeyEvent.KEYCODE_BACK)));
        set = follow(a, SettingActivity.class);
        MainActivity home = backHome();
        String expect = new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(DateUtil.addDays(today, 18)));
        assertEquals(expect, text(home, R.id.next_period));
        assertEquals(R.drawable.img_pet_rabbit,
                shadowOf(((android.widget.ImageView) home.findViewById(R.id.img_pet)).getDrawable()).getCreatedFromResId());
        tap(home.findViewById(R.id.bt_go_calendar_layout));
        CalendarActivity cal = follow(home, CalendarActivity.class);
        assertEquals(cal.getString(R.string.monday), text(cal, R.id.first_of_week));
    }

    static int box(View button) {
        return shadowOf(button.getBackground()).getCreatedFromResId();
    }

    static final int ON = android.R.drawable.checkbox_on_background;
    static final int OFF = android.R.drawable.checkbox_off_background;

    /** The name row at position of a customise list, and renames it through its dialog. */
    static void rename(ListView list, int position, String name) {
        tap(list.getAdapter().getView(position, null, list).findViewById(R.id.symp_text));
        android.app.AlertDialog d = (android.app.AlertDialog) lastDialog();
        findEdit(d.getWindow().getDecorView()).setText(name == null ? "" : name);
        press(d, name == null ? android.app.AlertDialog.BUTTON_NEGATIVE : android.app.AlertDialog.BUTTON_POSITIVE);
    }

    static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((android.view.ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void showHideItemsAndSymptoms() {
        user(-10);
        ApperanceActivity a = appearance();
        row(a, R.id.setting_list, R.string.set_show_options);
        ShowHideOptionActivity sh = follow(a, ShowHideOptionActivity.class);
        for (int id : new int[] {R.id.ovulation_layout, R.id.future_period_layout, R.id.condom_layout,
                R.id.intercourse_layout, R.id.forum_layout, R.id.age_ad_layout}) {
            tap(sh.findViewById(id));
        }
        assertEquals(View.GONE, sh.findViewById(R.id.condom_layout).getVisibility());
        sh = Robolectric.buildActivity(ShowHideOptionActivity.class).setup().get();
        for (int id : new int[] {R.id.ovulation_cb, R.id.future_period_cb, R.id.intercourse_cb,
                R.id.condom_cb, R.id.forum_cb, R.id.age_ad_cb}) {
            assertEquals(OFF, box(sh.findViewById(id)));
        }
        assertEquals(View.GONE, sh.findViewById(R.id.condom_layout).getVisibility());

        tap(sh.findViewById(R.id.sym_layout));
        SypmSettingActivity sy = follow(sh, SypmSettingActivity.class);
        ListView list = sy.findViewById(R.id.symp_list);
        tap(list.getAdapter().getView(0, null, list));   // hide the first symptom
        rename(list, 1, "  ");                         // an empty name is asked again
        rename(list, 1, "Sore back");
        rename(list, 2, "Other");
        rename(list, 2, null);                         // reset to its own name
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("Sore back", ((TextView) second.findViewById(R.id.symp_text)).getText().toString());
        assertEquals(OFF, box(list.getAdapter().getView(0, null, list).findViewById(R.id.is_selected)));

        set = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertFalse(rows(set, R.id.setting_list).contains(set.getString(R.string.set_forum)));
        MainActivity home = backHome();
        assertEquals("", text(home, R.id.next_period));
        assertEquals("", text(home, R.id.next_fertile));
        tap(home.findViewById(R.id.bt_go_note));
        CalendarEntryActivity entry = follow(home, CalendarEntryActivity.class);
        assertNull(entry.findViewById(9));   // no intercourse row
        tap(entry.findViewById(5));
        com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity note = follow(entry,
                com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ListView symptoms = note.findViewById(R.id.symptom_list);
        assertEquals(list.getAdapter().getCount() - 1, symptoms.getAdapter().getCount());
        assertEquals("Sore back", ((TextView) symptoms.getAdapter().getView(0, null, symptoms)
                .findViewById(R.id.symptom_text)).getText().toString());
    }

    AccountActivity accounts(int rowId) {
        set = settings(launch());
        row(set, R.id.setting_list, rowId);
        return follow(set, AccountActivity.class);
    }

    /** Types into the open add/edit dialog and presses its first button. */
    static void fill(String name, String mail) {
        android.app.AlertDialog d = (android.app.AlertDialog) lastDialog();
        ((EditText) d.findViewById(R.id.username)).setText(name);
        if (mail != null) {
            ((EditText) d.findViewById(R.id.email)).setText(mail);
        }
        press(d, android.app.AlertDialog.BUTTON_POSITIVE);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    static String users(AccountActivity a) {
        android.widget.LinearLayout list = a.findViewById(R.id.user_list);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            b.append(((TextView) list.getChildAt(i).findViewById(R.id.user_name)).getText()).append('|');
        }
        return b.toString();
    }

    /** Confirms the switch the account screen asks for; home then opens for that person. */
    MainActivity switchTo(AccountActivity a) {
        press((android.app.AlertDialog) lastDialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        result(set, a);
        return follow(set, MainActivity.class);
    }

    @Test
    public void accountsAddSwitchRenameDelete() {
        user(-10);
        AccountActivity a = accounts(R.string.track_another_person);
        tap(a.findViewById(R.id.bt_right));
        fill("Anna", "anna@mail");                   // no dot: asked again with what was typed
        assertEquals(context.getString(R.string.wrong_email_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("anna@mail", ((EditText) lastDialog().findViewById(R.id.email)).getText().toString());
        fill("", "anna@mail.example");
        assertEquals(context.getString(R.string.no_name_tip), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        fill("Anna", "anna＠mail.example");
        assertTrue(users(a).endsWith("|Anna|"));
        MainActivity home = switchTo(a);
        assertEquals(1, AppSettings.getUserId(context));
        assertEquals("", text(home, R.id.next_period));   // Anna has no periods yet

        // Back to the first person, whose period is still there; then rename and delete Anna.
        a = accounts(R.string.switch_account);
        tap(userRow(a, 0));
        home = switchTo(a);
        assertEquals(0, AppSettings.getUserId(context));
        assertEquals(day(home, 18), text(home, R.id.next_period));
        a = accounts(R.string.switch_account);
        userRow(a, 1).performLongClick();
        shadowOf((android.app.AlertDialog) lastDialog()).clickOnItem(0);   // edit
        idle();
        fill("Ann", null);
        String me = ((TextView) userRow(a, 0).findViewById(R.id.user_name)).getText() + "|";
        assertEquals(me + "Ann|", users(a));
        userRow(a, 1).performLongClick();
        shadowOf((android.app.AlertDialog) lastDialog()).clickOnItem(1);   // delete
        idle();
        press((android.app.AlertDialog) lastDialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, UserDao.queryUsers(context, "", true).size());
        assertEquals(me, users(a));
    }

    static View userRow(AccountActivity a, int i) {
        return ((android.widget.LinearLayout) a.findViewById(R.id.user_list)).getChildAt(i);
    }

    static void type(android.app.Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Opens row of the password list from the settings screen. */
    <T extends android.app.Activity> T password(int row, Class<T> type) {
        row(set, R.id.setting_list, R.string.password);
        PasswordActivity p = follow(set, PasswordActivity.class);
        ListView list = p.findViewById(R.id.setting_list);
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return follow(p, type);
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static String stored() {
        return UserDao.getUser(RuntimeEnvironment.getApplication(), 0).getPassword();
    }

    @Test
    public void passwordSetChangeClear() {
        user(-10);
        set = settings(launch());
        SetPwdActivity s = password(0, SetPwdActivity.class);
        type(s, R.id.password, "1234");
        type(s, R.id.repassword, "1243");
        tap(s.findViewById(R.id.bt_save));
        assertEquals(s.getString(R.string.repassword_wrong), toast());
        type(s, R.id.repassword, "1234");
        type(s, R.id.email, "me@mail.example");
        android.widget.LinearLayout q = s.findViewById(R.id.question_layout);
        ((android.widget.Spinner) q.getChildAt(q.getChildCount() - 1)).setSelection(1);
        type(s, R.id.answer, "Tom");
        tap(s.findViewById(R.id.bt_save));
        assertEquals("1234", stored());
        android.content.Intent mail = shadowOf(s).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[] {"me@mail.example"}, mail.getStringArrayExtra(android.content.Intent.EXTRA_EMAIL));
        assertTrue(mail.getStringExtra(android.content.Intent.EXTRA_TEXT).contains("1234"));
        // The next start asks for it.
        MainActivity locked = launch();
        assertEquals(SecurityActivity.class.getName(), shadowOf(locked).getNextStartedActivity().getComponent().getClassName());

        UpdatePwdActivity u = password(1, UpdatePwdActivity.class);
        type(u, R.id.current_password, "1234 ");
        type(u, R.id.new_password, "abcd");
        type(u, R.id.repassword, "abcd");
        tap(u.findViewById(R.id.btn_modify));
        assertTrue(u.isFinishing());
        assertEquals("abcd", stored());

        ClearPwdActivity c = password(2, ClearPwdActivity.class);
        type(c, R.id.password, "abcd");
        tap(c.findViewById(R.id.btn_clear_password));
        assertEquals("", stored());
    }

    /** Idles the looper until screen has started something, waiting a bounded time for its worker thread. */
    static android.content.Intent started(android.app.Activity screen) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            android.content.Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing started");
    }

    @Test
    public void languageRestartsTheApp() {
        user(-10);
        set = settings(launch());
        row(set, R.id.setting_list, R.string.set_language);
        lastDialog().cancel();   // tapped outside: nothing changes
        idle();
        assertFalse(set.isFinishing());
        row(set, R.id.setting_list, R.string.set_language);
        shadowOf((android.app.AlertDialog) lastDialog()).clickOnItem(3);   // Deutsch
        idle();
        assertTrue(set.isFinishing());
        MainActivity home = follow(set, MainActivity.class);
        assertEquals("de", home.locale.getLanguage());
        assertEquals("de", home.getResources().getConfiguration().locale.getLanguage());
        assertEquals(DateUtil.formatDate(home, DateUtil.addDays(today, 18), java.util.Locale.GERMAN),
                text(home, R.id.next_period));
        set = settings(home);
        row(set, R.id.setting_list, R.string.set_language);
        assertEquals(3, ((android.app.AlertDialog) lastDialog()).getListView().getCheckedItemPosition());
    }

    @Test
    public void shareFeedbackAndHistoryMail() throws Exception {
        user(-40, -10);
        set = settings(launch());
        row(set, R.id.setting_list, R.string.share_with_friend);
        android.content.Intent share = shadowOf(set).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_SEND, share.getAction());
        assertEquals(set.getString(R.string.share_tip), share.getStringExtra(android.content.Intent.EXTRA_TEXT));

        row(set, R.id.setting_list, R.string.send_history);
        android.content.Intent mail = started(set);
        assertEquals("application/octet-stream", mail.getType());
        java.io.File csv = new java.io.File(((android.net.Uri) mail.getParcelableExtra(android.content.Intent.EXTRA_STREAM)).getPath());
        String history = new String(java.nio.file.Files.readAllBytes(csv.toPath()), "UTF-8");
        assertTrue(history, history.contains(DateUtil.formatDate(set, DateUtil.addDays(today, -40), set.locale)));
        assertTrue(history.contains(DateUtil.formatDate(set, DateUtil.addDays(today, -10), set.locale)));
        assertFalse(set.progressDialog.isShowing());

        row(set, R.id.setting_list, R.string.feedback);
        ShareActivity fb = follow(set, ShareActivity.class);
        ListView list = fb.findViewById(R.id.setting_list);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        android.content.Intent log = started(fb);
        assertEquals(android.content.Intent.ACTION_SEND, log.getAction());
        assertTrue(new java.io.File(((android.net.Uri) log.getParcelableExtra(android.content.Intent.EXTRA_STREAM)).getPath()).length() > 0);
        idle();
        assertFalse(lastDialog().isShowing());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertTrue(shadowOf(fb).getNextStartedActivity().getData().toString().contains("com.dralavia.HXCperiodcalendar"));
    }

    static String loaded(android.app.Activity screen, int layoutId) {
        android.webkit.WebView web = (android.webkit.WebView) ((android.view.ViewGroup) screen.findViewById(layoutId)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void settingsListBadgesAndBackHome() {
        user(-10);
        set = settings(launch());
        String p = set.getString(R.string.set_pregnancy_model), h = set.getString(R.string.legend_title);
        assertEquals(set.getString(R.string.set_forum) + "|" + set.getString(R.string.set_backup) + "|"
                + set.getString(R.string.set_appreance) + "|" + set.getString(R.string.set_mydata) + "|" + p + "*|"
                + set.getString(R.string.notification) + "*|" + set.getString(R.string.track_another_person) + "|"
                + set.getString(R.string.password) + "|" + set.getString(R.string.send_history) + "|"
                + set.getString(R.string.set_language) + "|" + set.getString(R.string.share_with_friend) + "|"
                + set.getString(R.string.feedback) + "|" + h + "*|" + set.getString(R.string.help_us) + "|",
                rows(set, R.id.setting_list));
        // Seen once, the pregnancy and help rows lose their badge.
        row(set, R.id.setting_list, R.string.set_pregnancy_model);
        follow(set, PregnancyActivity.class);
        row(set, R.id.setting_list, R.string.legend_title);
        follow(set, HelpListActivity.class);
        MainActivity home = backHome();
        assertFalse(home.getIntent().getBooleanExtra("check_pwd", true));
        String list = rows(set = settings(home), R.id.setting_list);
        assertTrue(list.contains("|" + p + "|") && list.contains("|" + h + "|"));
    }

    @Test
    public void helpPagesTranslationForumAndGift() throws Exception {
        user(-10);
        set = settings(launch());
        row(set, R.id.setting_list, R.string.legend_title);
        HelpListActivity help = follow(set, HelpListActivity.class);
        row(help, R.id.setting_list, R.string.how_to_change_phone);
        HowSwitchActivity how = follow(help, HowSwitchActivity.class);
        for (int page = 1; page < 4; page++) {
            tap(how.findViewById(R.id.method_next));
        }
        assertEquals(View.INVISIBLE, how.findViewById(R.id.method_next).getVisibility());
        tap(how.findViewById(R.id.method_pre));
        assertEquals(View.VISIBLE, how.findViewById(R.id.method_next).getVisibility());
        row(help, R.id.setting_list, R.string.setting_qa_l);
        HowToSeeActivity see = follow(help, HowToSeeActivity.class);
        tap(see.findViewById(R.id.url));
        assertEquals(android.content.Intent.ACTION_VIEW, shadowOf(see).getNextStartedActivity().getAction());

        // Help translate: offer help by mail, and mail corrections.
        row(set, R.id.setting_list, R.string.help_us);
        LocalizationActivity loc = follow(set, LocalizationActivity.class);
        tap(loc.findViewById(R.id.help_us_localization));
        assertArrayEquals(new String[] {"feedback@mail.example"},
                shadowOf(loc).getNextStartedActivity().getStringArrayExtra(android.content.Intent.EXTRA_EMAIL));
        tap(loc.findViewById(R.id.help_us_correction));
        HelpCorrectActivity fix = follow(loc, HelpCorrectActivity.class);
        type(fix, R.id.new_string, "Periods");
        tap(fix.findViewById(R.id.continue_report));   // no present text
        assertEquals(fix.getString(R.string.input_present_tip), toast());
        type(fix, R.id.old_string, "Period");
        tap(fix.findViewById(R.id.continue_report));
        type(fix, R.id.old_string, "Log");
        type(fix, R.id.new_string, "History");
        tap(fix.findViewById(R.id.send));
        String body = shadowOf(fix).getNextStartedActivity().getStringExtra(android.content.Intent.EXTRA_TEXT);
        assertTrue(body, body.contains("Period(") && body.contains("History("));

        // The forum page; in German it first asks which forum.
        row(set, R.id.setting_list, R.string.set_forum);
        assertEquals("http://forum-site.example", loaded(follow(set, ForumActivity.class), R.id.webview_layout));
        AppSettings.getPreferences(context).edit().putInt("language", 3).commit();
        row(set, R.id.setting_list, R.string.set_forum);
        ForumActivity forum = follow(set, ForumActivity.class);
        lastDialog().cancel();
        idle();
        assertTrue(forum.isFinishing());
        row(set, R.id.setting_list, R.string.set_forum);
        forum = follow(set, ForumActivity.class);
        shadowOf((android.app.AlertDialog) lastDialog()).clickOnItem(0);
        idle();
        assertEquals("http://app-forum.example/de", loaded(forum, R.id.webview_layout));
    }

    @Test
    public void giftPageFromTheTopIcon() {
        user(-10);
        AppSettings.setMoreAppConfig(context, "{\"version\":\"1\",\"show\":2,\"url\":\"http://127.0.0.1/gift\"}");   // as the server sent it
        AppSettings.getPreferences(context).edit().putString("gift_config", "{\"url\":\"http://127.0.0.1/gift\"}").commit();
        set = settings(launch());
        assertEquals(View.VISIBLE, set.findViewById(R.id.bt_gift_new).getVisibility());
        tap(set.findViewById(R.id.bt_right));   // no image ads: the gift page
        GiftActivity gift = follow(set, GiftActivity.class);
        assertEquals("http://127.0.0.1/gift", loaded(gift, R.id.webview));
        set = settings(launch());
        assertEquals(View.GONE, set.findViewById(R.id.bt_gift_new).getVisibility());
    }

    @Test
    public void developerOptions() throws Exception {
        user(-10);
        java.io.File dir = new java.io.File(com.dralavia.HXCperiodcalendar.crashreport.PathHelper.getBackupPath(context));
        dir.mkdirs();
        java.io.File auto = new java.io.File(dir, "x.auto.pc"), kept = new java.io.File(dir, "x.pc");
        auto.createNewFile();
        kept.createNewFile();
        set = settings(launch());
        UserDao.updateUser(context, pwd("secret"), 0);
        row(set, R.id.setting_list, R.string.help_us);
        LocalizationActivity loc = follow(set, LocalizationActivity.class);
        for (int i = 0; i < 9; i++) {
            tap(loc.findViewById(R.id.top_title));
        }
        assertFalse(AppSettings.isDebugMode(context));
        tap(loc.findViewById(R.id.top_title));
        assertTrue(AppSettings.isDebugMode(context));
        set = settings(backHome());
        row(set, R.id.setting_list, R.string.set_developer_options);
        DeveloperOptionsActivity dev = follow(set, DeveloperOptionsActivity.class);
        assertEquals("secret", text(dev, R.id.user_pwd));
        tap(dev.findViewById(R.id.clear_backup_file_layout));
        for (int i = 0; i < 1000 && auto.exists(); i++) {
            Thread.sleep(10);
        }
        idle();
        assertFalse(auto.exists());
        assertTrue(kept.exists());
    }

    static android.content.ContentValues pwd(String p) {
        android.content.ContentValues v = new android.content.ContentValues();
        v.put("password", p);
        return v;
    }
}
