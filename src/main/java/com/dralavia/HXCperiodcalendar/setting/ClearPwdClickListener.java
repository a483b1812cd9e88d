/*
 * Routes a click on the clear-password button to ClearPwdActivity.clearPassword; the clicked view
 * itself is not used.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/** ClearPwdActivity 清除密码按钮点击监听器。 */
final class ClearPwdClickListener implements View.OnClickListener {
    final ClearPwdActivity activity;

    ClearPwdClickListener(ClearPwdActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.clearPassword();
    }
}
