package com.dralavia.HXCperiodcalendar;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Shows a titled message on the activity's UI thread; with exitApp its OK button finishes the
 * activity.
 */
final class MessageRunnable implements Runnable, DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final String title;
    private final String message;
    private final boolean exitApp;
    private boolean onUiThread = false;

    MessageRunnable(BaseActivity activity, String title, String message, boolean exitApp) {
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.exitApp = exitApp;
    }

    public final void run() {
        // Started on a worker thread, it posts itself to the UI thread and shows the dialog there.
        if (!onUiThread) {
            onUiThread = true;
            activity.runOnUiThread(this);
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(activity.getString(R.string.ok), exitApp ? this : null).show();
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
