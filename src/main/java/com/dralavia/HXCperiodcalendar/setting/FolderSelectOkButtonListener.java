/*
 * Confirms the current folder: stores currentPath under "select_folder" in the app preferences,
 * returns it as the "folder" extra with result -1 (RESULT_OK), and finishes after
 * skipNextLockCheck.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.data.AppSettings;

final class FolderSelectOkButtonListener implements View.OnClickListener {
    final FolderSelectActivity activity;

    FolderSelectOkButtonListener(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("folder", activity.currentPath);
        // commit writes synchronously, so the value is saved before the screen finishes.
        AppSettings.getPreferences(activity).edit().putString("select_folder", activity.currentPath).commit();
        activity.skipNextLockCheck();
        activity.setResult(-1, intent);
        activity.finish();
    }
}
