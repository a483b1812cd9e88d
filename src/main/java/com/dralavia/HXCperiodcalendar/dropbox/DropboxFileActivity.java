/*
 * Lists Dropbox backup files so the user can pick one to restore. The list is read from the
 * SyncState singleton, where FileListRunnable left it; nothing is fetched here. Item taps go to
 * FileItemClickListener. showRestoreConfirmDialog asks before current data is overwritten and
 * passes the chosen position to RestoreConfirmListener.
 */
package com.dralavia.HXCperiodcalendar.dropbox;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI;
import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.DropboxFileAdapter;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;

import java.util.List;

public class DropboxFileActivity extends BaseActivity {
    private LinearLayout backButton;
    private TextView titleText;
    private ListView fileListView;
    private LinearLayout rightButton;
    /**
     * Same list object as SyncState.entries. It is null when nothing was fetched, and the list
     * view then gets no adapter.
     */
    List<DropboxAPI.Entry> backupEntries;
    private DropboxFileAdapter fileAdapter;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dropbox_file_select);

        // 新用户 统计
        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/Dropbox文件列表页");
        }
        this.backButton = (LinearLayout) this.findViewById(R.id.bt_back);
        this.rightButton = (LinearLayout) this.findViewById(R.id.bt_right);
        this.titleText = (TextView) this.findViewById(R.id.top_title);
        this.fileListView = (ListView) this.findViewById(R.id.file_list);

        // Read once on create, so later changes to SyncState.entries do not show until the screen
        // is created again.
        this.backupEntries = SyncState.getInstance().entries;

        if (this.backupEntries != null) {
            this.fileAdapter = new DropboxFileAdapter(this, this.backupEntries, locale);
            this.fileListView.setAdapter(this.fileAdapter);
        }

        this.initPage();

        // Done after initPage, so these two views end up hidden whatever it set.
        this.titleText.setVisibility(View.GONE);
        this.rightButton.setVisibility(View.GONE);

        backButton.setOnClickListener(new BackClickListener(this));
        fileListView.setOnItemClickListener(new FileItemClickListener(this));
    }

    /**
     * position is the index of the tapped row in backupEntries. The cancel button has no listener,
     * so it only closes the dialog.
     */
    final void showRestoreConfirmDialog(final int position) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.tip));
        builder.setMessage(getString(R.string.is_cover_data_tip));
        builder.setPositiveButton(getString(R.string.restore), new RestoreConfirmListener(this,
                    position));
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.create();
        builder.show();
    }
}
