/*
 * Lets the user pick a Drive backup file, then one of its revisions, to restore. The files arrive
 * in the "list" extra. The adapter starts in mode 1 when there is exactly one file and in mode 0
 * otherwise. The package-private adapter and files fields are shared with the click listeners,
 * which switch modes or finish with a result. Back follows the same rules as the on-screen back
 * button.
 */
package com.dralavia.HXCperiodcalendar.googledrive;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.GoogleDriveFileAdapter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;

import java.util.ArrayList;

public class GoogleDriveFileActivity extends BaseActivity {

    private LinearLayout backButton;
    private TextView titleView;
    private ListView fileListView;
    private LinearLayout rightButton;

    /**
     * Its mode decides what a row tap and Back do: 0 means a tap selects a file, 1 means a tap's
     * position is used as a revision index.
     */
    GoogleDriveFileAdapter adapter;
    /**
     * Not null after onCreate; listeners index into it by the adapter's selected index.
     */
    ArrayList<ShowFile> files;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_file_select);
        // The event is logged only when the user is new and auto-sync is on.
        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync)
            EventTracker.logEvent(GoogleDriveFileActivity.this, "新用户/第一次使用打开/googledrive文件选择页");
        backButton = (LinearLayout) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (LinearLayout) findViewById(R.id.bt_right);
        fileListView = (ListView) findViewById(R.id.file_list);
        // The extra must be an ArrayList of ShowFile, or the cast throws; a missing extra falls
        // back to an empty list.
        files = (ArrayList<ShowFile>) getIntent().getSerializableExtra("list");
        if (files == null) {
            files = new ArrayList<>();
        }

        // A single file opens directly in revision mode
        adapter = new GoogleDriveFileAdapter(this, files, files.size() == 1 ? 1 : 0);
        fileListView.setAdapter(adapter);
        initPage();
        // The title and right button are hidden on this screen.
        titleView.setVisibility(View.GONE);
        rightButton.setVisibility(View.GONE);
        backButton.setOnClickListener(new BackClickListener(this));

        fileListView.setOnItemClickListener(new FileItemClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in every mode by returning true, so the default finish never runs; in a
        // mode other than 0 or 1 it does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (adapter.getMode()) {
                case 0:
                    skipNextLockCheck();
                    finish();
                    break;
                case 1:
                    if (files.size() == 1) {
                        skipNextLockCheck();
                        finish();
                    } else {
                        adapter.setMode(0);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);

        }

    }
}
