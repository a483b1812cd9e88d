/*
 * Deletes one file chosen in a file list and removes its entry from two parallel lists, names and
 * types, then refreshes the adapter. The lists change only when the file exists, is a regular file
 * and its deletion succeeds. The entry before position is always read, so position must be at
 * least 1.
 */
package com.dralavia.HXCperiodcalendar.setting;

import android.content.DialogInterface;

import com.dralavia.HXCperiodcalendar.adapter.FileListAdapter;

import java.io.File;
import java.util.ArrayList;

final class DeleteFileListener implements DialogInterface.OnClickListener {
    final FileSelectActivity activity;
    private final File file;
    private final ArrayList typeList;
    private final int position;
    private final ArrayList nameList;
    private final FileListAdapter adapter;

    DeleteFileListener(FileSelectActivity activity, File file, ArrayList typeList, int position, ArrayList nameList, FileListAdapter adapter) {
        this.activity = activity;
        this.file = file;
        this.typeList = typeList;
        this.position = position;
        this.nameList = nameList;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (file != null && file.exists() && file.isFile() && file.delete()) {
            // Entries of type 1 are headers; a header left without files is removed as well
            if (((Integer) typeList.get(position - 1)).intValue() == 1) {
                // Index position is removed before position - 1 so both indices stay valid; for
                // names [header, file] at position 1 the size is 2, so both entries go and the
                // lists end empty.
                if (nameList.size() == position + 1) {
                    nameList.remove(position);
                    typeList.remove(position);
                    nameList.remove(position - 1);
                    typeList.remove(position - 1);
                } else {
                    // A header right after the file means the file's own header is left empty, so
                    // it is removed too.
                    if (((Integer) typeList.get(position + 1)).intValue() == 1) {
                        nameList.remove(position);
                        typeList.remove(position);
                        nameList.remove(position - 1);
                        typeList.remove(position - 1);
                    } else {
                        nameList.remove(position);
                        typeList.remove(position);
                    }
                }
            } else {
                nameList.remove(position);
                typeList.remove(position);
            }
            adapter.notifyDataSetChanged();
        }
    }
}
