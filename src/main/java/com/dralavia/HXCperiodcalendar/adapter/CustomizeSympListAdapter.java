/*
 * Binds a list of symptom or mood ids to rows that show an icon, a label that may carry a saved
 * custom name, and a check toggle. The constructor picks its settings by kind: the saved rename
 * JSON and the comma-delimited string of unchecked ids. getView reads both to set each row's text
 * and toggle state. Tapping the label opens SympTextClickListener's rename dialog, and tapping the
 * row runs RowClickListener. Those helpers and the Rename* dialog listeners write renameJson and
 * selectedIds directly on this adapter, save them through AppSettings, and call
 * notifyDataSetChanged so rows rebind from the updated fields.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

 public final class CustomizeSympListAdapter extends BaseAdapter {

	private final int fixedKind = 0;
 	/**
 	 * 0 selects the symptom settings and the "symp_rename_list" key; any other value selects the
 	 * mood settings and "mood_rename_list". The listeners read it too.
 	 */
 	int renameKind = 0;
 	/**
 	 * Holds the ids loaded from the unselected-symptom or unselected-mood setting. Membership is
 	 * tested as ",id,", so ids must have commas on both sides; for example ",3,7," marks 3 and 7
 	 * as unchecked.
 	 */
 	String selectedIds;
 	private ArrayList<Integer> symptomIds;   		  //所有症状id
 	private LinkedHashMap<Integer, HashMap<String, Integer>> symptomMap;  //症状LinkedHashMap
 	/**
 	 * Shared with the rename listeners, which rewrite and save it. An empty string means no
 	 * renames are stored.
 	 */
 	String renameJson;
 	Context context;                   //上下文

 	// 构造函数，初始化属性
	public CustomizeSympListAdapter(Context context, LinkedHashMap<Integer, HashMap<String, Integer>> map, ArrayList<Integer> symps, int kind) {
		this.context = context;
		symptomMap = map;
		symptomIds = symps;
		renameKind = kind;
		// 根据不同种类设置不同值
 		if (renameKind == 0) {
 			renameJson = AppSettings.getSymptomRenameJson(context);   		// 已保存的重命名设置
 	 		selectedIds = AppSettings.getUnselectedSymptoms(context);  		// 未选择的项目
 		} else {
 			renameJson = AppSettings.getMoodRenameJson(context);
 	 		selectedIds = AppSettings.getUnselectedMoods(context);
 		}
 	}

 	@Override
 	public int getCount() {
 		if (symptomIds != null) {
 			return this.symptomIds.size();   // 若正常，则返回症状总数量
 		}
 		return 0;
 	}

 	@Override
 	public Object getItem(int position) {
 		return position;
 	}

 	@Override
 	public long getItemId(int position) {
 		return position;
 	}

 	@Override
 	public View getView(int position, View v, ViewGroup parent) {
 		SympViewHolder vh;

 		if (v == null) {
 			/* 实例化列表项开始 */
 			v = LayoutInflater.from(context).inflate(
 					R.layout.setting_appearance_symp_item, null);  // 获得某一项
 			vh = new SympViewHolder(this);
 			vh.iconView = (ImageView) v.findViewById(R.id.symp_img); // 组件实例化
 			vh.nameText = (EditText) v.findViewById(R.id.symp_text);
 			vh.selectButton = (Button) v.findViewById(R.id.is_selected);
 			v.setTag(vh);
 			/* 实例化列表项结束 */
 		} else {
 			vh = (SympViewHolder) v.getTag();
 		}

 		// Positions past the end of the id list get the view back without any binding.
 		if (position < symptomIds.size()) {    // 若得到的位置小于症状总数量
 			int symptomId = symptomIds.get(position);  // 得到相应项的症状id
 			final HashMap symptomInfo = symptomMap.get(symptomId);  //得到对应id症状
 			vh.iconView.setClickable(false);
 			vh.iconView.setImageResource(((Integer) symptomInfo.get("img")).intValue());  // 设置图标

 			/* 根据不同类设置不同症状名称开始 */
 			String name = "";
 			// Each array element is an object, and the first one that has the id as a key supplies
 			// the name. For example, {"symp_rename_list":[{"5":"Cramps"}]} names id 5 "Cramps".
 			if (!renameJson.equals("")) {
 				try {
 					JSONObject object = new JSONObject(renameJson);
 					JSONArray jArray;
 					if (renameKind == 0) {
 						jArray = object.getJSONArray("symp_rename_list");
 					} else {
 						jArray = object.getJSONArray("mood_rename_list");
 					}
 					for (int j = 0; j < jArray.length(); j++) {
 						JSONObject tempObject = jArray.getJSONObject(j);
 						if (tempObject.has("" + symptomId)) {
 							name = tempObject.getString("" + symptomId);
 							break;
 						}
 					}
 				} catch (JSONException ex) {
 					// On malformed JSON or a missing list key, name stays "", so the default
 					// string resource below is used.
 					EventTracker.logException(context,
 							"CustomizeSympListAdapter", ex, true);
 					ex.printStackTrace();
 				}
 			}
 			// Falls back to the string resource id stored under "name" in the symptom's map.
 			if (name.equals("")) {
 				name = context.getString(((Integer) symptomInfo.get("name"))
 						.intValue());
 			}
 			/* 设置结束 */

 			vh.nameText.setLongClickable(false);  // 文本不可长按
 			// The EditText cannot take focus, so taps go to the click listener that opens the
 			// rename dialog instead of editing inline.
 			vh.nameText.setFocusable(false);
 			vh.nameText.setFocusableInTouchMode(false);
 			vh.nameText.setText(name);  // 设置列表项文本


 			// 为特征文本的点击开启监听器，进入修改界面；后一个是实例化一个继承于监听器的自定义监听器
 			vh.nameText.setOnClickListener(new SympTextClickListener(this, symptomId, symptomInfo, vh));

 			boolean isSelected = true;	//判断项目是否被选择
 			// A row is checked unless its id is in the unchecked-id string.
 			if (selectedIds.contains("," + symptomId + ",")) {
 				isSelected = false;
 			}
 			vh.selectButton.setClickable(false);   //设置无法被点击，仅用于展示
 			AppSettings.setToggleState((Activity) context, vh.selectButton, isSelected);  // 设置是否有打勾

 			// A new listener is made on each bind because a recycled row may now show a different
 			// id. isSelected is captured here, and the click flips from that state.
 			v.setOnClickListener(new RowClickListener(this, isSelected, vh, symptomId));
 		}

 		return v;
 	}

}
