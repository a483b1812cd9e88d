/*
 * Accepts the folder now shown: currentPath is saved as "select_folder" in the preferences and
 * sent back as the "folder" extra with RESULT_OK (-1), then the picker finishes after
 * skipNextLockCheck.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class FolderSelectOkListener implements View.OnClickListener {
    final FolderSelectActivity activity;

    FolderSelectOkListener(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("folder", activity.currentPath);
        // commit blocks until written, so a caller reading the preference after the result sees
        // the new folder.
        AppSettings.getPreferences(activity).edit().putString("select_folder", activity.currentPath).commit();
        activity.skipNextLockCheck();
        activity.setResult(-1, resultIntent);
        activity.finish();
    }
}
