/*
 * Applies a choice from the ovulation test dialog. Every choice marks the data changed and
 * dismisses the dialog. Positive and negative also set the label and the note's stored value and
 * then save, while help shows the ovulation notice.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.CalendarEntryActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/**
  * Listener for ovulation test result clicked
  */

final class TestResultDialogListener implements DialogInterface.OnClickListener {
    private final TextView resultView;
    private final CalendarEntryActivity activity;
    final NoteItemBuilder host;

    TestResultDialogListener(NoteItemBuilder host, TextView resultView, CalendarEntryActivity activity) {
        this.host = host;
        this.resultView = resultView;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        host.activity.dataChanged = true;
        // Index 0 stores 1 and shows "+", index 1 stores -1 and shows "-", and index 2 shows help
        // without saving. Any other index only sets the flag and dismisses.
        switch (which) {
            case 0:
                EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试 _阳性");
                resultView.setText("+");
                host.cell.getNote().setOvulationTest(1);
                // Saves through the activity passed to the constructor, not through host.activity.
                activity.saveChanges();
                break;
            case 1:
                EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试 _阴性");
                resultView.setText("-");
                host.cell.getNote().setOvulationTest(-1);
                activity.saveChanges();
                break;
            case 2:
                EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试 _帮助");
                NoteItemBuilder.showOvulationNotice(host, activity);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
