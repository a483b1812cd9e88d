/*
 * Handles the forum language dialog: which 0, the first list item, loads the Portuguese section,
 * and every other value loads the base forum address before the dialog closes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class PortugueseForumListener implements DialogInterface.OnClickListener {
    final ForumActivity activity;

    PortugueseForumListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.loadForumPage("http://app-forum.example/pt/");
        } else {
            activity.loadForumPage("http://app-forum.example");
        }
        ForumActivity.dismissDialog(dialog);
    }
}
