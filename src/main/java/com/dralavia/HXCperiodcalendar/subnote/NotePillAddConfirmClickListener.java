package com.dralavia.HXCperiodcalendar.subnote;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.crashreport.ToastHelper;

import java.lang.ref.WeakReference;

/**
 * Adds the typed pill name to allPills and the "pill_list" preference, unless it is empty or
 * already there.
 */
final class NotePillAddConfirmClickListener implements DialogInterface.OnClickListener {
    private final EditText input;
    final NotePillActivity activity;

    NotePillAddConfirmClickListener(NotePillActivity activity, EditText editText) {
        this.activity = activity;
        this.input = editText;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        boolean z = false;
        String str = this.input.getText() + "";
        // Empty input is ignored: nothing is saved and the list isn't refreshed.
        if (!str.equals("")) {
            int i2 = 0;
            while (i2 < this.activity.allPills.size()) {
                // Duplicates are found by exact, case-sensitive equals. A match shows a toast and
                // stops the scan.
                if (((String) this.activity.allPills.get(i2)).equals(str)) {
                    ToastHelper.showToast(new WeakReference(this.activity), this.activity.getResources().getString(R.string.has_exsit, new Object[]{str}), "\u663e\u793atoast/\u836f\u54c1\u8f93\u5165\u9875/\u836f\u54c1\u5df2\u7ecf\u5b58\u5728");
                    z = true;
                    break;
                }
                i2++;
            }
            if (!z) {
                // The name is appended with a trailing comma, keeping the "a,b," format the delete
                // listener parses.
                AppSettings.getPreferences(this.activity).edit().putString("pill_list", AppSettings.getPreferences(this.activity).getString("pill_list", "") + str + ",").commit();
                this.activity.allPills.add(str);
            }
            // The list is refreshed for any non-empty input, duplicate or not.
            NotePillActivity.refreshPillList(this.activity);
        }
        // The field is always cleared, so the dialog opens empty next time.
        this.input.setText("");
    }
}
