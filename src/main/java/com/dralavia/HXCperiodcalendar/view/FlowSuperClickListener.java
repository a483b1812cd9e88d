package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** Listener for flow checkbox super heavy clicked */
final class FlowSuperClickListener implements View.OnClickListener {
    private final CheckBox lightBox;
    final NoteItemBuilder host;
    private final CheckBox mediumBox;
    private final CheckBox superBox;
    private final CheckBox heavyBox;

    FlowSuperClickListener(NoteItemBuilder host, CheckBox superBox, CheckBox lightBox, CheckBox mediumBox, CheckBox heavyBox) {
        this.host = host;
        this.lightBox = lightBox;
        this.mediumBox = mediumBox;
        this.heavyBox = heavyBox;
        this.superBox = superBox;
    }

    @Override
    @SuppressWarnings("all")
    public final void onClick(View v) {
        EventTracker.logEvent(host.activity, "添加备注页/添加流量/");

        // Checked levels form a run upward from light. With superBox checked, all four end
        // checked; otherwise all four are cleared.
        if (superBox.isChecked()) {
            mediumBox.setChecked(true);
            heavyBox.setChecked(true);
            superBox.setChecked(true);
            lightBox.setChecked(true);
        } else {
            mediumBox.setChecked(false);
            heavyBox.setChecked(false);
            superBox.setChecked(false);
            lightBox.setChecked(false);
        }
        // Runs after all four boxes are set.
        host.activity.saveChanges();
    }
}
