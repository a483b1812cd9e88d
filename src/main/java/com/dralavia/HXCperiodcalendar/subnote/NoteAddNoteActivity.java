/*
 * Lets the user edit the free-text note of the day carried in the "cell" extra. onCreate reads the
 * cell, puts its note text into the edit box, focuses it and forces the soft keyboard open. The
 * back and right top-bar buttons get listeners bound to this activity. The hardware back key keeps
 * the edit: it closes the keyboard, returns the text as the "note" extra with RESULT_OK and saves
 * it into the cell's note through DateUtil.saveNote before finishing.
 */
package com.dralavia.HXCperiodcalendar.subnote;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.BaseActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.DateUtil;
import com.dralavia.HXCperiodcalendar.data.SyncState;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;

public class NoteAddNoteActivity extends BaseActivity {
    EditText noteEdit;
    private ImageButton backButton;
    private ImageButton rightButton;
    private TextView titleView;
    private String originalNote;
    Cell cell;

    @Override
    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.note_add_note);
        boolean not = AppSettings.isNewUser(this);
        if (not && SyncState.getInstance().autoSync) {
            EventTracker.logEvent(this, "新用户/第一次使用打开/输入备注页");
        }
        backButton = (ImageButton) findViewById(R.id.bt_back);
        titleView = (TextView) findViewById(R.id.top_title);
        rightButton = (ImageButton) findViewById(R.id.bt_right);
        noteEdit = (EditText) findViewById(R.id.note);
        // The "cell" extra must be present: without it the cast yields null and the next line
        // fails when it calls getNote on it.
        cell = (Cell) getIntent().getSerializableExtra("cell");
        originalNote = String.valueOf(cell.getNote().getNote());
        initPage();
        backButton.setOnClickListener(new NoteAddNoteSaveAndFinishClickListener(
                this));
        titleView.setText(getString(R.string.add_note_title));
        noteEdit.setText(originalNote);
        noteEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);

        rightButton.setOnClickListener(new NoteAddNoteSaveClickListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard was forced open in onCreate, so it is hidden here while the edit box
            // still has a window token, before the screen goes away.
            imm.hideSoftInputFromWindow(noteEdit.getWindowToken(), 0);
            Intent intent = new Intent();
            // Appending "" turns the Editable into a String. The same text goes into both the
            // result and the saved note, so the caller and storage agree.
            intent.putExtra("note", noteEdit.getText() + "");
            skipNextLockCheck();

            setResult(RESULT_OK, intent);

            cell.getNote().setNote(noteEdit.getText() + "");
            DateUtil.saveNote(this, cell.getNote());
            finish();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

}
