/*
 * Asks for confirmation before a history row is deleted. Each click builds a new dialog, and its
 * OK button gets a DeleteConfirmListener that carries the same row view and text.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;

final class DeleteItemClickListener implements View.OnClickListener {
    final HelpCorrectActivity activity;
    private final View view;
    /**
     * Text of the row, passed on unchanged so the confirm step can remove it from history.
     */
    private final String text;

    DeleteItemClickListener(HelpCorrectActivity paramHelpCorrectActivity, View view, String text) {
        this.activity = paramHelpCorrectActivity;
        this.view = view;
        this.text = text;

    }

    @Override
    public final void onClick(View paramView) {
        AlertDialog.Builder localBuilder =
                new AlertDialog.Builder(this.activity);
        localBuilder.setTitle(this.activity.getString(R.string.tip));
        localBuilder.setMessage(this.activity.getString(R.string.delete_tip));
        localBuilder.setPositiveButton(this.activity.getString(R.string.ok),
                new DeleteConfirmListener(this, view, text));
        // A null listener means Cancel only closes the dialog and keeps the row.
        localBuilder.setNegativeButton(this.activity.getString(R.string.cancel),
                null);
        localBuilder.create().show();
    }
}
