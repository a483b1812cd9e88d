/*
 * Leaves the folder picker without setting a result, calling skipNextLockCheck on the activity
 * before finish.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class FolderSelectCancelListener implements View.OnClickListener {
    final FolderSelectActivity activity;

    FolderSelectCancelListener(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
