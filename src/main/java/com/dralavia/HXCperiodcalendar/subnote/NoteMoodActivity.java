/*
 * Lets the user pick moods for the day in the "cell" extra and writes the choice back to it.
 * onCreate parses the cell's mood string into selectedMoods, reads the hidden-mood setting and
 * calls initViews. initViews builds the grid from the moods MoodList.getMoods returns, minus the
 * hidden ones. The adapter receives selectedMoods itself, and saveMoods later serializes that same
 * list, so the grid's selection is what gets saved. The back key saves and closes.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.MoodListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.view.MoodList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.StringTokenizer;

public class NoteMoodActivity extends BaseActivity {
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;
    private GridView moodGrid;
    private ArrayList<Integer> selectedMoods;
    private String hiddenMoods;
    private Cell cell;
    /**
     * Remembers a leading "#" on the stored mood string so saveMoods can put it back.
     */
    private boolean hashPrefixed;
    @Override
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.note_mood);
        boolean not = AppSettings.isNewUser(this);
        if (not && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/心情输入页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        moodGrid = (GridView) findViewById(R.id.scroll_list);
        selectedMoods = new ArrayList<Integer>();
        cell = (Cell) getIntent().getSerializableExtra("cell");
        String moods = cell.getNote().getMoods() == null?"":cell.getNote().getMoods();
        // The stored form is an optional "#" followed by comma-terminated ids. For example,
        // "#3,7," sets hashPrefixed and yields [3, 7], while a lone "#" yields no ids.
        if(moods.startsWith("#")){
            hashPrefixed = true;
            if(moods.length() > 1)
                moods = moods.substring(1);
            else
                moods = "";
        }
        // StringTokenizer skips empty tokens, so the trailing comma adds nothing. A non-numeric
        // token makes Integer.valueOf throw NumberFormatException.
        StringTokenizer st = new StringTokenizer(moods, ",");
        while (st.hasMoreElements()) {
            selectedMoods.add(Integer.valueOf(st.nextElement().toString()));
        }
        hiddenMoods = AppSettings.getUnselectedMoods(this);
        initViews();

    }

    @SuppressWarnings("unchecked")
    private void initViews() {


        initPage();
        backButton.setOnClickListener(new NoteMoodUpdateClickListener(this));
        titleView.setText(getString(R.string.add_mood_title));

        // confirm
        rightButton.setOnClickListener(new NoteMoodConfirmClickListener(this));

        MoodList obj = new MoodList();
        LinkedHashMap<Integer, HashMap<String, Integer>> moods = MoodList
                .getMoods();
        // LinkedHashMap iteration keeps insertion order, so the grid follows the order in which
        // getMoods built the map.
        Iterator<Integer> it = moods.keySet().iterator();
        ArrayList<Integer> mylist = new ArrayList<Integer>();
        while (it.hasNext()) {
            int key = it.next();
            // Hidden ids are matched with a comma on both sides, so ",5,9," hides 5 and 9 but not
            // 55. An id at either end of the setting string therefore needs its own surrounding
            // commas.
            if (hiddenMoods.contains("," + key + ","))
                continue;
            mylist.add(key);
        }
        MoodListAdapter adapter = new MoodListAdapter(this, mylist, moods,
                selectedMoods);
        moodGrid.setAdapter(adapter);
    }

    public final void saveMoods() {
        Intent intent = new Intent();
        String moods = "";
        for (int i = 0; i < selectedMoods.size(); i++) {
            // Each id is written with a trailing comma: [3, 7] becomes "3,7,", then "#3,7," if the
            // prefix was read. An empty selection gives "" or "#".
            moods += selectedMoods.get(i) + ",";
        }
        if(hashPrefixed){
            moods = "#"+moods;
        }
        intent.putExtra("mood", moods);

        // The string is both returned as the "mood" extra and persisted into the cell's note
        // through DateUtil.saveNote.
        cell.getNote().setMoods(moods);
        DateUtil.saveNote(this, cell.getNote());
        setResult(RESULT_OK, intent);
        skipNextLockCheck();
        finish();
    }

    @Override
    public void onDestroy() {
        System.gc();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveMoods();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
