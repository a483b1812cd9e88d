/*
 * Builds a help-us screen listing acknowledgement lines, looked up by resource name, and offers a
 * button that composes a help email. Two bold entries, ac_item_vip_1 and ac_item_vip_2, come
 * first, then ac_item_82 down to ac_item_0. Each row is built in its own try block, so a missing
 * resource only drops that row. sendHelpEmail sends a plain-text SEND intent with a recipient,
 * subject and body, pinned to one mail package when that package is installed. If no activity is
 * found, it logs the error and sends again without the pin.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.crashreport.PackageChecker;

public class LocalizationActivity extends BaseActivity {

    int index = 0;
    private ImageButton backButton;
    private TextView topTitle;
    private ImageButton rightButton;
    private Button correctionButton;
    private Button localizationButton;
    private LinearLayout listLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_localization);
        if (AppSettings.isNewUser(LocalizationActivity.this)) {
            if (SyncState.getInstance().autoSync) {
                EventTracker.logEvent(LocalizationActivity.this, "新用户/第一次使用打开/本地化页");
            }
        }

        backButton = (ImageButton) findViewById(R.id.bt_back);
        topTitle = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        correctionButton = (Button) findViewById(R.id.help_us_correction);
        localizationButton = (Button) findViewById(R.id.help_us_localization);
        listLayout = (LinearLayout) findViewById(R.id.setting_localization_layout);


        loadAd();
        // Start index of the descending loop; from 82 down to 0 it attempts 83 rows.
        int i = 82;

        // The vip entries are added first, in ascending order k = 1, 2, and in bold, so they sit
        // above the numbered entries.
        for (int k = 1; k <= 2; k++) {
            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View itemView = inflater.inflate(R.layout.setting_localization_item, null);
                TextView itemText = (TextView) itemView.findViewById(R.id.localization_item);
                // getIdentifier returns 0 when no string of that name exists; getString(0) then
                // throws, and the catch skips the row.
                int resId = getResources().getIdentifier(
                        "ac_item_vip_" + (k), "string", getPackageName());
                itemText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
                itemText.setText(getString(resId));
                listLayout.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The loop counts down, so the highest-numbered entry appears first, right after the vip
        // rows.
        for (int j = i; j >= 0; j--) {
            try {
                LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                View itemView = inflater.inflate(R.layout.setting_localization_item, null);
                TextView itemText = (TextView) itemView.findViewById(R.id.localization_item);
                int resId = getResources().getIdentifier(
                        "ac_item_" + j, "string", getPackageName());
                itemText.setText(getString(resId));
                listLayout.addView(itemView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        topTitle.setText(getString(R.string.help_us));
        // Tapping the title goes to its own listener, separate from the back and help buttons.
        topTitle.setOnClickListener(new LocalizationDebugToggleListener(this));
        backButton.setOnClickListener(new LocalizationCloseListener(this));
        rightButton.setVisibility(View.GONE);

        correctionButton.setOnClickListener(new LocalizationHelpListener(this));
        localizationButton.setOnClickListener(new LocalizationRefreshListener(this));
    }

    static void sendHelpEmail(LocalizationActivity activity) {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.set_help_us_email_title));
            intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.set_help_us_email_tip));
            // The package is pinned only when installed; otherwise the system resolves any app
            // that handles SEND.
            if (PackageChecker.isPackageInstalled(activity, "com.google.android.gm")) {
                intent.setPackage("com.google.android.gm");
            }
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            EventTracker.logException(activity, "AcknowledgementsActivity", e, false);
            e.printStackTrace();
            // Retry without forcing the Gmail app
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.EMAIL", new String[]{"feedback@mail.example"});
            intent.putExtra("android.intent.extra.SUBJECT", activity.getString(R.string.set_help_us_email_title));
            intent.putExtra("android.intent.extra.TEXT", activity.getString(R.string.set_help_us_email_tip));
            activity.startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back skips the next lock check before finishing, the same as the close button path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
            finish();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
