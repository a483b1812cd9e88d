/*
 * Screen for entering the weight and height of one calendar cell's note, with a BMI gauge below
 * them. Weight is kept in a base unit, the one labelled by R.string.lb, and height in centimetres.
 * toWeightUnit and toHeightUnit turn base values into the display unit chosen in AppSettings, and
 * getWeightKg and getHeightCm parse the fields back into base values. Height unit 3 swaps the
 * single height field for separate ft and in fields. onCreate wires many listeners in this package
 * to the package-private fields and static step and dialog helpers. saveWeight persists both
 * values and returns them as the "weight" and "height" result extras.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.view.BMIView;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;

public class NoteWeightActivity extends BaseActivity {

    private ImageButton bt_back;
    private TextView top_title;
    private ImageButton bt_right;
    private ImageButton weight_up;
    private ImageButton weight_down;
    /**
     * Package-private, like the other non-private views, so this package's listener classes can
     * read and change them.
     */
    EditText weight;
    private TextView weight_unit;
    private ImageButton height_up;
    private ImageButton height_down;
    EditText height;
    private TextView height_unit;
    private LinearLayout ft_layout;
    private LinearLayout in_layout;
    /**
     * Used only when the height unit is 3, together with the in field.
     */
    EditText ft;
    EditText in;

    private LinearLayout bmi_view_layout;
    BMIView bmiView;
    private RelativeLayout bmi_switch_layout;
    ImageView bmi_switch;
    TextView bmi_switch_tag;
    TextView bmiUnitTip;
    /**
     * Loaded from AppSettings.isBmiExpanded in onCreate and drives which views the BMI section
     * shows.
     */
    boolean bmiFlag;
    private Cell cell;
    /**
     * Base-unit weight set by saveWeight before it validates; WeightBackClickListener and
     * onKeyDown log an event only when it is non-zero.
     */
    double weightValue;
    private double heightValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_weight);
        if (AppSettings.isNewUser(this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(this, "新用户/第一次使用打开/体重输入页");
            }
        }

        bt_back = (ImageButton) findViewById(R.id.bt_back);
        top_title = (TextView) findViewById(R.id.top_title);
        bt_right = (ImageButton) findViewById(R.id.bt_right);
        weight_up = (ImageButton) findViewById(R.id.weight_up);
        weight_down = (ImageButton) findViewById(R.id.weight_down);
        weight = (EditText) findViewById(R.id.weight);
        weight_unit = (TextView) findViewById(R.id.weight_unit);
        bmiUnitTip = (TextView) findViewById(R.id.bmi_unit_tip);
        height_up = (ImageButton) findViewById(R.id.height_up);
        height_down = (ImageButton) findViewById(R.id.height_down);
        height = (EditText) findViewById(R.id.height);
        height_unit = (TextView) findViewById(R.id.height_unit);
        ft_layout = (LinearLayout) findViewById(R.id.ft_layout);
        in_layout = (LinearLayout) findViewById(R.id.in_layout);
        ft = (EditText) findViewById(R.id.ft);
        in = (EditText) findViewById(R.id.in);
        bmi_view_layout = (LinearLayout) findViewById(R.id.bmi_view_layout);
        bmi_switch_layout = (RelativeLayout) findViewById(R.id.bmi_switch_layout);
        bmi_switch = (ImageView) findViewById(R.id.bmi_switch);
        bmi_switch_tag = (TextView) findViewById(R.id.bmi_switch_tag);

        // The gauge is created in code and added to the placeholder layout rather than inflated.
        bmiView = new BMIView(this);
        bmi_view_layout.addView(bmiView);
        // Labels are set before the fields are filled so they match the unit the values are
        // converted into.
        updateUnitLabels();
        cell = (Cell) getIntent().getSerializableExtra("cell");

        double tempWeight = cell.getNote().getWeight();
        double lastInputWeight = AppSettings.getLastWeight(NoteWeightActivity.this);
        // As on the temperature screen, the last saved weight is a fallback only when the note has
        // none.
        if (tempWeight <= 0 && lastInputWeight > 0) {
            tempWeight = lastInputWeight;
        }
        // Shown with one decimal in the display unit; for example, base 130 in unit 1 is
        // 130/2.2046226218488 = 58.967, shown as "59.0".
        weight.setText(formatNumber(1, toWeightUnit(tempWeight)));

        double tempHeight = cell.getNote().getHeight();
        double lastInputHeight = AppSettings.getLastHeight(NoteWeightActivity.this);
        if (tempHeight <= 0 && lastInputHeight > 0) {
            tempHeight = lastInputHeight;
        }
        setHeightDisplay(tempHeight);

        // "#00000000" has zero alpha, so both gauge colours are fully transparent.
        bmiView.setPrimaryColor("#00000000");
        bmiView.setSecondaryColor("#00000000");
        // The first BMI is computed from the text just written into the fields, not from the note
        // directly.
        updateBmi();

        initPage();
        bt_back.setOnClickListener(new WeightBackClickListener(this));
        bt_right.setOnClickListener(new NoteWeightHideKeyboardClickListener(this));
        top_title.setText(getString(R.string.notelist_weight));

        weight.requestFocus();
        // Weight text is capped at 5 characters, for example "120.5"; height gets the same cap and
        // ft gets 2.
        weight.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(5)
        });
        weight.addTextChangedListener(new NoteWeightTextWatcher(this));
        weight.setOnTouchListener(new NoteWeightValueInputTouchListener(this));
        weight_up.setOnClickListener(new NoteWeightStepUpClickListener(this));
        weight_down.setOnClickListener(new NoteWeightStepDownClickListener(this));
        weight_unit.setOnClickListener(new NoteWeightResetClickListener(this));
        height.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(5)
        });
        height.addTextChangedListener(new NoteWeightTextWatcher(this));
        height.setOnTouchListener(new NoteSecondInputTouchListener(this));
        height_up.setOnClickListener(new NoteSecondStepUpClickListener(this));
        height_down.setOnClickListener(new NoteSecondStepDownClickListener(this));
        height_unit.setOnClickListener(new NoteWeightRecalcClickListener(this));
        ft.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(2)
        });
        ft.addTextChangedListener(new NoteWeightTextWatcher(this));
        ft.setOnTouchListener(new NoteWeightIntInputTouchListener(this));
        ft_layout.setOnTouchListener(new NoteWeightIntInputFocusTouchListener(this));
        in.addTextChangedListener(new NoteWeightTextWatcher(this));
        in.setOnTouchListener(new NoteWeightDecimalInputTouchListener(this));
        in_layout.setOnTouchListener(new NoteWeightDecimalInputFocusTouchListener(this));
        // The saved expand state chooses between showing the gauge and tip with an up arrow, or
        // hiding them and showing the tag with a down arrow.
        bmiFlag = AppSettings.isBmiExpanded(this);
        if (bmiFlag) {
            bmiView.setVisibility(View.VISIBLE);
            bmiUnitTip.setVisibility(View.VISIBLE);
            bmi_switch.setImageResource(R.drawable.btn_arrow_up);
            bmi_switch_tag.setVisibility(View.GONE);
        } else {
            bmiView.setVisibility(View.GONE);
            bmiUnitTip.setVisibility(View.GONE);
            bmi_switch.setImageResource(R.drawable.btn_arrow_down);
            bmi_switch_tag.setVisibility(View.VISIBLE);
        }
        bmi_switch_layout.setOnClickListener(new NoteWeightExpandToggleClickListener(this));
        bmiView.setPrimaryColor("#00000000");
        bmiView.setSecondaryColor("#00000000");
        bmiView.setOnClickListener(new NoteWeightBmiDetailClickListener(this));
    }

    /**
     * Writes a centimetre height into the fields of the current unit and resets visibility so only
     * the matching fields show. Metres show 2 decimals, for example 165 becomes "1.65", while cm
     * and inches show 1, for example "165.0" or "65.0".
     */
    final void setHeightDisplay(double cm) {
        height.setVisibility(View.VISIBLE);
        ft_layout.setVisibility(View.GONE);
        in_layout.setVisibility(View.GONE);
        if (AppSettings.getHeightUnit(NoteWeightActivity.this) == 3) {
            height.setVisibility(View.GONE);
            ft_layout.setVisibility(View.VISIBLE);
            in_layout.setVisibility(View.VISIBLE);
            // Rounding the total inches before splitting keeps feet and inches consistent; for
            // example, 71.96 in becomes 72.0 and shows as 6 ft 0.0 in, not 5 ft 12.0 in.
            double tmpHeight = new BigDecimal(toHeightUnit(cm)).setScale(1, BigDecimal.ROUND_HALF_EVEN).doubleValue();

            // Example: 165 cm is 64.96 in, rounded to 65.0 in, which shows as 5 ft and 5.0 in.
            BigDecimal b = new BigDecimal(tmpHeight % 12);
            double tmpIn = b.setScale(1, BigDecimal.ROUND_HALF_EVEN).doubleValue();

            // The int cast drops the fraction, so 65.0/12 = 5.41 shows as 5.
            ft.setText("" + (int) (tmpHeight / 12));
            in.setText("" + tmpIn);
        } else if (AppSettings.getHeightUnit(NoteWeightActivity.this) == 2) {
            height.setText(formatNumber(2, toHeightUnit(cm)));
        } else {
            height.setText(formatNumber(1, toHeightUnit(cm)));
        }

    }

    /**
     * Steps the weight text by 0.1 in whatever unit is shown. Empty text or a lone "." counts as
     * 0, and the result is rounded to 1 place, so 60.0 becomes 60.1. A step below zero shows a
     * toast and writes "0.0"; unparsable text shows a toast and writes "0".
     */
    static void stepWeight(NoteWeightActivity activity, boolean up) {
        try {
            double value = 0;
            activity.weight.requestFocus();
            String valueString = activity.weight.getText().toString().trim();
            double parsed = Double.parseDouble(valueString.equals("") || valueString.equals(".") ? "0" : valueString);
            // BigDecimal(0.1) is not exactly a tenth, so the value is rounded both before and
            // after adding it.
            BigDecimal b = new BigDecimal(parsed).setScale(1, BigDecimal.ROUND_HALF_UP);
            double stepped = (up ? b.add(new BigDecimal(0.1)) : b.add(new BigDecimal(-0.1)))
                    .setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            if (stepped < 0) {
                activity.showInvalidNumberToast();
            } else {
                value = stepped;
            }
            activity.weight.setText(String.valueOf(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            activity.showInvalidNumberToast();
            activity.weight.setText("0");
        }
    }

    /**
     * Steps the single height field. The value is rounded to 2 places, so 1.65 m becomes 1.66 and
     * 165.0 cm becomes 165.1. A step below zero shows a toast and writes "0.0"; unparsable text
     * writes "0".
     */
    static void stepHeight(NoteWeightActivity activity, boolean up) {
        double value = 0;
        try {
            activity.height.requestFocus();
            String valueString = activity.height.getText().toString().trim();
            double parsed = Double.parseDouble(valueString.equals("") || valueString.equals(".") ? "0" : valueString);
            BigDecimal b = new BigDecimal(parsed).setScale(2, BigDecimal.ROUND_HALF_UP);
            // metres step by 0.01, the other units by 0.1
            double stepped = (AppSettings.getHeightUnit(activity) == 2
                    ? up ? b.add(new BigDecimal(0.01)) : b.add(new BigDecimal(-0.01))
                    : up ? b.add(new BigDecimal(0.1)) : b.add(new BigDecimal(-0.1))).setScale(2, BigDecimal.ROUND_HALF_UP)
                    .doubleValue();
            if (stepped < 0) {
                activity.showInvalidNumberToast();
            } else {
                value = stepped;
            }
            activity.height.setText(String.valueOf(value));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            activity.showInvalidNumberToast();
            activity.height.setText("0");
        }
    }

    /**
     * Steps the height by a tenth of an inch, working in centimetres from getHeightCm and
     * redisplaying through setHeightDisplay. For example, 165.1 cm (65.0 in) plus 0.254 gives
     * 165.354 cm, which shows as 5 ft 5.1 in. Going below zero shows a toast and displays 0.
     */
    static void stepInches(NoteWeightActivity activity, boolean up) {
        double value = 0;
        double current = activity.getHeightCm();
        // 0.254 cm is a tenth of an inch
        if (up) {
            value = current + 0.254;
        } else {
            double stepped = current - 0.254;
            if (stepped < 0) {
                activity.showInvalidNumberToast();
            } else {
                value = stepped;
            }
        }
        activity.setHeightDisplay(value);
    }

    /**
     * HALF_UP rounding of the double's exact binary value; toString keeps trailing zeros, so (1,
     * 59.0) gives "59.0" and (2, 1.65) gives "1.65".
     */
    static String formatNumber(int precision, double number) {
        return (new BigDecimal(number)).setScale(precision, BigDecimal.ROUND_HALF_UP).toString();
    }

    static String formatOneDecimal(double number) {
        return formatNumber(1, number);
    }

    /**
     * BMI is kg/m². The base weight is divided by 2.2046226218488 to get kilograms and centimetres
     * by 100 to get metres. For example, 130 and 165 give 58.97/2.7225 ≈ 21.66. If either value is
     * zero or less, the gauge gets 0.
     */
    final void updateBmi() {
        double tempWeight = getWeightKg();
        double tempHeight = getHeightCm();
        if (tempWeight <= 0 || tempHeight <= 0) {
            bmiView.setBmi(0);
        } else {
            double tmpWeight = tempWeight / 2.2046226218488;
            double tmpHeight = tempHeight / 100;
            if (tmpHeight != 0) {
                bmiView.setBmi(tmpWeight / (tmpHeight * tmpHeight));
            }
        }
    }

    /**
     * Parses both fields to base units, rejects only negative values with a toast, and otherwise
     * persists them. Getter parse failures come back as 0, so unreadable text is saved as 0.
     * Preferences store floats, while the note and the result extras keep doubles. The lock check
     * is skipped before finish.
     */
    final void saveWeight() {
        weightValue = getWeightKg();
        heightValue = getHeightCm();
        if (weightValue < 0 || heightValue < 0) {
            showInvalidNumberToast();
        } else {
            AppSettings.setLastWeight(this, (float) weightValue);
            cell.getNote().setWeight(weightValue);

            AppSettings.setLastHeight(this, (float) heightValue);
            cell.getNote().setHeight(heightValue);
            DateUtil.saveNote(this, cell.getNote());
            Intent resultData = new Intent();
            skipNextLockCheck();
            resultData.putExtra("weight", weightValue);
            resultData.putExtra("height", heightValue);
            setResult(RESULT_OK, resultData);
            finish();
        }
    }

    /**
     * Weight unit picker; the checked row is the stored code as is, since codes 0 and 1 match
     * their list positions.
     */
    static void showWeightUnitDialog(NoteWeightActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.weight_unit));
        builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.weight_unit),
                AppSettings.getWeightUnit(activity), new NoteWeightUnitDialogClickListener(activity));
        builder.show();
    }

    /**
     * Maps stored height codes to list rows: 0 to 0, 1 to 2, 2 to 1 and 3 to 3.
     */
    static void showHeightUnitDialog(NoteWeightActivity activity) {
        int checkedItem = 0;
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.height_unit));
        // the list order differs from the stored unit codes
        switch (AppSettings.getHeightUnit(activity)) {
            case 1:
                checkedItem = 2;
                break;
            case 2:
                checkedItem = 1;
                break;
            case 3:
                checkedItem = 3;
                break;
            default:
                break;
        }
        builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.height_unit), checkedItem,
                new NoteWeightModeDialogClickListener(activity));
        builder.show();
    }

    /**
     * Converts centimetres to the display unit: 165 gives 165 for code 0, 64.96 inches for codes 1
     * and 3, and 1.65 m for code 2. Any other code gives 0.
     */
    private double toHeightUnit(final double cm) {
        double value = 0;
        switch (AppSettings.getHeightUnit(NoteWeightActivity.this)) {
            case 0:
                value = cm;
                break;
            case 1:
                value = cm / 2.54;
                break;
            case 2:
                value = cm / 100;
                break;
            case 3:
                value = cm / 2.54;
                break;
        }
        return value;
    }

    /**
     * Converts the base weight to the display unit: code 0 leaves it as is, code 1 divides by
     * 2.2046226218488, and any other code gives 0.
     */
    final double toWeightUnit(double kg) {
        double value = 0;
        switch (AppSettings.getWeightUnit(NoteWeightActivity.this)) {
            case 0:
                value = kg;
                break;
            case 1:
                value = kg / 2.2046226218488;
                break;
        }
        return value;
    }

    /**
     * Sets the unit labels from the stored codes: weight 0 is lb and 1 is kg; height 0 is cm, 1 is
     * inch, 2 is m and 3 is ft_in. Any other code leaves the label as it was.
     */
    final void updateUnitLabels() {
        switch (AppSettings.getWeightUnit(NoteWeightActivity.this)) {
            case 0:
                weight_unit.setText(getString(R.string.lb));
                break;
            case 1:
                weight_unit.setText(getString(R.string.kg));
                break;
        }
        switch (AppSettings.getHeightUnit(NoteWeightActivity.this)) {
            case 0:
                height_unit.setText(getString(R.string.cm));
                break;
            case 1:
                height_unit.setText(getString(R.string.inch));
                break;
            case 2:
                height_unit.setText(getString(R.string.m));
                break;
            case 3:
                height_unit.setText(getString(R.string.ft_in));
                break;
        }

    }

    final void showInvalidNumberToast() {
        // The activity is passed through a WeakReference; the last argument is the event name sent
        // with the toast.
        ToastHelper.showToast(new WeakReference<>(this), getString(R.string.number_invalid), "显示toast/体重输入页/数字输入有误");
    }

    /**
     * Inverse of toWeightUnit: the field text becomes the base unit, so 59.0 in code 1 gives
     * 59.0*2.2046226218488 = 130.07. Unparsable text or an unknown code returns 0.
     */
    final double getWeightKg() {
        double value = 0;
        try {
            String valueString = weight.getText().toString().trim();
            double d = 0;
            if (valueString.equals("") || valueString.equals(".")) {
                valueString = "0";
            }
            d = Double.parseDouble(valueString);
            switch (AppSettings.getWeightUnit(NoteWeightActivity.this)) {
                case 0:
                    value = d;
                    break;
                case 1:
                    value = d * 2.2046226218488;
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Inverse of toHeightUnit. For code 3 it combines feet*12 + inches, so 5 ft 5.0 in gives 65 in
     * and then 165.1 cm. The ft text goes through Integer.parseInt, so any fractional feet makes
     * the whole height 0.
     */
    final double getHeightCm() {
        double realHeight = 0;
        try {
            double tempHeight = 0;
            if (AppSettings.getHeightUnit(NoteWeightActivity.this) == 3) {
                String valueString = ft.getText().toString().trim();
                int d = 0;
                if (valueString.equals("") || valueString.equals(".")) {
                    valueString = "0";
                }
                d = Integer.parseInt(valueString);
                String valueString2 = in.getText().toString().trim();
                double d2 = 0;
                if (valueString2.equals("") || valueString2.equals(".")) {
                    valueString2 = "0";
                }
                d2 = Double.parseDouble(valueString2);
                tempHeight = d * 12 + d2;
            } else {
                String valueString = height.getText().toString().trim();
                double d = 0;
                if (valueString.equals("") || valueString.equals(".")) {
                    valueString = "0";
                }
                d = Double.parseDouble(valueString);
                tempHeight = d;
            }

            switch (AppSettings.getHeightUnit(NoteWeightActivity.this)) {
                case 0:
                    realHeight = tempHeight;
                    break;
                case 1:
                    realHeight = tempHeight * 2.54;
                    break;
                case 2:
                    realHeight = tempHeight * 100;
                    break;
                case 3:
                    realHeight = tempHeight * 2.54;
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return realHeight;
    }

    /**
     * The back key always saves and is consumed; when saveWeight rejects a negative value the
     * screen stays open. The event is logged only for a non-zero weight.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveWeight();
            if (weightValue != 0) {
                EventTracker.logEvent(this, "体重页", "输入_体重", "点击物理返回键");
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

}
