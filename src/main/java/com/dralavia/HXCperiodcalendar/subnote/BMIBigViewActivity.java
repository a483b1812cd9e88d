/*
 * Shows a full-screen BMI chart for a value passed in by the caller. onCreate builds a BMIBigView
 * in code, stretches it over the layout container, hands it the float extra "bmiValue" and
 * requests a redraw. The back button gets a close listener bound to this activity. A usage event
 * is logged only when the user is new and the sync state's autoSync flag is set.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.view.BMIBigView;

public class BMIBigViewActivity extends BaseActivity {
    private ImageButton backButton;
    private BMIBigView bmiView;
    private LinearLayout container;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.bmi_big_view);
        boolean not = AppSettings.isNewUser(this);
        if (not && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/BMI页");
        }
        this.backButton = (ImageButton) findViewById(R.id.bt_back);
        this.container = (LinearLayout) findViewById(R.id.bmi_big_view_layout);
        this.bmiView = new BMIBigView(this);
        this.bmiView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        this.container.addView(this.bmiView);
        // A missing "bmiValue" extra yields 0, so the view is then drawn for a BMI of 0.
        float value = getIntent().getFloatExtra("bmiValue", 0f);
        this.bmiView.setBmi(value);
        this.bmiView.postInvalidate();
        initPage();
        backButton.setOnClickListener(new BmiBigViewCloseListener(this));

    }
}
