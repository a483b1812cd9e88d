/*
 * Shows the period log screen: a list of recorded periods plus projected menses, fertile windows
 * and ovulation days, all taken from AppSettings.periods, which the code treats as newest-first
 * with index 0 as the latest record. viewMode (1 menses, 2 fertile, 3 ovulation) and the
 * showingPrediction toggle decide which builder fills the one shared PeriodLogAdapter. updateView
 * restyles the header for the mode, recomputes the averages and the latest start and end dates,
 * and always ends by calling reloadList. The start and end date pickers report back through the
 * two callback fields. A successful start date adds a period, refreshes the view and may chain
 * straight into the end picker.
 */
package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.adapter.PeriodLogAdapter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ServiceStarter;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.dialog.PeriodReplaceDialog;
import com.dralavia.HXCperiodcalendar.dialog.DateSelectedCallback;
import com.dralavia.HXCperiodcalendar.dialog.PeriodDatePickerDialog;
import com.dralavia.HXCperiodcalendar.model_compat.PeriodCompat;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 记录页
 */
public class LogActivity extends BaseActivity {
    /**
     * Read by reloadList. When true, mode 1 lists stored records and modes 2 and 3 start a
     * background runnable. When false, the computed projection lists are used. updateView resets
     * it to true on every refresh, and it is also passed to the adapter through setHighlightFirst.
     */
    boolean showingPrediction = true;

    /**
     * 1 is menses, 2 is fertile window and 3 is ovulation. Any other value matches no case in
     * updateView or reloadList, so only their shared steps run.
     */
    int viewMode = 1;

    /**
     * Assigned in onCreate from AppSettings.userDao and passed to getLutealLength by both window
     * builders.
     */
    UserDao cycleConfig;
    /**
     * Assigned in onCreate from AppSettings.dateUtil before the adapter is built, because the
     * adapter constructor receives it.
     */
    DateUtil calculator;
    /**
     * Shown by reloadList while the mode 3 background runnable runs.
     */
    ProgressDialog ovulationDialog;
    /**
     * Shown by reloadList while the mode 2 background runnable runs.
     */
    ProgressDialog fertileDialog;
    /**
     * The last list reloadList handed to the adapter. In modes 2 and 3 with showingPrediction
     * true, reloadList does not reassign it. onResume uses it to decide whether to refresh.
     */
    ArrayList<PeriodCompat> records = null;

    /**
     * Receives the average cycle length, or "0" in mode 3, where that average is not written.
     */
    TextView avgPeriodText;

    /**
     * The single picker reference; every method that opens a picker overwrites it, and onPause
     * dismisses whatever it holds.
     */
    PeriodDatePickerDialog periodDatePicker;

    private final int zeroA = 0;
    private final int oneA = 1;
    private final int zeroB = 0;
    private final int oneB = 1;

    int unusedCount;

    /**
     * Created during construction with a reference to this activity. Messages posted to it are
     * processed by LogMessageHandler.
     */
    Handler refreshHandler = new LogMessageHandler(this);
    /**
     * Built in onCreate around AppSettings.periods itself; each reloadList call swaps in a new
     * list through setPeriods.
     */
    PeriodLogAdapter adapter;

    /**
     * Passed to the start picker by showStartDatePicker, so a confirmed date reaches
     * onStartDateSelected.
     */
    DateSelectedCallback startDateCallback = new StartDateSelectListener(this);

    /**
     * Used by showEndDatePicker and by the end picker that onStartDateSelected chains after a new
     * start.
     */
    DateSelectedCallback endDateCallback = new EndDateSelectListener(this);


