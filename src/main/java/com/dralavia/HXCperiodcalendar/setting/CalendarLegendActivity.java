/*
 * Shows the calendar legend together with a set of how-to topics. onCreate looks up the top bar
 * and seven topic text views, then gives each view its own click listener built with this
 * activity, so what a topic opens is decided in that listener. The top-bar back button has its own
 * listener, and the hardware back key finishes the screen in onKeyDown.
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

/*
 *<pre>日期图标说明页面</pre> 
 */
public class CalendarLegendActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	private TextView canNotSeeView;
	private TextView howToHideView;
	private TextView howToAdjustView;
	private TextView howToEditView;
	private TextView howToSwitchView;
	private TextView howToUseGdView;
	private TextView howToRestoreView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.calendar_legend);



        // The event is logged only for a new user while SyncState has autoSync on.
        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync ){
        	EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u65e5\u5386\u56fe\u6807\u8bf4\u660e\u9875");
        }
        
		backButton = (ImageButton) findViewById(R.id.bt_back);
		titleView = (TextView) findViewById(R.id.top_title);
		rightButton = (ImageButton) findViewById(R.id.bt_right);
		canNotSeeView = (TextView) findViewById(R.id.can_not_see);
		howToHideView = (TextView) findViewById(R.id.how_to_hide);
		howToAdjustView = (TextView) findViewById(R.id.how_to_adjust);
		howToEditView = (TextView) findViewById(R.id.how_to_edit);
		howToSwitchView = (TextView) findViewById(R.id.how_to_switch);
		howToUseGdView = (TextView) findViewById(R.id.how_to_use_gd);
		howToRestoreView = (TextView) findViewById(R.id.how_to_restore);
		initPage();
		backButton.setOnClickListener(new LegendCloseClickListener(this));
		canNotSeeView.setOnClickListener(new WhyNoConceptionClickListener(this));
		howToHideView.setOnClickListener(new HowToHideClickListener(this));
		howToAdjustView.setOnClickListener(new HowToAdjustClickListener(this));
		howToEditView.setOnClickListener(new HowToEditClickListener(this));
		howToSwitchView.setOnClickListener(new HowToSwitchClickListener(this));
		howToUseGdView.setOnClickListener(new HowToUseGdClickListener(this));
		howToRestoreView.setOnClickListener(new HowToRestoreClickListener(this));

		titleView.setText(getString(R.string.legend));
		// This page has no right-hand action, so the top-bar right button is hidden.
		rightButton.setVisibility(View.GONE);

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back calls skipNextLockCheck before finishing, the same as the top-bar back
		// button path.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
			finish();
			// Returning true consumes the key, so the default back handling does not also run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
