/*
 * Handles the on-screen back button of the Drive file screen. In mode 0 it closes the screen. In
 * mode 1 it closes only when there is a single file; otherwise it returns the adapter to mode 0
 * and redraws. This matches the activity's hardware Back handling.
 */
package com.dralavia.HXCperiodcalendar.googledrive;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final GoogleDriveFileActivity activity;

    public BackClickListener(GoogleDriveFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (activity.adapter.getMode()) {
            case 0:
                activity.skipNextLockCheck();
                activity.finish();
                break;
            case 1:
                if (activity.files.size() == 1) {
                    activity.skipNextLockCheck();
                    activity.finish();
                } else {
                    activity.adapter.setMode(0);
                    activity.adapter.notifyDataSetChanged();
                }
                break;
        }
    }
}
