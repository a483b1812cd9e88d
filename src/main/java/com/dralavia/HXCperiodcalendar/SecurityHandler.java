/*
 * Handler that runs SecurityActivity work on the thread of its looper in response to message codes
 * 2, 3 and 4; any other code is ignored.
 */
package com.dralavia.HXCperiodcalendar;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.inputmethod.InputMethodManager;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

final class SecurityHandler extends Handler {
    final SecurityActivity activity;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * creates it.
     */
    SecurityHandler(SecurityActivity activity) {
        this.activity = activity;
    }

    /**
     * Message 2 mails the file at path msg.obj to support, so obj must not be null. Message 3 toggles the soft
     * keyboard.
     */
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                SecurityActivity.sendPasswordEmail(activity, msg.obj.toString());
                break;
            case 3:
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // SHOW_FORCED with HIDE_NOT_ALWAYS toggles the keyboard: it is shown when hidden
                // and hidden when shown.
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case 4:
                // The result is handled only while the progress dialog is still showing; a message
                // that arrives after it closed shows nothing and logs nothing.
                if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
                    activity.progressDialog.dismiss();
                    // An arg1 of 1 logs one event label and shows dialog 5; any other arg1 logs
                    // the other label and shows dialog 4.
                    if (msg.arg1 == 1) {
                        EventTracker.logEvent(activity, "\u627e\u56de\u5bc6\u7801\u90ae\u4ef6/\u7ed3\u679c:\u5931\u8d25");
                        activity.showDialog(5);
                    } else {
                        EventTracker.logEvent(activity, "\u627e\u56de\u5bc6\u7801\u90ae\u4ef6/\u7ed3\u679c:\u6210\u529f");
                        activity.showDialog(4);
                    }
                }
                break;

            default:
                break;
        }
    }
}
