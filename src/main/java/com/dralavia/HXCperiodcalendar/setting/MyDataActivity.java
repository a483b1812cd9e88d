/*
 * Shows a summary of three settings (period length, cycle length and ovulation length), each as
 * either a manual day count or an average over a number of months. onCreate looks up the views,
 * then loadModeSettings turns each stored mode into a number and a display mode kept in fields,
 * and refreshModeTexts turns those fields into text. Tapping a row hands control to a listener
 * class. When a child screen returns RESULT_OK with request code 0, 1 or 2, the same
 * load-then-refresh pair runs again so the summary matches the saved settings.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class MyDataActivity extends BaseActivity
{
    private ImageButton backButton;
    private TextView topTitle;
    private ImageButton rightButton;

    private RelativeLayout defaultPeriodLayout, defaultCycleLayout,
                    defaultOvulationLayout;
    private TextView periodModeText, cycleModeText, ovulationModeText;
    private TextView periodValueText, cycleValueText, ovulationValueText;
    /**
     * Filled by loadModeSettings and read by refreshModeTexts. In manual mode each holds a day
     * count; in average mode it holds the number of months averaged, with Integer.MAX_VALUE
     * meaning every recorded period. Fields start at 0, so a stored mode outside 0-4 on first load
     * displays as manual with 0 days.
     */
    private int periodDays, cycleDays, ovulationDays;
    private int periodMode, cycleMode, ovulationMode;
    /**
     * These must stay compile-time constants because refreshModeTexts uses them as case labels.
     * manualIndex and averageIndex are display modes, not the stored 0-4 modes.
     */
    private final int manualIndex = 0;
    private final int averageIndex = 1;
    private final int zeroIndex = 0;
    private final int twoValue = 2, oneValue = 1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_mydata);
        if (AppSettings.isNewUser(MyDataActivity.this)
                && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/经期和排卵日页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);

        defaultPeriodLayout = (RelativeLayout) findViewById(R.id.default_period);
        defaultCycleLayout = (RelativeLayout) findViewById(R.id.default_cycle);
        defaultOvulationLayout = (RelativeLayout) findViewById(R.id.default_ovulation);

        periodModeText = (TextView) findViewById(R.id.value_mode_period);
        cycleModeText = (TextView) findViewById(R.id.value_mode_cycle);
        ovulationModeText = (TextView) findViewById(R.id.value_mode_ovulation);

        periodValueText = (TextView) findViewById(R.id.default_period_value);
        cycleValueText = (TextView) findViewById(R.id.default_cycle_value);
        ovulationValueText = (TextView) findViewById(R.id.default_ovulation_value);

        // Must run before refreshModeTexts, which only reads the fields filled here.
        loadModeSettings();

        initPage();
        backButton.setOnClickListener(new MyDataCloseListener(this));
        topTitle.setText(getString(R.string.set_mydata));
        rightButton.setVisibility(View.GONE);

        defaultPeriodLayout.setOnClickListener(new MyDataPeriodListener(this));
        defaultCycleLayout.setOnClickListener(new MyDataCycleListener(this));
        defaultOvulationLayout.setOnClickListener(new MyDataOvulationListener(
                        this));
        refreshModeTexts();
    }

    private void refreshModeTexts()
    {
        // Each of the three settings is rendered the same way: manual shows the count with the
        // days suffix, and average shows it with the months suffix. For example, stored period
        // mode 1 gives periodDays 3 and averageIndex, so the row reads 3 followed by the months
        // string.
        switch (periodMode) {
        case manualIndex:
            periodModeText.setText(getString(R.string.manual_setting));
            periodValueText.setText(periodDays + getString(R.string.days));
            break;
        case averageIndex:
            periodModeText.setText(getString(R.string.average_value));
            // The Integer.MAX_VALUE marker for averaging over all months is replaced by the
            // current size of AppSettings.periods. With 8 recorded periods the row shows 8 months
            // instead of the raw marker.
            if (periodDays == Integer.MAX_VALUE) {
                periodValueText.setText(AppSettings.periods.size()
                                + getString(R.string.months));
            } else {
                periodValueText.setText(periodDays + getString(R.string.months));
            }
            break;
        default:
            break;
        }

        switch (cycleMode) {
        case manualIndex:
            cycleModeText.setText(getString(R.string.manual_setting));
            cycleValueText.setText(cycleDays + getString(R.string.days));
            break;
        case averageIndex:
            cycleModeText.setText(getString(R.string.average_value));
            if (cycleDays == Integer.MAX_VALUE) {
                cycleValueText.setText(AppSettings.periods.size()
                                + getString(R.string.months));
            } else {
                cycleValueText.setText(cycleDays + getString(R.string.months));
            }
            break;
        default:
            break;
        }

        switch (ovulationMode) {
        case manualIndex:
            ovulationModeText.setText(getString(R.string.manual_setting));
            ovulationValueText
                            .setText(ovulationDays + getString(R.string.days));
            break;
        case averageIndex:
            ovulationModeText.setText(getString(R.string.average_value));
            if (ovulationDays == Integer.MAX_VALUE) {
                ovulationValueText.setText(AppSettings.periods.size()
                                + getString(R.string.months));
            } else {
                ovulationValueText.setText(ovulationDays
                                + getString(R.string.months));
            }
            break;
        default:
            break;
        }
    }

    // Modes 0-3 average over 1, 3, 6 or all months; mode 4 is a manual value.
    private void loadModeSettings()
    {
        switch (AppSettings.getPeriodMode(MyDataActivity.this)) {
        case 0:
            periodDays = oneValue;
            periodMode = averageIndex;
            break;
        case 1:
            periodDays = 3;
            periodMode = averageIndex;
            break;
        case 2:
            periodDays = 6;
            periodMode = averageIndex;
            break;
        case 3:
            periodDays = Integer.MAX_VALUE;
            periodMode = averageIndex;
            break;
        case 4:
            // The absolute value is taken and one is added, so a stored period length of 4 or -4
            // displays as 5. PeriodActivity seeds its editor with the same plus-one offset.
            periodDays = Math.abs(AppSettings.getPeriodLength(MyDataActivity.this)) + 1;
            periodMode = manualIndex;
            break;
        default:
            break;
        }

        switch (AppSettings.getCycleMode(MyDataActivity.this)) {
        case 0:
            cycleDays = oneValue;
            cycleMode = averageIndex;
            break;
        case 1:
            cycleDays = 3;
            cycleMode = averageIndex;
            break;
        case 2:
            cycleDays = 6;
            cycleMode = averageIndex;
            break;
        case 3:
            cycleDays = Integer.MAX_VALUE;
            cycleMode = averageIndex;
            break;
        case 4:
            // Unlike the period branch, the manual cycle length is shown exactly as AppSettings
            // returns it, with no offset.
            cycleDays = AppSettings.getCycleLength(MyDataActivity.this, 28);
            cycleMode = manualIndex;
            break;
        default:
            break;
        }

        switch (AppSettings.getOvulationMode(MyDataActivity.this)) {
        case 0:
            ovulationDays = oneValue;
            ovulationMode = averageIndex;
            break;
        case 1:
            // Computed from twoValue but equal to the 3 and 6 used for period and cycle, so all
            // three settings share the 1, 3, 6 and all-months scale.
            ovulationDays = twoValue + 1;
            ovulationMode = averageIndex;
            break;
        case 2:
            ovulationDays = 3 * twoValue;
            ovulationMode = averageIndex;
            break;
        case 3:
            ovulationDays = Integer.MAX_VALUE;
            ovulationMode = averageIndex;
            break;
        case 4:
            ovulationDays = AppSettings.getOvulationLength(MyDataActivity.this);
            ovulationMode = manualIndex;
            break;
        // An unknown stored mode leaves the previous value and display mode in place, and the two
        // switches above behave the same way.
        default:
            break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 0, 1 or 2 rereads the settings; a cancelled screen
        // or any other code leaves the displayed values untouched. The reload must come before the
        // refresh because the texts are built only from the fields.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 0:
            case 1:
            case 2:
                loadModeSettings();
                refreshModeTexts();
                break;

            default:
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // skipNextLockCheck runs before finishing. Returning true stops the default back handling
        // from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        } else {
            // Every other key keeps the default activity handling.
            return super.onKeyDown(keyCode, event);
        }
    }
}
