/*
 * Shows a four-page help sequence about changing phones inside one activity. onCreate fills in the
 * header and appends page one to contentLayout. createMethod1View is an instance method, while the
 * builders for pages two to four are static and take the activity. Every builder clears and then
 * reassigns the shared pageView and method* fields, so those fields always describe the page built
 * most recently. Page one wires only its forward row, pages two and three wire all four rows, and
 * page four wires only the backward rows and hides the forward ones.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class HowSwitchActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;
    ScrollView scrollView;
    LinearLayout contentLayout;
    /**
     * The page built most recently, which every builder overwrites. The fields are
     * package-private, so code in this package can reach them through an activity reference.
     */
    View pageView;
    /**
     * Navigation rows of the current page. After createMethod1View the top pair is null, because
     * that layout is never searched for them.
     */
    LinearLayout methodTopPre;
    LinearLayout methodTopNext;
    LinearLayout methodPre;
    LinearLayout methodNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_how_to_switch);
        if (AppSettings.isNewUser(this)
                && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/更换手机帮助页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleText = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        initPage();
        // The header back button uses this listener, while the hardware back key goes through
        // onKeyDown.
        backButton.setOnClickListener(new HowSwitchBackListener(this));
        titleText.setText(getString(R.string.how_to_change_phone));
        rightButton.setVisibility(View.GONE);

       	// This local variable shadows the field, but createMethod1View also stores the same view
       	// in pageView.
       	View pageView = createMethod1View();
        contentLayout.addView(pageView);
    }
    
    final View createMethod1View() {
    	// Clearing all four rows first makes the unsearched top pair read null, instead of leaving
    	// rows from an older page.
    	pageView = null;
    	methodTopPre = null;
    	methodTopNext = null;
    	methodPre = null;
    	methodNext = null;
        // Inflated without a parent; the view is attached later by the caller through addView.
        pageView = LayoutInflater.from(this).inflate(R.layout.setting_how_to_switch_method_1, null);
        methodPre = (LinearLayout) pageView.findViewById(R.id.method_pre);
        methodNext = (LinearLayout) pageView.findViewById(R.id.method_next);
    	// Page one has no previous page. INVISIBLE keeps the row's space so the layout matches the
    	// later pages.
    	methodPre.setVisibility(View.INVISIBLE);
    	 methodNext.setOnClickListener(new HowSwitchSection4Listener(this));
    	return pageView;
    }

    // The following page builders are called from the page navigation listeners.
    static View createMethod2View(HowSwitchActivity activity) {
    	activity.pageView = null;
    	activity.methodTopPre = null;
    	activity.methodTopNext = null;
    	activity.methodPre = null;
    	activity.methodNext = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_switch_method_2, null);
        activity.methodTopPre = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.methodTopNext = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.methodPre = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.methodNext = (LinearLayout) activity.pageView.findViewById(R.id.method_next);
        activity.methodTopPre.setOnClickListener(new HowSwitchMethod2TopPreListener(activity));
        activity.methodTopNext.setOnClickListener(new HowSwitchMethod2TopNextListener(activity));
        activity.methodPre.setOnClickListener(new HowSwitchMethod2PreListener(activity));
        activity.methodNext.setOnClickListener(new HowSwitchMethod2NextListener(activity));
    	return activity.pageView;
    }

    static View createMethod3View(HowSwitchActivity activity) {
    	// If inflation below throws, these resets leave the fields null rather than pointing at
    	// the previous page.
    	activity.pageView = null;
    	activity.methodTopPre = null;
    	activity.methodTopNext = null;
    	activity.methodPre = null;
    	activity.methodNext = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_switch_method_3, null);
        activity.methodTopPre = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.methodTopNext = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.methodPre = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.methodNext = (LinearLayout) activity.pageView.findViewById(R.id.method_next);
        activity.methodTopPre.setOnClickListener(new HowSwitchMethod3TopPreListener(activity));
        activity.methodTopNext.setOnClickListener(new HowSwitchMethod3TopNextListener(activity));
        activity.methodPre.setOnClickListener(new HowSwitchMethod3PreListener(activity));
        activity.methodNext.setOnClickListener(new HowSwitchMethod3NextListener(activity));
    	return activity.pageView;
    }

    /**
     * Last page, wiring only the backward rows.
     */
    static View createMethod4View(HowSwitchActivity activity) {
    	activity.pageView = null;
    	activity.methodTopPre = null;
    	activity.methodTopNext = null;
    	activity.methodPre = null;
    	activity.methodNext = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_switch_method_4, null);
        activity.methodTopPre = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.methodTopNext = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.methodPre = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.methodNext = (LinearLayout) activity.pageView.findViewById(R.id.method_next);
        activity.methodTopPre.setOnClickListener(new HowSwitchMethod4TopPreListener(activity));
        // The forward rows are INVISIBLE with no listener, so there is no step after page four but
        // the spacing stays the same.
        activity.methodTopNext.setVisibility(View.INVISIBLE);
        activity.methodPre.setOnClickListener(new HowSwitchMethod4PreListener(activity));
        activity.methodNext.setVisibility(View.INVISIBLE);
    	return activity.pageView;
    }
    
    /**
     * Back runs skipNextLockCheck before finish and returns true, so the default back handling does
     * not also run.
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
