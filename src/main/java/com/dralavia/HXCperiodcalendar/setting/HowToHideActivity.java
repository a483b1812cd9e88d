/*
 * Shows a single static help page. onCreate inflates it, logs a fixed event for a new user with
 * autoSync on, and finds the header views. It calls initPage, attaches the back listener, sets the
 * title and hides the right button. The back key is consumed by onKeyDown, which finishes the
 * activity.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class HowToHideActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_how_to_hide);
        // Logging needs both a new user and autoSync on; otherwise nothing is recorded.
        if (AppSettings.isNewUser(this)
                && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/隐藏排卵日帮助页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleText = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        // Runs between looking up the header views and configuring them.
        initPage();
        backButton.setOnClickListener(new HowToHideBackListener(this));
        titleText.setText(getString(R.string.setting_qa_t));
        // This page has no right-button action, so GONE hides the button and frees its space.
        rightButton.setVisibility(View.GONE);

    }


    /**
     * Back runs skipNextLockCheck and then finish, and consumes the event. Other keys fall through
     * to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
