/*
 * Shows the setup dialog with editable cycle length, period length and start date, and hands the
 * entered values to CycleInputClickListener when the next-step button is pressed. show must run
 * before the date callback fires, because DatePickListener writes the picked date into
 * selectedDate and dateEdit, which show sets. resetIfNoUser clears the stored setup and opens
 * NewUserDialog when no real user exists.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model_compat.UserCompat;

import java.util.ArrayList;

public final class CycleSettingDialog {
    MainActivity activity;

    /**
     * 0 means no date has been picked yet. A picked date stays here and is shown again the next
     * time show runs on the same instance.
     */
    long selectedDate = 0;
    EditText dateEdit;

    DateSelectedCallback dateListener;

    public CycleSettingDialog() {
        dateListener = new DatePickListener(this);
    }

    public final void show(MainActivity activity, final Handler handler)
    {
        this.activity = activity;
        View view = null;
        final EditText cycleEdit;
        final EditText periodEdit;
        final AlertDialog dialog = new AlertDialog.Builder(this.activity).create();
        dialog.setTitle(R.string.main_setting);
        LayoutInflater factory = LayoutInflater.from(this.activity);
        view = factory.inflate(R.layout.dialog_edittext, null);
        cycleEdit = (EditText)view.findViewById(R.id.dialog_edittext_cycle);
        // The first read, with default -1, tells whether a cycle length is stored; if none is, 28
        // is shown.
        cycleEdit.setText(String.valueOf(AppSettings.getCycleLength(activity, -1) != -1?AppSettings.getCycleLength(activity, 28):28));
        periodEdit = (EditText)view.findViewById(R.id.dialog_edittext_period);
        // Shows the stored period length plus one, so a stored 4 shows as 5.
        periodEdit.setText(String.valueOf(AppSettings.getPeriodLength(activity) + 1));
        dateEdit = (EditText)view.findViewById(R.id.dialog_edittext_date);
        if (selectedDate != 0) {
            dateEdit.setText(AppSettings.dateUtil.formatDate(
                    this.activity, selectedDate,
                    this.activity.getResources().getConfiguration().locale));
        }
        dateEdit.setOnFocusChangeListener(new PeriodStartFocusListener(this));
        dateEdit.setOnClickListener(new PeriodStartClickListener(this));

        dialog.setView(view);
        dialog.setButton(activity.getString(R.string.next_step), new CycleInputClickListener(this, cycleEdit, handler, activity, periodEdit));
        dialog.setOnCancelListener(new SettingCancelListener(this, activity, handler));
        dialog.show();
    }

    // Without any real user, drop the stored cycle settings and start the setup again
    static void resetIfNoUser(CycleSettingDialog dialog, MainActivity activity, Handler handler) {
        ArrayList<UserCompat> list = AppSettings.userDao.queryUsers(activity, "", false);
        int size = list.size();
        // A single user with uid 0 counts the same as no user. The three keys are removed and
        // committed before NewUserDialog opens.
        if (size == 0 || size == 1 && list.get(0).getUid() == 0) {
            SharedPreferences.Editor editor = AppSettings.getPreferences((Context) dialog.activity).edit();
            editor.remove("menses_length");
            editor.remove("period_length");
            editor.remove("uid");
            editor.commit();
            new NewUserDialog().show(activity, handler);
        }
    }
}
