package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

/**
 * Cancelling the dialog also closes the forum screen, after skipNextLockCheck.
 */
final class ForumCancelListener7 implements DialogInterface.OnCancelListener {
    final ForumActivity activity;

    ForumCancelListener7(ForumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
