/*
 * Opens DropboxActivity for a result with request code 1 and the extra "from" set to 2, calling
 * skipNextLockCheck on the file screen before the new activity starts.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.dropbox.DropboxActivity;

final class DropboxButtonListener implements View.OnClickListener {
    final FileSelectActivity activity;

    DropboxButtonListener(FileSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, DropboxActivity.class);
        intent.putExtra("from", 2);
        activity.skipNextLockCheck();
        activity.startActivityForResult(intent, 1);
    }
}
