/*
 * Drives the app's real screens under Robolectric to check the period log, the weight and
 * temperature chart, and the note timeline, from the home screen's buttons onward. Each test first
 * seeds stored data through the helpers user(), pregnant() and note(), and only then opens a
 * screen, because the screens read what is stored when they start. The helpers then read back what
 * the user would see: log rows, chart series points or timeline rows. Every day offset counts from
 * the one normalized today field. Tests whose screens load on a background thread poll with
 * await() before they assert.
 */
package com.dralavia.HXCperiodcalendar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;
import com.dralavia.HXCperiodcalendar.subnote.NoteAddNoteActivity;
import com.dralavia.HXCperiodcalendar.subnote.NoteTempActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs: the period log, the chart and the note timeline, each run from the app's
 * start through the real screens; then the rules they rest on.
 */
public class LogChartTimelineJobsTest extends AppTest {

    /**
     * Every seeded date and every expected row is an offset from this one normalized instant, so
     * what is stored and what is asserted agree.
     */
    private final long today = DateUtil.normalize(System.currentTimeMillis());

    /**
     * A negative offset is in the past: day(-2) is two days before today, and day(31) is 31 days
     * ahead.
     */
    private long day(int offset) {
        return DateUtil.addDays(today, offset);
    }

    /**
     * Leaves what the first-run dialog leaves: the default user, a 28-day cycle, 5-day menses, and
     * a period with a confirmed 5-day menses starting each given number of days ago (oldest first).
     */
    private void user(int... startsAgo) {
        // Sets the stored user id to 0 before the default user is created, so the periods below go
        // to that user.
        AppSettings.getPreferences(context).edit().putInt("uid", 0).commit();
        DateUtil.createDefaultUser(context);
        AppSettings.setCycleLength(context, 28);
        AppSettings.setPeriodLength(context, 5);
        for (int ago : startsAgo) {
            PeriodCompat p = new PeriodCompat();
            p.setMenses_start(day(-ago));
            DateUtil.addPeriod(context, p);
            // The end is the start plus four days, counting both ends as five menses days: a start
            // 30 days ago gives days -30 to -26.
            DateUtil.setPeriodEnd(context, day(4 - ago));
        }
        // Empties the in-memory period list, so the screens opened next show the stored rows and
        // not a list left over from the seeding.
        AppSettings.periods.clear();
    }

    /** Makes the latest period a pregnancy of that many days, as the pregnancy screen does. */
    private void pregnant(int days, boolean ongoing) {
        // The list is reloaded from storage first, because user() leaves it empty.
        AppSettings.reloadPeriods(context);
        // The list is newest first, so index 0 is the latest period that user() seeded.
        PeriodCompat p = AppSettings.periods.get(0);
        // The period length becomes the pregnancy's length in days, which the log's length column
        // shows (290 gives "290").
        p.setPeriod_length(days);
        p.setPregnancy(true);
        UserDao.updatePeriod(context, p);
        // Only true puts the app into pregnancy mode; ongoingPregnancyMenu relies on it, and the
        // other tests pass false for a finished pregnancy.
        AppSettings.setPregnancyEnabled(context, ongoing);
        AppSettings.periods.clear();
    }

    /** A note as the note screens save it. */
    private void note(int offset, String text, double weight, double temperature) {
        NoteCompat note = new NoteCompat();
        note.setDate(day(offset));
        note.setNote(text);
        note.setWeight(weight);
        note.setTemperature(temperature);
        DateUtil.saveNote(context, note);
    }

    /**
     * Launches home, taps the given button and returns the screen that tap started, so each test
     * starts from the app's entry point.
     */
    private <T extends Activity> T open(int button, Class<T> screen) {
        MainActivity home = launch();
        tap(home.findViewById(button));
        return follow(home, screen);
    }

    /** Waits (bounded) for what a background thread of the screen posts back. */
    private static void await(BooleanSupplier done) {
        // Polls at most 500 times, about 5 s of sleeping, and idles the main looper each round so
        // messages posted by the background thread are run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
        // Fails the test if the condition never held within the bound, and does not hang.
        assertTrue("nothing came back", done.getAsBoolean());
    }

