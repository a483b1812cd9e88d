/*
 * Each click on the view runs navigateUp on the folder picker; no path is read or changed here.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class FolderRefreshListener implements View.OnClickListener {
    final FolderSelectActivity activity;

    FolderRefreshListener(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.navigateUp();
    }
}
