/*
 * Shows an update prompt built from JSON stored in AppSettings, but only when every check below
 * passes. UpdateDialogOkListener and UpdateDialogLaterListener record the user's answer.
 */
package com.dralavia.HXCperiodcalendar.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateDialog {

    public final void showUpdateDialog(Context context) {
        int appInstall = AppSettings.getAppInstall(context);
        // Only install states 0 and 6 may see the prompt; any other value returns at once.
        if (appInstall != 0 && appInstall != 6) {
            return;
        }
        String updateAppData = AppSettings.getUpdateAppData(context);
        String updateInfo;
        int type;
        int updateVer;
        // Each early return below leaves without a dialog: when the advertised "package" is
        // already installed, when "type" is not 1 or 3, or when "update_ver" is not above the
        // running version. Example: running version 40 shows the prompt for 42 but not for 40 or
        // 39.
        if (updateAppData == null || updateAppData.equals(""))
            return;
        try {
            JSONObject updateAppJo = new JSONObject(updateAppData);
            boolean exist = PackageChecker.isPackageInstalled(context, updateAppJo.getString("package"));
            if (exist)
                return;
            type = updateAppJo.getInt("type");
            if (type != 1 && type != 3)
                return;
            updateVer = updateAppJo.getInt("update_ver");
            int versionCode = AppSettings.getVersionCode(context);
            if (versionCode == updateVer)
                return;
            if (updateVer <= versionCode)
                return;
            String updateUrl = updateAppJo.getString("url_market");
            updateInfo = updateAppJo.getString("info");
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.tip);
            builder.setMessage(updateInfo);
            builder.setPositiveButton(R.string.update, new UpdateDialogOkListener(this, context, updateVer, updateUrl));
            builder.setNegativeButton(R.string.later, new UpdateDialogLaterListener(this, context));
            builder.create();
            builder.show();
        } catch (JSONException je) {
            EventTracker.logException(context, "UpdateDialog--1", je, false);
            je.printStackTrace();
            return;
        } catch (Exception e) {
            EventTracker.logException(context, "UpdateDialog--2", e, false);
            e.printStackTrace();
            return;
        }
    }
}