    /** Turns the date picker of dialog to the day offset days from today, as a user does. */
    private void pick(Dialog dialog, int offset) {
        // Turns the day into calendar fields. Calendar.MONTH is zero-based like DatePicker's
        // month, so it is passed unchanged.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day(offset));
        ((DatePicker) dialog.findViewById(R.id.date_pick)).updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // Lets the picker's change listener run before the caller presses a dialog button.
        idle();
    }

    /**
     * Throws a ClassCastException if the last dialog shown is not an AlertDialog.
     */
    private static AlertDialog alert() {
        return (AlertDialog) lastDialog();
    }

    private static String message() {
        // Reads the message through the Robolectric shadow; the result is compared by substring or
        // in full by the tests.
        return shadowOf(alert()).getMessage().toString();
    }

    /** What each log row shows, its shown texts joined by "|". */
    private static List<String> rows(ListView list) {
        // Each row is built afresh with a null convertView, so it reflects the adapter's data and
        // not a recycled view.
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(list.getAdapter().getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    /**
     * Walks the view depth-first in child order. A hidden group is skipped with all its children,
     * and a hidden text view is skipped too.
     */
    private static void texts(View view, StringBuilder out) {
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            // The separator goes only between texts: "a" then "b" gives "a|b". Buttons count as
            // well, since they are TextViews.
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
    }

    private String date(LogActivity log, int offset) {
        return DateUtil.formatDate(log, day(offset), log.locale);
    }

    /** A log row: start and end dates, then the length column when given. */
    private String row(LogActivity log, Object start, int end, String length) {
        // start is either a literal label such as the pregnancy text or an Integer day offset.
        // row(log, -30, -26, "28") gives "<date -30>|<date -26>|28", and a null length leaves off
        // the third column.
        return (start instanceof String ? start : date(log, (Integer) start)) + "|" + date(log, end)
                + (length == null ? "" : "|" + length);
    }

    @Test
    public void logShowsPastPeriodsPredictionsAndFertileViews() {
        // Starts 58, 30 and 2 days ago give two 28-day gaps, so both older rows show 28 and the
        // latest shows "/", having no next start.
        user(58, 30, 2);
        LogActivity log = open(R.id.bt_go_log, LogActivity.class);
        ListView list = log.findViewById(R.id.log_list);
        assertEquals(asList(row(log, -2, 2, "/"), row(log, -30, -26, "28"), row(log, -58, -54, "28")), rows(list));
        assertEquals("28|5", text(log, R.id.avg_period) + "|" + text(log, R.id.avg_menses));
        assertEquals(row(log, -2, 2, null), text(log, R.id.start_date) + "|" + text(log, R.id.end_date));

        tap(log.findViewById(R.id.bt_prediction));
        // The forecast view holds 12 rows stepping 28 days from the latest start, so row 11 starts
        // 28 × 11 days after day -2.
        assertEquals(12, rows(list).size());
        assertEquals(row(log, -2 + 28 * 11, 2 + 28 * 11, "28"), rows(list).get(11));
        // A forecast row opens no editor, and the start button still opens its picker.
        Dialog shown = lastDialog();
        // The dialog last shown before this click is still the last one after it, which shows that
        // no editor opened.
        list.performItemClick(null, 3, 0);
        assertSame(shown, lastDialog());
        tap(log.findViewById(R.id.bt_menses_start));
        press(alert(), AlertDialog.BUTTON_NEGATIVE);

        // The arrows: fertile windows (past ones load in the background), then ovulation days.
        tap(log.findViewById(R.id.bt_next));
        // Past fertile windows load on a background thread, so the test waits for the progress
        // dialog to close.
        await(() -> !log.fertileDialog.isShowing());
        // Ovulation falls 14 days before the next start. The next start -2 gives ovulation at -16
        // and the window -21 to -15; the start -30 gives -49 to -43. The latest period has no next
        // start yet, so it has no row here.
        assertEquals(asList(row(log, -21, -15, null), row(log, -49, -43, null)), rows(list));
        tap(log.findViewById(R.id.bt_prediction));
        assertEquals(12, rows(list).size());
        // The forecast ovulation 12 = -2 + 28 - 14 gives the window 7 to 13, and the next cycle
        // adds 28 days.
        assertEquals(asList(row(log, 7, 13, null), row(log, 35, 41, null)), rows(list).subList(0, 2));

        tap(log.findViewById(R.id.bt_next));
        await(() -> !log.ovulationDialog.isShowing());
        assertEquals(asList(row(log, -16, -16, "1"), row(log, -44, -44, "1")), rows(list));
        assertEquals("14", text(log, R.id.avg_period));
        tap(log.findViewById(R.id.bt_prediction));
        assertEquals(12, rows(list).size());
        // Row 1 is the second forecast cycle: its start 26 plus 28 minus 14 is 40.
        assertEquals(row(log, 40, 40, "1"), rows(list).get(1));
    }

    @Test
    public void recordStartAndEndFromTheLog() {
        user(30);
        LogActivity log = open(R.id.bt_go_log, LogActivity.class);
        ListView list = log.findViewById(R.id.log_list);

        // A start 2 days after the logged one: the app offers to move that start instead.
        tap(log.findViewById(R.id.bt_menses_start));
        // -28 is two days after the logged start -30, and the first confirmation's next alert
        // names that start.
        pick(lastDialog(), -28);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(message().contains(date(log, -30)));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // The moved start keeps five menses days (-28 to -24), and "/" marks it as the latest
        // period.
        assertEquals(asList(row(log, -28, -24, "/")), rows(list));

        // A start whose default end has passed opens the end picker by itself.
        tap(log.findViewById(R.id.bt_add_period));
        // A start at -6 gives a default end of -2, which has already passed, so the end picker
        // follows.
        pick(lastDialog(), -6);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(lastDialog().isShowing());
        pick(lastDialog(), -3);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // The older row's length is now the gap between starts: -6 - (-28) = 22.
        assertEquals(asList(row(log, -6, -3, "/"), row(log, -28, -24, "22")), rows(list));

        tap(log.findViewById(R.id.bt_menses_end));
        pick(lastDialog(), -1);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(date(log, -1), text(log, R.id.end_date));
        assertEquals(5, AppSettings.periods.get(0).getMenses_length());
    }

    @Test
    public void editAndDeletePeriodsFromTheLog() {
        // Seeds an older period 400 days back as a finished 290-day pregnancy, then three regular
        // periods. The second user() call adds to the same stored periods, as the rows below show.
        user(400);
        pregnant(290, false);
        user(58, 30, 2);
        LogActivity log = open(R.id.bt_go_log, LogActivity.class);
        ListView list = log.findViewById(R.id.log_list);

        // A start inside the earlier period's menses is refused; "re-enter" opens the editor again.
        list.performItemClick(null, 1, 0);
        // -56 falls inside the menses -58 to -54 of the period below, and the refusal names that
        // period's last day -54.
        pick(lastDialog(), -56);
        assertTrue(message().contains(date(log, -54)));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        Dialog editor = lastDialog();
        pick(editor, -28);   // then at once the day before: the last day picked is kept
        pick(editor, -29);
        tap(editor.findViewById(R.id.data_up));
        // One tap up turns the five seeded menses days into six.
        assertEquals("6", ((TextView) editor.findViewById(R.id.data)).getText().toString());
        tap(editor.findViewById(R.id.update));
        // A start of -29 with 6 days ends at -24. The lengths become -2 - (-29) = 27 and -29 -
        // (-58) = 29.
        assertEquals(asList(row(log, -2, 2, "/"), row(log, -29, -24, "27"), row(log, -58, -54, "29")),
                rows(list).subList(0, 3));

        list.performItemClick(null, 2, 0);
        tap(lastDialog().findViewById(R.id.remove));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // Then the period under the finished pregnancy, which takes the pregnancy row with it.
        assertEquals(row(log, log.getString(R.string.pregnant), -110, "290"), rows(list).get(2));
        list.performItemClick(null, 3, 0);
        tap(lastDialog().findViewById(R.id.remove));
        assertEquals(log.getString(R.string.delete_pregnant_perid_tip), message());
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, rows(list).size());
        // Removing the period under the pregnancy also removes the pregnancy, leaving the periods
        // at -2 and -29.
        assertEquals(2, AppSettings.periods.size());
    }

    @Test
    public void editAndRemoveAFinishedPregnancy() {
        user(330);
        pregnant(290, false);
        user(30);
        LogActivity log = open(R.id.bt_go_log, LogActivity.class);
        ListView list = log.findViewById(R.id.log_list);
        String pregnant = log.getString(R.string.pregnant);
        // The pregnancy from -330 lasts 290 days and ends at -40; its underlying period keeps its
        // own menses -330 to -326.
        assertEquals(asList(row(log, -30, -26, "/"), row(log, pregnant, -40, "290"), row(log, -330, -326, "/")),
                rows(list));
        // A later period cannot start on the last menses day of the one under the pregnancy.
        list.performItemClick(null, 0, 0);
        // -326 is the last menses day of the period under the pregnancy.
        pick(lastDialog(), -326);
        assertTrue(message().contains(date(log, -326)));
        press(alert(), AlertDialog.BUTTON_NEGATIVE);

        // Its end cannot pass the next period's start; "re-enter" opens the editor again.
        list.performItemClick(null, 1, 0);
        // -20 is after the next start -30, so the refusal names -30.
        pick(lastDialog(), -20);
        assertTrue(message().contains(date(log, -30)));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        pick(lastDialog(), -36);   // then at once the day after: the last day picked is kept
        pick(lastDialog(), -35);
        tap(lastDialog().findViewById(R.id.update));
        // An end of -35 makes the pregnancy -35 - (-330) = 295 days long.
        assertEquals(row(log, pregnant, -35, "295"), rows(list).get(1));

        list.performItemClick(null, 1, 0);
        tap(lastDialog().findViewById(R.id.remove));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // Once the pregnancy is removed, the old period's length is the plain gap to the next
        // start: 330 - 30 = 300.
        assertEquals(asList(row(log, -30, -26, "/"), row(log, -330, -326, "300")), rows(list));
    }

    @Test
    public void ongoingPregnancyMenu() {
        user(60, 30);
        pregnant(280, true);
        LogActivity log = open(R.id.bt_go_log, LogActivity.class);
        ListView list = log.findViewById(R.id.log_list);
        // An ongoing pregnancy shows "/" for both its end and its length.
        assertEquals(log.getString(R.string.pregnant) + "|/|/", rows(list).get(0));

        // Backing out of the menu leaves the list working; "edit" opens the pregnancy screen.
        list.performItemClick(null, 0, 0);
        lastDialog().cancel();
        list.performItemClick(null, 0, 0);
        shadowOf(alert()).clickOnItem(0);
        // Menu item 0 starts the pregnancy screen with request code 1.
        assertEquals(1, shadowOf(log).getNextStartedActivityForResult().requestCode);

        list.performItemClick(null, 0, 0);
        shadowOf(alert()).clickOnItem(1);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppSettings.isPregnancyMode(log));
        // Ending the pregnancy restores the ordinary rows, with a 30-day gap between the starts
        // -60 and -30.
        assertEquals(asList(row(log, -30, -26, "/"), row(log, -60, -56, "30")), rows(list));
        assertEquals(View.VISIBLE, log.findViewById(R.id.bt_menses_start).getVisibility());
    }

