/*
 * Opens the mood page from the mood row's icon strip. It logs an analytics event and saves the
 * activity's pending changes. It then starts NoteMoodActivity with the owner's cell as the "cell"
 * extra and request code 6, the same number as the mood row's id.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Intent;
import android.view.View;

import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.subnote.NoteMoodActivity;

final class MoodAddContainerListener
  implements View.OnClickListener
{
  final NoteItemBuilder owner;

  MoodAddContainerListener(NoteItemBuilder paramNoteItemBuilder)
  {
    this.owner = paramNoteItemBuilder;
  }

  @Override
  public final void onClick(View paramView)
  {
    EventTracker.logEvent(this.owner.activity, "添加备注页/点击添加心情");
    this.owner.activity.saveChanges();
    Intent localIntent = new Intent(this.owner.activity, NoteMoodActivity.class);
    localIntent.putExtra("cell", this.owner.cell);
    this.owner.activity.startActivityForResult(localIntent, 6);
  }
}
