/*
 * Cancel handler that marks the next lock check to be skipped, then finishes UpdatePwdActivity
 * without calling updatePassword.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class UpdatePwdCancelListener implements View.OnClickListener {
    final UpdatePwdActivity activity;

    UpdatePwdCancelListener(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.skipNextLockCheck();
        activity.finish();
    }
}
