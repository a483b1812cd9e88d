/*
 * Opens the weight page when the weight row (id 7) is tapped. It logs an analytics event and saves
 * the activity's pending changes. It then starts NoteWeightActivity with the owner's cell as the
 * "cell" extra and request code 7.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteWeightActivity;

final class WeightClickListener
  implements View.OnClickListener
{
  final NoteItemBuilder owner;

  WeightClickListener(NoteItemBuilder paramNoteItemBuilder)
  {
    this.owner = paramNoteItemBuilder;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventTracker.logEvent(this.owner.activity, "添加备注页/点击添加体重");
    this.owner.activity.saveChanges();
    Intent localIntent = new Intent(this.owner.activity, NoteWeightActivity.class);
    localIntent.putExtra("cell", this.owner.cell);
    this.owner.activity.startActivityForResult(localIntent, 7);
  }
}
