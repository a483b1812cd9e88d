/*
 * Toggles the intercourse checkbox when its row is clicked and logs events. When the box turns on,
 * it may open the intercourse detail page. It always saves through the host activity at the end.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.subnote.NoteIntercourseActivity;

/** Listener for add sex check layout click (toggles checkbox, opens activity when checked) */
final class SexCheckClickListener implements View.OnClickListener {
    private final CheckBox checkBox;
    final NoteItemBuilder host;

    SexCheckClickListener(NoteItemBuilder host, CheckBox checkBox) {
        this.host = host;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(host.activity, "添加备注页/点击添加做爱");
        if (checkBox.isChecked()) {
            checkBox.setChecked(false);
        } else {
            checkBox.setChecked(true);
            EventTracker.logEvent(host.activity, "Entry页", "输入_做爱", "点击做爱整行");
            // condom_option defaults to 0 when unset. Values 0 and 1 save and then open
            // NoteIntercourseActivity with request code 9; any other value skips the page.
            int condom_option = AppSettings.getPreferences(host.activity).getInt("condom_option", 0);
            switch (condom_option) {
                case 0:
                case 1:
                    host.activity.saveChanges();
                    Intent intent = new Intent(host.activity, NoteIntercourseActivity.class);
                    host.activity.startActivityForResult(intent, 9);
                    break;
                default:
                    break;
            }

        }
        // Runs on both paths, so an option of 0 or 1 calls saveChanges twice.
        host.activity.saveChanges();
    }
}