    /** The chart's series as the stand-in got them: the data line, then the band series. */
    private List<List<String>> chart(ChartActivity chart) {
        // The chart view is the first child of the layout. Its dataset is read from the private
        // field named "dataset".
        ViewGroup layout = chart.findViewById(R.id.chart_layout);
        XYMultipleSeriesDataset dataset = ReflectionHelpers.getField(layout.getChildAt(0), "dataset");
        List<List<String>> series = new ArrayList<>();
        series.add(points(dataset.getLine()));
        for (XYSeries band : dataset.getMarkers()) {
            series.add(points(band));
        }
        return series;
    }

    /** Points as "x:y", with an x in ms given as days from today. */
    private List<String> points(XYSeries series) {
        List<String> points = new ArrayList<>();
        for (int i = 0; i < series.getItemCount(); i++) {
            double x = series.getX(i);
            points.add((x > 1e9 ? DateUtil.daysBetween(today, (long) x) : (int) x) + ":" + series.getY(i));
        }
        return points;
    }

    @Test
    public void chartByYearAndWeekWithBandsAndPaging() {
        long yearStart = DateUtil.getYearStart(today);
        // p puts the oldest seeded start 100 days after the start of last year, so all three
        // starts, at -p, -p + 28 and -p + 56, fall in last year.
        int p = DateUtil.daysBetween(DateUtil.getYearStart(DateUtil.addDays(yearStart, -1)), today) - 100;
        user(p, p - 28, p - 56);
        note(-p, "", 150, 0);
        note(-p + 10, "", 152, 0);
        // w is the offset of the start of a week in December of last year, 31 days before this
        // year began; the two temperatures fall in that week.
        int w = DateUtil.daysBetween(today, DateUtil.getWeekStart(DateUtil.addDays(yearStart, -31), context));
        note(w, "", 0, 36.5);
        note(w + 2, "", 0, 36.9);

        ChartActivity chart = open(R.id.bt_go_chart, ChartActivity.class);
        // The current year has no notes, and the chart gets a single -1:-1.0 point instead of an
        // empty line.
        assertEquals(asList("-1:-1.0"), chart(chart).get(0));
        String year = text(chart, R.id.bottom_date);

        tap(chart.findViewById(R.id.bt_date_pre));
        assertEquals(Integer.parseInt(year) - 1, Integer.parseInt(text(chart, R.id.bottom_date)));
        List<List<String>> bands = chart(chart);
        assertEquals(asList(-p + ":150.0", -p + 10 + ":152.0"), bands.get(0));
        // q is the newest of the three seeded starts.
        int q = -p + 56;
        // Each period gives a pair of points, its start at y 1 and five days later at y 2, newest
        // period first.
        assertEquals(asList(q + ":1.0", q + 5 + ":2.0", q - 28 + ":1.0", q - 23 + ":2.0", -p + ":1.0", -p + 5 + ":2.0"),
                bands.get(1));
        assertEquals(12, bands.get(2).size());
        assertEquals(asList(q + 14 + ":1.0", q + 9 + ":2.0", q + 16 + ":3.0"), bands.get(3).subList(0, 3));
        assertEquals(9, bands.get(3).size());

        tap(chart.findViewById(R.id.bt_next));
        assertEquals(chart.getString(R.string.chart_temp_title), text(chart, R.id.top_title));
        // The next button switches the line to temperatures in the same year.
        assertEquals(asList(w + ":36.5", w + 2 + ":36.9"), chart(chart).get(0));

        tap(chart.findViewById(R.id.bt_week_model));
        // In week view the x values become day numbers within the week: w gives 1 and w + 2 gives
        // 3.
        assertEquals(asList(asList("1:36.5", "3:36.9")), chart(chart));
        assertEquals(DateUtil.formatDate(chart, day(w), chart.locale) + "--"
                + DateUtil.formatDate(chart, day(w + 6), chart.locale), text(chart, R.id.bottom_date));
        tap(chart.findViewById(R.id.bt_date_next));
        assertEquals(asList("-1:-1.0"), chart(chart).get(0));
        tap(chart.findViewById(R.id.bt_date_pre));
        // Paging forward to an empty week and back again brings both temperature points back.
        assertEquals(2, chart(chart).get(0).size());
    }

