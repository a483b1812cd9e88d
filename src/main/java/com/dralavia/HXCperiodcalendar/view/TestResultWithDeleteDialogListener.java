package com.dralavia.HXCperiodcalendar.view;

import android.content.DialogInterface;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.CalendarEntryActivity;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

/** Listener for ovulation test result (with delete option) clicked */
final class TestResultWithDeleteDialogListener implements DialogInterface.OnClickListener
{
    final NoteItemBuilder host;
    private final CalendarEntryActivity activity;
    private final TextView resultView;

    TestResultWithDeleteDialogListener(NoteItemBuilder host, TextView resultView, CalendarEntryActivity activity)
    {
        this.host = host;
        this.resultView = resultView;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        // Set for every index, including help and any index past 3.
        host.activity.dataChanged = true;
        // Indexes must follow the list order: positive, negative, delete, help. Stored values are
        // 1 for positive, -1 for negative and 0 for delete.
        switch (which)
        {
            case 0: // Positive
            {
                /**
                 * 添加备注页/点击添加排卵测试 _阳性(Add Note Page/click to add ovulation test_ Positive)
                 */
                EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试 _阳性");
                resultView.setText("+");
                host.cell.getNote().setOvulationTest(1);
                activity.saveChanges();
                break;
            }
            case 1: // Negative
            {
                /**
                 * 添加备注页/点击添加排卵测试 _阴性(Add Note Page / Click to add Ovulation Test_ Negative)
                 */
                EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试 _阴性");
                resultView.setText("-");
                host.cell.getNote().setOvulationTest(-1);
                activity.saveChanges();
                break;
            }
            case 2: // Delete
            {
                /**
                 * 添加备注页/点击添加排卵测试 _删除(Add Note Page/Click to add Ovulation Test_ Delete)
                 */
                EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试 _删除");
                resultView.setText("");
                // Delete stores 0 and clears the label, so the note shows no result.
                host.cell.getNote().setOvulationTest(0);
                activity.saveChanges();
                break;
            }
            case 3: // Help
            {
                /**
                 * 添加备注页/点击添加排卵测试 _帮助(Add Note Page/Click to add Ovulation Test_Help)
                 */
                EventTracker.logEvent(host.activity, "添加备注页/点击添加排卵测试 _帮助");
                // Help leaves the label and stored value as they were and does not call
                // saveChanges.
                NoteItemBuilder.showOvulationNotice(host, activity);
                break;
            }
        }
        // Dismissed on every index, so the list closes after help as well.
        dialog.dismiss();
    }

}
