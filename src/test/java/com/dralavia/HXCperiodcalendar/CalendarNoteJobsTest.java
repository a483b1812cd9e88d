/*
 * Drives the app's calendar, day-note page and note sub-pages through Robolectric, the way a user
 * would, and checks both what the screens show and what DateUtil, UserDao and AppSettings then
 * hold. Most tests start from launchWithPeriod or openCalendar, which store one period that began
 * ten days before today. The static helpers move the calendar to a month with the title's date
 * picker and find a day's cell by its day-of-month id. They also long-press a cell, pick a menu
 * entry by its label, and hand a finished sub-page's result back to the note page. The calendar
 * and note page then refresh, and the later assertions read that refreshed state.
 */
package com.dralavia.HXCperiodcalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.setting.CalendarLegendActivity;
import com.dralavia.HXCperiodcalendar.subnote.BMIBigViewActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteAddNoteActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteIntercourseActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteMoodActivity;
import com.dralavia.HXCperiodcalendar.subnote.NotePillActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteTempActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteWeightActivity;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Jobs: browsing the calendar, marking periods and writing day notes. */
public class CalendarNoteJobsTest extends AppTest {

    /**
     * Normalized to the day so it compares equal to the dates the app stores. JUnit builds a new
     * instance for each test method, so each test gets its own today and start.
     */
    final long today = DateUtil.normalize(System.currentTimeMillis());
    /**
     * The period start that every period, cell and note check below is measured from; for example,
     * start plus 14 is checked as the ovulation day.
     */
    final long start = DateUtil.addDays(today, -10);

    /** A user whose one period began ten days ago, stored as the app stores it, then the start. */
    MainActivity launchWithPeriod() {
        // The uid preference is set to 0 and committed before the default user and the period are
        // written, so both are stored before launch.
        AppSettings.getPreferences(context).edit().putInt("uid", 0).commit();
        DateUtil.createDefaultUser(context);
        PeriodCompat p = new PeriodCompat();
        p.setMenses_start(start);
        DateUtil.addPeriod(context, p);
        return launch();
    }

    /**
     * Opens the calendar the way a user does: it taps the home screen's calendar button and
     * returns the CalendarActivity that the tap started.
     */
    CalendarActivity openCalendar() {
        MainActivity home = launchWithPeriod();
        tap(home.findViewById(R.id.bt_go_calendar_layout));
        return follow(home, CalendarActivity.class);
    }

    /** Picks date with the date picker on the month title; the day is then the selected cell. */
    static void pick(CalendarActivity cal, long date) {
        // Tapping the month title opens the picker dialog, which lastDialog then returns.
        tap(cal.findViewById(R.id.top_title));
        AlertDialog picker = (AlertDialog) lastDialog();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        ((DatePicker) picker.findViewById(R.id.date_pick)).updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        press(picker, AlertDialog.BUTTON_POSITIVE);
        // The title check confirms that the positive button really moved the grid to date's month
        // before a caller looks up a cell in it.
        assertEquals(DateUtil.formatMonthTitle(cal, date, cal.locale), text(cal, R.id.top_title));
    }

