/*
 * Orders ShowFile entries so that the file with the newest first revision comes first. It assumes
 * each file's revisions are already sorted newest first and hold at least one entry, whose title
 * is a millisecond time written as decimal text.
 */
package com.dralavia.HXCperiodcalendar.setting;

import com.dralavia.HXCperiodcalendar.googledrive.ShowFile;

import java.util.Comparator;
import java.util.HashMap;

final class DriveFileDateComparator implements Comparator {


  final DriveFileListLoader parent;

    DriveFileDateComparator(DriveFileListLoader drive_file_list_loader) {
        this.parent = drive_file_list_loader;
    }

    // newest file first, by its first (newest) revision
    public final int compare(Object lhs, Object rhs) {
        ShowFile first = ((ShowFile) lhs);
        ShowFile second = ((ShowFile) rhs);
        long firstTime = Long.parseLong(((String) ((HashMap) first.getRevisions().get(0)).get("title")));
        long secondTime = Long.parseLong(((String) ((HashMap) second.getRevisions().get(0)).get("title")));
        // The order is reversed from ascending: times 100 and 200 return 1, which puts the file at
        // 200 first.
        return firstTime < secondTime ? 1 : ((firstTime == secondTime) ? 0 : -1);
    }
}
