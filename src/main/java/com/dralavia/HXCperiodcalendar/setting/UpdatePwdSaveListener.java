/*
 * Save handler that delegates the whole password change to updatePassword on UpdatePwdActivity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

final class UpdatePwdSaveListener implements View.OnClickListener {
    final UpdatePwdActivity activity;

    UpdatePwdSaveListener(UpdatePwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.updatePassword();
    }
}
