/*
 * Offers one pet choice per entry of the image array, each with an image button and a checkbox;
 * only the row equal to selectedPetIndex is ticked. Tapping an image or ticking a box updates
 * selectedPetIndex and saves it under "pet_index" in the AppSettings preferences. It then calls
 * notifyDataSetChanged so every row rebinds and the other boxes clear, which gives single
 * selection.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

public final class PetChooserAdapter extends BaseAdapter implements
		View.OnClickListener, android.widget.CompoundButton.OnCheckedChangeListener {

	private LayoutInflater inflater;
	private Context context;
	public int selectedPetIndex;   			//选中的宠物编号
	/**
	 * An entry of 0 means no image. That button gets background color 0 instead of a drawable.
	 */
	private int[] petImages;   				//保存所有宠物图片

	public PetChooserAdapter(Context context, int index, int[] images) {
		inflater = LayoutInflater.from(context);
		selectedPetIndex = index;
		petImages = images;
		this.context = context;
	}

	@Override
	public final int getCount() {
		return petImages.length;
	}

	@Override
	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.setting_choose_pet_item, null);
		}
		Button imgPet = (Button) view.findViewById(R.id.img_pet);  //组件实例化
		// The position is stored in the tag so the shared onClick can tell which row was tapped.
		imgPet.setTag(Integer.valueOf(position));
		if (petImages[position] == 0) {
			imgPet.setBackgroundColor(0);
		} else {
			imgPet.setBackgroundResource(petImages[position]);  //设置背景图片
		}
		imgPet.setOnClickListener(this);
		CheckBox checkPet = (CheckBox) view.findViewById(R.id.check_pet); // 组件实例化
		// The listener is detached before setChecked, so a programmatic change on a recycled view
		// does not fire onCheckedChanged and overwrite the saved choice.
		checkPet.setOnCheckedChangeListener(null);
		checkPet.setTag(Integer.valueOf(position));
		checkPet.setChecked(false);
		if (selectedPetIndex == position) {   //如果收到的位置和标识一致
			checkPet.setChecked(true);
		} else {    //否则取消选中
			checkPet.setChecked(false);
		}
		checkPet.setOnCheckedChangeListener(this);
		return view;
	}

	@Override
	public final void onClick(View view) {
		selectedPetIndex = ((Integer) view.getTag()).intValue();   //得到被选择控件的位置
		AppSettings.getPreferences(context).edit()
				.putInt("pet_index", selectedPetIndex).commit();   //更新位置
		notifyDataSetChanged();
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundbutton,
			boolean ischecked) {
		// An uncheck only rebinds the list. The selected row is then bound as checked again, so
		// tapping its tick does not clear the selection.
		if (ischecked) {
			selectedPetIndex = ((Integer) compoundbutton.getTag())
					.intValue();
			AppSettings.getPreferences(context).edit()
					.putInt("pet_index", selectedPetIndex).commit();
		}
		notifyDataSetChanged();
	}


}
