/*
 * Draws a line chart of recorded weight or body temperature, either across the selected year
 * (month mode) or for a single week, and in month mode overlays menstrual periods, month markers
 * and optionally fertile windows. onCreate binds the views and click listeners and sets today as
 * selectedTime. onResume then calls drawChart, which gathers data for the current chartType,
 * viewMode and selectedTime, converts units, and derives the y bounds into the shared min/max
 * fields. It then builds the dataset and renderer and replaces the chart view. setupRenderer reads
 * those bounds, so it must run after they are computed; if the layout fails to inflate, only a
 * dialog is shown.
 */
package com.dralavia.HXCperiodcalendar;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.CorruptFileDialog;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class ChartActivity extends BaseActivity {
    // 图表公共部分

    UserDao noteDao;

    DateUtil chartDataUtil;

    // 图表显示模式
    private final int monthMode = 0;

    private final int weekMode = 1;

    /**
     * Holds monthMode or weekMode; as an unset int field it starts at 0, so the first draw uses
     * the month view.
     */
    int viewMode;

    // 图表类型
    private final int weightChart = 0;

    private final int tempChart = 1;

    /**
     * Holds weightChart or tempChart; drawChart only fills its data map for these two values. It
     * starts at 0, so the weight chart is shown first.
     */
    int chartType;

    /**
     * 选择的日期
     */
    long selectedTime;

    // 温度计体重图及相关
    private ImageButton addButton;

    private LinearLayout chartLayout;

    private TextView dateView;

    private ImageButton datePrevButton;

    private ImageButton dateNextButton;

    private ImageButton backButton;

    TextView titleView;

    Button monthModelButton;

    Button weekModelButton;

    /**
     * These four bounds are reset and recomputed on every drawChart call and read afterwards by
     * setupRenderer, so they only fit the current data once drawChart's scan has run.
     */
    private double maxTemp;

    private double minTemp;

    private double maxWeight;

    private double minWeight;

    private ImageButton prevButton;

    private ImageButton nextButton;

    // 布局引用失败标志
    private boolean layoutFailed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A failed inflate sets layoutFailed, which skips all view setup below and also stops
        // onResume from calling drawChart, since every view field would still be null.
        try {
            setContentView(R.layout.chart);
        } catch (Exception e) {
            layoutFailed = true;
            e.printStackTrace();
            new CorruptFileDialog(this).show();
        }

        if (!layoutFailed) {
            // The first-use event is logged only when the user is new and autoSync is on.
            if (AppSettings.isNewUser(this)) {
                if (SyncState.getInstance().autoSync) {
                    EventTracker.logEvent(this,"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u56fe\u8868\u9875");
                }
            }

            backButton = (ImageButton) findViewById(R.id.bt_back);
            titleView = (TextView) findViewById(R.id.top_title);
            prevButton = (ImageButton) findViewById(R.id.bt_pre);
            nextButton = (ImageButton) findViewById(R.id.bt_next);
            addButton = (ImageButton) findViewById(R.id.bt_add);
            monthModelButton = (Button) findViewById(R.id.bt_month_model);
            weekModelButton = (Button) findViewById(R.id.bt_week_model);

            dateView = (TextView) findViewById(R.id.bottom_date);
            datePrevButton = (ImageButton) findViewById(R.id.bt_date_pre);
            dateNextButton = (ImageButton) findViewById(R.id.bt_date_next);
            chartLayout = (LinearLayout) findViewById(R.id.chart_layout);
            noteDao = AppSettings.userDao;
            chartDataUtil = AppSettings.dateUtil;

            // selectedTime starts as today, built from year, month and day through toMillis.
            Calendar c = Calendar.getInstance();
            selectedTime = chartDataUtil.toMillis(c.get(Calendar.YEAR),
                    c.get(Calendar.MONTH), c.get(Calendar.DATE));

            // Setting 0 uses Celsius bounds and any other value uses Fahrenheit bounds; drawChart
            // repeats this same reset before each scan.
            if (AppSettings.getTemperatureUnit(this) != 0) {
                minTemp = 96;
                maxTemp = 100;
            } else {
                minTemp = 36;
                maxTemp = 36;
            }
            minWeight = 30;
            maxWeight = 230;
            initPage();

            backButton.setOnClickListener(new ChartCloseListener(this));
            prevButton.setOnClickListener(new ChartTempWeightToggleListener(
                    this));
            nextButton.setOnClickListener(new ChartTempWeightToggleTapListener(
                    this));
            addButton.setOnClickListener(new ChartAddNoteListener(this));
            monthModelButton.setOnClickListener(new ChartMonthTabListener(this));
            weekModelButton.setOnClickListener(new ChartWeekTabListener(this));
            datePrevButton.setOnClickListener(new ChartPrevRangeListener(this));
            dateNextButton.setOnClickListener(new ChartNextRangeListener(this));

            // chartType is still 0 here, so this picks the weight title on first creation.
            switch (chartType) {
            case weightChart:
                titleView.setText(getString(R.string.chart_weight_title));
                break;
            case tempChart:
                titleView.setText(getString(R.string.chart_temp_title));
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onResume() {
        // Drawing on every resume means a return from another screen redraws with the current
        // settings and stored data.
        if (!layoutFailed) {
            drawChart();
        }
        super.onResume();
    }

    void drawChart() {
        // Clearing the layout keeps a single chart view; the locals below fix the mode and date
        // for the rest of this draw.
        chartLayout.removeAllViews();
        long selectedTime = this.selectedTime;
        int viewMode = this.viewMode;
        int chartType = this.chartType;
        XYMultipleSeriesDataset dataset;
        LinkedHashMap<Double, Double> chartData = null;
        dataset = new XYMultipleSeriesDataset();
        switch (chartType) {
        case weightChart:
            // Month-mode weight data is built here from notes; the other three mode and type
            // combinations come ready-made from DateUtil.
            if (viewMode == monthMode) {
                chartData = new LinkedHashMap<Double, Double>();
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(selectedTime);
                long yearStart = chartDataUtil.getYearStart(selectedTime);
                long yearEnd = chartDataUtil.getYearEnd(selectedTime);
                int year = cal.get(Calendar.YEAR);
                // 取前后各多一天的记录，再只保留本年的
                HashMap notes = noteDao.getNotes(this, yearStart - 86400000L,
                        yearEnd + 86400000L);
                // Only notes whose date falls in the selected year are kept. Each date goes
                // through toDateKey and back through fromDateKey to form the x value, and a later
                // note with the same key overwrites an earlier entry.
                for (Object key : notes.keySet()) {
                    NoteCompat note = (NoteCompat) notes.get(key);
                    cal.setTimeInMillis(note.getDate());
                    if (year == cal.get(Calendar.YEAR)) {
                        chartData.put((double) chartDataUtil.fromDateKey(chartDataUtil
                                .toDateKey(note.getDate())), note.getWeight());
                    }
                }
            } else {
                chartData = chartDataUtil.getWeekWeightData(this, selectedTime);
            }
            break;
        case tempChart:
            if (viewMode == monthMode) {
                chartData = chartDataUtil.getTemperatureData(this, selectedTime);
            } else {
                chartData = chartDataUtil.getWeekTemperatureData(this, selectedTime);
            }
            break;
        default:
            break;
        }

        // 图表
        Iterator<Double> it = chartData.keySet().iterator();

        XYSeries series = new XYSeries("");

        // The reset stops a previous draw's extremes from leaking into this one. If no value turns
        // out positive, the bounds keep these defaults.
        if (AppSettings.getTemperatureUnit(this) != 0) {
            minTemp = 96;
            maxTemp = 100;
        } else {
            minTemp = 36;
            maxTemp = 36;
        }
        minWeight = 30;
        maxWeight = 230;

        boolean first = true;

        while (it.hasNext()) {
            double curKey = it.next();
            // Values of zero or less are treated as not recorded, so they are neither plotted nor
            // counted in the range. The first plotted value seeds both bounds, and later values
            // widen one side; the continue after a new minimum skips the maximum check.
            if (chartData.get(curKey) > 0) {

                if (chartType == weightChart) {
                    // 获得体重的数据
                    if (AppSettings.getWeightUnit(this) != 0) {
                        // Example: 150 is multiplied by 0.45359237 to give 68.0388555, which
                        // rounds half-up to 68.04.
                        double temp = chartData.get(curKey);
                        // 将lb转化为kg
                        BigDecimal b = new BigDecimal(temp);
                        BigDecimal b1 = b.multiply(new BigDecimal(0.45359237));
                        b1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);
                        series.add(curKey, b1.doubleValue());

                        if (first) {
                            minWeight = b1.doubleValue();
                            maxWeight = b1.doubleValue();
                            first = false;
                        }

                        if (b1.doubleValue() <= minWeight) {
                            minWeight = b1.doubleValue();
                            continue;
                        }
                        if (b1.doubleValue() >= maxWeight) {
                            maxWeight = b1.doubleValue();
                            continue;
                        }
                        continue;
                    } else {
                        // 获得体重数据
                        series.add(curKey, chartData
                                .get(Double.valueOf(curKey)).doubleValue());

                        if (first) {
                            minWeight = chartData.get(curKey);
                            maxWeight = chartData.get(curKey);
                            first = false;
                        }

                        if (chartData.get(curKey) <= minWeight) {
                            minWeight = chartData.get(curKey);
                            continue;
                        }
                        if (chartData.get(curKey) >= maxWeight) {
                            maxWeight = chartData.get(curKey);
                            continue;
                        }
                        continue;
                    }
                } else {
                    // 获取温度数据
                    if (AppSettings.getTemperatureUnit(this) != 0) {
                        // Example: 36.6 times 9 is 329.4; dividing by 5 at five decimals gives
                        // 65.88000, and adding 32 gives 97.88 after rounding to two places.
                        double temp = chartData.get(curKey);
                        // 将摄氏度转化为华氏度
                        BigDecimal b = new BigDecimal(temp);
                        BigDecimal f = b.multiply(new BigDecimal(9));
                        f = f.divide(new BigDecimal(5), 5,
                                BigDecimal.ROUND_HALF_UP);
                        f = f.add(new BigDecimal(32));
                        f = f.setScale(2, BigDecimal.ROUND_HALF_UP);

                        series.add(curKey, f.doubleValue());

                        if (first) {
                            minTemp = f.doubleValue();
                            maxTemp = f.doubleValue();
                            first = false;
                        }

                        if (f.doubleValue() <= minTemp) {
                            minTemp = f.doubleValue();
                            continue;
                        }
                        if (f.doubleValue() >= maxTemp) {
                            maxTemp = f.doubleValue();
                            continue;
                        }
                        continue;
                    } else {
                        // 摄氏度
                        // 获得温度数据
                        series.add(curKey, chartData
                                .get(Double.valueOf(curKey)).doubleValue());

                        if (first) {
                            minTemp = chartData.get(curKey);
                            maxTemp = chartData.get(curKey);
                            first = false;
                        }

                        if (chartData.get(curKey) <= minTemp) {
                            minTemp = chartData.get(curKey);
                            continue;
                        }
                        if (chartData.get(curKey) >= maxTemp) {
                            maxTemp = chartData.get(curKey);
                            continue;
                        }
                        continue;
                    }
                }
            }
        }

        // //////////////////////////微调模式
        double miny1 = minTemp;
        double maxy1 = maxTemp;

        // The temperature range is pushed out to whole degrees. Readings of 36.4 to 36.8 give 36
        // to 37, while a single reading of 37.0 gives 37 to 37, which the equal case widens to
        // 36.5 to 37.5.
        minTemp = Math.floor(miny1);
        maxTemp = Math.ceil(maxy1);

        if (minTemp == maxTemp) {
            minTemp = minTemp - 0.5;
            maxTemp = maxTemp + 0.5;
        } else if (maxTemp - minTemp <= 0.5) {
            if ((miny1 - minTemp) > (maxTemp - maxy1)) {
                minTemp = minTemp;
                maxTemp = maxTemp + 0.5;
            } else {
                minTemp = minTemp - 0.5;
                maxTemp = maxTemp;
            }
        } else {
            minTemp = minTemp;
            maxTemp = maxTemp;
        }
        // A bound that already sat on a whole degree gains another half degree beyond the reading,
        // so readings of 36.0 to 38.0 end as 35.5 to 38.5.
        if (minTemp == miny1) {
            minTemp = minTemp - 0.5;
        }
        if (maxTemp == maxy1) {
            maxTemp = maxTemp + 0.5;
        }

        // 温度范围限制
        if (AppSettings.getTemperatureUnit(this) != 0) {
            if (minTemp <= 89) {
                minTemp = 89;
            }
            if (maxTemp >= 131) {
                maxTemp = 131;
            }
        } else {
            if (minTemp <= 31) {
                minTemp = 31;
            }
            if (maxTemp >= 55) {
                maxTemp = 55;
            }
        }

        // weight
        minWeight = (int) minWeight - 1;
        maxWeight = (int) maxWeight + 1;

        if (minWeight <= 0) {
            minWeight = 0;
        }

        // Only a completely empty map adds the point (-1, -1), which lies left of both the month
        // and week x values and below every y bound set above.
        if (chartData.size() <= 0) {
            series.add(-1, -1);
        }
        dataset.d(series);

        // 月经期
        if (viewMode == monthMode) {
            // Periods are read for the whole selected year. buildPeriodSeries and
            // buildFertileSeries return null for an empty list, and that null is passed on as is.
            ArrayList<PeriodCompat> periodList = chartDataUtil
                    .getPeriods(chartDataUtil.getYearStart(selectedTime), chartDataUtil
                            .getYearEnd(selectedTime));

            XYSeries periodSeries = buildPeriodSeries(periodList);
            dataset.b(periodSeries);

            // 分割线
            dataset.c(buildMonthMarkers());
            // 排卵期
            if (AppSettings.isFertileShown(this)) {
                XYSeries ovuSeries = buildFertileSeries(periodList);
                dataset.a(ovuSeries);
            }
        }

        // ///////////////////////////创建表
        float fRatio = AppSettings.getDensity(this);

        // Text sizes and margins are multiplied by the display density, so a base of 10 becomes 20
        // at a density of 2.
        XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
        renderer.e(10 * fRatio);
        renderer.a(16 * fRatio);
        renderer.b(10 * fRatio);
        renderer.c(10 * fRatio);

        renderer.ai();

        XYSeriesRenderer renderer1 = new XYSeriesRenderer();
        renderer1.a(Color.rgb(228, 54, 95));

        renderer1.setPointStyle(PointStyle.CIRCLE);

        renderer1.n();
        renderer1.r();

        renderer.addSeriesRenderer(renderer1);

        renderer.ac();
        renderer.j();
        renderer.h();
        renderer.f();
        renderer.n(Color.parseColor("#F0F1E7"));

        renderer.setMargins(new int[] { (int) (30 * fRatio), (int) (30 * fRatio), (int) (10 * fRatio),
                (int) (15 * fRatio) });

        renderer.a(Paint.Align.CENTER);
        renderer.b(Paint.Align.RIGHT);
        renderer.Y();

        // Both chart types get the same axis setup: month mode passes the locale and the "MMM"
        // pattern, and week mode passes the week string.
        switch (chartType) {
        case weightChart:
            if (viewMode == monthMode) {
                renderer.a(locale);
                renderer.b("MMM");
            } else {
                renderer.c(getResources().getString(R.string.week));
            }
            break;
        case tempChart:
            if (viewMode == monthMode) {
                renderer.a(locale);
                renderer.b("MMM");
            } else {
                renderer.c(getResources().getString(R.string.week));
            }
            break;
        default:
            break;
        }

        // This must follow the range computation, because setupRenderer reads minWeight,
        // maxWeight, minTemp and maxTemp.
        setupRenderer(renderer);

        renderer.o();

        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(this.selectedTime);
        // Month mode adds a time chart with a "dd" format and shows the year underneath. Week mode
        // shows the week start and the date six days later, both formatted with the locale.
        switch (viewMode) {
        case monthMode:
            chartLayout.addView(ChartFactory.getTimeChartView(this, dataset,
                    renderer, "dd"));
            // 底部
            dateView.setText("" + c.get(Calendar.YEAR));
            break;
        case weekMode:
            chartLayout.addView(ChartFactory.a(this, dataset,
                    renderer));

            long weekStartTime = chartDataUtil.getWeekStart(this.selectedTime,
                    this);

            // The end date comes from a date key six days after the week start, so the label spans
            // seven days.
            long weekEndTime = chartDataUtil.fromDateKey(
                    chartDataUtil.dateKeyAfterDays(weekStartTime, 6));

            dateView.setText(""
                    + chartDataUtil.formatDate(this, weekStartTime, locale)
                    + "--"
                    + chartDataUtil.formatDate(this, weekEndTime, locale));

            break;
        default:
            break;
        }

        // Stored weights are treated as pounds and temperatures as Celsius. With setting 0 the
        // drawn values are unconverted and labelled lb or Celsius; any other setting labels the kg
        // or Fahrenheit figures converted in the loop above.
        String unit_temp = getResources().getString(R.string.unit);
        switch (chartType) {
        case weightChart:
            renderer.a(getResources().getString(R.string.chart_weight_title));
            if (AppSettings.getWeightUnit(this) == 0) {
                renderer.d(unit_temp + ":lb");
            } else {
                renderer.d(unit_temp + ":kg");
            }
            break;
        case tempChart:
            renderer.a(getResources().getString(R.string.char_temp));
            if (AppSettings.getTemperatureUnit(this) == 0) {
                renderer.d(unit_temp + ":\u2103");
            } else {
                renderer.d(unit_temp + ":\u2109");
            }
            break;
        default:
            break;
        }
    }

    // 月经期
    private XYSeries buildPeriodSeries(ArrayList<PeriodCompat> periods) {
        // Returns null for an empty list. Each period adds two points: its start date at y 1, and
        // the date offset by cycleLength + 1 through addDays at y 2 (an offset of 6 for a length
        // of 5).
        XYSeries series = null;
        if (periods.size() > 0) {
            series = new XYSeries("");
            for (int i = 0; i < periods.size(); i++) {
                PeriodCompat period = periods.get(i);

                // A negative getMenses_length() is used by its absolute value.
                int cycleLength = period.getMenses_length();
                if (cycleLength < 0) {
                    cycleLength = -cycleLength;
                }

                long nextPastPeriod = chartDataUtil.addDays(period
                        .getMenses_start(), cycleLength + 1);

                series.add(chartDataUtil.fromDateKey(chartDataUtil
                        .toDateKey(period.getMenses_start())), 1);
                series.add(chartDataUtil.fromDateKey(chartDataUtil
                        .toDateKey(nextPastPeriod)), 2);

            }
            return series;
        }
        return series;
    }

    // 受孕期
    private XYSeries buildFertileSeries(ArrayList<PeriodCompat> periods) {
        XYSeries series = null;
        if (periods.size() > 0) {
            series = new XYSeries("");

            for (int i = 0; i < periods.size(); i++) {
                PeriodCompat period = periods.get(i);

                // day is the luteal length and spanDay is the ovulation offset from the start; for
                // example, periodLength 28 with a luteal length of 14 gives 14.
                int day = chartDataUtil.getLutealLength(this, noteDao, period);

                int periodLength = period.getPeriod_length();
                int spanDay = periodLength - day;// 排卵日

                int cycleLength = period.getMenses_length();
                if (cycleLength < 0) {
                    cycleLength = -cycleLength;
                }

                // 如果经期小于21不显示受孕期
                // 怀孕区间
                if ((periodLength < 21) || (day < 0) || (spanDay < (cycleLength + 1))) {

                } else {
                    // All dates are offsets from the start: ovulation at spanDay, earliest window
                    // start at spanDay - 5, latest end at spanDay + 2, cycle end at periodLength,
                    // and menses end at cycleLength + 1.
                    long ovulationDate = chartDataUtil.addDays(period
                            .getMenses_start(), spanDay);
                    long fertileStart = chartDataUtil.addDays(period
                            .getMenses_start(), spanDay - 5);

                    // 排卵期实际时间
                    long actualOva = 0;
                    long lateOva = chartDataUtil.addDays(period
                            .getMenses_start(), spanDay + 1 + 1);
                    long p_ov_end = chartDataUtil.addDays(period
                            .getMenses_start(), periodLength - 1 + 1);
                    long p_ov = chartDataUtil.addDays(period
                            .getMenses_start(), cycleLength + 1);
                    // The window starts at the later of menses end and spanDay - 5, and ends at
                    // the earlier of periodLength and spanDay + 2. For spanDay 14, cycleLength 5
                    // and periodLength 28, this gives start offset 9 and end offset 16.
                    if (p_ov > fertileStart) {
                        actualOva = p_ov;
                    } else {
                        actualOva = fertileStart;
                    }

                    long end = 0;
                    if (p_ov_end < lateOva) {
                        end = p_ov_end;
                    } else {
                        end = lateOva;
                    }

                    series.add(chartDataUtil
                            .fromDateKey(chartDataUtil
                                    .toDateKey(ovulationDate)), 1);

                    // y 4 marks a window start that coincides with ovulation, which happens when
                    // spanDay equals cycleLength + 1; otherwise the start gets y 2. Ovulation
                    // always gets y 1 and the end y 3.
                    if (ovulationDate != actualOva) {
                        series
                                .add(chartDataUtil
                                        .fromDateKey(chartDataUtil
                                                .toDateKey(actualOva)),
                                        2);
                    } else {
                        series
                                .add(chartDataUtil
                                        .fromDateKey(chartDataUtil
                                                .toDateKey(actualOva)),
                                        4);
                    }
                    series.add(chartDataUtil
                            .fromDateKey(chartDataUtil
                                    .toDateKey(end)), 3);
                }
            }
            return series;
        }
        return series;
    }

    // 分割线
    private XYSeries buildMonthMarkers() {
        // Adds the first day of each of the selected year's 12 months at y 6, keeping
        // selectedTime's time of day. MONTH and DATE are both set before the time is read, so a
        // selected 31st does not roll into the following month.
        XYSeries series = new XYSeries("");

        Calendar eday = Calendar.getInstance();
        eday.setTimeInMillis(selectedTime);
        for (int i = 0; i < 12; i++) {
            eday.set(Calendar.MONTH, i);
            eday.set(Calendar.DATE, 1);
            series.add(eday.getTimeInMillis(), 6);
        }
        return series;
    }

    private void setupRenderer(XYMultipleSeriesRenderer renderer) {
        int length = renderer.c();
        for (int i = 0; i < length; i++) {
            XYSeriesRenderer xyS = (XYSeriesRenderer) renderer.a(i);
            xyS.n();
        }

        // In month mode the values passed are the month start and the same time of day on the
        // month's last day, found with getActualMaximum (30 for April), followed by an array
        // running from year start to year end.
        switch (viewMode) {
        case monthMode:
            renderer.k(30);
            renderer.a((double) chartDataUtil.getMonthStart(selectedTime));

            long startTime = selectedTime;
            Calendar cal;
            // 显示对应年月日
            cal = Calendar.getInstance();
            cal.setTimeInMillis(startTime);
            java.util.Date date = new java.util.Date();
            date.setTime(startTime);
            date.setDate(cal.getActualMaximum(Calendar.DATE)); // 本月最大的日子;
            long dateEnd = date.getTime();
            renderer.b((double) dateEnd);
            renderer.M();

            if (chartType == weightChart) {
                renderer.c(minWeight);
                renderer.d(maxWeight);
                renderer.m(20);
                // Weight uses 0 to 10000 in this array, while temperature repeats drawChart's
                // clamp bounds, so the two places must change together.
                renderer.a(new double[] {
                        chartDataUtil.getYearStart(selectedTime),
                        chartDataUtil
                                .getYearEnd(selectedTime), 0, 10000 });
            } else {
                // 温度
                renderer.c(minTemp);
                renderer.d(maxTemp);
                renderer.m(10);

                int tempUnit = AppSettings.getTemperatureUnit(this);
                int min, max;
                min = tempUnit == 0 ? 31 : 89;
                max = tempUnit == 0 ? 55 : 131;
                renderer.a(new double[] {
                         chartDataUtil.getYearStart(selectedTime),
                        chartDataUtil
                                .getYearEnd(selectedTime), min, max });
            }

            break;
        // Week mode passes 0 to 7 and names positions 1 to 7 by the first-day setting: 0 starts on
        // Sunday, 1 on Monday and 6 on Saturday. Any other value leaves the positions unnamed.
        case weekMode:
            renderer.k(7);
            renderer.M();

            renderer.a(0.0);
            renderer.b(7.0);

            int firstDay = AppSettings.getFirstDayOfWeek(this);

            switch (firstDay) {
            case 0:// 星期天(Sunday)
                renderer.a(1.0, getResources().getString(R.string.sunday));
                renderer.a(2.0, getResources().getString(R.string.monday));
                renderer.a(3.0, getResources().getString(R.string.tuesday));
                renderer.a(4.0, getResources().getString(R.string.wednesday));
                renderer.a(5.0, getResources().getString(R.string.thursday));
                renderer.a(6.0, getResources().getString(R.string.friday));
                renderer.a(7.0, getResources().getString(R.string.saturday));
                break;
            case 1:// 星期一
                renderer.a(1.0, getResources().getString(R.string.monday));
                renderer.a(2.0, getResources().getString(R.string.tuesday));
                renderer.a(3.0, getResources().getString(R.string.wednesday));
                renderer.a(4.0, getResources().getString(R.string.thursday));
                renderer.a(5.0, getResources().getString(R.string.friday));
                renderer.a(6.0, getResources().getString(R.string.saturday));
                renderer.a(7.0, getResources().getString(R.string.sunday));
                break;
            case 6:// 星期六
                renderer.a(1.0, getResources().getString(R.string.saturday));
                renderer.a(2.0, getResources().getString(R.string.sunday));
                renderer.a(3.0, getResources().getString(R.string.monday));
                renderer.a(4.0, getResources().getString(R.string.tuesday));
                renderer.a(5.0, getResources().getString(R.string.wednesday));
                renderer.a(6.0, getResources().getString(R.string.thursday));
                renderer.a(7.0, getResources().getString(R.string.friday));
                break;
            default:
                break;
            }

            if (chartType == weightChart) {
                renderer.c(minWeight);
                renderer.d(maxWeight);
                renderer.m(20);
                renderer
                        .a(new double[] { 0, 7, 0, 10000 });
                renderer
                        .b(new double[] { 0, 7, 0, 10000 });
            } else {
                renderer.c(minTemp);
                renderer.d(maxTemp);
                renderer.m(10);
                int tempUnit = AppSettings.getTemperatureUnit(this);
                int min, max;
                min = tempUnit == 0 ? 31 : 89;
                max = tempUnit == 0 ? 55 : 131;
                renderer.a(new double[] { 0, 7, min, max });
                renderer.b(new double[] { 0, 7, min, max });
            }

            break;
        default:
            break;
        }

    }

    /**
     * Back runs skipNextLockCheck before finish; returning true consumes the key so the default back
     * handling does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
