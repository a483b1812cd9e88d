/*
 * Orders revision maps newest first, by the epoch-millisecond time stored as text under title.
 */
package com.dralavia.HXCperiodcalendar.setting;

import java.util.Comparator;
import java.util.HashMap;

final class RevisionDateComparator implements Comparator {


 final  DriveFileListLoader parent;

    RevisionDateComparator(DriveFileListLoader drive_file_list_loader) {
        this.parent = drive_file_list_loader;
    }

    // newest revision first
    public final int compare(Object lhs, Object rhs) {
        HashMap first = ((HashMap) lhs);
        HashMap second = ((HashMap) rhs);
        // Long.parseLong throws if title is missing or not a number. For example, comparing 300
        // with 100 returns -1, which puts 300 first.
        long firstTime = Long.parseLong(((String) first.get("title")));
        long secondTime = Long.parseLong(((String) second.get("title")));
        return firstTime < secondTime ? 1 : ((firstTime == secondTime) ? 0 : -1);
    }
}
