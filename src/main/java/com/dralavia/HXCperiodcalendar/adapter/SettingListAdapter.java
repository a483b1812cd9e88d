/*
 * Builds settings rows from maps of resource ids: "title" is a string resource, "img" a drawable,
 * and the optional flags "force_show_img", "is_pop" and "hasSeen" control the icon, the arrow and
 * a "new" badge. Rows are recycled through SettingViewHolder. The context must be a BaseActivity,
 * because both constructors read its locale to pick the row layout.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class SettingListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<HashMap<String, Integer>> items;
    private boolean showImages;
    /**
     * Lower-cased language code of the activity's locale, read once at construction.
     */
    private String language = "";

    public SettingListAdapter(Context context,
                              ArrayList<HashMap<String, Integer>> items) {
        this.context = context;
        this.items = items;
        showImages = false;
        // The cast throws ClassCastException if the context is not a BaseActivity.
        language = ((BaseActivity) context).locale.getLanguage().toLowerCase();
    }

    public SettingListAdapter(Context context,
                              ArrayList<HashMap<String, Integer>> items, boolean showImages) {
        this.context = context;
        this.items = items;
        this.showImages = showImages;
        language = ((BaseActivity) context).locale.getLanguage().toLowerCase();
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View view, ViewGroup parent) {

        SettingViewHolder holder;
        // The right-to-left or left-to-right layout is fixed when a row is first inflated;
        // recycled rows keep it, which matches because language never changes after construction.
        if (view == null) {
            LayoutInflater inflater;
            // right-to-left layout for Arabic and Persian
            if (language.equals("ar") || language.equals("fa")) {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.setting_list_item_rtl, null);
            }else {
                inflater = LayoutInflater.from(context);
                view = inflater.inflate(R.layout.setting_list_item, null);
            }

            holder = new SettingViewHolder(this);
            holder.icon = (ImageView) view.findViewById(R.id.setting_img);
            holder.title = (TextView) view.findViewById(R.id.setting_title);
            holder.arrow = (ImageView) view.findViewById(R.id.bt_more);
            view.setTag(holder);
        } else {
            holder = (SettingViewHolder) view.getTag();
        }
        HashMap<String, Integer> map = items.get(position);
        holder.title.setText(context.getString(map.get("title")));
        // A force_show_img of 1 shows the icon even when showImages is false; any other value, or
        // no key, defers to showImages.
        int forceShowImg = 0;
        if (map.containsKey("force_show_img"))
            forceShowImg = map.get("force_show_img");
        if (showImages || forceShowImg == 1) {
            holder.icon.setVisibility(View.VISIBLE);
            // An "img" entry is required whenever the icon is shown, since unboxing a missing
            // value throws.
            holder.icon.setImageResource(map.get("img"));
        } else {
            holder.icon.setVisibility(View.GONE);
        }
        // An is_pop of 1 shows a down arrow; any other value, or no key, shows the next arrow.
        Integer pop = map.get("is_pop");
        if (pop != null && pop == 1) {
            holder.arrow.setBackgroundResource(R.drawable.button_arrow_down);
        } else {
            holder.arrow.setBackgroundResource(R.drawable.button_next_arrow);
        }

        if (map.containsKey("hasSeen")) {
            // A hasSeen of 1 clears the badge; any other value draws icon_new after the title with
            // 10 pixels of padding.
            if (map.get("hasSeen") == 1) {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                holder.title.setCompoundDrawablePadding(0);
            } else {
                holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_new, 0);
                holder.title.setCompoundDrawablePadding(10);
            }
        } else {
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        return view;
    }
}
