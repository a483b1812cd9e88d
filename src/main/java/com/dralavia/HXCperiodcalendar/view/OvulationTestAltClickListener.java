package com.dralavia.HXCperiodcalendar.view;

import android.view.View;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
 * Listener for ovulation test item click
 * Action: Shows ovulation test options
 */
final class OvulationTestAltClickListener implements View.OnClickListener {
    private final TextView textView;
    final NoteItemBuilder host;

    OvulationTestAltClickListener(NoteItemBuilder host, TextView resultView) {
        this.host = host;
        this.textView = resultView;
    }

    @Override
    public final void onClick(View v) {
        /**
         * 添加备注页/点击添加排卵测试(Add Note Page/Click to add ovulation test)
         */
        EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试");
        // Same action as OvulationTestClickListener. resultView is handed on so the chosen result
        // can be shown there. Nothing in the note changes here.
        host.showOvulationOptions(host.activity, textView);
    }
}
