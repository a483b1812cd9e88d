/*
 * Backs a list of file rows from two parallel lists: filePaths gives each row's text and fileTypes
 * decides how the row looks. getView reuses the row view when one is passed in. Rows of type 1
 * show the stored string as a clickable colored line with no delete control. Every other row shows
 * the file's name, its size and a delete button wired to FileSelectClickListener with the row
 * position.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.R;

import java.io.File;
import java.util.ArrayList;

public final class FileListAdapter extends BaseAdapter {
    Context context;
    ArrayList<Integer> fileTypes;
    /**
     * Read at the same index as fileTypes, but getCount uses only this list's size, so fileTypes
     * must hold at least as many entries.
     */
    ArrayList<String> filePaths;


    public FileListAdapter(Context context, ArrayList<String> filePaths,
                           ArrayList<Integer> fileTypes) {
        this.context = context;
        this.filePaths = filePaths;
        this.fileTypes = fileTypes;
    }


    @Override
    public int getCount() {
        return filePaths.size();
    }


    public Object getItem(int position) {
        return filePaths.get(position);
    }


    public long getItemId(int position) {
        return position;
    }


    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = LayoutInflater.from(context).inflate(R.layout.file_list_text, null);
        }

        ImageView ivSelect = (ImageView) v.findViewById(R.id.icon);
        ivSelect.setVisibility(View.GONE);
        TextView title = (TextView) v.findViewById(R.id.file_name);


        // Comparing the Integer with an int literal unboxes it, so a null entry throws
        // NullPointerException.
        if (fileTypes.get(position) == 1) {
            v.findViewById(R.id.delete_layout).setVisibility(View.GONE);
            title.setText(filePaths.get(position));
            v.setClickable(true);
            v.setBackgroundColor(0xffe4365f);
            title.setTextColor(0xffffffff);
        } else {
            v.findViewById(R.id.delete_layout).setVisibility(View.VISIBLE);
            File f = new File(filePaths.get(position));
            title.setText(f.getName());
            v.setClickable(false);
            v.setBackgroundColor(0xffffffff);
            title.setTextColor(0xff000000);
            // 删除按钮
            ImageButton delBtn = (ImageButton) v.findViewById(R.id.btn_delete);
            // A focusable button inside a list row takes focus from the row and stops the list's
            // item clicks, so turning it off keeps both working.
            delBtn.setFocusable(false);
            delBtn.setOnClickListener(new FileSelectClickListener(this, position));
            // 文件大小
            TextView tvSize = (TextView) v.findViewById(R.id.file_size);
            // Whole-number division truncates: 1,572,864 bytes shows "1MB" and 2,047 shows "1KB",
            // while exactly 1024 fails both tests and shows "1024bytes".
            if (f.length() > 1024 * 1024) {
                tvSize.setText(f.length() / (1024 * 1024) + "MB");
            } else if (f.length() > 1024) {
                tvSize.setText(f.length() / (1024) + "KB");
            } else {
                tvSize.setText(f.length() + "bytes");
            }

        }
        return v;
    }
}
