/*
 * Handles the click that saves the note being edited: it hides the soft keyboard, returns the
 * edited text to the caller as the "note" extra with RESULT_OK, writes the same text into the
 * cell's note object, persists it with DateUtil.saveNote and closes the activity.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;

final class NoteAddNoteSaveAndFinishClickListener implements View.OnClickListener {
    final NoteAddNoteActivity activity;

    NoteAddNoteSaveAndFinishClickListener(NoteAddNoteActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        Intent intent = new Intent();
        // Concatenating with "" turns the editor's Editable into a String snapshot; the stored
        // note gets the same conversion.
        intent.putExtra("note", this.activity.noteEdit.getText() + "");
        // skipNextLockCheck runs here before the result is set and the note is saved. The sibling save
        // listener runs it after.
        this.activity.skipNextLockCheck();
        this.activity.setResult(-1, intent);
        this.activity.cell.getNote().setNote(this.activity.noteEdit.getText() + "");
        DateUtil dateUtil = AppSettings.dateUtil;
        DateUtil.saveNote(this.activity, this.activity.cell.getNote());
        this.activity.finish();
    }
}
