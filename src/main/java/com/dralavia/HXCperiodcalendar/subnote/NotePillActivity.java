/*
 * Lets the user tick the pills taken on the day in the "cell" extra and manage the list of known
 * pill names. onCreate splits the cell's pill string into selectedPills and the "pill_list"
 * preference into allPills. It then appends any selected name the preference lacks and shows
 * allPills in a list whose adapter also gets selectedPills. Item clicks, long clicks, the add
 * button and the two dialogs from onCreateDialog go to listeners bound to this activity.
 * refreshPillList pushes both lists back into the adapter after they change. The back key writes
 * selectedPills into the cell and closes.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.PillListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NotePillActivity extends BaseActivity {
    private ImageButton backButton;
    private ImageButton addButton;
    private TextView titleView;
    private ListView pillList;
    PillListAdapter pillAdapter;
    /**
     * Pill names ticked for this day. setPillChecked adds a name here only if it is absent.
     */
    ArrayList<String> selectedPills;
    /**
     * The names handed to the adapter; setPillChecked treats a list position as an index into this
     * list.
     */
    ArrayList<String> allPills;
    int selectedPosition;
    private Cell cell;

    @Override
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.note_pill);
        boolean not = AppSettings.isNewUser(this);
        if (not && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/输入药品页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        addButton = (ImageButton) findViewById(R.id.bt_right);
        pillList = (ListView) findViewById(R.id.pill_list);
        selectedPills = new ArrayList<String>();
        cell = (Cell) getIntent().getSerializableExtra("cell");
        String pills = cell.getNote().getPill() == null?"":cell.getNote().getPill();
        // Tokens are split on commas and empty ones are skipped, so "A,B," yields [A, B]. A name
        // that contains a comma comes back as two names.
        StringTokenizer st = new StringTokenizer(pills, ",");
        while (st.hasMoreElements()) {
            selectedPills.add(st.nextElement() + "");
        }
        allPills = new ArrayList<String>();
        // A missing preference gives "", which leaves allPills empty before the merge.
        String pills2 = AppSettings.getPreferences(this).getString("pill_list", "");
        pills2 = pills2==null?"":pills2;
        StringTokenizer st2 = new StringTokenizer(pills2, ",");
        while (st2.hasMoreElements()) {
            allPills.add(st2.nextElement() + "");
        }
        mergeSelectedPills();
        pillAdapter = new PillListAdapter(this, allPills, selectedPills);
        initPage();
        backButton.setOnClickListener(new NotePillRefreshClickListener(this));
        titleView.setText(getString(R.string.add_pill_title));
        addButton.setBackgroundResource(R.drawable.button_add_top_bar);
        addButton.setOnClickListener(new NotePillAddClickListener(this));
        pillList.setAdapter(pillAdapter);
        pillList.setOnItemClickListener(new NotePillItemClickListener(this));
        pillList.setOnItemLongClickListener(new NotePillItemLongClickListener(this));

    }

    /**
     * Appends each selected name missing from allPills so that every ticked name has a row. For
     * example, allPills [A, B] and selectedPills [C] give [A, B, C]. The preference itself is not
     * rewritten here.
     */
    private void mergeSelectedPills() {
        for (int i = 0; i < selectedPills.size(); i++) {
            boolean exist = false;
            for (int j = 0; j < allPills.size(); j++) {
                if (selectedPills.get(i).equals(allPills.get(j))) {
                    exist = true;
                }
            }
            if (!exist) {
                allPills.add(selectedPills.get(i));
            }
        }
    }

    // Hands the current lists to the adapter and redraws the list.
    static void refreshPillList(NotePillActivity activity) {
        activity.pillAdapter.updateLists(activity.allPills, activity.selectedPills);
        activity.pillAdapter.notifyDataSetChanged();
    }

    final void savePills() {
        Intent intent = new Intent();
        String pills = "";
        // Each name gets a trailing comma, matching the parser in onCreate; an empty selection
        // gives an empty string.
        for (int i = 0; i < selectedPills.size(); i++) {
            pills += selectedPills.get(i) + ",";
        }
        intent.putExtra("pill", pills);

        cell.getNote().setPill(pills);
        DateUtil.saveNote(this, cell.getNote());
        skipNextLockCheck();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Dialog onCreateDialog(int id) {
        Dialog d = null;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Id 0 asks to confirm a delete and id 1 asks for a new pill name; any other id returns
        // null.
        switch (id) {
            case 0:
                builder.setTitle(getString(R.string.tip));
                builder.setMessage(getString(R.string.delete_tip));
                builder.setPositiveButton(getString(R.string.ok),
                        new NotePillDeleteConfirmClickListener(this));
                builder.setNegativeButton(getString(R.string.cancel),
                        new NotePillDeleteCancelClickListener(this));
                d = builder.create();
                break;
            case 1:
                builder.setTitle(getString(R.string.add_pill_dialog_title));
                // The same EditText is both shown in the dialog and passed to the confirm
                // listener.
                EditText editText = new EditText(this);
                editText.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                builder.setView(editText);
                builder.setPositiveButton(getString(R.string.ok),
                        new NotePillAddConfirmClickListener(this, editText));
                builder.setNegativeButton(getString(R.string.cancel),
                        new NotePillAddCancelClickListener(this));
                d = builder.create();
                break;
        }

        return d;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // savePills calls skipNextLockCheck as well, so on this path it runs twice.
            skipNextLockCheck();
            savePills();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }


    public final void setPillChecked(int position, boolean checked) {
        String selectedPill;
        // position must be a valid index into allPills, otherwise get throws
        // IndexOutOfBoundsException.
        selectedPill = allPills.get(position);
        // Ticking adds the name only if it is absent, and unticking removes just the first match,
        // so repeating a tick changes nothing.
        if (checked) {
            boolean exist = false;
            for (int i = 0; i < selectedPills.size(); i++) {
                if (selectedPill.equals(selectedPills.get(i))) {
                    exist = true;
                    break;
                }
            }
            if (!exist) {
                selectedPills.add(selectedPill);
            }
        } else {
            int selectedPillPosition = -1;
            for (int i = 0; i < selectedPills.size(); i++) {
                if (selectedPill.equals(selectedPills.get(i))) {
                    selectedPillPosition = i;
                    break;
                }
            }
            if (selectedPillPosition != -1) {
                selectedPills.remove(selectedPillPosition);
            }
        }
    }




}
