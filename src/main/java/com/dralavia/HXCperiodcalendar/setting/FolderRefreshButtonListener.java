/*
 * Calls the folder picker's navigateUp on each click; which view was clicked is ignored.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class FolderRefreshButtonListener implements View.OnClickListener {
    final FolderSelectActivity activity;

    FolderRefreshButtonListener(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.navigateUp();
    }
}