    @Test
    public void addTodaysTemperatureFromTheChart() {
        // Paging the chart back a year before adding shows that the note is dated today and not in
        // the year shown.
        user(2);
        ChartActivity chart = open(R.id.bt_go_chart, ChartActivity.class);
        tap(chart.findViewById(R.id.bt_next));
        tap(chart.findViewById(R.id.bt_date_pre));
        // Whatever year is shown, the note is for today; a number that does not parse is refused.
        tap(chart.findViewById(R.id.bt_add));
        NoteTempActivity editor = follow(chart, NoteTempActivity.class);
        ((TextView) editor.findViewById(R.id.temp)).setText("36..6");
        tap(editor.findViewById(R.id.bt_right));
        // "36..6" does not parse: an error dialog shows and the editor stays open.
        assertTrue(lastDialog().isShowing());
        assertFalse(editor.isFinishing());
        ((TextView) editor.findViewById(R.id.temp)).setText("36.6");
        tap(editor.findViewById(R.id.bt_right));
        assertTrue(editor.isFinishing());

        tap(chart.findViewById(R.id.bt_date_next));
        // x = 0 means the new temperature was stored for today.
        assertEquals(asList("0:36.6"), chart(chart).get(0));
    }

    private TimeLineActivity openTimeline() {
        CalendarActivity calendar = open(R.id.bt_go_calendar_layout, CalendarActivity.class);
        tap(calendar.findViewById(R.id.bt_time_line));
        TimeLineActivity timeline = follow(calendar, TimeLineActivity.class);
        // The timeline builds its adapter on a background thread, so tests wait for it before
        // reading rows.
        await(() -> timeline.listView.getAdapter() != null);
        return timeline;
    }

