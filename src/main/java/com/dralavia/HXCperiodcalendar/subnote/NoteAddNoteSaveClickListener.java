/*
 * Saves the edited note: it hides the keyboard, sets RESULT_OK with the text under "note", copies
 * the text into the cell's note, persists it with DateUtil.saveNote, then finishes.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

final class NoteAddNoteSaveClickListener implements View.OnClickListener {
    final NoteAddNoteActivity activity;

    NoteAddNoteSaveClickListener(NoteAddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        Intent intent = new Intent();
        intent.putExtra("note", this.activity.noteEdit.getText() + "");
        // The result has to be set before finish() for the calling activity to receive the extra.
        this.activity.setResult(-1, intent);
        this.activity.cell.getNote().setNote(this.activity.noteEdit.getText() + "");
        DateUtil dateUtil = AppSettings.dateUtil;
        DateUtil.saveNote(this.activity, this.activity.cell.getNote());
        // skipNextLockCheck runs only after the note is saved, right before finish.
        this.activity.skipNextLockCheck();
        this.activity.finish();
    }
}
