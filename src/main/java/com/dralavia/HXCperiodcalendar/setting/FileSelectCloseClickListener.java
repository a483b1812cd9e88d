/*
 * Closes FileSelectActivity on a close-button click.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.view.View;

/** FileSelectActivity 关闭按钮点击监听器，保存数据并退出。 */
final class FileSelectCloseClickListener implements View.OnClickListener {
    final FileSelectActivity activity;

    FileSelectCloseClickListener(FileSelectActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // The lock-check flag is set while the activity is still live, before finish.
        activity.skipNextLockCheck();
        activity.finish();
    }
}
