package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dralavia.HXCperiodcalendar.R;

/**
 * Tells the user that the app's data files cannot be read; its update button opens the app's
 * store page (ConfirmStoreListener).
 */
public final class CorruptFileDialog {
    Context context;

    public CorruptFileDialog(Context context) {
        this.context = context;
    }

    public final void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getString(R.string.tip));
        builder.setMessage(context.getString(R.string.corrupt_file_tip));
        builder.setPositiveButton(context.getString(R.string.update), new ConfirmStoreListener(this));
        builder.setNegativeButton(context.getString(R.string.cancel), null);
        builder.show();
    }
}
