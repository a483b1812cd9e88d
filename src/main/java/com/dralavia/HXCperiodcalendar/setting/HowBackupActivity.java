/*
 * Shows a paged backup help guide inside one activity. onCreate fills in the header and appends
 * the first guide page to contentLayout. Each page builder clears the shared pageView and method*
 * fields and inflates its own layout. It then looks up the navigation rows, attaches listener
 * objects that receive the activity, and returns the page. Because every builder overwrites the
 * same fields, they always describe the page built most recently, whether or not it has been added
 * to the screen yet.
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

public class HowBackupActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;
    ScrollView scrollView;
    LinearLayout contentLayout;
    /**
     * Holds the page built most recently, which every builder replaces. These fields are
     * package-private, so code elsewhere in this package can reach them through an activity
     * reference.
     */
    View pageView;
    /**
     * The four navigation rows of the current page. On the guide page only methodPre and
     * methodNext are looked up, so the top pair stays null after that builder's reset.
     */
    LinearLayout methodTopPre;
    LinearLayout methodTopNext;
    LinearLayout methodPre;
    LinearLayout methodNext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_how_to_backup);
        // The fixed event is logged only when both conditions hold. A new user with autoSync off
        // logs nothing.
        if (AppSettings.isNewUser(this)
                && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/备份帮助页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleText = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        initPage();
        // The on-screen back button goes through this listener, while the hardware back key is
        // handled separately in onKeyDown.
        backButton.setOnClickListener(new HowBackupBackListener(this));
        rightButton.setVisibility(View.GONE);     
        titleText.setText(getString(R.string.legend_title));
       	// This local variable shadows the pageView field. Both end up referring to the same view,
       	// because createGuideView also stores its result in the field.
       	View pageView = createGuideView();
        contentLayout.addView(pageView);
    }
    
    final View createGuideView() {
    	// Resetting every navigation field first means the top pair, which this page never looks
    	// up, reads as null afterwards instead of pointing at rows from an earlier page.
    	pageView = null;
    	methodTopPre = null;
    	methodTopNext = null;
    	methodPre = null;
    	methodNext = null;
        // Inflating with a null parent leaves the view unattached, so the caller decides where it
        // goes. Layout attributes on the root element are not applied as parent layout params.
        pageView = LayoutInflater.from(this).inflate(R.layout.setting_how_to_backup_gd, null);
        methodPre = (LinearLayout) pageView.findViewById(R.id.method_pre);
        methodNext = (LinearLayout) pageView.findViewById(R.id.method_next);
    	// The first page has nothing before it. INVISIBLE hides the row but keeps its space, so
    	// the layout does not shift the way it would with GONE.
    	methodPre.setVisibility(View.INVISIBLE);
    	 methodNext.setOnClickListener(new HowBackupSection4Listener(this));
    	return pageView;
    }

    // The following page builders are called from the page navigation listeners.
    static View createCloudView(HowBackupActivity activity) {
    	// The same reset applies here. If inflation throws, the fields stay null rather than still
    	// pointing at the previous page's rows.
    	activity.pageView = null;
    	activity.methodTopPre = null;
    	activity.methodTopNext = null;
    	activity.methodPre = null;
    	activity.methodNext = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_backup_cloud, null);
        activity.methodTopPre = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.methodTopNext = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.methodPre = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.methodNext = (LinearLayout) activity.pageView.findViewById(R.id.method_next);
        // A middle page, so all four rows get listeners. Each row has its own listener class,
        // which chooses where that row leads.
        activity.methodTopPre.setOnClickListener(new HowBackupCloudTopPreListener(activity));
        activity.methodTopNext.setOnClickListener(new HowBackupCloudTopNextListener(activity));
        activity.methodPre.setOnClickListener(new HowBackupCloudPreListener(activity));
        activity.methodNext.setOnClickListener(new HowBackupCloudNextListener(activity));
    	return activity.pageView;
    }

    static View createEmailView(HowBackupActivity activity) {
    	activity.pageView = null;
    	activity.methodTopPre = null;
    	activity.methodTopNext = null;
    	activity.methodPre = null;
    	activity.methodNext = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_backup_email, null);
        activity.methodTopPre = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.methodTopNext = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.methodPre = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.methodNext = (LinearLayout) activity.pageView.findViewById(R.id.method_next);
        activity.methodTopPre.setOnClickListener(new HowBackupEmailTopPreListener(activity));
        activity.methodTopNext.setOnClickListener(new HowBackupEmailTopNextListener(activity));
        activity.methodPre.setOnClickListener(new HowBackupEmailPreListener(activity));
        activity.methodNext.setOnClickListener(new HowBackupEmailNextListener(activity));
    	return activity.pageView;
    }

    /**
     * Builds the final page of the sequence: it wires only the backward rows.
     */
    static View createLocalView(HowBackupActivity activity) {
    	activity.pageView = null;
    	activity.methodTopPre = null;
    	activity.methodTopNext = null;
    	activity.methodPre = null;
    	activity.methodNext = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_backup_local, null);
        activity.methodTopPre = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.methodTopNext = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.methodPre = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.methodNext = (LinearLayout) activity.pageView.findViewById(R.id.method_next);
        activity.methodTopPre.setOnClickListener(new HowBackupLocalTopPreListener(activity));
        // Forward rows are hidden with INVISIBLE and get no listener, so the page keeps the same
        // spacing as the middle pages.
        activity.methodTopNext.setVisibility(View.INVISIBLE);
        activity.methodPre.setOnClickListener(new HowBackupLocalPreListener(activity));
        activity.methodNext.setVisibility(View.INVISIBLE);
    	return activity.pageView;
    }
    
    /**
     * Back runs skipNextLockCheck before finish. Returning true consumes the event, so default back
     * handling does not also run. Other keys go to the default handling.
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