    /** What each timeline row shows: "+" for the add row, "..." while loading, else the note text. */
    private static List<String> notes(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            rows.add(row.findViewById(R.id.timeline_item_add).getVisibility() == View.VISIBLE ? "+"
                    : row.findViewById(R.id.timeline_item_more).getVisibility() == View.VISIBLE ? "..."
                    : ((TextView) row.findViewById(R.id.timeline_item_content_note_text)).getText().toString());
        }
        return rows;
    }

    /** Runs an action of the timeline and waits for the list it loads. */
    private static void reload(ListView list, Runnable action) {
        // The old adapter and its count are taken before the action, because a load may either
        // replace the adapter or change its count.
        Adapter old = list.getAdapter();
        int count = old.getCount();
        action.run();
        await(() -> list.getAdapter() != old || old.getCount() != count);
    }

    /** Scrolls to the end of the list; the list reports twice, before any page arrives, that its scrolling stopped. */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getCount() - 1);
        idle();
        // The listener is read from the list's private field, so the timeline's own handler gets
        // the idle events.
        AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(list, "mOnScrollListener");
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    @Test
    public void timelineLoadsNotes13AtATime() throws Exception {
        user(2);
        List<String> all = new ArrayList<>(asList("+"));
        // Note i is saved i days back, so note 1 is the newest and is listed first.
        for (int i = 1; i <= 15; i++) {
            all.add("note " + i);
            note(-i, "note " + i, 0, 0);
        }
        TimeLineActivity timeline = openTimeline();
        ListView list = timeline.listView;
        // The first page shows the add row and notes 1 to 12, then the loading row at position 13.
        List<String> first = new ArrayList<>(all.subList(0, 13));
        first.add("...");
        assertEquals(first, notes(list));

        // The loading row opens nothing; scrolling to the end loads the rest.
        list.performItemClick(null, 13, 0);
        assertNull(shadowOf(timeline).getNextStartedActivity());
        reload(list, () -> scrollToEnd(list));
        // Gives the remaining background work time to post, then runs it on the main looper before
        // the full list is compared.
        Thread.sleep(300);
        idle();
        assertEquals(all, notes(list));
    }

    @Test
    public void searchTheTimelineAndClear() {
        user(2);
        note(-1, "Cramps after run", 0, 0);
        note(-2, "50%_off sale", 0, 0);
        note(-3, "500 offers", 0, 0);
        note(-4, "cramp again", 0, 0);
        TimeLineActivity timeline = openTimeline();
        ListView list = timeline.listView;

        reload(list, () -> timeline.searchEdit.setText("cramp"));
        // Matching ignores case: "cramp" finds "Cramps after run" and "cramp again", newest first.
        assertEquals(asList("+", "Cramps after run", "cramp again"), notes(list));
        Spanned first = (Spanned) ((TextView) list.getAdapter().getView(1, null, list)
                .findViewById(R.id.timeline_item_content_note_text)).getText();
        ForegroundColorSpan mark = first.getSpans(0, first.length(), ForegroundColorSpan.class)[0];
        // The highlight covers the matched text in the note's own case.
        assertEquals("Cramp", first.subSequence(first.getSpanStart(mark), first.getSpanEnd(mark)).toString());

        // '%' and '_' are searched as typed, not as wildcards.
        reload(list, () -> timeline.searchEdit.setText("50%_off"));
        // Under wildcard matching "500 offers" would also match, so its absence shows that % and _
        // are taken literally.
        assertEquals(asList("+", "50%_off sale"), notes(list));

        reload(list, () -> tap(timeline.clearButton));
        // The add row plus all four notes.
        assertEquals(5, notes(list).size());
        assertEquals("", timeline.searchEdit.getText().toString());
        assertEquals(View.GONE, timeline.clearButton.getVisibility());
    }

    @Test
    public void addANoteForAPickedDateAndOpenANotesDay() {
        user(2);
        note(-3, "dentist", 0, 0);
        TimeLineActivity timeline = openTimeline();
        ListView list = timeline.listView;

        list.performItemClick(null, 0, 0);
        pick(lastDialog(), -6);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // The request is peeked first, because getNextStartedActivityForResult takes it from the
        // queue.
        Intent add = shadowOf(timeline).peekNextStartedActivityForResult().intent;
        assertEquals(2, shadowOf(timeline).getNextStartedActivityForResult().requestCode);
        NoteAddNoteActivity editor = follow(timeline, NoteAddNoteActivity.class);
        ((TextView) editor.findViewById(R.id.note)).setText("yoga");
        tap(editor.findViewById(R.id.bt_right));
        // Hands the editor's result back to the timeline by hand, as the system would on return,
        // and waits for the reload it triggers.
        reload(list, () -> shadowOf(timeline).receiveResult(add, Activity.RESULT_OK, shadowOf(editor).getResultIntent()));
        // The note from 3 days ago is newer than the one from 6 days ago, so it is listed first.
        assertEquals(asList("+", "dentist", "yoga"), notes(list));

        list.performItemClick(null, 2, 0);
        assertTrue(timeline.isFinishing());
        // Tapping a note closes the timeline and opens the calendar at that note's day.
        assertEquals(day(-6), follow(timeline, CalendarActivity.class).currentTime);
    }

    @Test
    public void startsAndEndsAgainstTheRulesAreRefused() {
        user(30);
        LogActivity log = open(R.id.bt_go_log, LogActivity.class);
        // A start on the last menses day, and one more than 30 days ahead.
        tap(log.findViewById(R.id.bt_menses_start));
        // -26 is the last menses day of the period starting at -30.
        pick(lastDialog(), -26);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(log.getString(R.string.tip), shadowOf(alert()).getTitle());
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        tap(log.findViewById(R.id.bt_menses_start));
        pick(lastDialog(), 31);
        assertTrue(message().contains(date(log, 31)));
        press(alert(), AlertDialog.BUTTON_NEGATIVE);
        // An end before the start, then ("re-enter") one past the cycle's last day.
        tap(log.findViewById(R.id.bt_menses_end));
        // -31 is before the start -30.
        pick(lastDialog(), -31);
        assertTrue(message().contains(date(log, -31)));
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        // -1 is past that cycle's last day, the day before the next start at -30 + 28 = -2.
        pick(lastDialog(), -1);
        press(alert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(log.getString(R.string.period_input_end_date_too_long), message());
        // None of the refused picks changed the stored period.
        assertEquals(asList(row(log, -30, -26, "/")), rows((ListView) log.findViewById(R.id.log_list)));
    }

    @Test
    public void editorDayCountStaysBetweenOneAndTheNextStart() {
        user(30, 2);
        LogActivity log = open(R.id.bt_go_log, LogActivity.class);
        ((ListView) log.findViewById(R.id.log_list)).performItemClick(null, 1, 0);
        Dialog editor = lastDialog();
        for (int i = 0; i < 5; i++) {
            // Five taps down from 5 stop at 1: the count never drops below one day.
            tap(editor.findViewById(R.id.data_down));
        }
        assertEquals("1 " + log.getString(R.string.day), ((TextView) editor.findViewById(R.id.data)).getText()
                + " " + ((TextView) editor.findViewById(R.id.data_unit)).getText());
        // Going up from 1 would reach the next start at -2, 28 days after -30. That is refused and
        // the editor closes.
        for (int i = 1; i <= 28; i++) {
            tap(editor.findViewById(R.id.data_up));
        }
        assertEquals(log.getString(R.string.period_input_end_date_too_long), message());
        assertFalse(editor.isShowing());
    }

    @Test
    public void chartShowsKilogramsAndFahrenheitWhenSoSet() {
        user(2);
        note(0, "", 150, 37);
        AppSettings.setWeightUnit(context, 1);
        AppSettings.getPreferences(context).edit().putInt("temperature_unit", 1).commit();
        ChartActivity chart = open(R.id.bt_go_chart, ChartActivity.class);
        // With weight unit 1 the 150 stored shows as kilograms: 150 × 0.45359 ≈ 68.04.
        assertEquals(asList("0:68.04"), chart(chart).get(0));
        tap(chart.findViewById(R.id.bt_next));
        // With temperature unit 1 the 37 stored shows as Fahrenheit: 37 × 9 / 5 + 32 = 98.6.
        assertEquals(asList("0:98.6"), chart(chart).get(0));
    }

    @Test
    public void timelineWithoutNotesHasNothingMoreToLoad() {
        user(2);
        TimeLineActivity timeline = openTimeline();
        assertEquals(asList("+"), notes(timeline.listView));
        // With no notes there is no later page, so the adapter shows no loading row.
        assertFalse(timeline.noteAdapter.getShowProgress());
    }
}
