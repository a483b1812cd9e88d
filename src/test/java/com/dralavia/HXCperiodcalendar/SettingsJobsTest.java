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
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.setting.*;
import com.dralavia.HXCperiodcalendar.setting.LengthActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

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
        tap(entry.findViewById(4));
        com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity note = follow(entry,
                com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ListView symptoms = note.findViewById(R.id.symptom_list);
        assertEquals(list.getAdapter().getCount() - 1, symptoms.getAdapter().getCount());
        assertEquals("Sore back", ((TextView) symptoms.getAdapter().getView(0, null, symptoms)
                .findViewById(R.id.symptom_text)).getText().toString());
    }

    @Test
    public void explore() {
        user(-40, -12);
        MainActivity home = launch();
        SettingActivity s = settings(home);
        System.out.println("ROWS " + rows(s, R.id.setting_list));
    }
}
