package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.view.View;

/**
 * Runs when OK is pressed in the delete dialog. It drops the row from the layout and its text from
 * history.
 */
final class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteItemClickListener owner;
    private final View view;
    private final String text;

    DeleteConfirmListener(DeleteItemClickListener paramDeleteListener, View view, String text) {
        this.owner = paramDeleteListener;
        this.view = view;
        this.text = text;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface,
                              int paramInt) {
        this.owner.activity.historyLayout.removeView(view);
        this.owner.activity.history.remove(text);

        // Hides the layout once its last row is gone, so no empty container stays visible.
        if (this.owner.activity.historyLayout.getChildCount() == 0) {
            this.owner.activity.historyLayout.setVisibility(View.GONE);
        }


    }
}
