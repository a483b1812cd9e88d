/*
 * Confirms a restore: returns the chosen file's path to the caller as the "file" extra with result
 * -1, which is RESULT_OK, then closes the file picker and the dialog.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;
import android.content.Intent;

import java.util.ArrayList;

final class RestoreOkListener implements DialogInterface.OnClickListener {
    /**
     * The parent listener gives access to the activity that owns both dialogs.
     */
    final RestoreConfirmListener parent;
    private final ArrayList fileList;
    private final int position;

    RestoreOkListener(RestoreConfirmListener parent, ArrayList fileList, int position) {
        this.parent = parent;
        this.fileList = fileList;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent result = new Intent();
        result.putExtra("file", (String) fileList.get(position));
        parent.activity.setResult(-1, result);
        parent.activity.skipNextLockCheck();
        parent.activity.finish();
        dialog.dismiss();
    }
}
