/*
 * Opens the symptom page when the symptom row's icon strip is tapped. It logs an analytics event
 * and saves the activity's pending changes first. It then starts NoteSymptomActivity with the
 * owner's cell as the "cell" extra and request code 5, the symptom row's id.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteSymptomActivity;

final class SymptomAddListener
  implements View.OnClickListener
{
  final NoteItemBuilder owner;

  SymptomAddListener(NoteItemBuilder paramNoteItemBuilder)
  {
    this.owner = paramNoteItemBuilder;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventTracker.logEvent(this.owner.activity, "添加备注页/点击添加症状");
    this.owner.activity.saveChanges();
    Intent localIntent = new Intent(this.owner.activity, NoteSymptomActivity.class);
    localIntent.putExtra("cell", this.owner.cell);
    this.owner.activity.startActivityForResult(localIntent, 5);
  }
}
