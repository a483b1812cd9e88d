/*
 * Handles the forum language dialog: which 0, the first list item, opens the Simplified Chinese
 * section, and any other value opens the base forum address; the dialog then closes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class ChineseSimplifiedForumListener implements DialogInterface.OnClickListener {
    final ForumActivity activity;

    ChineseSimplifiedForumListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.loadForumPage("http://app-forum.example/zh-CN");
        } else {
            activity.loadForumPage("http://app-forum.example");
        }
        ForumActivity.dismissDialog(dialog);
    }
}
