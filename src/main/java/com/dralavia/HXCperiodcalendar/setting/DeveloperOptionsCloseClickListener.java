package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/** DeveloperOptionsActivity 关闭按钮点击监听器，保存数据并退出。 */
final class DeveloperOptionsCloseClickListener implements View.OnClickListener {
    final DeveloperOptionsActivity activity;

    DeveloperOptionsCloseClickListener(DeveloperOptionsActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // skipNextLockCheck runs before finish, while the activity is still live.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
