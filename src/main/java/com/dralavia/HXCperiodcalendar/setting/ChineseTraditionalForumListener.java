/*
 * Handles the forum language dialog: the first list item (which 0) opens the Traditional Chinese
 * section, and any other choice opens the base forum address before the dialog closes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class ChineseTraditionalForumListener implements DialogInterface.OnClickListener {
    final ForumActivity activity;

    ChineseTraditionalForumListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.loadForumPage("http://app-forum.example/zh-TW");
        } else {
            activity.loadForumPage("http://app-forum.example");
        }
        ForumActivity.dismissDialog(dialog);
    }
}
