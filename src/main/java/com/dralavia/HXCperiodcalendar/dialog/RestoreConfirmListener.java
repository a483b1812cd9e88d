/*
 * Starts the restore after the user confirms. It posts message 5 to the handler, runs RestoreTask
 * on a new thread and closes the dialog.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.MainActivity;

final class RestoreConfirmListener implements DialogInterface.OnClickListener {
    final CloudRestorer owner;
    private final MainActivity activity;
    private final Uri uri;
    private final Handler handler;

    RestoreConfirmListener(CloudRestorer owner, MainActivity activity, Uri uri, Handler handler) {
        this.owner = owner;
        this.activity = activity;
        this.uri = uri;
        this.handler = handler;
    }

    @Override
    public final void onClick(final DialogInterface dialog, int which) {
        final CloudRestorer cloudRestorer = owner;
        final MainActivity mainActivity = activity;
        final Uri uri = this.uri;
        final Handler handler = this.handler;
        // This is sent before the thread starts, so the handler gets 5 ahead of any result message
        // the task sends.
        handler.sendEmptyMessage(5);
        new Thread(new RestoreTask(cloudRestorer, mainActivity, uri, handler)).start();
        dialog.dismiss();
    }
}
