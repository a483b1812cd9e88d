/*
 * Opens the temperature page when the temperature row (id 8) is tapped. It logs an analytics event
 * and saves the activity's pending changes. It then starts NoteTempActivity with the owner's cell
 * as the "cell" extra and request code 8.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteTempActivity;

final class TemperatureClickListener
  implements View.OnClickListener
{
  final NoteItemBuilder owner;

  TemperatureClickListener(NoteItemBuilder paramNoteItemBuilder)
  {
    this.owner = paramNoteItemBuilder;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventTracker.logEvent(this.owner.activity, "添加备注页/点击添加体温");
    this.owner.activity.saveChanges();
    Intent localIntent = new Intent(this.owner.activity, NoteTempActivity.class);
    localIntent.putExtra("cell", this.owner.cell);
    this.owner.activity.startActivityForResult(localIntent, 8);
  }
}
