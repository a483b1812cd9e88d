/*
 * Shows a help screen for GD backup and restore. It fills a scroll container with an inflated
 * backup-instructions page. Both page builders first null out and then reassign the shared fields
 * pageView, preLayout, nextLayout and the two restore top layouts, so those fields hold the views
 * of whichever page was built most recently. The backup page hides its previous control and wires
 * its next control. The restore page wires its two previous controls and hides both next controls.
 * Pressing back skips the next lock check and then finishes.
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

public class HowToUseGDActivity extends BaseActivity {
    ScrollView scrollView;
    LinearLayout contentLayout;
    LinearLayout preLayout;
    LinearLayout nextLayout;
    View pageView;
    LinearLayout restoreTopPreLayout;
    LinearLayout restoreTopNextLayout;
    private ImageButton backButton;
    private TextView topTitle;
    private ImageButton rightButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.setting_how_to_use_gd);
        // The analytics event is logged only when both conditions hold: the user counts as new and
        // autoSync is on.
        if (AppSettings.isNewUser(HowToUseGDActivity.this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(HowToUseGDActivity.this, "新用户/第一次使用打开/使用GD备份恢复帮助页");
            }
        }

        backButton = (ImageButton) findViewById(R.id.bt_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        scrollView = (ScrollView) findViewById(R.id.scrollview);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);

        loadAd();
        backButton.setOnClickListener(new HowToUseGDBackListener(this));
        topTitle.setText(getString(R.string.setting_qa_y));
        rightButton.setVisibility(View.GONE);

        // The backup page is the first page shown; it is appended to contentLayout, which sits
        // inside the scroll view.
        View bPageView = buildBackupPage();
        contentLayout.addView(bPageView);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Returning true consumes the back key so the default handling does not also run; every
        // other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The lock check is skipped before finish, so leaving this page does not trigger it.
            skipNextLockCheck();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * The page is inflated with a null parent, so layout parameters on the inflated root are not
     * applied until contentLayout adds the view.
     */
    final View buildBackupPage() {
        pageView = null;
        restoreTopPreLayout = null;
        restoreTopNextLayout = null;
        preLayout = null;
        nextLayout = null;
        LayoutInflater pageInflater = LayoutInflater.from(this);
        pageView = pageInflater.inflate(R.layout.setting_how_to_use_gd_backup, null);
        preLayout = (LinearLayout) pageView.findViewById(R.id.method_pre);
        nextLayout = (LinearLayout) pageView.findViewById(R.id.method_next);

        // INVISIBLE, unlike GONE, keeps the control's space, so the row does not shift when the
        // first page has nothing before it.
        preLayout.setVisibility(View.INVISIBLE);
        nextLayout.setOnClickListener(new HowToUseGDSectionListener(this));

        return pageView;
    }

    /**
     * This builder is static and writes straight into the given activity's fields, replacing any
     * views left there by buildBackupPage.
     */
    static View buildRestorePage(HowToUseGDActivity activity) {
        activity.pageView = null;
        activity.restoreTopPreLayout = null;
        activity.restoreTopNextLayout = null;
        activity.preLayout = null;
        activity.nextLayout = null;
        activity.pageView = LayoutInflater.from(activity).inflate(R.layout.setting_how_to_use_gd_restore, null);
        activity.restoreTopPreLayout = (LinearLayout) activity.pageView.findViewById(R.id.method_top_pre);
        activity.restoreTopNextLayout = (LinearLayout) activity.pageView.findViewById(R.id.method_top_next);
        activity.preLayout = (LinearLayout) activity.pageView.findViewById(R.id.method_pre);
        activity.nextLayout = (LinearLayout) activity.pageView.findViewById(R.id.method_next);

        activity.restoreTopPreLayout.setOnClickListener(new HowToUseGDTopPreListener(activity));
        // Both next controls are hidden, leaving only the two previous controls active on this
        // page.
        activity.restoreTopNextLayout.setVisibility(View.INVISIBLE);
        activity.preLayout.setOnClickListener(new HowToUseGDPreListener(activity));
        activity.nextLayout.setVisibility(View.INVISIBLE);

        return activity.pageView;
    }

}