    /**
     * 通用控件
     */
    private TextView avgMensesText;
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton preButton;
    private ImageButton nextButton;
    private ImageButton addPeriodButton;
    private LinearLayout avgLayout;
    private LinearLayout durationLayout;
    private TextView avgCycleTipText;
    private ImageView underLine1;
    private ImageView underLine2;
    private ListView logList;
    private ImageView tabImage;
    private TextView periodLengthText;
    private RelativeLayout layoutPrePast;
    private ImageView pointPast;
    private ImageView pointPre;
    private Button predictionButton;
    private Button pastButton;
    private LinearLayout mensesStartButton;
    private LinearLayout mensesEndButton;
    private TextView startDateText;
    private TextView startTipText;
    private TextView endDateText;
    private TextView endTipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.log);
        // The new-user open event is logged only when SyncState's autoSync flag is also set.
        if (AppSettings.isNewUser(this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(this, "新用户/第一次使用打开/记录页");
            }
        }

        backButton = findViewById(R.id.bt_back);
        titleText = findViewById(R.id.top_title);
        preButton = findViewById(R.id.bt_pre);
        nextButton = findViewById(R.id.bt_next);
        addPeriodButton = findViewById(R.id.bt_add_period);
        tabImage = findViewById(R.id.img_tab);
        avgPeriodText = findViewById(R.id.avg_period);
        avgMensesText = findViewById(R.id.avg_menses);

        avgLayout = findViewById(R.id.avg_layout);
        durationLayout = findViewById(R.id.duration_layout);
        avgCycleTipText = findViewById(R.id.avarage_cycle_tip);
        underLine1 = findViewById(R.id.under_line_1);
        underLine2 = findViewById(R.id.under_line_2);
        mensesStartButton = findViewById(R.id.bt_menses_start);
        mensesEndButton = findViewById(R.id.bt_menses_end);
        startDateText = findViewById(R.id.start_date);
        startTipText = findViewById(R.id.start_tip);
        endDateText = findViewById(R.id.end_date);
        endTipText = findViewById(R.id.end_tip);
        predictionButton = findViewById(R.id.bt_prediction);
        pastButton = findViewById(R.id.bt_past);
        pointPre = findViewById(R.id.point_pre);
        pointPast = findViewById(R.id.point_past);
        layoutPrePast = findViewById(R.id.layout_pre_past);

        logList = findViewById(R.id.log_list);
        periodLengthText = findViewById(R.id.period_length);
        // Both tips get the same underlined, coloured "tap to change" text, built as HTML because
        // a plain TextView string carries no underline.
        startTipText.setText(Html.fromHtml("<font color=\"#006699\"><u>" + getString(R.string.tab_to_change) + "</u></font>"));
        endTipText.setText(Html.fromHtml("<font color=\"#006699\"><u>" + getString(R.string.tab_to_change) + "</u></font>"));
        cycleConfig = AppSettings.userDao;
        calculator = AppSettings.dateUtil;
        // The adapter starts on the global list with the current toggle and mode; updateView and
        // reloadList later replace its contents.
        adapter = new PeriodLogAdapter(this, calculator, AppSettings.periods, showingPrediction, viewMode);
        initPage();
        backButton.setOnClickListener(new CloseClickListener(this));

        preButton.setOnClickListener(new PrevSkinClickListener(this));

        nextButton.setOnClickListener(new NextSkinClickListener(this));
        // The two skin arrows are hidden when AppSettings.isFertileShown returns false; their
        // listeners stay attached.
        if (!AppSettings.isFertileShown(this)) {
            preButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
        }

        addPeriodButton.setOnClickListener(new AddPeriodClickListener(this));
        mensesStartButton.setOnClickListener(new StartPeriodClickListener(this));

        mensesEndButton.setOnClickListener(new EndPeriodClickListener(this));

        predictionButton.setOnClickListener(new LogPredictionFilterListener(this));


        pastButton.setOnClickListener(new LogPastFilterListener(this));


        logList.setOnItemClickListener(new LogItemClickListener(this));

        logList.setOnItemLongClickListener(new LogItemLongClickListener(this));

        // The adapter is attached after all click listeners, so the list is fully wired when it
        // first draws.
        logList.setAdapter(adapter);
    }

    @Override
    public void onPause() {
        // The picker is closed when the activity pauses, so a pending date choice does not stay
        // open in the background.
        if (periodDatePicker != null && periodDatePicker.isShowing())
            periodDatePicker.dismiss();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when no list has been built or the last one was empty. A non-empty list
        // from earlier is kept, and other refreshes come from updateView calls elsewhere, such as
        // request 1 in onActivityResult.
        if (records == null || records.size() <= 0) {
            updateView();
        }
    }


    /**
     * Reloads the adapter for the current viewMode and showingPrediction. It runs last in
     * updateView, after the header and averages are set.
     */
    final void reloadList() {
        // The adapter gets the flag and mode before any list, so the new rows are drawn in the
        // right style.
        adapter.setHighlightFirst(showingPrediction);
        adapter.setMode(viewMode);
        switch (viewMode) {
            case 1:
                // In menses mode, true shows every stored record with pregnancy markers, and false
                // shows the current cycle plus eleven projected ones.
                if (showingPrediction) {
                    records = buildRecordList();
                    adapter.setPeriods(records);
                    adapter.notifyDataSetChanged();
                } else {
                    records = buildPredictionList();
                    adapter.setPeriods(records);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2:
                // The empty list is set first so rows from the previous mode vanish while the
                // background runnable works; records is left as it was.
                if (showingPrediction) {
                    ArrayList<PeriodCompat> periods = new ArrayList<>();
                    adapter.setPeriods(periods);
                    adapter.notifyDataSetChanged();

                    // The progress dialog ignores touches outside it; back-key handling goes to
                    // LogDialogKeyListener, attached after show.
                    fertileDialog = new ProgressDialog(LogActivity.this);
                    fertileDialog.setMessage(getString(R.string.loding));
                    fertileDialog.setCanceledOnTouchOutside(false);
                    fertileDialog.show();
                    fertileDialog.setOnKeyListener(new LogDialogKeyListener(this));
                    new Thread(new LogPeriodListRunnable(this)).start();
                } else {
                    // The computed fertile windows are built synchronously on this thread.
                    records = buildFertileList();
                    adapter.setPeriods(records);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 3:
                // Same pattern as mode 2, but with ovulationDialog, LogProgressDialogKeyListener
                // and PeriodPredictionTask.
                if (showingPrediction) {
                    ArrayList<PeriodCompat> periods = new ArrayList<>();
                    adapter.setPeriods(periods);
                    adapter.notifyDataSetChanged();
                    ovulationDialog = new ProgressDialog(LogActivity.this);
                    ovulationDialog.setMessage(getString(R.string.loding));
                    ovulationDialog.setCanceledOnTouchOutside(false);
                    ovulationDialog.show();
                    ovulationDialog.setOnKeyListener(new LogProgressDialogKeyListener(this));
                    new Thread(new PeriodPredictionTask(this)).start();
                } else {
                    // The computed ovulation days are built synchronously.
                    records = buildOvulationList();
                    adapter.setPeriods(records);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Restyles the screen for viewMode, resets the toggle, recomputes both averages and the latest
     * dates, then reloads the list. onResume, onActivityResult and a successful start date call
     * it.
     */
    public final void updateView() {
        // locale is inherited from BaseActivity; only its lowercased language code is compared
        // below.
        String language = locale.getLanguage().toLowerCase();
        switch (viewMode) {
            case 1:
                EventTracker.logEvent(this, "记录页/数据模式/经期");
                avgPeriodText.setTextColor(0xFFE4365F);
                avgMensesText.setTextColor(0xFFE4365F);
                layoutPrePast.setBackgroundResource(R.drawable.bg_log_past_prediction_0);
                titleText.setText(getString(R.string.legend_period));
                // Italian, Czech and Swedish get a 22sp title, and every other language gets 30sp.
                if (language.equals("it") || language.equals("cs") || language.equals("sv")) {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                } else {
                    titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                }
                tabImage.setImageResource(R.drawable.bg_log_tab0);
                // In pregnancy mode the three input buttons are hidden, so no new start or end can
                // be entered from here.
                if (!AppSettings.isPregnancyMode(this)) {
                    addPeriodButton.setVisibility(View.VISIBLE);
                    mensesStartButton.setVisibility(View.VISIBLE);
                    mensesEndButton.setVisibility(View.VISIBLE);
                } else {
                    addPeriodButton.setVisibility(View.GONE);
                    mensesStartButton.setVisibility(View.GONE);
                    mensesEndButton.setVisibility(View.GONE);
                }
                periodLengthText.setVisibility(View.VISIBLE);
                periodLengthText.setText(getString(R.string.duration));
                avgLayout.setVisibility(View.VISIBLE);
                durationLayout.setVisibility(View.VISIBLE);
                underLine1.setVisibility(View.VISIBLE);
                underLine2.setVisibility(View.VISIBLE);
                avgCycleTipText.setText(getString(R.string.average_cycle));
                break;
            case 2:
                EventTracker.logEvent(this, "记录页/数据模式/受孕期");
                avgPeriodText.setTextColor(0xFFE436A4);
                avgMensesText.setTextColor(0xFFE436A4);
                layoutPrePast.setBackgroundResource(R.drawable.bg_log_past_prediction_1);
                titleText.setText(getString(R.string.legend_fertile));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                tabImage.setImageResource(R.drawable.bg_log_tab1);
                mensesStartButton.setVisibility(View.GONE);
                mensesEndButton.setVisibility(View.GONE);
                addPeriodButton.setVisibility(View.GONE);
                periodLengthText.setVisibility(View.GONE);
                avgLayout.setVisibility(View.GONE);
                durationLayout.setVisibility(View.GONE);
                underLine1.setVisibility(View.GONE);
                underLine2.setVisibility(View.GONE);
                break;
            case 3:
                EventTracker.logEvent(this, "记录页/数据模式/排卵日");
                avgPeriodText.setTextColor(0xFFE46736);
                avgMensesText.setTextColor(0xFFE46736);
                layoutPrePast.setBackgroundResource(R.drawable.bg_log_past_prediction_2);
                titleText.setText(getString(R.string.legend_ovulation));
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                tabImage.setImageResource(R.drawable.bg_log_tab2);
                mensesStartButton.setVisibility(View.GONE);
                mensesEndButton.setVisibility(View.GONE);
                addPeriodButton.setVisibility(View.GONE);
                periodLengthText.setVisibility(View.VISIBLE);
                periodLengthText.setText(getString(R.string.cycle_legth));
                avgLayout.setVisibility(View.VISIBLE);
                durationLayout.setVisibility(View.GONE);
                // Mode 3 writes "0" here, and the cycle average is not written later because of
                // the viewMode check.
                avgPeriodText.setText("0");
                underLine1.setVisibility(View.VISIBLE);
                underLine2.setVisibility(View.GONE);
                avgCycleTipText.setText(getString(R.string.average_luteal));
                break;
        }
        // Every refresh returns the toggle to its default before the indicator dots are redrawn.
        showingPrediction = true;
        updatePointImages();

        // average cycle length over the past cycles up to the first pregnancy
        int numPeriods = AppSettings.periods.size();
        String avgCycle;
        // Index 0 is skipped, and the loop stops at the first pregnancy. For lengths 28, 30 and 29
        // at indexes 1 to 3, the total is 87 over 3, so the average shows 29 by integer division.
        // If index 1 is a pregnancy, the count stays 0 and "/" is shown.
        if (numPeriods > 1) {
            int count = 0;
            int total = 0;
            for (int i = 1; i < numPeriods && !AppSettings.periods.get(i).isPregnancy(); i++) {
                total += AppSettings.periods.get(i).getPeriod_length();
                count++;
            }
            avgCycle = count <= 0 ? "/" : String.valueOf(total / count);
        } else {
            avgCycle = "/";
        }
        // In mode 3 the earlier "0" is kept.
        if (viewMode != 3) {
            avgPeriodText.setText(avgCycle);
        }

        // average menses length; the stored value is the end offset, so one day is added
        String avgMenses;
        if (numPeriods > 0) {
            int count;
            int total;
            PeriodCompat latest = AppSettings.periods.get(0);
            // The latest record counts only when its stored length is not negative and it is not a
            // pregnancy. The older records add their absolute values.
            if (latest.getMenses_length() >= 0 && !latest.isPregnancy()) {
                total = latest.getMenses_length();
                count = 1;
            } else {
                total = 0;
                count = 0;
            }
            for (int i = 1; i < numPeriods && !AppSettings.periods.get(i).isPregnancy(); i++) {
                total += Math.abs(AppSettings.periods.get(i).getMenses_length());
                count++;
            }
            // Example: the latest is 4, index 1 is 5 and index 2 is -3, giving a total of 12 over
            // a count of 3. That is 4, plus 1, so "5" is shown.
            avgMenses = count <= 0 ? "/" : String.valueOf(total / count + 1);
        } else {
            avgMenses = "/";
        }
        avgMensesText.setText(avgMenses);

        // The dates come only from the latest record, and only when it is not a pregnancy;
        // otherwise both show "-".
        if (AppSettings.periods.size() > 0 && !AppSettings.periods.get(0).isPregnancy()) {
            startDateText.setText(DateUtil.formatDate(this,
                    (AppSettings.periods.get(0).getMenses_start()), locale));
            // A negative length shows "-" for the end. Otherwise the end is the start plus that
            // many days, so a start with length 4 shows the day four days later.
            if (AppSettings.periods.get(0).getMenses_length() >= 0) {
                long endDate = DateUtil.addDays(
                        (AppSettings.periods.get(0).getMenses_start()),
                        AppSettings.periods.get(0).getMenses_length());
                endDateText
                        .setText(DateUtil.formatDate(this, endDate, locale));
            } else {
                endDateText.setText("-");
            }
        } else {
            startDateText.setText("-");
            endDateText.setText("-");
        }
        // Reloading comes last so the list uses the mode styling and the toggle reset above.
        reloadList();
    }


    final void updatePointImages() {
        // Because updateView sets the toggle to true before calling this, every refresh also logs
        // the prediction event.
        if (showingPrediction) {
            EventTracker.logEvent(this, "记录页/点击预测");
            pointPre.setImageResource(R.drawable.img_log_point_null);
            pointPast.setImageResource(R.drawable.img_log_point);
            // 0x50000000 is black with alpha 0x50, so the inactive label is drawn faint while the
            // active one is opaque white.
            predictionButton.setTextColor(0x50000000);
            pastButton.setTextColor(0xFFFFFFFF);
        } else {
            EventTracker.logEvent(this, "记录页/点击过去");
            pointPre.setImageResource(R.drawable.img_log_point);
            pointPast.setImageResource(R.drawable.img_log_point_null);
            predictionButton.setTextColor(0xFFFFFFFF);
            pastButton.setTextColor(0x50000000);
        }
    }


    /**
     * Copies the global list in order and inserts a synthetic row just before each pregnancy
     * record. The copy has the same start, cycle length, flag and uid, but a menses length of
     * Integer.MAX_VALUE. For example, [A, P, B] becomes [A, P', P, B]. An empty source gives an
     * empty list.
     */
    private static ArrayList<PeriodCompat> buildRecordList() {
        ArrayList<PeriodCompat> periodList = new ArrayList<>();
        int numRecords = AppSettings.periods.size();
        if (numRecords <= 0)
            return periodList;

        for (int i = 0; i < numRecords; i++) {
            PeriodCompat record = AppSettings.periods.get(i);
            if (record.isPregnancy()) {
                PeriodCompat record2 = new PeriodCompat();
                record2.setMenses_length(Integer.MAX_VALUE);
                record2.setMenses_start(record.getMenses_start());
                record2.setPeriod_length(record.getPeriod_length());
                record2.setPregnancy(record.isPregnancy());
                record2.setUid(record.getUid());
                periodList.add(record2);
            }
            periodList.add(record);
        }

        return periodList;

    }


    /**
     * Returns an empty list when there are no periods, fertile display is off, the latest record
     * is a pregnancy, or the cycle is shorter than 21 days. Otherwise it returns the current
     * cycle's window, if one fits, followed by eleven future windows.
     */
    private ArrayList<PeriodCompat> buildFertileList() {
        ArrayList<PeriodCompat> periodList = new ArrayList<>();
        if (AppSettings.periods.size() <= 0 || !AppSettings.isFertileShown(this))
            return periodList;


        PeriodCompat current = AppSettings.periods.get(0);
        if (current.isPregnancy())
            return periodList;

        // luteal is the cycle length minus the luteal length that getLutealLength gives for the
        // latest record, so it is the day offset of the window's end.
        int before = calculator.getLutealLength(this, cycleConfig,
                current);
        int periodLength = current.getPeriod_length();
        int mense = Math.abs(current.getMenses_length());

        int luteal = (periodLength) - (before);

        if (periodLength < 21) {
            return periodList;
        }

        // Example: a 28-day cycle with 14 from getLutealLength gives luteal 14. With menses 4, 14
        // ≥ 10, so the window starts on day 9 and lasts 6 days, days 9 through 14.
        if (luteal >= mense + 1 + 5) {
            PeriodCompat record = new PeriodCompat();
            record.setMenses_start(DateUtil.addDays(
                    (current.getMenses_start()), luteal - 5));

            record.setMenses_length(6);
            record.setPeriod_length(periodLength);
            periodList.add(record);
        } else if (luteal >= mense + 1) {
            PeriodCompat record = new PeriodCompat();
            record.setMenses_start(DateUtil.addDays(
                    (current.getMenses_start()), mense + 1));


            record.setMenses_length(luteal - (mense + 1) + 1);
            record.setPeriod_length(periodLength);
            periodList.add(record);
        }

        // Future windows use getLutealLength with null and the default menses length from
        // DateUtil.getMensesLength, instead of the latest record's own values.
        before = calculator.getLutealLength(this, cycleConfig,
                null);
        int offset = DateUtil.getMensesLength(this);

        luteal = (periodLength) - (before);

        // The first future window is one full cycle after the current start plus luteal − 5. The
        // loop runs for i = 1 to 11, adding 11 windows, each periodLength days after the previous
        // one.
        if (luteal >= offset + 1 + 5) {
            PeriodCompat record = new PeriodCompat();
            long start = DateUtil.addDays(
                    DateUtil.addDays(
                            (current.getMenses_start()), luteal - 5),
                    periodLength);
            for (int i = 1; i < 12; i++) {
                record = new PeriodCompat();
                record.setMenses_start(start);
                record.setMenses_length(6);
                record.setPeriod_length(periodLength);
                periodList.add(record);
                start = DateUtil.addDays(record.getMenses_start(), periodLength);
            }
        } else if (luteal >= offset + 1) {
            PeriodCompat record = new PeriodCompat();
            long start = DateUtil
                    .addDays(DateUtil.addDays((current.getMenses_start()),
                            offset + 1), periodLength);
            for (int i = 1; i < 12; i++) {
                record = new PeriodCompat();
                record.setMenses_start(start);
                record.setMenses_length(luteal - (offset + 1) + 1);
                record.setPeriod_length(periodLength);
                periodList.add(record);
                start = DateUtil.addDays(record.getMenses_start(), periodLength);
            }
        }

        return periodList;
    }

    /**
     * Returns the latest record followed by 11 projected cycles, or an empty list when there are
     * no periods, prediction display is off, or the latest record is a pregnancy.
     */
    private ArrayList<PeriodCompat> buildPredictionList() {
        ArrayList<PeriodCompat> periodList = new ArrayList<PeriodCompat>();
        if (AppSettings.periods.size() <= 0 || !AppSettings.isPredictionShown(this))
            return periodList;

        PeriodCompat current = AppSettings.periods.get(0);
        if (current.isPregnancy())
            return periodList;

        periodList.add(current);
        int periodLength = periodList.get(0).getPeriod_length();
        // Each projected row stores the default menses length negated.
        int ovulationLength = -DateUtil.getMensesLength(this);
        for (int i = 1; i < 12; i++) {
            PeriodCompat record = new PeriodCompat();
            // Each start is the previous start plus periodLength fixed 24-hour days in
            // milliseconds. The long cast matters: 28 days is 2,419,200,000 ms, which is more than
            // int's maximum of 2,147,483,647.
            record.setMenses_start(periodList.get(i - 1)
                    .getMenses_start() + (long) periodLength * 24 * 60 * 60 * 1000);
            record.setMenses_length(ovulationLength);
            record.setPeriod_length(periodLength);
            periodList.add(record);
        }
        return periodList;
    }


    /**
     * Returns ovulation days as rows with cycle length 0, using the same emptiness rules as the
     * prediction list plus the 21-day minimum.
     */
    private ArrayList<PeriodCompat> buildOvulationList() {

        ArrayList<PeriodCompat> periodList = new ArrayList<>();
        if (AppSettings.periods.size() <= 0 || !AppSettings.isPredictionShown(this))
            return periodList;

        PeriodCompat current = AppSettings.periods.get(0);
        if (current.isPregnancy())
            return periodList;


        int before = calculator.getLutealLength(this, cycleConfig, current);
        int periodLength = current.getPeriod_length();
        int mense = Math.abs(current.getMenses_length());

        int luteal = (periodLength) - (before);
        if (periodLength < 21) {
            return periodList;
        }


        // The current cycle's ovulation is day luteal after the latest start, and it is included
        // only if that day is after menses. For a 28-day cycle with 14 from getLutealLength, that
        // is day 14.
        if (luteal >= mense + 1) {
            long start = DateUtil.addDays(
                    (current.getMenses_start()), luteal);
            PeriodCompat record = new PeriodCompat();
            record.setMenses_start(start);
            record.setPeriod_length(0);
            periodList.add(record);
            current = AppSettings.periods.get(0);
        }

        before = calculator.getLutealLength(this, cycleConfig,
                null);
        int offset = DateUtil.getMensesLength(this);

        luteal = (periodLength) - (before);

        // Future days use the default luteal and menses values. Row i is start + luteal +
        // periodLength × i for i = 1 to 11, so with 28 and 14 they fall on days 42, 70 and so on.
        if (luteal >= offset + 1) {
            PeriodCompat record;
            long start = DateUtil.addDays(
                    (current.getMenses_start()), luteal);

            for (int i = 1; i < 12; i++) {
                record = new PeriodCompat();
                record.setMenses_start(DateUtil.addDays(start, periodLength
                        * i));
                record.setPeriod_length(0);
                periodList.add(record);
            }
        }
        return periodList;
    }


    /**
     * Id 0 builds an item list with edit and remove-pregnancy actions, whose choice and cancel go
     * to the two pregnancy listeners. Any other id is left to the superclass.
     */
    @Override
    public Dialog onCreateDialog(int id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String[] items = new String[]{getString(R.string.edit), getString(R.string.remove_pregnancy)};
        Dialog dialog;
        switch (id) {
            case 0:
                builder.setItems(items, new PregnancyDialogListener(this));
                builder.setOnCancelListener(new PregnancyDialogCancelListener(this));
                dialog = builder.create();
                break;
            default:
                dialog = super.onCreateDialog(id);
        }
        return dialog;

    }

    /**
     * Handles a picked start date. It ignores a date equal to an existing start, sends dates
     * within 3 days of one to PeriodReplaceDialog, and rejects dates that fall inside the previous
     * menses. Otherwise it adds a new period.
     */
    static void onStartDateSelected(LogActivity activity, long date) {
        int proceed;
        // The overlap checks run only outside pregnancy mode and when periods exist; otherwise the
        // date is added directly.
        if (!AppSettings.isPregnancyMode(activity) && AppSettings.periods != null && AppSettings.periods.size() > 0) {
            PeriodCompat period = DateUtil.findPeriod(date);
            // Integer.MAX_VALUE stands for "no matching period", so neither the zero check nor the
            // near-start check below can fire.
            int dayOffset = Integer.MAX_VALUE;
            if (period != null) {
                dayOffset = DateUtil.daysBetween(period.getMenses_start(), date);
            }
            // A date equal to an existing start is dropped without any message.
            if (dayOffset == 0) {
                return;
            }
            // close to an existing period start
            if (Math.abs(dayOffset) < 4) {
                // Example: an offset of -2 or 3 opens the replace dialog with that offset, and
                // nothing is added here. An offset of 4 or more falls through to the overlap
                // check.
                new PeriodReplaceDialog().showReplaceDialog(activity, period, dayOffset, null);
                proceed = 0;
            } else {
                proceed = 1;
            }
            if (proceed != 0) {
                // first period that starts before the selected date
                PeriodCompat previous = null;
                // The first match is taken. With the newest-first order the code assumes, that is
                // the nearest earlier start.
                for (int index = 0; index < AppSettings.periods.size(); index++) {
                    PeriodCompat candidate = AppSettings.periods.get(index);
                    // The candidate is truncated to the start of its day, while the picked date is
                    // compared as given.
                    if (DateUtil.startOfDay(DateUtil.dateOf(candidate.getMenses_start())) < date) {
                        previous = candidate;
                        break;
                    }
                }
                if (previous != null) {
                    // Example: a previous start on day 0 with menses length 5 ends on day 5.
                    // Picking day 5 shows the warning with both dates in red, while day 6 is
                    // accepted.
                    long previousEnd = DateUtil.addDays(previous.getMenses_start(), previous.getMenses_length());
                    if (date <= previousEnd) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                        builder.setTitle(activity.getString(R.string.tip));
                        String endText = DateUtil.formatDate(activity, previousEnd, activity.locale);
                        String startText = DateUtil.formatDate(activity, date, activity.locale);
                        builder.setMessage(Html.fromHtml(activity.getString(R.string.period_input_start_date_early_end,
                                "<font color=\"red\">" + endText + "</font>", "<font color=\"red\">" + startText + "</font>")));
                        builder.setPositiveButton(activity.getString(R.string.ok), null);
                        builder.create().show();
                        proceed = 0;
                    }
                }
            }
        } else {
            proceed = 1;
        }
        if (proceed != 0) {
            PeriodCompat period = new PeriodCompat();
            period.setMenses_start(date);
            // addPeriod returns whether the record was stored; only success refreshes the screen
            // and may open the end picker.
            if (DateUtil.addPeriod(activity, period)) {
                EventTracker.logEvent(activity, "记录页/输入_经期开始/结果:成功");
                // Services start before the refresh, and the refresh runs before
                // AppSettings.periods.get(0) is read below.
                ServiceStarter.startServices(activity);
                activity.updateView();
                int mensesLength = DateUtil.getMensesLength(activity);
                long endDate = DateUtil.addDays(date, mensesLength);
                // When the default menses span from the new start has already ended, the end
                // picker opens preset to that default end. For example, with a default of 5 days
                // and a start 10 days ago, the end falls 5 days ago, so the picker opens.
                if (endDate <= System.currentTimeMillis()) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(endDate);
                    long latestStart = AppSettings.periods.size() > 0 ? AppSettings.periods.get(0).getMenses_start() : 0L;
                    // skipNextLockCheck is called before the chained picker opens, as onKeyDown
                    // does before finishing.
                    activity.skipNextLockCheck();
                    // The start picker is still closing; its flag would make show() return silently.
                    activity.dialogShowing = false;
                    activity.periodDatePicker = new PeriodDatePickerDialog(activity, activity.endDateCallback,
                            calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                            latestStart, 0L);
                    activity.periodDatePicker.setTexts(activity.getString(R.string.main_period_end),
                            activity.getString(R.string.end),
                            activity.getString(R.string.not_yet));
                    // Mode 1 is the same mode showEndDatePicker sets on its end picker.
                    activity.periodDatePicker.setMode(1);
                    activity.periodDatePicker.show();
                }
            } else {
                EventTracker.logEvent(activity, "记录页/输入_经期开始/结果:失败");
            }
        }
    }

    /**
     * Opens the start picker on today with 0 and a limit 30 days ahead. While the new-user counter
     * is positive, it logs the entry number and counts down. Starting at 3, the events end in 0, 1
     * and 2, and the counter then stays at 0.
     */
    static void showStartDatePicker(LogActivity activity) {
        int remaining = AppSettings.getNewUserInputCount(activity);
        if (remaining > 0) {
            EventTracker.logEvent(activity, "记录页/输入_经期开始/新用户/" + (3 - remaining));
            remaining--;
            AppSettings.setNewUserInputCount(activity, remaining);
        }
        Date today = new Date();
        today.setTime(System.currentTimeMillis());
        // Date.getYear counts from 1900 and getMonth is zero-based, the same month convention as
        // Calendar.MONTH used for the chained end picker.
        int year = today.getYear() + 1900;
        int month = today.getMonth();
        int day = today.getDate();
        long maxDate = DateUtil.addDays(System.currentTimeMillis(), 30);
        activity.periodDatePicker = new PeriodDatePickerDialog(activity, activity.startDateCallback, year, month, day, 0L, maxDate);
        activity.periodDatePicker.setTexts(activity.getString(R.string.main_period_start),
                activity.getString(R.string.start),
                activity.getString(R.string.cancel));
        activity.periodDatePicker.setCheckType(7);
        activity.periodDatePicker.show();
    }

    /**
     * With no periods, a toast asks for a start date first. Otherwise the end picker opens on
     * today with the latest start passed in.
     */
    static void showEndDatePicker(LogActivity activity) {
        if (AppSettings.periods.size() <= 0) {
            ToastHelper.showToast(new WeakReference<>(activity),
                    activity.getString(R.string.no_start_tip),
                    "显示toast/记录页/先填写经期开始日");
        } else {
            Date today = new Date();
            today.setTime(System.currentTimeMillis());
            long latestStart = AppSettings.periods.size() > 0 ? AppSettings.periods.get(0).getMenses_start() : 0L;
            activity.periodDatePicker = new PeriodDatePickerDialog(activity, activity.endDateCallback, today.getYear() + 1900,
                    today.getMonth(), today.getDate(), latestStart, 0L);
            activity.periodDatePicker.setTexts(activity.getString(R.string.main_period_end),
                    activity.getString(R.string.end),
                    activity.getString(R.string.not_yet));
            activity.periodDatePicker.setMode(1);
            activity.periodDatePicker.show();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always runs skipNextLockCheck before finishing and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 triggers a full updateView; the result code and returned data are
        // ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                updateView();
                break;
            default:
                break;
        }
    }


}
