/*
 * Edits one day count passed in through intent extras and hands it back as the activity result.
 * The screen reads "title", "value", "top_title_id" (default set_mydata) and "model" from the
 * intent. It shows the value in a field limited to three characters, with up and down buttons and
 * a keyboard-done button. saveLength validates the entered text. In modes 0 and 1 it asks for
 * confirmation above 20 days through a three-button dialog. Otherwise it sets RESULT_OK with a
 * "value" extra and finishes. The back key finishes without setting a result.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

public class LengthActivity extends BaseActivity {

    /**
     * Comes from the "value" extra and defaults to 0 when the extra is missing.
     */
    int initialValue;
    /**
     * Comes from the "model" extra; only 0 and 1 get the over-20 confirmation in saveLength, and
     * every other value is accepted once positive.
     */
    int mode;
    /**
     * Used both for the screen title and inside the label of the invalid-input toast event.
     */
    int topTitleId;
    TextView unitText;
    EditText dataInput;
    private ImageButton backButton;
    private TextView topTitle;
    private Button upButton;
    private Button downButton;
    private ImageButton rightButton;
    private String title;

    private LinearLayout inputLayout;

    private TextView tipText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_length);
        if (AppSettings.isNewUser(LengthActivity.this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(LengthActivity.this, "新用户/第一次使用打开/长度设置页");
            }
        }

        backButton = (ImageButton) findViewById(R.id.bt_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        inputLayout = (LinearLayout) findViewById(R.id.data_input_layout);
        upButton = (Button) findViewById(R.id.data_up);
        downButton = (Button) findViewById(R.id.data_down);
        tipText = (TextView) findViewById(R.id.data_tip);
        unitText = (TextView) findViewById(R.id.data_unit);
        dataInput = (EditText) findViewById(R.id.data);

        Intent intent = getIntent();
        title = intent.getStringExtra("title");
        initialValue = intent.getIntExtra("value", 0);
        topTitleId = intent.getIntExtra("top_title_id", R.string.set_mydata);

        mode = intent.getIntExtra("model", 0);

        loadAd();
        backButton.setOnClickListener(new LengthCloseListener(this));
        rightButton.setOnClickListener(new LengthKeyboardDoneListener(this));

        topTitle.setText(getString(topTitleId));

        dataInput.requestFocus();
        // The filter is installed after setText, so it limits later edits to three characters (at
        // most 999) but does not trim the initial text.
        dataInput.setText(initialValue + "");
        dataInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
        Editable etext = dataInput.getText();
        // Moves the cursor to the end so typing appends to the shown value.
        Selection.setSelection(etext, etext.length());
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(2, InputMethodManager.HIDE_NOT_ALWAYS);

        inputLayout.setOnClickListener(new LengthShowKeyboardListener(this));
        // The unit depends only on initialValue at creation: 1 or less gives the singular, for
        // example 1 → day, while 2 → days.
        if (initialValue > 1)
            unitText.setText(getString(R.string.days));
        else
            unitText.setText(getString(R.string.day));
        tipText.setText(title);

        upButton.setOnClickListener(new LengthIncrementListener(this));
        downButton.setOnClickListener(new LengthDecrementListener(this));
    }

    /**
     * Checks each case in turn. Empty text shows a toast. Text that fails to parse becomes 0 and
     * also shows a toast, as does any value of 0 or below. A positive value is then handled by
     * mode: in mode 0, for example, "25" opens the dialog and "7" is returned at once.
     */
    static void saveLength(LengthActivity activity) {
        if (activity.dataInput.getText().toString().equals("")) {
            ToastHelper.showToast(new WeakReference<>(activity),
                    activity.getString(R.string.number_invalid),
                    "显示toast/长度设置页/" + activity.getString(activity.topTitleId) + "/长度输入有误");
        } else {
            int value;
            try {
                value = Integer.parseInt(activity.dataInput.getText().toString());
            } catch (NumberFormatException e) {
                // The exception is logged and the value forced to 0, so the invalid-input toast
                // below handles it.
                EventTracker.logException(activity, "LengthActivity1", e, true);
                e.printStackTrace();
                value = 0;
            }
            if (value <= 0) {
                ToastHelper.showToast(new WeakReference<>(activity),
                        activity.getString(R.string.number_invalid),
                        "显示toast/长度设置页/" + activity.getString(activity.topTitleId) + "/长度输入有误");
            } else {
                switch (activity.mode) {
                    case 0: {
                        // Menses length: ask before accepting more than 20 days
                        if (value > 20) {
                            // The dialog offers three choices: the default of 4 days, keeping the
                            // entered value, or re-entering. The break below leaves the switch
                            // without finishing, so the activity stays open until a dialog
                            // listener acts.
                            AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            dialog.setTitle(activity.getString(R.string.tip));
                            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_three_bt_layout, null);
                            TextView contentText = (TextView) dialogView.findViewById(R.id.content);
                            Button topButton = (Button) dialogView.findViewById(R.id.top);
                            Button midButton = (Button) dialogView.findViewById(R.id.mid);
                            Button bottomButton = (Button) dialogView.findViewById(R.id.buttom);
                            dialog.setView(dialogView);
                            contentText.setText(activity.getString(R.string.menses_too_long_tip));
                            topButton.setText(activity.getString(R.string.use_default_days, Integer.valueOf(4)));
                            topButton.setOnClickListener(new LengthFourDaysListener(activity, dialog));
                            midButton.setText(activity.getString(R.string.continue_with_set_days,
                                    Integer.valueOf(value)));
                            midButton.setOnClickListener(new LengthDialogValueListener(activity, value, dialog));
                            bottomButton.setText(activity.getString(R.string.re_enter));
                            bottomButton.setOnClickListener(new LengthInputResetListener(activity, dialog));
                            dialog.show();
                            break;
                        }
                        // Reached in mode 0 for values 1 to 20. For example, 5 is returned as
                        // extra "value"=5 with result code -1, which is RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("value", value);
                        activity.setResult(-1, intent);
                        // skipNextLockCheck always runs before finish, in the same order as the
                        // back-key path.
                        activity.skipNextLockCheck();
                        activity.finish();
                        break;
                    }
                    case 1: {
                        // Luteal phase length: ask before accepting more than 20 days
                        if (value > 20) {
                            // Same three-button dialog as mode 0, but with the luteal text and a
                            // default of 14 days; each button gets its own listener.
                            AlertDialog dialog = new AlertDialog.Builder(activity).create();
                            dialog.setTitle(activity.getString(R.string.tip));
                            View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_three_bt_layout, null);
                            TextView contentText = (TextView) dialogView.findViewById(R.id.content);
                            Button topButton = (Button) dialogView.findViewById(R.id.top);
                            Button midButton = (Button) dialogView.findViewById(R.id.mid);
                            Button bottomButton = (Button) dialogView.findViewById(R.id.buttom);
                            dialog.setView(dialogView);
                            contentText.setText(activity.getString(R.string.luteal_too_long_tip));
                            topButton.setText(activity.getString(R.string.use_default_days, Integer.valueOf(14)));
                            topButton.setOnClickListener(new LengthFourteenDaysListener(activity, dialog));
                            midButton.setText(activity.getString(R.string.continue_with_set_days,
                                    Integer.valueOf(value)));
                            midButton.setOnClickListener(new LengthDialogValueSelectListener(activity, value, dialog));
                            bottomButton.setText(activity.getString(R.string.re_enter));
                            bottomButton.setOnClickListener(new LengthResetDialogListener(activity, dialog));
                            dialog.show();
                            break;
                        }
                        // Reached in mode 1 for values 1 to 20, with the same result shape as mode
                        // 0.
                        Intent intent = new Intent();
                        intent.putExtra("value", value);
                        activity.setResult(-1, intent);
                        activity.skipNextLockCheck();
                        activity.finish();
                        break;
                    }
                    // Any other mode has no upper check here; the only limit is the
                    // three-character input filter.
                    default: {
                        Intent intent = new Intent();
                        intent.putExtra("value", value);
                        activity.setResult(-1, intent);
                        activity.skipNextLockCheck();
                        activity.finish();
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // No result is set on this path, so the caller gets the default cancelled result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }
}
