/*
 * Lets the user pick a pet image from a grid. onCreate reads the current choice from the pet_index
 * preference, passes it with the image resource array to a PetChooserAdapter, and gives
 * PetItemClickListener that same adapter instance. The hardware back key finishes the screen after
 * skipNextLockCheck.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.adapter.PetChooserAdapter;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class ChoosePetActivity extends BaseActivity {
	private ImageButton backButton;
	private TextView titleView;
	private ImageButton rightButton;
	private GridView petGrid;
	/**
	 * Package-private, so other classes in this package can read or change it; it starts as the
	 * stored pet_index.
	 */
	int selectedPet;
	private int[] petImages;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_choose_pet);



        if (AppSettings.isNewUser(this) && SyncState.getInstance().autoSync ){
        	EventTracker.logEvent(this,
					"\u65b0\u7528\u6237/\u7b2c\u4e00\u6b21\u4f7f\u7528\u6253\u5f00/\u9009\u62e9\u5ba0\u7269\u9875");
        }
        
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        petGrid = (GridView) findViewById(R.id.grid_view);
        
        // Falls back to 0 when pet_index has never been saved.
        selectedPet = AppSettings.getPreferences(this).getInt("pet_index", 0);
		petImages = new int[] {R.drawable.img_pet_cat,R.drawable.img_pet_dog,R.drawable.img_pet_rabbit,0 };


		initPage();
		backButton.setOnClickListener(new ChoosePetCloseClickListener(this));
		titleView.setText(getString(R.string.choose_pet));
		rightButton.setVisibility(View.GONE);
		
		// The adapter is built once with the stored index; PetItemClickListener receives this
		// instance, not a new one.
		PetChooserAdapter adapter = new PetChooserAdapter(this, selectedPet, petImages);
		petGrid.setAdapter(adapter);
		petGrid.setOnItemClickListener(new PetItemClickListener(this, adapter));
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back calls skipNextLockCheck before finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
            skipNextLockCheck();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
