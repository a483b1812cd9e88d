/*
 * Shows the static legend screen: it inflates the legend layout, sets the title, hides the
 * right-hand button, and closes through a listener on the back button or through the hardware back
 * key.
 */
package com.dralavia.HXCperiodcalendar;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;

public class LegendActivity extends BaseActivity {

    private ImageButton backButton;

    private TextView titleView;

    private ImageButton rightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.legend);
        // The first-use event is logged only for a new user with autoSync enabled.
        if (AppSettings.isNewUser(this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(this,"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u8bbe\u7f6e\u5217\u8868\u56fe\u6807\u8bf4\u660e\u9875");
            }
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);

        initPage();

        backButton.setOnClickListener(new LegendCloseListener(this));

        titleView.setText(getString(R.string.legend));
        // No listener is attached to the right button here, so it is removed from the layout.
        rightButton.setVisibility(View.GONE);
    }

    /**
     * Back runs skipNextLockCheck before finish and consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
