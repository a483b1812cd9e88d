/*
 * Lists appearance settings and opens a picker dialog or another screen for the tapped row.
 * loadSettingItems builds the rows as maps of resource ids, setupList hands them to a
 * SettingListAdapter, and onItemClick dispatches on each row's "title" id, using the tapped
 * position only to look that id up. onResume rebuilds both the rows and the adapter, so values
 * changed on child screens show when this screen comes back. The hardware back key leaves for
 * SettingActivity through returnToSettings.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.SettingActivity;
import com.dralavia.HXCperiodcalendar.adapter.SettingListAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ApperanceActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	private ListView settingList;
	/**
	 * One map per row, keyed by "title", "img" and either "tip" or "is_pop"; every value is a
	 * resource id except is_pop, which is 1.
	 */
	private ArrayList<HashMap<String, Integer>> settingItems;

    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_appearance);



        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync ){
        	EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u5916\u89c2\u8bbe\u7f6e\u9875");
        }
       
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        settingList = (ListView) findViewById(R.id.setting_list);
        loadSettingItems();
        setupList();
	}
    
	@Override
	public void onResume() {
		super.onResume();
		loadSettingItems();
        setupList();
	}
    /**
     * Runs from both onCreate and onResume, so each time it replaces the adapter with one built on
     * the current settingItems.
     */
    private void setupList(){
        initPage();
		backButton.setOnClickListener(new AppearanceEditClickListener(this));
		titleView.setText(getString(R.string.set_appreance));
		rightButton.setVisibility(View.GONE);
		SettingListAdapter adapter = new SettingListAdapter(ApperanceActivity.this, settingItems);
		settingList.setAdapter(adapter);
		settingList.setOnItemClickListener(this);
    }
	/**
	 * Builds a new list on each call, seven rows in display order. The five rows carrying is_pop
	 * open a single-choice dialog in onItemClick, and the two carrying tip start another activity.
	 */
	private void loadSettingItems(){
        settingItems = new ArrayList<HashMap<String, Integer>>();
        Map<String, Integer> item = new HashMap<String, Integer>();
        item.put("title", R.string.set_show_options);
        item.put("img", R.drawable.icon);
        item.put("tip", R.string.set_show_options);
        // The cast holds because each map is created as a HashMap even though the variable is
        // typed as Map.
        settingItems.add((HashMap<String, Integer>) item);
        item = new HashMap<String, Integer>();
        item.put("title", R.string.weight_unit);
        item.put("img", R.drawable.icon);
        item.put("is_pop", 1);
        settingItems.add((HashMap<String, Integer>) item);

        item = new HashMap<String, Integer>();
        item.put("title", R.string.height_unit);
        item.put("img", R.drawable.icon);
        item.put("is_pop", 1);
        settingItems.add((HashMap<String, Integer>) item);

        item = new HashMap<String, Integer>();
        item.put("title", R.string.temperature_unit);
        item.put("img", R.drawable.icon);
        item.put("is_pop", 1);
        settingItems.add((HashMap<String, Integer>) item);

        item = new HashMap<String, Integer>();
        item.put("title", R.string.date_format);
        item.put("img", R.drawable.icon);
        item.put("is_pop", 1);
        settingItems.add((HashMap<String, Integer>) item);
        
        item = new HashMap<String, Integer>();
        item.put("title", R.string.first_day_of_week);
        item.put("img", R.drawable.icon);
        item.put("is_pop", 1);
        settingItems.add((HashMap<String, Integer>) item);
        
        item = new HashMap<String, Integer>();
        item.put("title", R.string.choose_pet);
        item.put("img", R.drawable.icon);
        item.put("tip", R.string.choose_pet);
        settingItems.add((HashMap<String, Integer>) item);
	}
    public void onItemClick(AdapterView<?> arg0, View arg1, int id,
            long arg3) {
        // Dispatches on the row's title resource id, not its position, so reordering rows in
        // loadSettingItems does not change what each row opens.
        switch (settingItems.get(id).get("title")){
        case R.string.first_day_of_week:
    		int pill_index = 0;
    		
        	
    		EventTracker.logEvent(this,
					"SettingActivity/ApperanceActivity/Click:first day of week");
    		// Stored value to array position: 0 stays 0, 1 stays 1 and 6 becomes 2; any other
    		// stored value leaves position 0 checked.
    		switch (AppSettings.getFirstDayOfWeek(this)){
    		case 0:
    			pill_index = 0;
    			break;
    		case 1:
    			pill_index = 1;
    			break;
    		case 6:
    			pill_index = 2;
    			break;
    		}
    		AlertDialog.Builder pill_builder = new AlertDialog.Builder(this);
    		pill_builder.setSingleChoiceItems(getResources().getStringArray(R.array.first_day_of_week_array),pill_index, new FirstDayOfWeekPickListener(this));
    		pill_builder.show();
        	break;
        case R.string.choose_pet:
        	EventTracker.logEvent(this,
        			 "设置/外观设置/点击选择宠物");	
        	skipNextLockCheck();
        	startActivity(new Intent(this, ChoosePetActivity.class));
            break;
        case R.string.set_show_options:
        	EventTracker.logEvent(this,
        			"设置/外观设置/点击外观设置");
        	skipNextLockCheck();
        	startActivity(new Intent(this,ShowHideOptionActivity.class));
        	break;
        case R.string.weight_unit:
        	EventTracker.logEvent(this,
        			"设置/外观设置/点击体重单位");
       	 	AlertDialog.Builder scale_builder = new AlertDialog.Builder(this);
       	 	scale_builder.setTitle(getString(R.string.weight_unit));
       	 	// The stored weight unit is used directly as the checked position, so stored values
       	 	// must follow the order of the weight_unit array.
       	 	scale_builder.setSingleChoiceItems(getResources().getStringArray(R.array.weight_unit), AppSettings.getWeightUnit(this),new WeightUnitPickListener(this));
	       	 scale_builder.show();
            break;
        case R.string.temperature_unit:
        	EventTracker.logEvent(this,
        			"设置/外观设置/点击体温单位");
	       	 AlertDialog.Builder temp_builder = new AlertDialog.Builder(this);
	       	 temp_builder.setTitle(getString(R.string.temperature_unit));
	         // As with weight, the stored temperature unit is the checked position in the
	         // temperature_unit array.
	         temp_builder.setSingleChoiceItems(getResources().getStringArray(R.array.temperature_unit), AppSettings.getTemperatureUnit(this),new TemperatureUnitPickListener(this));
	       	 temp_builder.show();
	         break;
        case R.string.height_unit:
            EventTracker.logEvent(this,
            		"设置/外观设置/点击身高单位");
	       	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	       	builder.setTitle(R.string.height_unit);
	       	int item = 0;
	       	// stored unit value -> position in the height_unit array
	       	switch (AppSettings.getHeightUnit(this)){
	       	case 0:
	       		item = 0;
	       		break;
	       	// Values 1 and 2 swap places: stored 1 checks position 2 and stored 2 checks position
	       	// 1, while an unlisted value checks position 0.
	       	case 1:
	       		item = 2;
	       		break;
	       	case 2:
	       		item = 1;
	       		break;
	       	case 3:
	       		item = 3;
	       		break;
	       	}
	       	// This overload takes the array resource id directly; the mapping above only decides
	       	// which entry starts checked, and CalendarTypePickListener handles the pick.
	       	builder.setSingleChoiceItems(R.array.height_unit, item, new CalendarTypePickListener(this));
	       	builder.show();
            break;
        case R.string.date_format:
        	EventTracker.logEvent(this,
        			"设置/外观设置/点击日期格式");
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
       	 	builder2.setTitle(getString(R.string.select_date_format_title));
       	 	int m = AppSettings.getDateFormat(this);
       	 	// position 0 is the system default entry
       	 	if (m == 9){
       	 		m = 0;
       	 	}
       	 	else{
       	 		m ++;
       	 	}
       	 	builder2.setSingleChoiceItems(getDateFormatArray(), m,new PeriodLengthPickListener(this));
       	 	builder2.show();
            break;
        }
    }
    /**
     * Returns ten labels: position 0 is the system-default text, and positions 1 to 9 show the
     * current date in each pattern, formatted with the activity's locale field. These positions
     * must line up with the stored-value shift in the date_format case.
     */
    private String[] getDateFormatArray(){
    	Locale loc = locale;
    	String s[] = new String[10];
    	Date d = new Date();
    	d.setTime(System.currentTimeMillis());
    	SimpleDateFormat f;
    	s[0] = getString(R.string.system_default);
    	f = new SimpleDateFormat("dd/MM/yyyy",loc);
    	s[1] = f.format(d);
    	f = new SimpleDateFormat("MM/dd/yyyy",loc);
    	s[2] = f.format(d);
    	f = new SimpleDateFormat("yyyy/MM/dd",loc);
    	s[3] = f.format(d);
    	f = new SimpleDateFormat("dd MM yyyy",loc);
    	s[4] = f.format(d);
    	f = new SimpleDateFormat("yyyy MM dd",loc);
    	s[5] = f.format(d);
    	f = new SimpleDateFormat("yyyy-MM-dd",loc);
    	s[6] = f.format(d);
    	// For a Chinese-language locale the month-name patterns put 日 after the day; any other
    	// language uses the plain pattern.
    	if (loc.getLanguage().toLowerCase().equals("zh"))
    		f = new SimpleDateFormat("MMM d日, yyyy",loc);
    	else
    		f = new SimpleDateFormat("MMM d, yyyy",loc);
    	s[7] = f.format(d);
    	if (loc.getLanguage().toLowerCase().equals("zh"))
    		f = new SimpleDateFormat("d日 MMM, yyyy",loc);
    	else
    		f = new SimpleDateFormat("d MMM, yyyy",loc);
    	s[8] = f.format(d);
    	if (loc.getLanguage().toLowerCase().equals("zh"))
    		f = new SimpleDateFormat("yyyy MMM d日",loc);
    	else
    		f = new SimpleDateFormat("yyyy MMM d",loc);
    	s[9] = f.format(d);
    	return s;
    }
    /**
     * Calls skipNextLockCheck, then starts SettingActivity and finishes, rather than only
     * finishing.
     */
    final  void returnToSettings(){
        skipNextLockCheck();
		Intent intent = new Intent(this,SettingActivity.class);
		startActivity(intent);
		finish();
    }
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnToSettings();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


}
