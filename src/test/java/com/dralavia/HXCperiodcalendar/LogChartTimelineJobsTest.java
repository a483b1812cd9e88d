package com.dralavia.HXCperiodcalendar;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.subnote.NoteTempActivity;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/**
 * Jobs of issue #9: the period log, the chart and the note timeline, each run from the app's
 * start through the real screens.
 */
public class LogChartTimelineJobsTest extends AppTest {

    private final long today = DateUtil.normalize(System.currentTimeMillis());

    private long day(int offset) {
        return DateUtil.addDays(today, offset);
    }

    /**
     * Leaves what the first-run dialog leaves: the default user, a 28-day cycle, 5-day menses, and
     * a period with a confirmed 5-day menses starting each given number of days ago (oldest first).
     */
    private void user(int... startsAgo) {
        AppSettings.getPreferences(context).edit().putInt("uid", 0).commit();
        DateUtil.createDefaultUser(context);
        AppSettings.setCycleLength(context, 28);
        AppSettings.setPeriodLength(context, 5);
        for (int ago : startsAgo) {
            PeriodCompat p = new PeriodCompat();
            p.setMenses_start(day(-ago));
            DateUtil.addPeriod(context, p);
            DateUtil.setPeriodEnd(context, day(4 - ago));
        }
        AppSettings.periods.clear();
    }

    /** Makes the latest period a pregnancy of that many days, as the pregnancy screen does. */
    private void pregnant(int days, boolean ongoing) {
        AppSettings.reloadPeriods(context);
        PeriodCompat p = AppSettings.periods.get(0);
        p.setPeriod_length(days);
        p.setPregnancy(true);
        UserDao.updatePeriod(context, p);
        AppSettings.setPregnancyEnabled(context, ongoing);
        AppSettings.periods.clear();
    }

