/*
 * Records whether a condom was used, offered as a choice between two rows. onCreate wires the
 * top-bar buttons and one listener per option button, each bound to this activity. It paints the
 * no-condom row with the highlight colour while the other row stays transparent. useCondom starts
 * false, which matches that first highlight. finishWithResult sends useCondom back as the
 * "useCondom" extra with RESULT_OK, while the back key closes the screen without setting a result.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class NoteIntercourseActivity extends BaseActivity {
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;

    LinearLayout noCondomLayout;
    private Button noCondomButton;
    LinearLayout withCondomLayout;
    private Button withCondomButton;
    /**
     * Not assigned in onCreate, so it holds Java's default false until a listener changes it.
     */
    boolean useCondom;
    /**
     * Highlight colour components, combined by Color.rgb to mark the chosen row.
     */
    int red, green, blue;

    @Override
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.note_intercourse);
        boolean not = AppSettings.isNewUser(this);
        if (not && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/做爱输入页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);

        noCondomLayout = (LinearLayout) findViewById(R.id.no_condom_linear);
        noCondomButton = (Button) findViewById(R.id.note_intercourse_no_condom);
        withCondomLayout = (LinearLayout) findViewById(R.id.with_condom_linear);
        withCondomButton = (Button) findViewById(R.id.note_intercourse_with_condom);

        red = 255;
        green = 211;
        blue = 216;

        initPage();
        backButton.setOnClickListener(new NoteIntercourseSaveClickListener(
                this));
        titleView.setText(getString(R.string.notelist_intercourse));

        rightButton.setOnClickListener(new NoteIntercourseRefreshClickListener(
                this));
        noCondomLayout.setBackgroundColor(Color.rgb(red, green, blue));
        withCondomLayout.setBackgroundColor(Color.TRANSPARENT);
        noCondomButton.setOnClickListener(new NoteIntercourseCondomYesClickListener(this));
        withCondomButton.setOnClickListener(new NoteIntercourseCondomNoClickListener(this));

    }

    // Returns the condom choice to the caller and closes the screen.
    static void finishWithResult(NoteIntercourseActivity activity) {
        // A fresh Intent carries only the boolean, which the caller reads under the "useCondom"
        // key.
        Intent intent = new Intent();
        intent.putExtra("useCondom", activity.useCondom);
        activity.setResult(RESULT_OK, intent);
        activity.skipNextLockCheck();
        activity.finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // No setResult call happens on this path, so the caller receives Android's default
            // RESULT_CANCELED and no "useCondom" extra.
            skipNextLockCheck();
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
