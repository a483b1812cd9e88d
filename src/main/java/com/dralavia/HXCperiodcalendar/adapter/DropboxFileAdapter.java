/*
 * Shows a list of Dropbox Entry objects. Each row has the Dropbox icon, the entry's modification
 * time formatted for the given locale, and its size text. A row view passed back by the list is
 * reused, but its child views are looked up with findViewById on every bind.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dropbox.client2.DropboxAPI.Entry;
import com.dropbox.client2.RESTUtility;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;

import java.util.List;
import java.util.Locale;

public final class DropboxFileAdapter extends BaseAdapter {

    // 上下文和生成控件所需要的变量，均为私有域
    private Context context;
    /**
     * May be null. getCount then reports 0, so getView is never asked for a row.
     */
    private List<Entry> entries;
    private Locale locale;

    // 构造方法，初始化属性
    public DropboxFileAdapter(Context context, List<Entry> entries, Locale locale) {
        this.context = context;
        this.entries = entries;
        this.locale = locale;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        if (entries != null) {
            return entries.size();
        }
        return 0;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        if (entries != null) {
            return entries.get(position);
        }
        // With no list, returns a boxed 0 instead of an entry.
        return Integer.valueOf(0);
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* (non-Javadoc)
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */

    // 完成各个控件初始化并实例化的方法
    @Override
    public View getView(final int position, View view, ViewGroup parent) {


        if (view == null) {
            // 初始化列表项视图
            view = LayoutInflater.from(context).inflate(R.layout.dropbox_list_item, null);
        } 

        // 组件初始化
        ImageView icon = (ImageView) view.findViewById(R.id.icon);
        icon.setImageResource(R.drawable.icon_dropbox);
        // The view with id file_name receives the formatted modification time, not a name.
        TextView fileName = (TextView) view.findViewById(R.id.file_name);    // 显示修改时间
        // modified is a date string. RESTUtility.parseDate turns it into a Date, and getTime gives
        // the epoch milliseconds that formatDate expects.
        long time = RESTUtility.parseDate(entries.get(position).modified).getTime();
        fileName.setText(AppSettings.dateUtil.formatDate(context, time, locale));
        TextView fileSize = (TextView) view.findViewById(R.id.file_size);    // 显示文件大小
        // size is a String and is shown unchanged.
        fileSize.setText(entries.get(position).size);
        // The row itself is not clickable, so taps reach the list's own item-click handling.
        view.setClickable(false);

        return view;
    }

}
