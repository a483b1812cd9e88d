package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/** CycleActivity 关闭按钮点击监听器，保存数据并退出。 */
final class CycleCloseClickListener implements View.OnClickListener {
    final CycleActivity activity;

    CycleCloseClickListener(CycleActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // skipNextLockCheck runs before finish, while the activity is still live.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
