/*
 * Handles the forum language dialog: the first list item (which 0) opens the Korean section, and
 * any other choice opens the base forum address; the dialog then closes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class KoreanForumListener implements DialogInterface.OnClickListener {
    final ForumActivity activity;

    KoreanForumListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.loadForumPage("http://app-forum.example/kr/");
        } else {
            activity.loadForumPage("http://app-forum.example");
        }
        ForumActivity.dismissDialog(dialog);
    }
}
