package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** Listener for flow checkbox heavy clicked */
final class FlowHeavyClickListener implements View.OnClickListener {
    private final CheckBox lightBox;
    final NoteItemBuilder host;
    @SuppressWarnings("all")
    private final CheckBox heavyBox;
    private final CheckBox mediumBox;
    @SuppressWarnings("all")
    private final CheckBox superBox;

    FlowHeavyClickListener(NoteItemBuilder host, CheckBox heavyBox, CheckBox lightBox, CheckBox mediumBox, CheckBox superBox) {
        this.host = host;
        this.lightBox = lightBox;
        this.mediumBox = mediumBox;
        this.heavyBox = heavyBox;
        this.superBox = superBox;
    }

    @Override
    public final void onClick(View v) {
        /**
         * 添加备注页/添加流量/(Add Note Page/Add Flow/)
         */
        EventTracker.logEvent(host.activity, "添加备注页/添加流量/");

        // Checked levels form a run upward from light. With heavyBox checked, light, medium and
        // heavy end checked and super is cleared. Otherwise all four are cleared.
        if (heavyBox.isChecked()) {
            mediumBox.setChecked(true);
            heavyBox.setChecked(true);
            lightBox.setChecked(true);
            superBox.setChecked(false);
        } else {
            mediumBox.setChecked(false);
            heavyBox.setChecked(false);
            lightBox.setChecked(false);
            superBox.setChecked(false);
        }
        // Runs after all four boxes are set, so the note sees the final state.
        host.activity.saveChanges();
    }
}
