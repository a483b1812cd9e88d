package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** Listener for flow checkbox medium clicked */
final class FlowMediumClickListener implements View.OnClickListener {
    private final CheckBox lightBox;
    private final CheckBox mediumBox;
    private final CheckBox heavyBox;
    private final CheckBox superBox;
    final NoteItemBuilder host;

    FlowMediumClickListener(NoteItemBuilder host, CheckBox mediumBox, CheckBox lightBox, CheckBox heavyBox, CheckBox superBox) {
        this.host = host;
        this.lightBox = lightBox;
        this.mediumBox = mediumBox;
        this.heavyBox = heavyBox;
        this.superBox = superBox;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(host.activity, "添加备注页/添加流量/");

        // Checked levels form a run upward from light. With mediumBox checked, light and medium end
        // checked while heavy and super are cleared. Otherwise all four are cleared.
        if (mediumBox.isChecked()) {
            mediumBox.setChecked(true);
            lightBox.setChecked(true);
            heavyBox.setChecked(false);
            superBox.setChecked(false);
        } else {
            mediumBox.setChecked(false);
            lightBox.setChecked(false);
            heavyBox.setChecked(false);
            superBox.setChecked(false);
        }
        // Runs after all four boxes are set.
        host.activity.saveChanges();
    }
}
