/*
 * Opens the ovulation test choices. Each click logs the add-ovulation-test event, then has the
 * host builder show its options for the host activity, passing along the stored TextView.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * Listener for ovulation test item click.
 * Action: Shows ovulation test options
 */
final class OvulationTestClickListener implements View.OnClickListener {
    private final TextView textView;
    final NoteItemBuilder host;

    OvulationTestClickListener(NoteItemBuilder host, TextView textView) {
        this.host = host;
        this.textView = textView;
    }

    @Override
    public final void onClick(View v) {
        EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试");
        host.showOvulationOptions(host.activity, textView);
    }
}
