/*
 * Reacts to a click on the intercourse checkbox itself, reading the state the box already has
 * rather than toggling it. A checked box may open the intercourse detail page, and saving follows
 * either way.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.subnote.NoteIntercourseActivity;

/** Listener for add sex checkbox click */
final class SexCheckboxClickListener implements View.OnClickListener {
    @SuppressWarnings("all")
    private final CheckBox checkBox;
    final NoteItemBuilder host;

    SexCheckboxClickListener(NoteItemBuilder host, CheckBox checkBox) {
        this.host = host;
        this.checkBox = checkBox;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(host.activity, "添加备注页/点击添加做爱");
        if (checkBox.isChecked()) {
            EventTracker.logEvent(host.activity, "Entry页", "输入_做爱", "点击做爱checkbox");
            // A missing condom_option reads as 0. A value of 0 or 1 saves first and then opens
            // NoteIntercourseActivity with request code 9; other values open nothing.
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
        // An unchecked box leads only here, while the checked path with option 0 or 1 saves twice.
        host.activity.saveChanges();
    }
}
