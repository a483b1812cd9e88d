/*
 * Descends into the tapped folder by appending its name, taken from the folder adapter at the
 * tapped position, to currentPath and then showing that path.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;
import android.widget.AdapterView;

final class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderSelectActivity activity;

    FolderItemClickListener(FolderSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> listView, View itemView, int itemPosition, long id) {
        // At the root no separator is added: "/" plus "sdcard" gives "/sdcard", while "/sdcard"
        // plus "Download" gives "/sdcard/Download".
        if (activity.currentPath.equals("/")) {
            activity.currentPath = (new StringBuilder(String.valueOf(activity.currentPath))).append((String) activity.folderAdapter.getItem(itemPosition)).toString();
        } else {
            activity.currentPath = (new StringBuilder(String.valueOf(activity.currentPath))).append("/").append((String) activity.folderAdapter.getItem(itemPosition)).toString();
        }
        activity.showFolder(activity.currentPath);
    }
}