    /**
     * Day of the month in the default time zone; the calendar grid uses this number as each day
     * cell's view id.
     */
    static int dayOf(long date) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(date);
        return c.get(Calendar.DAY_OF_MONTH);
    }

    /** The model of the drawn cell for date, after picking its month. */
    static Cell cell(CalendarActivity cal, long date) {
        pick(cal, date);
        // Works only after pick, because ids 1 to 31 are looked up in the month now drawn; a date
        // on the 17th is found as findViewById(17), and its tag is the Cell model.
        return (Cell) cal.findViewById(dayOf(date)).getTag();
    }

    /** Long-presses date's cell and chooses label in its menu. */
    static void menu(CalendarActivity cal, long date, int label) {
        choose(longPress(cal, date), cal.getString(label));
    }

    static AlertDialog longPress(CalendarActivity cal, long date) {
        // The day menu is the dialog left showing after the long click, once idle has let the
        // click's work run.
        pick(cal, date);
        cal.findViewById(dayOf(date)).performLongClick();
        idle();
        return (AlertDialog) lastDialog();
    }

    static void choose(AlertDialog dialog, String item) {
        // Matches the label against the dialog's list items and clicks the first equal one. If no
        // item matches, the error names the label.
        CharSequence[] items = shadowOf(dialog).getItems();
        for (int i = 0; i < items.length; i++) {
            if (items[i].toString().equals(item)) {
                shadowOf(dialog).clickOnItem(i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " not in the menu");
    }

    /** The note page of date, opened with "add note" or "edit note" in the day's menu. */
    CalendarEntryActivity notePage(CalendarActivity cal, long date) {
        AlertDialog m = longPress(cal, date);
        String add = cal.getString(R.string.add_note);
        // A day without a note offers "add note" and a day with one offers "edit note", so this
        // picks whichever the menu shows.
        choose(m, Arrays.asList(shadowOf(m).getItems()).contains(add) ? add : cal.getString(R.string.edit_note));
        return follow(cal, CalendarEntryActivity.class);
    }

    /** Hands the result of a finished sub-page to the page that opened it. */
    static void deliver(Activity parent, Activity sub) {
        // Only a finishing sub-page has a final result. receiveResult then passes its start
        // intent, result code and result intent to the parent's result handling.
        assertTrue(sub.isFinishing());
        shadowOf(parent).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(),
                shadowOf(sub).getResultIntent());
        idle();
    }

    static void back(Activity a) {
        // Sends the back key straight to onKeyDown, which the note pages handle by saving and
        // finishing, as the tests below show.
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle();
    }

    NoteCompat stored(long date) {
        // Reads the note back through DateUtil's store rather than the screen, so assertions see
        // what was really saved.
        return DateUtil.getCell(context, date).getNote();
    }

    /**
     * Note-page rows are found by small integer view ids, for example 12 for the row that holds
     * the star_1 to star_3 boxes.
     */
    static View row(Activity page, int id) {
        return page.findViewById(id);
    }

    /**
     * Joins the text of every visible TextView under v, depth first and separated by spaces, so
     * callers use contains or trim. Only leaf visibility is checked, and views that are not text
     * add an empty string.
     */
    static String allText(View v) {
        if (v instanceof ViewGroup) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) v).getChildAt(i))).append(' ');
            }
            return sb.toString();
        }
        return v instanceof TextView && v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
    }

    @Test
    public void browseMonthsWithButtonsSwipeAndPicker() {
        // A note saved for tomorrow, before the calendar opens, so its cell model must carry it.
        NoteCompat noted = new NoteCompat();
        noted.setDate(DateUtil.addDays(today, 1));
        noted.setNote("dentist");
        DateUtil.saveNote(context, noted);
        CalendarActivity cal = openCalendar();
        String thisMonth = DateUtil.formatMonthTitle(cal, today, cal.locale);
        assertEquals(thisMonth, text(cal, R.id.top_title));

        tap(cal.findViewById(R.id.bt_next));
        assertEquals(DateUtil.formatMonthTitle(cal, DateUtil.getNextMonth(today), cal.locale), text(cal, R.id.top_title));
        tap(cal.findViewById(R.id.bt_pre));
        // One tap forward and two back leave the grid one month before today.
        tap(cal.findViewById(R.id.bt_pre));
        assertEquals(DateUtil.formatMonthTitle(cal, DateUtil.getPreviousMonth(today), cal.locale), text(cal, R.id.top_title));
        // A 300-pixel leftward swipe moves one month forward, back to this month. The 50-pixel
        // rightward swipe after it must leave the month unchanged.
        swipe(cal, 400, 100);
        assertEquals(thisMonth, text(cal, R.id.top_title));
        swipe(cal, 100, 150);
        assertEquals(thisMonth, text(cal, R.id.top_title));

        // With one stored period, the assertions expect a 28-day rhythm: fertile at start+12,
        // ovulation at start+14 and a predicted start at start+28.
        Cell first = cell(cal, start);
        assertTrue(first.isMensesStart() && first.isMensesDay() && !first.isPrediction());
        assertTrue(cell(cal, DateUtil.addDays(start, 12)).isFertile());
        assertTrue(cell(cal, DateUtil.addDays(start, 14)).isOvulation());
        Cell next = cell(cal, DateUtil.addDays(start, 28));
        assertTrue(next.isMensesStart() && next.isPrediction());
        assertEquals("dentist", cell(cal, noted.getDate()).getNote().getNote());
        ViewGroup grid = cal.findViewById(R.id.calendar_layout);
        // Every grid child is drawn to a 720×720 bitmap only to run the cells' drawing code; a
        // throw during drawing fails the test.
        Canvas canvas = new Canvas(Bitmap.createBitmap(720, 720, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < grid.getChildCount(); i++) {
            grid.getChildAt(i).draw(canvas);
        }
    }

    @Test
    public void seeOneDaysDetailsInThePanel() {
        NoteCompat n = new NoteCompat();
        n.setDate(today);
        // Every field the day panel can show is filled in, so one open of the calendar checks all
        // of them for today's preselected day.
        n.setTemperature(36.5);
        n.setWeight(150);
        n.setMoods("1,2,");
        n.setSymptoms("3:2#5:1#");
        n.setNote("headache");
        n.setPill("Iron,");
        n.setOvulationTest(1);
        DateUtil.saveNote(context, n);
        CalendarActivity cal = openCalendar();
        assertEquals(View.VISIBLE, cal.findViewById(R.id.info_layout).getVisibility());
        // The temperature shows one decimal with the Celsius sign appended.
        assertEquals("36.5\u2103", text(cal, R.id.temp_text));
        assertEquals("150.0" + cal.getString(R.string.lb), text(cal, R.id.weight_text));
        assertEquals(2, ((ViewGroup) cal.findViewById(R.id.mood_list)).getChildCount());
        String panel = text(cal, R.id.note_text);
        // Ovulation test value 1 shows as the result_position string. The expected "++" comes with
        // the stored symptom string "3:2#5:1#".
        assertTrue(panel, panel.contains("headache") && panel.contains("Iron")
                && panel.contains(cal.getString(R.string.result_position)) && panel.contains("++"));

        // A day in the same month that has no note: yesterday, unless today is the 1st, in which
        // case the 2nd is used.
        long other = DateUtil.addDays(today, dayOf(today) == 1 ? 1 : -1);
        tap(cal.findViewById(dayOf(other)));
        // Selecting a day without a note hides the detail panel and shows that day's date in
        // new_date instead.
        assertEquals(View.GONE, cal.findViewById(R.id.info_layout).getVisibility());
        assertEquals(DateUtil.formatDate(cal, other, cal.locale), text(cal, R.id.new_date));
    }

    @Test
    public void markPeriodEndAndStartThenDeleteFromTheDayMenu() {
        CalendarActivity cal = openCalendar();
        long end = DateUtil.addDays(start, 5);
        menu(cal, end, R.string.main_period_end);
        // Ending at start+5 gives a length of 5, so the length counts days from the start to the
        // chosen end.
        assertEquals(5, AppSettings.periods.get(0).getMenses_length());
        assertTrue(cell(cal, end).isMensesEnd());

        long second = DateUtil.addDays(start, 20);
        menu(cal, second, R.string.main_period_start);
        assertEquals(2, AppSettings.periods.size());
        // The new start, 20 days in, sits at index 0, so the periods list holds the latest start
        // first.
        assertEquals(second, AppSettings.periods.get(0).getMenses_start());
        assertTrue(cell(cal, second).isMensesStart());

        long far = DateUtil.addDays(today, 120);
        // A start 120 days ahead is refused with a dialog, and no period is added.
        menu(cal, far, R.string.main_period_start);
        assertTrue(lastDialog().isShowing());
        assertEquals(2, AppSettings.periods.size());

        menu(cal, second, R.string.delete);
        // The negative button cancels the delete, and the positive button removes the period.
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, AppSettings.periods.size());
        menu(cal, second, R.string.delete);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, AppSettings.periods.size());
        // Once the period is deleted, the day may still show a predicted start, so the check rules
        // out only an actual one.
        assertFalse(cell(cal, second).isMensesStart() && !cell(cal, second).isPrediction());
    }

    @Test
    public void legendHelpAndTimelineAndBack() {
        NoteCompat n = new NoteCompat();
        n.setDate(start);
        n.setNote("cramps");
        DateUtil.saveNote(context, n);
        CalendarActivity cal = openCalendar();
        // Tapping the progress bar and choosing legend_title in the day menu each open the legend
        // page.
        tap(cal.findViewById(R.id.progress_bar));
        follow(cal, CalendarLegendActivity.class);
        assertEquals(View.VISIBLE, cal.findViewById(R.id.bt_icon_info).getVisibility());
        menu(cal, DateUtil.addDays(start, 20), R.string.legend_title);
        tap(follow(cal, CalendarLegendActivity.class).findViewById(R.id.bt_back));

        tap(cal.findViewById(R.id.bt_time_line));
        // Opening the timeline finishes the calendar rather than keeping it below.
        assertTrue(cal.isFinishing());
        TimeLineActivity line = timeline(cal);
        // The saved note is expected in the adapter row at position 1.
        assertTrue(allText(line.noteAdapter.getView(1, null, line.listView)).contains("cramps"));
        // Clicking that row reopens the calendar on the note's month, and the panel shows its
        // text.
        shadowOf(line.listView).performItemClick(1);
        idle();
        CalendarActivity back = follow(line, CalendarActivity.class);
        assertEquals(DateUtil.formatMonthTitle(back, start, back.locale), text(back, R.id.top_title));
        assertTrue(text(back, R.id.note_text).contains("cramps"));
        tap(back.findViewById(R.id.bt_back));
        // Back from the calendar returns to a timeline, and back from that timeline starts another
        // page.
        tap(timeline(back).findViewById(R.id.timeline_back));
        assertNotNull(shadowOf(line).getNextStartedActivity());
    }

    /** Follows from to the timeline and waits (bounded) for its list, read on a thread. */
    TimeLineActivity timeline(Activity from) {
        TimeLineActivity line = follow(from, TimeLineActivity.class);
        // Polls at most 500 times with a 10 ms sleep, about 5 seconds, until the list holds at
        // least two rows. Each round idles the main looper so results posted from the reading
        // thread land. If the list never fills, it still returns and the caller's assertion fails.
        for (int i = 0; i < 500 && line.noteAdapter.getCount() < 2; i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        return line;
    }

    @Test
    public void openNotePageFromHomeAndCalendarStepDaysAndSave() {
        MainActivity home = launchWithPeriod();
        tap(home.findViewById(R.id.bt_go_note));
        CalendarEntryActivity page = follow(home, CalendarEntryActivity.class);
        // The home note button opens today's page; the date text ends with the formatted date,
        // after any prefix.
        assertTrue(text(page, R.id.date_text).endsWith(DateUtil.formatDate(page, today, page.locale)));
        tap(page.findViewById(R.id.date_next));
        assertTrue(text(page, R.id.date_text).endsWith(DateUtil.formatDate(page, DateUtil.addDays(today, 1), page.locale)));
        // Forward one day, then back through both the layout and the arrow, gives -1 overall:
        // yesterday.
        tap(page.findViewById(R.id.date_pre_layout));
        tap(page.findViewById(R.id.date_pre));
        long day = DateUtil.addDays(today, -1);
        tap(row(page, 12).findViewById(R.id.star_2));
        tap(page.findViewById(R.id.bt_right));
        assertTrue(page.isFinishing());
        // The second star on row 12 is stored as symptom 24 at level 2, and bt_right saves exactly
        // one note for that day.
        assertEquals("24:2#", stored(day).getSymptoms());
        assertEquals(1, UserDao.getNotesBetween(context, day, day).size());

        // The home screen is resumed by hand so it refreshes before it is used again.
        new android.app.Instrumentation().callActivityOnResume(home); // back on the home screen
        tap(home.findViewById(R.id.bt_go_calendar_layout));
        CalendarActivity cal = follow(home, CalendarActivity.class);
        CalendarEntryActivity other = notePage(cal, DateUtil.addDays(start, 20));
        tap(row(other, 12).findViewById(R.id.star_1));
        // The back key saves the page as well: star_1 is stored as "24:1#".
        back(other);
        assertTrue(other.isFinishing());
        assertEquals("24:1#", stored(DateUtil.addDays(start, 20)).getSymptoms());
    }

    @Test
    public void tickPeriodStartedAndEndedOnTheNotePage() {
        CalendarActivity cal = openCalendar();
        CalendarEntryActivity page = notePage(cal, DateUtil.addDays(start, 5));
        // Ticking row 2 on start+5 marks the period's end, with the same length of 5 as the
        // day-menu path.
        tap(row(page, 2));
        assertTrue(((CheckBox) row(page, 2).findViewById(R.id.is_selected)).isChecked());
        assertEquals(5, AppSettings.periods.get(0).getMenses_length());

        long earlier = DateUtil.addDays(start, -20);
        page = notePage(cal, earlier);
        // Row 1 on a day 20 days before the existing start adds a second, earlier period, and the
        // cell shows it as a start.
        tap(row(page, 1));
        assertEquals(2, AppSettings.periods.size());
        assertTrue(((CheckBox) row(page, 1).findViewById(R.id.is_selected)).isChecked());
        assertTrue(cell(cal, earlier).isMensesStart());

        page = notePage(cal, DateUtil.addDays(start, -2));
        // A start two days before the existing one is refused with a dialog, and the count stays
        // at 2.
        tap(row(page, 1));
        assertTrue(lastDialog().isShowing());
        assertEquals(2, AppSettings.periods.size());
    }

    @Test
    public void flowIntercourseCondomAndOvulationTest() {
        CalendarActivity cal = openCalendar();
        CalendarEntryActivity page = notePage(cal, today);
        tap(row(page, 12).findViewById(R.id.star_3));
        tap(row(page, 9));
        NoteIntercourseActivity sex = follow(page, NoteIntercourseActivity.class);
        tap(sex.findViewById(R.id.note_intercourse_with_condom));
        // The intercourse sub-page's result is delivered by hand. The same pattern follows for
        // each sub-page below.
        deliver(page, sex);
        tap(row(page, 10));
        // Choosing the positive result shows "+" on row 10 and is stored as ovulation test 1.
        choose((AlertDialog) lastDialog(), page.getString(R.string.result_position));
        assertEquals("+", ((TextView) row(page, 10).findViewById(R.id.test_result)).getText().toString());
        assertTrue(((CheckBox) row(page, 9).findViewById(R.id.is_selected)).isChecked());
        assertTrue(((CheckBox) row(page, 12).findViewById(R.id.star_3)).isChecked());

        NoteCompat note = cell(cal, today).getNote();
        // The assertions also expect the stored moods string to begin with "#" after these steps.
        assertTrue(note.isIntimate() && note.getMoods().startsWith("#"));
        assertEquals(1, note.getOvulationTest());
        assertEquals("24:3#", note.getSymptoms());
        tap(cal.findViewById(R.id.bt_time_line));
        TimeLineActivity line = timeline(cal);
        assertTrue(allText(line.noteAdapter.getView(1, null, line.listView))
                .contains(page.getString(R.string.result_position)));
    }

    @Test
    public void freeTextNoteAndPills() {
        CalendarActivity cal = openCalendar();
        CalendarEntryActivity page = notePage(cal, today);
        tap(row(page, 3));
        NoteAddNoteActivity text = follow(page, NoteAddNoteActivity.class);
        ((EditText) text.findViewById(R.id.note)).setText("call doctor");
        tap(text.findViewById(R.id.bt_right));
        deliver(page, text);
        assertEquals("call doctor", ((TextView) row(page, 3).findViewById(R.id.note_pill)).getText().toString());

        tap(row(page, 4));
        NotePillActivity pills = follow(page, NotePillActivity.class);
        // Adding "Iron" a second time is refused with the has_exsit toast, so the list keeps 2
        // entries.
        addPill(pills, "Iron");
        addPill(pills, "Folic");
        addPill(pills, "Iron");
        assertEquals(pills.getString(R.string.has_exsit, "Iron"), ShadowToast.getTextOfLatestToast());
        ListView list = pills.findViewById(R.id.pill_list);
        assertEquals(2, list.getAdapter().getCount());
        clickPill(list, "Iron", false);
        clickPill(list, "Folic", false);
        // A long press on Iron, confirmed with the positive button, removes it. The page and the
        // pill_list preference then both hold only "Folic,".
        clickPill(list, "Iron", true);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        tap(pills.findViewById(R.id.bt_back));
        deliver(page, pills);
        assertEquals("Folic,", ((TextView) row(page, 4).findViewById(R.id.note_pill)).getText().toString());
        assertEquals("Folic,", AppSettings.getPreferences(context).getString("pill_list", ""));

        NoteCompat note = cell(cal, today).getNote();
        assertEquals("call doctor", note.getNote());
        assertEquals("Folic,", note.getPill());
        String panel = text(cal, R.id.note_text);
        assertTrue(panel, panel.contains("call doctor") && panel.contains("Folic"));
        tap(cal.findViewById(R.id.bt_time_line));
        // The row is built with a null parent, which is enough for reading its text.
        String line = allText(timeline(cal).noteAdapter.getView(1, null, null));
        assertTrue(line, line.contains("call doctor") && line.contains("Folic"));
    }

    static void addPill(NotePillActivity pills, String name) {
        tap(pills.findViewById(R.id.bt_right));
        AlertDialog add = (AlertDialog) lastDialog();
        ((EditText) shadowOf(add).getView()).setText(name);
        press(add, AlertDialog.BUTTON_POSITIVE);
    }

    static void clickPill(ListView list, String name, boolean longPress) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter. Its view and its position, reused as the
            // id, go to the list's click or long-click handler.
            View v = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) v.findViewById(R.id.pill_name)).getText().toString())) {
                if (longPress) {
                    list.getOnItemLongClickListener().onItemLongClick(list, v, i, i);
                } else {
                    list.performItemClick(v, i, i);
                }
                idle();
                return;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void symptomsWithStarsAndMoodsKeepTheFlow() {
        CalendarActivity cal = openCalendar();
        CalendarEntryActivity page = notePage(cal, today);
        tap(row(page, 12).findViewById(R.id.star_2));
        tap(row(page, 5));
        NoteSymptomActivity symptoms = follow(page, NoteSymptomActivity.class);
        // Runs main-looper work due within 200 ms so the symptom list is filled before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        ListView list = symptoms.findViewById(R.id.symptom_list);
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.star_2));
        tap(list.getAdapter().getView(1, null, list).findViewById(R.id.star_1));
        back(symptoms);
        deliver(page, symptoms);
        // The row shows the count of all symptoms: the two set here plus symptom 24 from the star
        // on row 12.
        assertEquals("(3)", allText(row(page, 5).findViewById(R.id.sptom_mood)).trim());

        tap(row(page, 6));
        NoteMoodActivity moods = follow(page, NoteMoodActivity.class);
        android.widget.GridView grid = moods.findViewById(R.id.scroll_list);
        tap(grid.getAdapter().getView(0, null, grid));
        tap(grid.getAdapter().getView(2, null, grid));
        tap(moods.findViewById(R.id.bt_right));
        deliver(page, moods);
        assertEquals(2, ((ViewGroup) row(page, 6).findViewById(R.id.sptom_mood)).getChildCount());
        tap(page.findViewById(R.id.bt_right));

        NoteCompat note = cell(cal, today).getNote();
        // The stored string holds 24:2 and the two list entries. split drops the trailing empty
        // piece, so "a#b#c#" gives 3.
        assertTrue(note.getSymptoms(), note.getSymptoms().contains("24:2#")
                && note.getSymptoms().split("#").length == 3);
        // Likewise "x,y," splits into 2 moods.
        assertEquals(2, note.getMoods().split(",").length);
        assertEquals(2, ((ViewGroup) cal.findViewById(R.id.mood_list)).getChildCount());
        assertTrue(text(cal, R.id.note_text).contains("++"));
    }

    @Test
    public void weightHeightBmiAndUnits() {
        CalendarActivity cal = openCalendar();
        CalendarEntryActivity page = notePage(cal, today);
        tap(row(page, 7));
        NoteWeightActivity weight = follow(page, NoteWeightActivity.class);
        EditText w = weight.findViewById(R.id.weight);
        // A negative weight is refused with the number_invalid toast, and the page stays open.
        w.setText("-5");
        tap(weight.findViewById(R.id.bt_right));
        assertFalse(weight.isFinishing());
        assertEquals(weight.getString(R.string.number_invalid), ShadowToast.getTextOfLatestToast());
        w.setText("132.3");
        ((EditText) weight.findViewById(R.id.height)).setText("165");
        tap(weight.findViewById(R.id.bmi_switch_layout));
        View bmi = ((ViewGroup) weight.findViewById(R.id.bmi_view_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, bmi.getVisibility());
        tap(bmi);
        BMIBigViewActivity big = follow(weight, BMIBigViewActivity.class);
        // 132.3 lb is 60.0 kg, and 60 / 1.65² = 60 / 2.7225 ≈ 22.04.
        assertEquals(22.04f, big.getIntent().getFloatExtra("bmiValue", 0), 0.01f);
        tap(big.findViewById(R.id.bt_back));
        assertTrue(big.isFinishing());

        tap(weight.findViewById(R.id.weight_unit));
        // Item 1 switches the weight to kilograms, converting 132.3 to "60.0"; choosing "m" below
        // turns 165 into "1.65".
        shadowOf((AlertDialog) lastDialog()).clickOnItem(1);
        assertEquals("60.0", w.getText().toString());
        tap(weight.findViewById(R.id.height_unit));
        choose((AlertDialog) lastDialog(), "m");
        assertEquals("1.65", ((EditText) weight.findViewById(R.id.height)).getText().toString());
        // 1.828 m is 71.97 in, which rounds up to a whole 6 ft.
        ((EditText) weight.findViewById(R.id.height)).setText("1.828");
        tap(weight.findViewById(R.id.height_unit));
        choose((AlertDialog) lastDialog(), "ft/in");
        assertEquals("6 ft 0.0 in", text(weight, R.id.ft) + " ft " + text(weight, R.id.in) + " in");
        tap(weight.findViewById(R.id.height_unit));
        choose((AlertDialog) lastDialog(), "m");
        ((EditText) weight.findViewById(R.id.height)).setText("1.65");
        tap(weight.findViewById(R.id.bt_right));
        deliver(page, weight);
        assertEquals("60.0" + page.getString(R.string.kg),
                ((TextView) row(page, 7).findViewById(R.id.weight_temp)).getText().toString());
        // This star tap makes the note page save again, after the sub-page result was applied.
        tap(row(page, 12).findViewById(R.id.star_1));

        NoteCompat note = cell(cal, today).getNote();
        // Storage keeps the values asserted here, 132.3 and 165, while the page and panel show the
        // chosen 60.0 kg.
        assertEquals(132.3, note.getWeight(), 0.05);
        assertEquals(165, note.getHeight(), 0.01);
        assertEquals("60.0" + cal.getString(R.string.kg), text(cal, R.id.weight_text));
    }

    @Test
    public void basalTemperatureWithUnitSwitch() {
        CalendarActivity cal = openCalendar();
        CalendarEntryActivity page = notePage(cal, today);
        tap(row(page, 8));
        NoteTempActivity temp = follow(page, NoteTempActivity.class);
        EditText field = temp.findViewById(R.id.temp);
        // A decimal comma is refused with the temp_error_content dialog, and the page stays open.
        field.setText("36,5");
        tap(temp.findViewById(R.id.bt_right));
        assertFalse(temp.isFinishing());
        assertEquals(temp.getString(R.string.temp_error_content),
                shadowOf((AlertDialog) lastDialog()).getMessage().toString());
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        field.setText(".");   // a number just begun: taken as 0
        tap(temp.findViewById(R.id.temp_unit));
        // Item 1 switches to Fahrenheit: 0 °C becomes 32 °F, shown as "32.0".
        shadowOf((AlertDialog) lastDialog()).clickOnItem(1);
        assertEquals("32.0", field.getText().toString());
        tap(temp.findViewById(R.id.temp_unit));
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        field.setText("36.5");
        // temp_up adds 0.1, so 36.5 becomes 36.6. In Fahrenheit that is 36.6 × 1.8 + 32 = 97.88.
        tap(temp.findViewById(R.id.temp_up));
        assertEquals("36.6", field.getText().toString());
        tap(temp.findViewById(R.id.temp_unit));
        shadowOf((AlertDialog) lastDialog()).clickOnItem(1);
        assertEquals("97.88", field.getText().toString());
        tap(temp.findViewById(R.id.bt_right));
        deliver(page, temp);
        assertEquals("97.88" + page.getString(R.string.F),
                ((TextView) row(page, 8).findViewById(R.id.weight_temp)).getText().toString());

        // The note stores Celsius 36.6, while the calendar panel shows the chosen Fahrenheit
        // value.
        assertEquals(36.6, cell(cal, today).getNote().getTemperature(), 0.001);
        assertEquals("97.88\u2109", text(cal, R.id.temp_text));
    }

    @Test
    public void periodEndTooLongAndStartInPregnancyAreRefused() {
        // With a 12-day cycle, an end 12 days after the start is refused with a dialog, and the
        // length stays negative.
        AppSettings.setCycleLength(context, 12);
        CalendarActivity cal = openCalendar();
        menu(cal, DateUtil.addDays(start, 12), R.string.main_period_end);
        assertTrue(lastDialog().isShowing());
        assertTrue(AppSettings.periods.get(0).getMenses_length() < 0);
        lastDialog().dismiss();

        // With pregnancy_mode on, a new start 30 days in is refused, so there is still 1 period.
        AppSettings.getPreferences(context).edit().putBoolean("pregnancy_mode", true).commit();
        menu(cal, DateUtil.addDays(start, 30), R.string.main_period_start);
        assertTrue(lastDialog().isShowing());
        assertEquals(1, AppSettings.periods.size());
    }

    static void swipe(CalendarActivity cal, float fromX, float toX) {
        View grid = cal.findViewById(R.id.calendar_layout);
        long t = SystemClock.uptimeMillis();
        // Feeds a down, move and up at y = 200, 10 ms apart, straight to the calendar's onTouch. A
        // smaller toX than fromX is a leftward swipe.
        cal.onTouch(grid, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 200, 0));
        cal.onTouch(grid, MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
        cal.onTouch(grid, MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, 200, 0));
        idle();
    }
}
