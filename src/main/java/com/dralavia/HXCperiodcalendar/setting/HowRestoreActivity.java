/*
 * Shows restore help in one activity, in one of two modes chosen by the intent's "type" extra.
 * Mode 1 is a paged guide that starts on the guide page. Mode 2 is the e-mail restore page on its
 * own, with its navigation rows removed. Page builders share the pageView, method* and
 * restoreTextView fields, clearing them and then reassigning them on every build. Listener objects
 * that receive the activity hold the wiring between pages, and createNavigableEmailView gives them
 * a static path to the private e-mail builder in navigable mode.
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

public class HowRestoreActivity extends BaseActivity {
    private ImageButton backButton;
    private TextView titleText;
    private ImageButton rightButton;
    ScrollView scrollView;
    LinearLayout contentLayout;
    View pageView;
    LinearLayout methodTopPre;
    LinearLayout methodTopNext;
    LinearLayout methodPre;
    LinearLayout methodNext;
    /**
     * Set only by the e-mail builder. Every other builder resets it to null, so it is non-null
     * only while the e-mail page is the latest one built.
     */
    TextView restoreTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_how_to_restore);
        // Logs the event only for a new user with autoSync on.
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
        backButton.setOnClickListener(new HowRestoreBackListener(this));
        rightButton.setVisibility(View.GONE);        
        // 1: step-by-step guide, 2: e-mail restore page without navigation
        switch(getIntent().getIntExtra("type", 1)){
        case 1:{
        	titleText.setText(getString(R.string.legend_title));
        	View pageView = createGuideView();
            contentLayout.addView(pageView);
        }
            break;
        case 2:{
            titleText.setText(getString(R.string.how_to_backup_u));
            // Passing false removes all four navigation rows, so this page stands alone without
            // links to the other restore pages.
            View pageView = createEmailView(false);
            contentLayout.addView(pageView);
        }
            break;

        // Any other type value adds no page and never sets the title, leaving the content area
        // empty.
        default:
            break;
        }
    }
   
    final View createGuideView() {
    	pageView = null;
    	methodTopPre = null;
    	methodTopNext = null;
    	methodPre = null;
    	methodNext = null;
    	// This page looks up only the bottom row pair, so after this reset the top pair and
    	// restoreTextView stay null.
    	restoreTextView = null;
        pageView = LayoutInflater.from(this).inflate(R.layout.setting_how_to_restore_gd, null);
        methodPre = (LinearLayout) pageView.findViewById(R.id.method_pre);
        methodNext = (LinearLayout) pageView.findViewById(R.id.method_next);
    	// Nothing comes before the guide page. INVISIBLE hides the back row while keeping its
    	// space.
    	methodPre.setVisibility(View.INVISIBLE);
    	 methodNext.setOnClickListener(new HowRestoreSection1Listener(this));
    	return pageView;
    }

    // Called from the page navigation listeners.
    static View createNavigableEmailView(HowRestoreActivity activity) {
    	// Static, so callers holding only an activity reference can reach the private builder. It
    	// always requests the navigable form.
    	return activity.createEmailView(true);
    }
    
    private View createEmailView(boolean enable){
    	pageView = null;
    	methodTopPre = null;
    	methodTopNext = null;
    	methodPre = null;
    	methodNext = null;
    	restoreTextView = null;
        pageView = LayoutInflater.from(this).inflate(R.layout.setting_how_to_restore_email, null);
        methodTopPre = (LinearLayout) pageView.findViewById(R.id.method_top_pre);
        methodTopNext = (LinearLayout) pageView.findViewById(R.id.method_top_next);
        methodPre = (LinearLayout) pageView.findViewById(R.id.method_pre);
        methodNext = (LinearLayout) pageView.findViewById(R.id.method_next);
        restoreTextView = (TextView) pageView.findViewById(R.id.how_to_restore_text_1);
        // getString with a format argument inserts the e-mail title string into the
        // how_to_backup_v text, so that resource must contain a matching placeholder.
        restoreTextView.setText(getString(R.string.how_to_backup_v, getString(R.string.backup_gmail_title)));        
                
        // GONE removes the rows and their space entirely. In this mode they get no listeners, so
        // nothing on the page can navigate.
        if(!enable){
        	methodTopPre.setVisibility(View.GONE);
            methodTopNext.setVisibility(View.GONE);
            methodPre.setVisibility(View.GONE);
            methodNext.setVisibility(View.GONE);
        }
        else{
        // Each of the four rows gets its own listener class, and the listener decides which page
        // that row opens.
        methodTopPre.setOnClickListener(new HowRestoreSection2Listener(this));
        methodTopNext.setOnClickListener(new HowRestoreSection3Listener(this));
        methodPre.setOnClickListener(new HowRestoreSection4Listener(this));
        methodNext.setOnClickListener(new HowRestoreSection5Listener(this));
        }
        return pageView;
    }

    // Called from the page navigation listeners.
    static View createLocalView(HowRestoreActivity activity) {
    	// Same reset as the other builders. restoreTextView is cleared too, because this layout is
    	// never searched for it.
    	activity.pageView = null;
    	activity.methodTopPre = null;
    	activity.methodTopNext = null;
    	activity.methodPre = null;
    	activity.methodNext = null;
    	activity.restoreTextView = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_restore_local, null);
        activity.methodTopPre = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.methodTopNext = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.methodPre = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.methodNext = (LinearLayout) activity.pageView.findViewById(R.id.method_next);
        activity.methodTopPre.setOnClickListener(new HowRestoreLocalTopPreListener(activity));
        // Final page: the forward rows stay invisible, get no listener, and keep their space.
        activity.methodTopNext.setVisibility(View.INVISIBLE);
        activity.methodPre.setOnClickListener(new HowRestoreLocalPreListener(activity));
        activity.methodNext.setVisibility(View.INVISIBLE);
    	return activity.pageView;
    }
    
    /**
     * Back runs skipNextLockCheck and then finish, and consumes the event. Other keys get the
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
