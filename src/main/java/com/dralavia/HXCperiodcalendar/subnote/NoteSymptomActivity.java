/*
 * Lets the user set a severity for each symptom of the day in the "cell" extra. onCreate parses
 * the cell's symptom string into symptomSeverity, reads the hidden-symptom setting and wires both
 * top-bar buttons to the same save listener. It then sends loadHandler message 0 with a 100 ms
 * delay instead of filling the list at once. loadSymptoms builds the adapter from
 * SymptomList.getSymptoms minus the hidden ids and gives it symptomSeverity itself, and
 * saveSymptoms serializes that same map. The back key saves and closes.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.SymptomListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.view.SymptomList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

public class NoteSymptomActivity extends BaseActivity {

    ListView symptomList;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;
    /**
     * Maps symptom id to severity, one entry per id, so an id repeated in the stored string keeps
     * its last value.
     */
    HashMap<Integer, Integer> symptomSeverity;
    String hiddenSymptoms;
    private Cell cell;
    private Handler loadHandler = new NoteSymptomHandler(this);

    @Override
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.note_symptom);
        boolean not = AppSettings.isNewUser(this);
        if (not && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/症状输入页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        symptomList = (ListView) findViewById(R.id.symptom_list);
        symptomSeverity = new HashMap<Integer, Integer>();
        cell = (Cell) getIntent().getSerializableExtra("cell");
        String symptom = cell.getNote().getSymptoms() == null?"":cell.getNote().getSymptoms();
        StringTokenizer st2 = new StringTokenizer(symptom, "#");
        while (st2.hasMoreElements()) {
            // Each "#"-separated token is "id:severity", split at the last colon: "4:2#9:1#" gives
            // {4=2, 9=1}. A token with no colon makes substring throw, and a non-numeric part
            // makes Integer.valueOf throw.
            String temp = st2.nextElement() + "";
            symptomSeverity.put(Integer.valueOf(temp.substring(0, temp.lastIndexOf(":"))), Integer.valueOf(temp.substring(temp.lastIndexOf(":") + 1)));
        }
        hiddenSymptoms = AppSettings.getUnselectedSymptoms(this);

        initPage();
        backButton.setOnClickListener(new NoteSymptomSaveClickListener(this));
        titleView.setText(getString(R.string.add_symptom_title));

        rightButton.setOnClickListener(new NoteSymptomSaveClickListener(this));

        loadHandler.sendEmptyMessageDelayed(0, 100);

    }

    // Fills the list with all symptoms that are not hidden.
    static void loadSymptoms(NoteSymptomActivity activity) {
        new SymptomList();
        LinkedHashMap<Integer, HashMap<String, Integer>> symptoms = SymptomList.getSymptoms();
        Iterator<Integer> it = symptoms.keySet().iterator();
        ArrayList<Integer> mylist = new ArrayList<Integer>();
        while (it.hasNext()) {
            int key = it.next();
            // This uses the same comma-wrapped match as the mood setting: ",3," in hiddenSymptoms
            // hides id 3 only.
            if (activity.hiddenSymptoms.contains("," + key + ","))
                continue;
            mylist.add(key);
        }
        SymptomListAdapter adapter = new SymptomListAdapter(activity, mylist, symptoms,
                activity.symptomSeverity);
        activity.symptomList.setAdapter(adapter);
    }

    public final void saveSymptoms() {
        String symptoms = "";
        // HashMap iteration order is not defined, so entries may be written in a different order
        // than they were read. Each entry ends with "#", for example "4:2#9:1#".
        for (int key : symptomSeverity.keySet())
            symptoms += key + ":" + symptomSeverity.get(key) + "#";
        Intent intent = new Intent();
        intent.putExtra("symptom", symptoms);
        cell.getNote().setSymptoms(symptoms);
        DateUtil.saveNote(this, cell.getNote());
        skipNextLockCheck();
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        // System.gc only requests a collection before the activity is torn down; it does not force
        // one.
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSymptoms();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
