/*
 * Turns a list of notes into timeline rows for an AdapterView. The constructor uses the caller's
 * note count to decide whether the last row should be a loading indicator, then inserts a
 * placeholder note at index 0 that getView always draws as the action row. Every other position is
 * drawn as a dated card: getView reuses cached views through LayoutHolder, colors the date column
 * by day type and by the level of symptom 24, and fills the optional note, ovulation test, pill,
 * mood and symptom sections. Mood and symptom ids get names from rename JSON stored in AppSettings
 * when it is present, and otherwise from MoodList and SymptomList. Each shown text passes through
 * highlightText, which marks the search keyword.
 */
package com.dralavia.HXCperiodcalendar.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.UserDao;
import com.dralavia.HXCperiodcalendar.crashreport.EventTracker;
import com.dralavia.HXCperiodcalendar.view.MoodList;
import com.dralavia.HXCperiodcalendar.view.SymptomList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TimelineAdapter
extends BaseAdapter
{
	/**
	 * Caches the 25 views looked up once per inflated row and is kept in the row's tag. As getView
	 * uses them, titleText is the day number, subtitleText the weekday and summaryText the year
	 * text, and the key, line and text triples form the note, ovulation, pill, mood and symptom
	 * sections.
	 */
	class LayoutHolder
	{
		LinearLayout headerLayout;
		LinearLayout footerLayout;
		TextView titleText;
		TextView subtitleText;
		TextView summaryText;
		RelativeLayout contentLayout;
		ImageView leadIcon;
		TextView labelText;
		TextView detailText;
		ImageView trailIcon;
		TextView valueText;
		TextView unitText;
		ImageView markIcon;
		TextView noteText;
		TextView hintText;
		ImageView badgeIcon;
		TextView firstText;
		TextView secondText;
		ImageView thirdIcon;
		TextView fourthText;
		TextView fifthText;
		ImageView sixthIcon;
		TextView seventhText;
		RelativeLayout actionLayout;
		ProgressBar progressBar;
	}

	private final int contextLength = 20;

	private Context context;

	/**
	 * Search term marked by highlightText; the empty string turns highlighting off, and it is
	 * compared with equals, so it must not be null.
	 */
	private String keyword;

	/**
	 * Caps how many characters highlightText keeps after the keyword before it cuts the rest and
	 * adds "...".
	 */
	private final int maxTextLength = 10000;

	/**
	 * The caller's own list, not a copy: the constructor inserts the placeholder into it, so the
	 * caller sees its size grow by one.
	 */
	private ArrayList<NoteCompat> notes;

	/**
	 * When true, the last position is drawn as a progress bar instead of its note.
	 */
	private boolean showProgress;

	public TimelineAdapter(final Context context, final ArrayList<NoteCompat> notes, final String keyword)
	{
		this.context = context;
		this.notes = notes;
		this.keyword = keyword;
		// This runs before the placeholder is added, so it tests the caller's count: 13 or 26
		// notes turn the loading row on, 0 or 14 do not. Moving it below the insert shifts the test
		// by one.
		if (this.getCount() > 0 && this.getCount() % UserDao.PAGE_SIZE == 0)
		{
			this.showProgress = true;
		}
		else
		{
			this.showProgress = false;
		}
		// The placeholder only fills index 0 so that positions line up with the action row;
		// getView never reads its date or fields.
		final NoteCompat intelligentForecastNote = new NoteCompat();
		intelligentForecastNote.setDate(System.currentTimeMillis());
		this.notes.add(0, intelligentForecastNote);
	}

	public final boolean getShowProgress()
	{
		return this.showProgress;
	}

	@Override
	public final int getCount()
	{
		// Counts the placeholder too, so it is one more than the number of notes the caller passed
		// in.
		return this.notes.size();
	}

	@Override
	public final Object getItem(final int position)
	{
		return this.notes.get(position);
	}

	@Override
	public final long getItemId(final int position)
	{
		return position;
	}

	@Override
	@SuppressWarnings("deprecation")
	public final View getView(final int position, View convertView, final ViewGroup parent)
	{
		LayoutHolder holder;
		final Resources res = this.context.getResources();
		if (convertView == null)
		{
			// Inflated without a parent, so attributes that need parent layout params are not
			// applied to the root.
			convertView = LayoutInflater.from(this.context).inflate(R.layout.timeline_item, null);
			holder = new LayoutHolder();
			holder.headerLayout = (LinearLayout)convertView.findViewById(R.id.timeline_item_content_layout);
			holder.footerLayout = (LinearLayout)convertView.findViewById(R.id.timeline_item_time_layout);
			holder.titleText = (TextView)convertView.findViewById(R.id.timeline_item_time_day);
			holder.subtitleText = (TextView)convertView.findViewById(R.id.timeline_item_time_week);
			holder.summaryText = (TextView)convertView.findViewById(R.id.timeline_item_time_year);
			holder.contentLayout = (RelativeLayout)convertView.findViewById(R.id.timeline_item_content);
			holder.leadIcon = (ImageView)convertView.findViewById(R.id.timeline_item_content_intimate);
			holder.labelText = (TextView)convertView.findViewById(R.id.timeline_item_content_period_start);
			holder.detailText = (TextView)convertView.findViewById(R.id.timeline_item_content_note_key);
			holder.trailIcon = (ImageView)convertView.findViewById(R.id.timeline_item_content_note_line);
			holder.valueText = (TextView)convertView.findViewById(R.id.timeline_item_content_note_text);
			holder.unitText = (TextView)convertView.findViewById(R.id.timeline_item_content_ovulation_key);
			holder.markIcon = (ImageView)convertView.findViewById(R.id.timeline_item_content_ovulation_line);
			holder.noteText = (TextView)convertView.findViewById(R.id.timeline_item_content_ovulation_text);
			holder.hintText = (TextView)convertView.findViewById(R.id.timeline_item_content_pill_key);
			holder.badgeIcon = (ImageView)convertView.findViewById(R.id.timeline_item_content_pill_line);
			holder.firstText = (TextView)convertView.findViewById(R.id.timeline_item_content_pill_text);
			holder.secondText = (TextView)convertView.findViewById(R.id.timeline_item_content_mood_key);
			holder.thirdIcon = (ImageView)convertView.findViewById(R.id.timeline_item_content_mood_line);
			holder.fourthText = (TextView)convertView.findViewById(R.id.timeline_item_content_mood_text);
			holder.fifthText = (TextView)convertView.findViewById(R.id.timeline_item_content_sym_key);
			holder.sixthIcon = (ImageView)convertView.findViewById(R.id.timeline_item_content_sym_line);
			holder.seventhText = (TextView)convertView.findViewById(R.id.timeline_item_content_sym_text);
			holder.actionLayout = (RelativeLayout)convertView.findViewById(R.id.timeline_item_add);
			holder.progressBar = (ProgressBar)convertView.findViewById(R.id.timeline_item_more);
			// Later calls get the holder back from the tag, so any recycled view passed in must
			// have been built by this branch.
			convertView.setTag(holder);
		}
		else
		{
			holder = (LayoutHolder)convertView.getTag();
		}
		// Position 0 is the placeholder, and only the action layout shows.
		if (position == 0)
		{
			holder.headerLayout.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.VISIBLE);
			holder.progressBar.setVisibility(View.GONE);
		}
		else if (position == this.notes.size() - 1 && this.showProgress)
		{
			// With showProgress on, the last position shows only the progress bar and its note is
			// not drawn.
			holder.headerLayout.setVisibility(View.GONE);
			holder.footerLayout.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.VISIBLE);
		}
		else
		{
			// Each branch sets all five visibilities because a recycled view may come from a row
			// of another kind.
			holder.headerLayout.setVisibility(View.VISIBLE);
			holder.footerLayout.setVisibility(View.VISIBLE);
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.actionLayout.setVisibility(View.GONE);
			holder.progressBar.setVisibility(View.GONE);
			final NoteCompat note = (NoteCompat)this.getItem(position);
			// Styling keys on getDayType(): 1 picks a style from the level of symptom 24, while 2 and any
			// other value use fixed styles. labelText shows only for 1 with isPeriodStart() true; the other
			// cases hide it again for recycled rows.
			switch (note.getDayType())
			{
				case 1:
					// Level stays 0 when symptoms are null or lack id 24. Each token needs a colon
					// and numeric parts, since Integer.valueOf throws otherwise. For "3:2#24:3"
					// the loop skips id 3 and sets level to 3.
					int level = 0;
					if (note.getSymptoms() != null)
					{
						final StringTokenizer tokens = new StringTokenizer(note.getSymptoms(), "#");
						while (tokens.hasMoreElements())
						{
							final String token = tokens.nextElement().toString();
							final int id = Integer.valueOf(token.substring(0, token.lastIndexOf(":")));
							if (id == 24)
							{
								level = Integer.valueOf(token.substring(token.lastIndexOf(":") + 1));
								break;
							}
						}
					}
					// Levels 1 to 4 each have their own drawable and day color, while 0 or any
					// other value falls to the default style.
					switch (level)
					{
						case 1:
							holder.footerLayout.setBackgroundResource(R.drawable.bg_timeline_item_left_mense1);
							holder.titleText.setTextColor(res.getColor(R.color.timeline_day_color_mense1));
							break;
						case 2:
							holder.footerLayout.setBackgroundResource(R.drawable.bg_timeline_item_left_mense2);
							holder.titleText.setTextColor(res.getColor(R.color.timeline_day_color_mense2));
							break;
						case 3:
							holder.footerLayout.setBackgroundResource(R.drawable.bg_timeline_item_left_mense3);
							holder.titleText.setTextColor(res.getColor(R.color.timeline_day_color_mense3));
							break;
						case 4:
							holder.footerLayout.setBackgroundResource(R.drawable.bg_timeline_item_left_mense4);
							holder.titleText.setTextColor(res.getColor(R.color.timeline_day_color_mense4));
							break;
						default:
							holder.footerLayout.setBackgroundResource(R.drawable.bg_timeline_item_left_mense);
							holder.titleText.setTextColor(res.getColor(R.color.timeline_day_color));
							break;
					}
					holder.subtitleText.setTextColor(res.getColor(R.color.timeline_week_color));
					holder.summaryText.setTextColor(res.getColor(R.color.timeline_year_color));
					if (note.isPeriodStart())
					{
						holder.labelText.setVisibility(View.VISIBLE);
					}
					else
					{
						holder.labelText.setVisibility(View.GONE);
					}
					break;
				case 2:
					holder.footerLayout.setBackgroundResource(R.drawable.bg_timeline_item_left_predict);
					holder.titleText.setTextColor(res.getColor(R.color.timeline_forecase_day_color));
					holder.subtitleText.setTextColor(res.getColor(R.color.timeline_forecase_week_color));
					holder.summaryText.setTextColor(res.getColor(R.color.timeline_forecase_year_color));
					holder.labelText.setVisibility(View.GONE);
					break;
				default:
					holder.footerLayout.setBackgroundResource(R.drawable.bg_timeline_item_left_normal);
					holder.titleText.setTextColor(res.getColor(R.color.timeline_normal_day_color));
					holder.subtitleText.setTextColor(res.getColor(R.color.timeline_normal_week_color));
					holder.summaryText.setTextColor(res.getColor(R.color.timeline_normal_year_color));
					holder.labelText.setVisibility(View.GONE);
					break;
			}
			// The "dd" pattern uses the default locale and time zone and pads to two digits, so
			// the 5th of a month shows "05".
			final long millis = note.getDate();
			final SimpleDateFormat sdf = new SimpleDateFormat("dd");
			final Date date = new Date();
			date.setTime(millis);
			holder.titleText.setText(sdf.format(date));
			holder.subtitleText.setText((CharSequence)AppSettings.dateUtil.getWeekday(this.context, millis, this.context.getResources().getConfiguration().locale));
			holder.summaryText.setText((CharSequence)AppSettings.dateUtil.getYearText(this.context, millis, this.context.getResources().getConfiguration().locale));
			// The icon needs both the setting and the note flag. A mood string starting with "#"
			// picks the condom drawable, the same marker the mood section strips below.
			if (AppSettings.showIntimate(this.context) && note.isIntimate())
			{
				holder.leadIcon.setVisibility(View.VISIBLE);
				if (note.getMoods() != null && note.getMoods().startsWith("#"))
				{
					holder.leadIcon.setBackgroundResource(R.drawable.icon_intimate_condom);
				}
				else
				{
					holder.leadIcon.setBackgroundResource(R.drawable.icon_intimate);
				}
			}
			else
			{
				holder.leadIcon.setVisibility(View.GONE);
			}
			// Null and empty note text both hide the note's three views.
			if (note.getNote() == null || note.getNote().equals(""))
			{
				holder.detailText.setVisibility(View.GONE);
				holder.trailIcon.setVisibility(View.GONE);
				holder.valueText.setVisibility(View.GONE);
			}
			else
			{
				holder.detailText.setVisibility(View.VISIBLE);
				holder.trailIcon.setVisibility(View.VISIBLE);
				holder.valueText.setVisibility(View.VISIBLE);
				holder.detailText.setText(String.valueOf(this.context.getString(R.string.notelist_note)) + ":");
				this.highlightText(note.getNote(), holder.valueText);
			}
			// Only the sign of getOvulationTest() matters: positive shows result_position, negative shows
			// result_negative, zero hides the three views.
			if (note.getOvulationTest() != 0)
			{
				holder.unitText.setVisibility(View.VISIBLE);
				holder.markIcon.setVisibility(View.VISIBLE);
				holder.noteText.setVisibility(View.VISIBLE);
				String result;
				if (note.getOvulationTest() > 0)
				{
					result = this.context.getString(R.string.result_position);
				}
				else
				{
					result = this.context.getString(R.string.result_negative);
				}
				holder.unitText.setText(String.valueOf(this.context.getString(R.string.notelist_ovulation_test)) + ":");
				this.highlightText(result, holder.noteText);
			}
			else
			{
				holder.unitText.setVisibility(View.GONE);
				holder.markIcon.setVisibility(View.GONE);
				holder.noteText.setVisibility(View.GONE);
			}
			if (note.getPill() == null || note.getPill().equals(""))
			{
				holder.hintText.setVisibility(View.GONE);
				holder.badgeIcon.setVisibility(View.GONE);
				holder.firstText.setVisibility(View.GONE);
			}
			else
			{
				holder.hintText.setVisibility(View.VISIBLE);
				holder.badgeIcon.setVisibility(View.VISIBLE);
				holder.firstText.setVisibility(View.VISIBLE);
				holder.hintText.setText(String.valueOf(this.context.getString(R.string.notelist_pill)) + ":");
				// Commas in the pill text are widened for display, so "a,b" becomes "a,  b".
				this.highlightText(note.getPill().replace(",", ",  "), holder.firstText);
			}
			if (note.getMoods() != null && !note.getMoods().equals(""))
			{
				final MoodList mlist = new MoodList();
				String moods = note.getMoods();
				// a leading "#" is a marker, not part of the mood list
				if (moods.startsWith("#"))
				{
					// A lone "#" leaves no moods, which hides the mood section below.
					if (moods.length() > 1)
					{
						moods = moods.substring(1);
					}
					else
					{
						moods = "";
					}
				}
				if (moods.equals(""))
				{
					holder.secondText.setVisibility(View.GONE);
					holder.thirdIcon.setVisibility(View.GONE);
					holder.fourthText.setVisibility(View.GONE);
				}
				else
				{
					holder.secondText.setVisibility(View.VISIBLE);
					holder.thirdIcon.setVisibility(View.VISIBLE);
					holder.fourthText.setVisibility(View.VISIBLE);
					// Only read on the rename path; the built-in path tokenizes again inside
					// appendMoodNames.
					final StringTokenizer tokens2 = new StringTokenizer(moods, ",");
					final StringBuffer mnd = new StringBuffer();
					final String renameJsonStr = AppSettings.getMoodRenameJson(this.context);
					// An empty rename setting means built-in names only, and the value is compared
					// with equals, so it must not be null.
					if (renameJsonStr.equals(""))
					{
						this.appendMoodNames(mnd, moods);
					}
					else
					{
						try
						{
							// Expected shape is {"mood_rename_list":[{"<id>":"<name>"},...]}; for
							// each mood id, the first list object that has that id as a key
							// supplies the name.
							final JSONObject renameJson = new JSONObject(renameJsonStr);
							final JSONArray moodRenameList = renameJson.getJSONArray("mood_rename_list");
							while (tokens2.hasMoreElements())
							{
								final String moodId = "" + tokens2.nextElement();
								boolean hasRename = false;
								for (int i = 0; i < moodRenameList.length(); ++i)
								{
									final JSONObject object = moodRenameList.getJSONObject(i);
									if (object.has(moodId))
									{
										mnd.append(object.get(moodId).toString()).append(",  ");
										hasRename = true;
										break;
									}
								}
								if (!hasRename)
								{
									// Without a rename, the id indexes MoodList.getMoods() and its
									// "name" entry is read as a string resource id.
									mnd.append(res.getString((int)MoodList.getMoods().get(Integer.valueOf(moodId)).get("name"))).append(",  ");
								}
							}
						}
						catch (JSONException e)
						{
							// A malformed rename setting is logged, the partly built text is
							// cleared, and every mood falls back to its built-in name; other
							// exception types are not caught here.
							EventTracker.logException(this.context, "TimeLineAdapter", e, true);
							e.printStackTrace();
							mnd.setLength(0);
							this.appendMoodNames(mnd, moods);
						}
					}
					holder.secondText.setText(String.valueOf(this.context.getString(R.string.notelist_mood)) + ":");
					// Cutting one character removes only the final space of the last ",  ", so "A,
					// B,  " shows as "A,  B, ".
					this.highlightText(mnd.substring(0, mnd.length() - 1), holder.fourthText);
				}
			}
			else
			{
				holder.secondText.setVisibility(View.GONE);
				holder.thirdIcon.setVisibility(View.GONE);
				holder.fourthText.setVisibility(View.GONE);
			}
			if (note.getSymptoms() == null || note.getSymptoms().equals(""))
			{
				holder.fifthText.setVisibility(View.GONE);
				holder.sixthIcon.setVisibility(View.GONE);
				holder.seventhText.setVisibility(View.GONE);
			}
			else
			{
				holder.fifthText.setVisibility(View.VISIBLE);
				holder.sixthIcon.setVisibility(View.VISIBLE);
				holder.seventhText.setVisibility(View.VISIBLE);
				// sym2 to sym5 gather names for levels 1 to 4, and sym is the combined display
				// text built from them below.
				final StringBuffer sym = new StringBuffer();
				final SymptomList slist = new SymptomList();
				final String symptoms2 = note.getSymptoms();
				// tokens have the form "<symptom id>:<level>", separated by "#"
				final StringTokenizer tokens3 = new StringTokenizer(symptoms2, "#");
				final StringBuffer sym2 = new StringBuffer();
				final StringBuffer sym3 = new StringBuffer();
				final StringBuffer sym4 = new StringBuffer();
				final StringBuffer sym5 = new StringBuffer();
				final String symptomRenameJsonStr = AppSettings.getSymptomRenameJson(this.context);
				if (symptomRenameJsonStr.equals(""))
				{
					// Built-in names are used only when no symptom rename setting is stored.
					this.appendSymptomNames(symptoms2, sym2, sym3, sym4, sym5);
				}
				else
				{
					try
					{
						final JSONObject symptomRenameJson = new JSONObject(symptomRenameJsonStr);
						// Same shape as the mood rename JSON but under "symp_rename_list". Keys
						// are the decimal id, so a token "07:2" is parsed to 7 and looked up as
						// "7".
						final JSONArray symptomRenameList = symptomRenameJson.getJSONArray("symp_rename_list");
						while (tokens3.hasMoreElements())
						{
							final String t = "" + tokens3.nextElement();
							final int symId = Integer.valueOf(t.substring(0, t.lastIndexOf(":")));
							final int symLv = Integer.valueOf(t.substring(t.lastIndexOf(":") + 1));
							boolean hasRename2 = false;
							for (int j = 0; j < symptomRenameList.length(); ++j)
							{
								final JSONObject object2 = symptomRenameList.getJSONObject(j);
								if (object2.has(new StringBuilder(String.valueOf(symId)).toString()))
								{
									// A renamed symptom whose level is outside 1 to 4 is matched
									// but appended nowhere.
									switch (symLv)
									{
										case 1:
											sym2.append(object2.get(new StringBuilder(String.valueOf(symId)).toString()).toString()).append(",  ");
											break;
										case 2:
											sym3.append(object2.get(new StringBuilder(String.valueOf(symId)).toString()).toString()).append(",  ");
											break;
										case 3:
											sym4.append(object2.get(new StringBuilder(String.valueOf(symId)).toString()).toString()).append(",  ");
											break;
										case 4:
											sym5.append(object2.get(new StringBuilder(String.valueOf(symId)).toString()).toString()).append(",  ");
											break;
									}
									hasRename2 = true;
									break;
								}
							}
							if (!hasRename2)
							{
								switch (symLv)
								{
									case 1:
										sym2.append(res.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
										break;
									case 2:
										sym3.append(res.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
										break;
									case 3:
										sym4.append(res.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
										break;
									case 4:
										sym5.append(res.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
										break;
								}
							}
						}
					}
					catch (JSONException e)
					{
						// As with moods, a JSON error clears all four buffers and rebuilds them
						// from built-in names.
						EventTracker.logException(this.context, "TimeLineAdapter1", e, true);
						e.printStackTrace();
						sym2.setLength(0);
						sym3.setLength(0);
						sym4.setLength(0);
						sym5.setLength(0);
						this.appendSymptomNames(symptoms2, sym2, sym3, sym4, sym5);
					}
				}
				// Groups are written from level 4 down to level 1, marked with four down to one
				// plus signs. symname only records whether an earlier group was written, so a
				// newline goes between groups and never before the first. For "5:1#9:3" with names
				// A and B, sym becomes "+++ B, ", a newline, then "+ A, ".
				final StringBuffer symname = new StringBuffer();
				if (sym5.length() > 0)
				{
					symname.append(sym5);
					sym.append("++++ ").append(sym5.substring(0, sym5.length() - 1));
				}
				if (sym4.length() > 0)
				{
					if (symname.length() > 0)
					{
						sym.append("\n");
					}
					symname.append(sym4);
					sym.append("+++ ").append(sym4.substring(0, sym4.length() - 1));
				}
				if (sym3.length() > 0)
				{
					if (symname.length() > 0)
					{
						sym.append("\n");
					}
					symname.append(sym3);
					sym.append("++ ").append(sym3.substring(0, sym3.length() - 1));
				}
				if (sym2.length() > 0)
				{
					if (symname.length() > 0)
					{
						sym.append("\n");
					}
					// Level 1 is the last group, so it is not added to symname.
					sym.append("+ ").append(sym2.substring(0, sym2.length() - 1));
				}
				// If no token has a level from 1 to 4, the section still shows, with empty text.
				holder.fifthText.setText(String.valueOf(this.context.getString(R.string.notelist_symptom)) + ":");
				this.highlightText(sym.toString(), holder.seventhText);
			}
		}
		return convertView;
	}

	/** Appends the built-in name of each comma-separated mood id, each followed by ",  ". */
	private void appendMoodNames(final StringBuffer mnd, final String moods)
	{
		final StringTokenizer tokens = new StringTokenizer(moods, ",");
		while (tokens.hasMoreElements())
		{
			final int id = Integer.valueOf("" + tokens.nextElement());
			mnd.append(this.context.getString((int)MoodList.getMoods().get(id).get("name"))).append(",  ");
		}
	}

	/**
	 * Appends the built-in name of each "#"-separated "id:level" symptom to sym2 to sym5 for
	 * levels 1 to 4, each followed by ",  "; tokens with any other level are skipped.
	 */
	private void appendSymptomNames(final String symptoms, final StringBuffer sym2, final StringBuffer sym3,
			final StringBuffer sym4, final StringBuffer sym5)
	{
		final StringTokenizer tokens = new StringTokenizer(symptoms, "#");
		while (tokens.hasMoreElements())
		{
			final String t = "" + tokens.nextElement();
			final int symId = Integer.valueOf(t.substring(0, t.lastIndexOf(":")));
			final int symLv = Integer.valueOf(t.substring(t.lastIndexOf(":") + 1));
			switch (symLv)
			{
				case 1:
					sym2.append(this.context.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
					break;
				case 2:
					sym3.append(this.context.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
					break;
				case 3:
					sym4.append(this.context.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
					break;
				case 4:
					sym5.append(this.context.getString((int)SymptomList.getSymptoms().get(symId).get("name"))).append(",  ");
					break;
			}
		}
	}

	/**
	 * Lets the caller turn the loading row on or off; the adapter does not call
	 * notifyDataSetChanged itself.
	 */
	public final void setShowProgress(final boolean showProgress)
	{
		this.showProgress = showProgress;
	}

	/**
	 * Sets text with the first case-insensitive match of keyword colored; with no keyword or no
	 * match, the text is set unchanged.
	 */
	@SuppressLint({ "InlinedApi" })
	private void highlightText(final String text, final TextView textView)
	{
		if (!this.keyword.equals(""))
		{
			final String lowerCaseFullText = text.toLowerCase();
			final String lowerCaseKeyword = this.keyword.toLowerCase();
			final int start = lowerCaseFullText.indexOf(lowerCaseKeyword);
			if (start >= 0)
			{
				String head = "";
				if (start != 0)
				{
					// When more than 20 characters come before the match, only the last 20 are
					// kept, with "..." in front; with 20 or fewer, all of them are kept.
					if (start > 20)
					{
						head = String.valueOf("...") + text.substring(start - 20, start);
					}
					else
					{
						head = text.substring(0, start);
					}
				}
				// sub keeps the casing of the original text, not of the keyword.
				final String sub = text.substring(start, this.keyword.length() + start);
				String end = text.substring(start + this.keyword.length());
				// The tail is cut so that head, match and tail fit in maxTextLength, and then
				// "..." is added.
				if (end.length() > this.maxTextLength - head.length() - this.keyword.length())
				{
					end = String.valueOf(end.substring(0, this.maxTextLength - head.length() - this.keyword.length())) + "...";
				}
				final Spannable spannable = new SpannableString(String.valueOf(head) + sub + end);
				// The span covers the keyword's length right after head. For a 30-character text
				// with "pain" at index 25, head is "..." plus characters 5 to 24, which is 23
				// characters, so the span runs from 23 to 27.
				spannable.setSpan(new ForegroundColorSpan(-65536), head.length(), (String.valueOf(head) + this.keyword).length(), 18);
				textView.setText((CharSequence)spannable);
			}
			else
			{
				textView.setText((CharSequence)text);
			}
		}
		else
		{
			textView.setText((CharSequence)text);
		}
	}
}
