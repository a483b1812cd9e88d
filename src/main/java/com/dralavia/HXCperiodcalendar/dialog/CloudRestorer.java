/*
 * Checks a picked backup file and asks the user whether to restore it. restoreFromCloud logs an
 * event, tests the Uri with isBackupFile and shows either a confirm dialog or a file-type error
 * dialog. Only the confirm button leads on to a restore, through RestoreConfirmListener. Every
 * other button and every cancel calls restartApp, which reopens MainActivity and finishes the
 * current activity.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.MainActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.RestoreUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public final class CloudRestorer {

    public final void restoreFromCloud(final MainActivity activity, final Uri uri, final Handler mHandler) {
        EventTracker.logEvent(activity, "\u9996\u9875/\u4e91\u6062\u590d");
        final AlertDialog.Builder builder;
        if (isBackupFile(activity, uri)) {
            builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.is_cover_data_tip);
            builder.setPositiveButton(R.string.restore,
                    new RestoreConfirmListener(this, activity, uri, mHandler));
            builder.setNegativeButton(R.string.cancel,
                    new RestoreDeclineListener(this, activity));
            builder.setOnCancelListener(new RestoreCancelListener(this, activity));
            builder.create();
            builder.show();
        } else {
            builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.tip);
            builder.setMessage(R.string.file_type_error_tip);
            builder.setPositiveButton(R.string.ok, new RestoreOkListener(this, activity));
            builder.setOnCancelListener(new RestoreDismissListener(this, activity));
            builder.create();
            builder.show();
        }
    }

    /**
     * The activity must be a BaseActivity or the cast throws; the skip is set before the new
     * MainActivity is started.
     */
    public static void restartApp(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        ((BaseActivity) activity).skipNextLockCheck();
        activity.startActivity(intent);
        activity.finish();
    }

    // Checks that the data can be read as a serialized backup, with only the classes a backup may hold
    private static boolean isBackupFile(Context context, Uri data) {
        ObjectInputStream oiStream = null;
        InputStream read = null;
        try {
            // A Uri whose text starts with file is opened as a path on disk; any other Uri goes
            // through the ContentResolver.
            if (data.toString().startsWith("file")) {
                String path = new StringBuilder(String.valueOf(data.getPath())).toString();
                File backupFile = new File(path);
                read = new FileInputStream(backupFile);
            } else {
                read = context.getContentResolver().openInputStream(data);
            }
            oiStream = new RestoreUtils.BackupInputStream(read);
            // A leading -1 must be followed by two more ints, and any other first int must be
            // followed by one readable object. The file passes only if these reads finish without
            // an exception.
            if (oiStream.readInt() == -1) {
                oiStream.readInt();
                oiStream.readInt();
                return true;
            }
            oiStream.readObject();
            return true;
        } catch (Exception e) {
            EventTracker.logException(context, "RestoreFromCouldDialog1", e, true);
            e.printStackTrace();
        } finally {
            // The object stream closes before the stream it wraps, each in its own try, so one
            // failed close does not skip the other.
            try {
                if (oiStream != null) {
                    oiStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (read != null) {
                    read.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

}
