/*
 * Shows a single help page with a clickable, underlined text line. onCreate inflates the layout,
 * logs a fixed event for a new user with autoSync on, and looks up the header views and the url
 * text. After initPage it wires the back button, sets the title, hides the right button, and
 * styles the url text before giving it a click listener. onKeyDown finishes the activity on the
 * back key.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.graphics.Paint;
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

public class HowToSeeActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;
    /**
     * The underlined text view whose click is handled by HowToSeeOpenLinkListener.
     */
    private TextView urlText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_how_to_see);
        // Both the new-user check and autoSync must be true for the event to be logged.
        if (AppSettings.isNewUser(this)
                && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/查看受孕期帮助页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleText = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        urlText = (TextView) findViewById(R.id.url);
        initPage();
        backButton.setOnClickListener(new HowToSeeBackListener(this));
        titleText.setText(getString(R.string.setting_qa_l));
        rightButton.setVisibility(View.GONE);
        // setFlags replaces the whole paint flag set with just the underline flag, clearing any
        // flags set earlier, anti-aliasing included.
        urlText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // Restores anti-aliasing after setFlags cleared it. Without this line the underlined text
        // would be drawn without anti-aliasing.
        urlText.getPaint().setAntiAlias(true);
        // Tapping the text goes to HowToSeeOpenLinkListener, which receives this activity.
        urlText.setOnClickListener(new HowToSeeOpenLinkListener(this));
    }


    /**
     * Back runs skipNextLockCheck and then finish, and consumes the event. Other keys keep the
     * default handling.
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