    private LogActivity openLog() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.bt_go_log));
        return follow(home, LogActivity.class);
    }

    /** What each row of the list shows, its shown texts joined by "|". */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            StringBuilder row = new StringBuilder();
            texts(adapter.getView(i, null, list), row);
            rows.add(row.toString());
        }
        return rows;
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() > 0 ? "|" : "").append(((TextView) view).getText());
        }
    }

    private String date(LogActivity log, int offset) {
        return DateUtil.formatDate(log, day(offset), log.locale);
    }

    /** Waits (bounded) for the loading dialog that a background list build shows. */
    private static void awaitLoaded(Dialog loading) {
        for (int i = 0; i < 500 && loading.isShowing(); i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
        assertTrue("still loading", !loading.isShowing());
    }

    @Test
    public void logShowsPastPeriodsPredictionsAndFertileViews() {
        user(58, 30, 2);
        LogActivity log = openLog();
        ListView list = log.findViewById(R.id.log_list);
        assertEquals(asList(date(log, -2) + "|" + date(log, 2) + "|/",
                date(log, -30) + "|" + date(log, -26) + "|28",
                date(log, -58) + "|" + date(log, -54) + "|28"), rows(list));
        assertEquals("28", text(log, R.id.avg_period));
        assertEquals("5", text(log, R.id.avg_menses));
        assertEquals(date(log, -2), text(log, R.id.start_date));
        assertEquals(date(log, 2), text(log, R.id.end_date));

        tap(log.findViewById(R.id.bt_prediction));
        List<String> predicted = rows(list);
        assertEquals(12, predicted.size());
        assertEquals(date(log, -2 + 28 * 11) + "|" + date(log, 2 + 28 * 11) + "|28", predicted.get(11));

        // The arrow to the fertile view: past windows load in the background, then the forecast.
        tap(log.findViewById(R.id.bt_next));
        awaitLoaded(log.fertileDialog);
        assertEquals(asList(date(log, -21) + "|" + date(log, -15), date(log, -49) + "|" + date(log, -43)),
                rows(list));
        tap(log.findViewById(R.id.bt_prediction));
        List<String> fertile = rows(list);
        assertEquals(12, fertile.size());
        assertEquals(date(log, 7) + "|" + date(log, 13), fertile.get(0));
        assertEquals(date(log, 35) + "|" + date(log, 41), fertile.get(1));

        tap(log.findViewById(R.id.bt_next));
        awaitLoaded(log.ovulationDialog);
        assertEquals(asList(date(log, -16) + "|" + date(log, -16) + "|1", date(log, -44) + "|" + date(log, -44) + "|1"),
                rows(list));
        assertEquals("14", text(log, R.id.avg_period));
        tap(log.findViewById(R.id.bt_prediction));
        assertEquals(12, rows(list).size());
        assertEquals(date(log, 40) + "|" + date(log, 40) + "|1", rows(list).get(1));
    }

    /** Turns the date picker of dialog to the day offset days from today, as a user does. */
    private void pick(Dialog dialog, int offset) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day(offset));
        ((DatePicker) dialog.findViewById(R.id.date_pick)).updateDate(c.get(Calendar.YEAR),
                c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        idle();
    }

    @Test
    public void recordStartAndEndFromTheLog() {
        user(30);
        LogActivity log = openLog();
        ListView list = log.findViewById(R.id.log_list);

        // A start 2 days after the logged one: the app offers to move that start instead.
        tap(log.findViewById(R.id.bt_menses_start));
        pick(lastDialog(), -28);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog replace = (AlertDialog) lastDialog();
        assertTrue(shadowOf(replace).getMessage().toString().contains(date(log, -30)));
        press(replace, AlertDialog.BUTTON_NEGATIVE);
        assertEquals(1, rows(list).size());

        // A start whose default end has passed opens the end picker by itself.
        tap(log.findViewById(R.id.bt_add_period));
        pick(lastDialog(), -6);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        AlertDialog endPicker = (AlertDialog) lastDialog();
        assertTrue(endPicker.isShowing());
        pick(endPicker, -3);
        press(endPicker, AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList(date(log, -6) + "|" + date(log, -3) + "|/", date(log, -30) + "|" + date(log, -26) + "|24"),
                rows(list));

        // The end button moves the end of the latest period.
        tap(log.findViewById(R.id.bt_menses_end));
        pick(lastDialog(), -1);
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(date(log, -1), text(log, R.id.end_date));
        assertEquals(5, AppSettings.periods.get(0).getMenses_length());
    }

    @Test
    public void editAndDeletePeriodsFromTheLog() {
        user(400);
        pregnant(290, false);
        user(58, 30, 2);
        LogActivity log = openLog();
        ListView list = log.findViewById(R.id.log_list);

        // A start inside the earlier period's menses is refused; "re-enter" opens the editor again.
        list.performItemClick(null, 1, 0);
        pick(lastDialog(), -56);
        AlertDialog early = (AlertDialog) lastDialog();
        assertTrue(shadowOf(early).getMessage().toString().contains(date(log, -54)));
        press(early, AlertDialog.BUTTON_POSITIVE);
        Dialog editor = lastDialog();
        assertTrue(editor.isShowing());

        pick(editor, -29);
        tap(editor.findViewById(R.id.data_up));
        assertEquals("6", ((TextView) editor.findViewById(R.id.data)).getText().toString());
        tap(editor.findViewById(R.id.update));
        assertEquals(asList(date(log, -2) + "|" + date(log, 2) + "|/", date(log, -29) + "|" + date(log, -24) + "|27",
                date(log, -58) + "|" + date(log, -54) + "|29"), rows(list).subList(0, 3));

        list.performItemClick(null, 2, 0);
        tap(lastDialog().findViewById(R.id.remove));
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        // Then the period under the finished pregnancy, which takes the pregnancy row with it.
        assertEquals(log.getString(R.string.pregnant) + "|" + date(log, -110) + "|290", rows(list).get(2));
        list.performItemClick(null, 3, 0);
        tap(lastDialog().findViewById(R.id.remove));
        AlertDialog confirm = (AlertDialog) lastDialog();
        assertEquals(log.getString(R.string.delete_pregnant_perid_tip), shadowOf(confirm).getMessage().toString());
        press(confirm, AlertDialog.BUTTON_POSITIVE);
        assertEquals(2, rows(list).size());
        assertEquals(2, AppSettings.periods.size());
    }

    @Test
    public void editAndRemoveAFinishedPregnancy() {
        user(330);
        pregnant(290, false);
        user(30);
        LogActivity log = openLog();
        ListView list = log.findViewById(R.id.log_list);
        String pregnant = log.getString(R.string.pregnant);
        assertEquals(asList(date(log, -30) + "|" + date(log, -26) + "|/", pregnant + "|" + date(log, -40) + "|290",
                date(log, -330) + "|" + date(log, -326) + "|/"), rows(list));

        // Its end cannot pass the next period's start; "re-enter" opens the editor again.
        list.performItemClick(null, 1, 0);
        pick(lastDialog(), -20);
        AlertDialog late = (AlertDialog) lastDialog();
        assertTrue(shadowOf(late).getMessage().toString().contains(date(log, -30)));
        press(late, AlertDialog.BUTTON_POSITIVE);
        pick(lastDialog(), -35);
        tap(lastDialog().findViewById(R.id.update));
        assertEquals(pregnant + "|" + date(log, -35) + "|295", rows(list).get(1));

        list.performItemClick(null, 1, 0);
        tap(lastDialog().findViewById(R.id.remove));
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(asList(date(log, -30) + "|" + date(log, -26) + "|/", date(log, -330) + "|" + date(log, -326) + "|300"),
                rows(list));
    }

    @Test
    public void ongoingPregnancyMenu() {
        user(60, 30);
        pregnant(280, true);
        LogActivity log = openLog();
        ListView list = log.findViewById(R.id.log_list);
        assertEquals(log.getString(R.string.pregnant) + "|/|/", rows(list).get(0));
        assertEquals(View.GONE, log.findViewById(R.id.bt_menses_start).getVisibility());

        // Backing out of the menu leaves the list working; "edit" opens the pregnancy screen.
        list.performItemClick(null, 0, 0);
        lastDialog().cancel();
        idle();
        list.performItemClick(null, 0, 0);
        shadowOf((AlertDialog) lastDialog()).clickOnItem(0);
        idle();
        assertEquals(1, shadowOf(log).getNextStartedActivityForResult().requestCode);

        list.performItemClick(null, 0, 0);
        shadowOf((AlertDialog) lastDialog()).clickOnItem(1);
        idle();
        press((AlertDialog) lastDialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(AppSettings.isPregnancyMode(log));
        assertEquals(asList(date(log, -30) + "|" + date(log, -26) + "|/", date(log, -60) + "|" + date(log, -56) + "|30"),
                rows(list));
        assertEquals(View.VISIBLE, log.findViewById(R.id.bt_menses_start).getVisibility());
    }

    /** A note for date holding only a weight or a temperature, saved as the note screens save it. */
    private void note(long date, double weight, double temperature) {
        NoteCompat note = new NoteCompat();
        note.setDate(date);
        note.setWeight(weight);
        note.setTemperature(temperature);
        DateUtil.saveNote(context, note);
    }

    private ChartActivity openChart() {
        MainActivity home = launch();
        tap(home.findViewById(R.id.bt_go_chart));
        return follow(home, ChartActivity.class);
    }

    /** The chart's series as the stand-in got them: the data line, then the band series. */
    private List<List<String>> chart(ChartActivity chart) {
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
        long lastYear = DateUtil.getYearStart(day(-DateUtil.daysBetween(yearStart, today) - 1));
        int p = DateUtil.daysBetween(lastYear, today) - 100;
        user(p, p - 28, p - 56);
        note(day(-p), 150, 0);
        note(day(-p + 10), 152, 0);
        long week = DateUtil.getWeekStart(DateUtil.addDays(yearStart, -31), context);
        note(week, 0, 36.5);
        note(DateUtil.addDays(week, 2), 0, 36.9);
        int w = DateUtil.daysBetween(today, week);

        ChartActivity chart = openChart();
        assertEquals(asList("-1:-1.0"), chart(chart).get(0));

        tap(chart.findViewById(R.id.bt_date_pre));
        assertEquals(String.valueOf(Integer.parseInt(text(chart, R.id.bottom_date)) + 1),
                new java.text.SimpleDateFormat("yyyy").format(new java.util.Date(today)));
        List<List<String>> year = chart(chart);
        assertEquals(asList(-p + ":150.0", -p + 10 + ":152.0"), year.get(0));
        int q = -p + 56;
        assertEquals(asList(q + ":1.0", q + 5 + ":2.0", q - 28 + ":1.0", q - 23 + ":2.0", -p + ":1.0", -p + 5 + ":2.0"),
                year.get(1));
        assertEquals(12, year.get(2).size());
        assertEquals(asList(q + 14 + ":1.0", q + 9 + ":2.0", q + 16 + ":3.0"), year.get(3).subList(0, 3));
        assertEquals(9, year.get(3).size());

        tap(chart.findViewById(R.id.bt_next));
        assertEquals(chart.getString(R.string.chart_temp_title), text(chart, R.id.top_title));
        assertEquals(asList(w + ":36.5", w + 2 + ":36.9"), chart(chart).get(0));

        tap(chart.findViewById(R.id.bt_week_model));
        assertEquals(asList("1:36.5", "3:36.9"), chart(chart).get(0));
        assertEquals(1, chart(chart).size());
        assertEquals(DateUtil.formatDate(chart, week, chart.locale) + "--"
                + DateUtil.formatDate(chart, DateUtil.addDays(week, 6), chart.locale), text(chart, R.id.bottom_date));
        tap(chart.findViewById(R.id.bt_date_next));
        assertEquals(asList("-1:-1.0"), chart(chart).get(0));
        tap(chart.findViewById(R.id.bt_date_pre));
        assertEquals(2, chart(chart).get(0).size());
    }

    @Test
    public void addTodaysTemperatureFromTheChart() {
        user(2);
        ChartActivity chart = openChart();
        tap(chart.findViewById(R.id.bt_next));
        tap(chart.findViewById(R.id.bt_date_pre));
        // Whatever year is shown, the note is for today; a number that does not parse is refused.
        tap(chart.findViewById(R.id.bt_add));
        NoteTempActivity editor = follow(chart, NoteTempActivity.class);
        ((TextView) editor.findViewById(R.id.temp)).setText("36..6");
        tap(editor.findViewById(R.id.bt_right));
        assertTrue(lastDialog().isShowing());
        assertFalse(editor.isFinishing());
        ((TextView) editor.findViewById(R.id.temp)).setText("36.6");
        tap(editor.findViewById(R.id.bt_right));
        assertTrue(editor.isFinishing());
        assertEquals(36.6, DateUtil.getCell(context, today).getNote().getTemperature(), 0.001);

        tap(chart.findViewById(R.id.bt_date_next));
        assertEquals(asList("0:36.6"), chart(chart).get(0));
    }
}
