/*
 * Handles the forum language dialog: which 0, the first list item, loads the Spanish section, and
 * every other value loads the base forum address before the dialog closes.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

final class SpanishForumListener implements DialogInterface.OnClickListener {
    final ForumActivity activity;

    SpanishForumListener(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            activity.loadForumPage("http://app-forum.example/es/");
        } else {
            activity.loadForumPage("http://app-forum.example");
        }
        ForumActivity.dismissDialog(dialog);
    }
}
