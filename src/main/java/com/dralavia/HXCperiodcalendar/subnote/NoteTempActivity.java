/*
 * Screen for entering the temperature of one calendar cell's note. onCreate reads the Cell from
 * the "cell" intent extra and pre-fills the field from the note's temperature, or else from the
 * last saved value. The stored value is Celsius and is shown in Fahrenheit when the temperature
 * unit setting is not 0. The top-left button, the top-right button and the hardware back key all
 * go through saveTemp. saveTemp converts the text back to Celsius, writes it to the note and to
 * preferences, and returns it as the "temp" result extra. A parse failure keeps the screen open
 * and shows a dialog instead.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.model.Cell;

import java.math.BigDecimal;

public class NoteTempActivity extends BaseActivity {

    private ImageButton bt_back;
    private TextView top_title;
    private ImageButton bt_right;
    private ImageButton temp_up;
    private ImageButton temp_down;
    /**
     * Package-private so TempResetListener and TempUnitChoiceListener can rewrite the entered
     * text.
     */
    EditText temp;
    /**
     * Package-private so TempUnitChoiceListener can switch the label between the C and F strings.
     */
    TextView temp_unit;
    /**
     * Set once in onCreate from the intent; saveTemp changes this object's note and persists it
     * with DateUtil.saveNote.
     */
    private Cell cell;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.note_temp);

        // The analytics event is sent only when the user counts as new and autoSync is on.
        if (AppSettings.isNewUser(this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(this, "新用户/第一次使用打开/体温输入页");
            }
        }

        bt_back = (ImageButton) findViewById(R.id.bt_back);
        top_title = (TextView) findViewById(R.id.top_title);
        bt_right = (ImageButton) findViewById(R.id.bt_right);
        temp_up = (ImageButton) findViewById(R.id.temp_up);
        temp_down = (ImageButton) findViewById(R.id.temp_down);
        temp = (EditText) findViewById(R.id.temp);
        temp_unit = (TextView) findViewById(R.id.temp_unit);

        // Needs a Serializable Cell under "cell"; without it the next line fails on a null
        // reference.
        cell = (Cell) getIntent().getSerializableExtra("cell");
        double tempNote = cell.getNote().getTemperature();
        // saveTemp writes this key in Celsius, so it is in the same scale as the note's value; the
        // default 0 means nothing was saved yet.
        double tempMessage = AppSettings.getPreferences(NoteTempActivity.this).getFloat("last_input_temp", 0);
        // The last input is used only when the note has no positive temperature of its own.
        if (tempNote <= 0 && tempMessage > 0) {
            tempNote = tempMessage;
        }
        // A value of zero or less leaves the field as the layout defines it.
        if (tempNote > 0) {
            if (AppSettings.getTemperatureUnit(NoteTempActivity.this) == 0) {
                BigDecimal b = new BigDecimal(tempNote);
                // BigDecimal(double) keeps the double's exact binary digits, so the value is
                // rounded to 2 places before display; for example, 36.5 shows as "36.5".
                tempNote = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                temp.setText(new StringBuilder().append(tempNote).toString());
            } else {
                BigDecimal oldTempFuture = new BigDecimal(tempNote);
                // Celsius to Fahrenheit as C*9/5+32; for example, 37 gives 66.6+32 = 98.6, shown
                // as "98.6".
                oldTempFuture = oldTempFuture.multiply(new BigDecimal(9)).divide(new BigDecimal(5), 5, BigDecimal.ROUND_HALF_UP).add(new BigDecimal(32));
                tempNote = oldTempFuture.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                temp.setText(new StringBuilder().append(tempNote).toString());
            }
        }

        initPage();
        bt_back.setOnClickListener(new TempSaveClickListener(this));
        bt_right.setOnClickListener(new TempSaveClickListener(this));
        temp.requestFocus();
        // Caps the text at 6 characters, enough for values such as "100.45".
        temp.setFilters(new InputFilter[] {
                new InputFilter.LengthFilter(6)
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open so typing can start in the focused field at once.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
        temp_up.setOnClickListener(new TempStepClickListener(this, true));
        temp_down.setOnClickListener(new TempStepClickListener(this, false));
        if (AppSettings.getTemperatureUnit(NoteTempActivity.this) == 0) {
            temp_unit.setText(getString(R.string.C));
        } else {
            temp_unit.setText(getString(R.string.F));
        }
        top_title.setText(getString(R.string.notelist_temp));
        temp_unit.setOnClickListener(new TempUnitClickListener(this));
    }

    /**
     * Parses the field as Celsius or Fahrenheit, depending on the current unit setting, and stores
     * Celsius. An empty field saves 0. For example, 98.6 in Fahrenheit gives (98.6-32)*5/9, which
     * is 37.00000 at 5 places.
     */
    final void saveTemp() {
        String tempStr = "" + temp.getText();
        double tempNumber = 0;
        Intent it = new Intent();
        try {
            if (tempStr.equals("")) {
                tempStr = "0";
            }
            tempNumber = Double.parseDouble(tempStr);
            BigDecimal b = new BigDecimal(tempNumber);
            // Zero skips the Fahrenheit conversion, so an empty or zero field stays 0 instead of
            // becoming about -17.78.
            if (tempNumber != 0) {
                if (AppSettings.getTemperatureUnit(NoteTempActivity.this) != 0) {
                    b = b.add(new BigDecimal(-32));
                    b = b.multiply(new BigDecimal(5));
                    b = b.divide(new BigDecimal(9), 5, BigDecimal.ROUND_HALF_UP);
                }
            }
            tempNumber = b.doubleValue();

            // Saved as a float, so later pre-fills use float precision; commit writes
            // synchronously before the screen finishes.
            AppSettings.getPreferences(NoteTempActivity.this).edit().putFloat("last_input_temp", b.floatValue()).commit();
            cell.getNote().setTemperature(tempNumber);
            DateUtil.saveNote(NoteTempActivity.this, cell.getNote());
            it.putExtra("temp", tempNumber);
        } catch (NumberFormatException e) {
            EventTracker.logException(this, "NoteTempActivity2", e, true);
            e.printStackTrace();
            showErrorDialog();
            return;
        }
        // The result is set before finish so the caller receives it; the lock check is skipped
        // just before the activity closes.
        setResult(RESULT_OK, it);
        skipNextLockCheck();
        finish();
    }

    /**
     * Error dialog for unparsable input: OK only closes it, while Cancel writes "0" into the field
     * through TempResetListener.
     */
    final void showErrorDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(getString(R.string.temp_error_content));
        builder.setPositiveButton(getString(R.string.ok), null);
        builder.setNegativeButton(getString(R.string.cancel), new TempResetListener(this));
        builder.create().show();
    }

    /**
     * Unit picker whose checked row is the stored unit index; convertValue tells
     * TempUnitChoiceListener whether to convert the current text to the new scale.
     */
    static void showTemperatureUnitDialog(NoteTempActivity activity, boolean convertValue) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.temperature_unit));
        builder.setSingleChoiceItems(activity.getResources().getStringArray(R.array.temperature_unit),
                AppSettings.getTemperatureUnit(activity), new TempUnitChoiceListener(activity, convertValue));
        builder.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The back key saves instead of closing directly and is always consumed, so after a parse
     * error the screen stays open with the dialog.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveTemp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }
}
