/*
 * Handles a tap on the light flow checkbox. It logs the flow event, makes light the only flow
 * level that can stay checked, then saves through the host activity.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.CheckBox;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** Listener for flow checkbox light clicked */
final class FlowLightClickListener implements View.OnClickListener {
    private final CheckBox lightBox;
    private final CheckBox mediumBox;
    private final CheckBox heavyBox;
    private final CheckBox superBox;
    final NoteItemBuilder host;

    @SuppressWarnings("all")
     FlowLightClickListener(NoteItemBuilder host, CheckBox lightBox, CheckBox mediumBox, CheckBox heavyBox, CheckBox superBox) {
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

        // Reads the box's state after the tap. When light is checked, medium, heavy and super are
        // cleared so no higher level stays on; when it is unchecked, all four are cleared.
        if (lightBox.isChecked()) {
            lightBox.setChecked(true);
            mediumBox.setChecked(false);
            heavyBox.setChecked(false);
            superBox.setChecked(false);
        } else {
            lightBox.setChecked(false);
            mediumBox.setChecked(false);
            heavyBox.setChecked(false);
            superBox.setChecked(false);
        }
        host.activity.saveChanges();
    }

}
