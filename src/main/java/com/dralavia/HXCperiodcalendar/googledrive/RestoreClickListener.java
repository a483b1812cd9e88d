/*
 * Positive-button handler that sends the chosen file id and revision id back to whoever started
 * the Drive file screen with RESULT_OK, then closes the screen.
 */
package com.dralavia.HXCperiodcalendar.googledrive;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

final class RestoreClickListener implements DialogInterface.OnClickListener {
    final GoogleDriveFileActivity activity;
    private final int selectedIndex;
    private final int position;

    public RestoreClickListener(GoogleDriveFileActivity activity, int selectedIndex, int position) {
        this.activity = activity;
        this.selectedIndex = selectedIndex;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent();
        intent.putExtra("fileId",
                activity.files.get(selectedIndex).getFileId());
        // The revision id is the "id" entry of the map at position. An out-of-range selectedIndex
        // or position throws before any result is set.
        intent.putExtra("revisionId", activity.files
                .get(selectedIndex).getRevisions().get(position)
                .get("id"));
        // The result is set before finish so it reaches the caller.
        activity.skipNextLockCheck();
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
        dialog.dismiss();
    }
}
