/*
 * Builds the rows of the daily note screen for one Cell and wires each row to its click handlers.
 * createNoteItems inflates twelve views and fills them from the cell's note: period start and end,
 * note text, pill, symptoms, moods, weight, temperature, intercourse, ovulation test, a divider
 * and flow level. It returns them keyed by the ids 1–12 it assigns. Every listener gets this
 * builder and reads its activity and cell fields, so those two fields are the state all rows
 * share. showOvulationOptions builds the ovulation result picker, and showOvulationNotice shows a
 * tip dialog.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralavia.HXCperiodcalendar.CalendarEntryActivity;
import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.model.Cell;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.StringTokenizer;

public final class NoteItemBuilder
{
  /**
   * Host screen; the listeners reach it through this field to save changes, start sub-pages and
   * read currentDate, locale and dataChanged.
   */
  CalendarEntryActivity activity;
  /**
   * Day whose note is shown; the sub-page listeners pass it on as the "cell" extra of the intent
   * they start.
   */
  Cell cell;

  public NoteItemBuilder(CalendarEntryActivity paramCalendarEntryActivity, Cell paramCell)
  {
    this.activity = paramCalendarEntryActivity;
    this.cell = paramCell;
  }

  /**
   * Returns a new map on each call. Every row is inflated with a null parent, so the XML root's
   * layout parameters are dropped and the container the caller adds it to supplies its own.
   */
  public final HashMap<Integer, View> createNoteItems()
  {
    LayoutInflater localLayoutInflater = LayoutInflater.from(this.activity);
    HashMap<Integer, View> localHashMap = new HashMap<Integer, View>();
    View localView1 = localLayoutInflater.inflate(R.layout.notelist_period_start, null);
    CheckBox localCheckBox1 = (CheckBox)localView1.findViewById(R.id.is_selected);
    // The period-start box takes no taps itself, so every tap lands on the row and goes through
    // PeriodStartClickListener, which decides whether the box may change.
    localCheckBox1.setClickable(false);
    // A predicted start is not a recorded one, so the box stays unchecked on prediction cells even
    // when isMensesStart is true.
    if ((this.cell.isMensesStart()) && (!this.cell.isPrediction()))
      localCheckBox1.setChecked(true);
    localView1.setOnClickListener(new PeriodStartClickListener(this, localCheckBox1));
    // Ids are set by hand and double as map keys; the symptom, mood, weight and temperature rows
    // (5, 6, 7, 8) use the same numbers as the request codes their listeners send.
    localView1.setId(1);
    localHashMap.put(Integer.valueOf(localView1.getId()), localView1);
    View localView2 = localLayoutInflater.inflate(R.layout.notelist_period_end, null);
    CheckBox localCheckBox2 = (CheckBox)localView2.findViewById(R.id.is_selected);
    if ((this.cell.isMensesEnd()) && (!this.cell.isPrediction()))
      localCheckBox2.setChecked(true);
    localView2.setOnClickListener(new PeriodEndClickListener(this, localCheckBox2));
    // Unlike the start box, the end box stays clickable and has its own listener, so a tap on the
    // box and a tap elsewhere on the row reach different handlers.
    localCheckBox2.setOnClickListener(new PeriodEndButtonClickListener(this, localCheckBox2));
    localView2.setId(2);
    localHashMap.put(Integer.valueOf(localView2.getId()), localView2);
    // The note and pill rows share one layout; only the label, the value and, for the note row,
    // the icon differ.
    View localView3 = localLayoutInflater.inflate(R.layout.notelist_note_pill, null);
    TextView localTextView1 = (TextView)localView3.findViewById(R.id.note_pill_tip);
    localTextView1.setText(R.string.notelist_note);
    TextView localTextView2 = (TextView)localView3.findViewById(R.id.note_pill);
    localTextView2.setText(this.cell.getNote().getNote());
    ((ImageView)localView3.findViewById(R.id.icon)).setImageResource(R.drawable.icon_add_note);
    ((ImageButton)localView3.findViewById(R.id.bt_more)).setOnClickListener(new AddNoteClickListener(this));
    localView3.setOnClickListener(new AddNoteButtonClickListener(this));
    localView3.setId(3);
    localHashMap.put(Integer.valueOf(localView3.getId()), localView3);
    View localView4 = localLayoutInflater.inflate(R.layout.notelist_note_pill, null);
    TextView localTextView3 = (TextView)localView4.findViewById(R.id.note_pill_tip);
    localTextView3.setText(R.string.notelist_pill);
    TextView localTextView4 = (TextView)localView4.findViewById(R.id.note_pill);
    localTextView4.setText(this.cell.getNote().getPill());
    ((ImageButton)localView4.findViewById(R.id.bt_more)).setOnClickListener(new AddPillClickListener(this));
    localView4.setOnClickListener(new PillNoteClickListener(this));
    localView4.setId(4);
    localHashMap.put(Integer.valueOf(localView4.getId()), localView4);
    // Symptoms are stored as "#"-separated "id:level" tokens, e.g. "3:1#7:2#24:3"; the id before
    // the last ':' picks an icon from SymptomList.getSymptoms().
    View localView5 = localLayoutInflater.inflate(R.layout.notelist_sptom_mood, null);
    TextView localTextView5 = (TextView)localView5.findViewById(R.id.sptom_mood_tip);
    localTextView5.setText(R.string.notelist_symptom);
    LinearLayout localLinearLayout1 = (LinearLayout)localView5.findViewById(R.id.sptom_mood);
    new SymptomList();
    String str1 = this.cell.getNote().getSymptoms();
    // A missing symptom string is treated as empty, which yields no tokens and so no icons.
    if (str1 == null)
      str1 = "";
    StringTokenizer localStringTokenizer1 = new StringTokenizer(str1, "#");
    int i = 0;
    // show up to two symptom icons, then the total count
    while (localStringTokenizer1.hasMoreElements())
    {
      i++;
      // On the third pass no token has been taken yet, so countTokens still includes it and 2 +
      // countTokens is the total: "3:1#7:2#24:3#9:1" draws two icons, then "(4)". With two or
      // fewer tokens no count appears.
      if (i > 2)
      {
        TextView localTextView6 = new TextView(this.activity);
        localTextView6.setSingleLine(true);
        localTextView6.setTextColor(-8822459);
        localTextView6.setText("(" + (2 + localStringTokenizer1.countTokens()) + ")");
        localLinearLayout1.addView(localTextView6);
        break;
      }
      String str2 = "" + localStringTokenizer1.nextElement();
      // Each token must contain ':' and a numeric id that is a key of the symptom map; otherwise
      // the parse or the icon lookup throws.
      int j = Integer.valueOf(str2.substring(0, str2.lastIndexOf(":"))).intValue();
      ImageView localImageView1 = new ImageView(this.activity);
      float f1 = AppSettings.getDensity(this.activity);
      // Icons are 30 dp square in pixels, e.g. 90 px at a density of 3.0; the cast truncates any
      // fraction.
      localImageView1.setLayoutParams(new ViewGroup.LayoutParams((int)(30.0F * f1), (int)(30.0F * f1)));
      HashMap localHashMap1 = (HashMap)SymptomList.getSymptoms().get(Integer.valueOf(j));
      localImageView1.setImageResource(((Integer)localHashMap1.get("img")).intValue());
      localLinearLayout1.addView(localImageView1);
    }
    ((ImageButton)localView5.findViewById(R.id.bt_more)).setOnClickListener(new SymptomNoteClickListener(this));
    localView5.setOnClickListener(new SymptomNoteClickListenerCopy(this));
    // Three handlers cover this row: the more button, the row itself and the icon strip, which
    // opens NoteSymptomActivity with request code 5.
    localLinearLayout1.setOnClickListener(new SymptomAddListener(this));
    localView5.setId(5);
    localHashMap.put(Integer.valueOf(localView5.getId()), localView5);
    View localView6 = localLayoutInflater.inflate(R.layout.notelist_sptom_mood, null);
    TextView localTextView7 = (TextView)localView6.findViewById(R.id.sptom_mood_tip);
    localTextView7.setText(R.string.notelist_mood);
    ((ImageView)localView6.findViewById(R.id.icon)).setImageResource(R.drawable.icon_mood);
    LinearLayout localLinearLayout2 = (LinearLayout)localView6.findViewById(R.id.sptom_mood);
    new MoodList();
    // Moods are comma-separated numeric ids, possibly with a leading "#".
    String str3 = this.cell.getNote().getMoods();
    if (str3 == null)
      str3 = "";
    // The leading "#" is removed so the first token parses as a number, e.g. "#2,5,8,11" becomes
    // "2,5,8,11"; a lone "#" becomes empty.
    if (str3.startsWith("#"))
    {
      if (str3.length() > 1)
        str3 = str3.substring(1);
      else
        str3 = "";
    }
    StringTokenizer localStringTokenizer2 = new StringTokenizer(str3, ",");
    int k = 0;
    // show up to three mood icons, then the total count
    while (localStringTokenizer2.hasMoreElements())
    {
      k++;
      // Same counting as for symptoms but with a limit of three: "2,5,8,11" shows three icons,
      // then "(4)".
      if (k > 3)
      {
        TextView localTextView8 = new TextView(this.activity);
        localTextView8.setSingleLine(true);
        localTextView8.setTextColor(-8822459);
        localTextView8.setText("(" + (3 + localStringTokenizer2.countTokens()) + ")");
        localLinearLayout2.addView(localTextView8);
        break;
      }
      ImageView localImageView2 = new ImageView(this.activity);
      float f2 = AppSettings.getDensity(this.activity);
      localImageView2.setLayoutParams(new ViewGroup.LayoutParams((int)(30.0F * f2), (int)(30.0F * f2)));
      // Each token must be an integer that is a key of MoodList.getMoods(); otherwise the parse or
      // the lookup throws.
      int m = Integer.valueOf(localStringTokenizer2.nextElement().toString()).intValue();
      HashMap localHashMap2 = (HashMap)MoodList.getMoods().get(Integer.valueOf(m));
      localImageView2.setImageResource(((Integer)localHashMap2.get("img")).intValue());
      localLinearLayout2.addView(localImageView2);
    }
    ((ImageButton)localView6.findViewById(R.id.bt_more)).setOnClickListener(new MoodAddIconListener(this));
    localView6.setOnClickListener(new MoodAddTitleListener(this));
    localLinearLayout2.setOnClickListener(new MoodAddContainerListener(this));
    localView6.setId(6);
    localHashMap.put(Integer.valueOf(localView6.getId()), localView6);
    View localView7 = localLayoutInflater.inflate(R.layout.notelist_weight_temp, null);
    TextView localTextView9 = (TextView)localView7.findViewById(R.id.weight_temp_tip);
    localTextView9.setText(R.string.notelist_weight);
    // Weight is stored in pounds: unit 0 shows it unchanged with the lb label, and any other unit
    // multiplies by 0.45359237 to show kilograms.
    if (AppSettings.getWeightUnit(this.activity) == 0)
    {
      // Rounded half-up (mode 4) to two decimals, but passing through doubleValue drops trailing
      // zeros, so 150 shows as "150.0", not "150.00".
      BigDecimal localBigDecimal2 = new BigDecimal(this.cell.getNote().getWeight()).setScale(2, 4);
      TextView localTextView16 = (TextView)localView7.findViewById(R.id.weight_temp);
      StringBuilder localStringBuilder3 = new StringBuilder(String.valueOf(localBigDecimal2.doubleValue()));
      localTextView16.setText(localStringBuilder3.append(this.activity.getString(R.string.lb)).toString());
    }
    else
    {
      // E.g. 150 lb × 0.45359237 = 68.0388555, rounded half-up to 68.04 kg.
      BigDecimal localBigDecimal3 = new BigDecimal(this.cell.getNote().getWeight()).multiply(new BigDecimal(0.45359237D)).setScale(2, 4);
      TextView localTextView15 = (TextView)localView7.findViewById(R.id.weight_temp);
      StringBuilder localStringBuilder1 = new StringBuilder(String.valueOf(localBigDecimal3.doubleValue()));
      localTextView15.setText(localStringBuilder1.append(this.activity.getString(R.string.kg)).toString());
    }
    // A zero weight counts as not entered. The text set above is cleared and an arrow drawable is
    // shown as the background instead.
    if (this.cell.getNote().getWeight() == 0.0D)
    {
      ((TextView)localView7.findViewById(R.id.weight_temp)).setBackgroundResource(R.drawable.button_next_arrow);
      ((TextView)localView7.findViewById(R.id.weight_temp)).setText("");
    }
    localView7.setOnClickListener(new WeightClickListener(this));
    localView7.setId(7);
    localHashMap.put(Integer.valueOf(localView7.getId()), localView7);
    View localView8 = localLayoutInflater.inflate(R.layout.notelist_weight_temp, null);
    TextView localTextView10 = (TextView)localView8.findViewById(R.id.weight_temp_tip);
    localTextView10.setText(R.string.notelist_temp);
    ((ImageView)localView8.findViewById(R.id.icon)).setImageResource(R.drawable.icon_tenmerature);
    // Temperature is stored in Celsius: unit 0 shows it with the C label, and other units convert
    // it to Fahrenheit.
    if (AppSettings.getTemperatureUnit(this.activity) == 0)
    {
      BigDecimal localBigDecimal1 = new BigDecimal(this.cell.getNote().getTemperature()).setScale(2, 4);
      TextView localTextView14 = (TextView)localView8.findViewById(R.id.weight_temp);
      StringBuilder localStringBuilder2 = new StringBuilder(String.valueOf(localBigDecimal1.doubleValue()));
      Resources localResources2 = this.activity.getResources();
      localTextView14.setText(localStringBuilder2.append(localResources2.getString(R.string.C)).toString());
    }
    else
    {
      // Celsius to Fahrenheit
      BigDecimal localBigDecimal4 = new BigDecimal(this.cell.getNote().getTemperature()).multiply(new BigDecimal(9.0D)).divide(new BigDecimal(5.0D), 5, 4).add(new BigDecimal(32.0D)).setScale(2, 4);
      // The value above is C × 9 ÷ 5 (five decimals, half-up) + 32, then rounded to two decimals:
      // 36.6 °C gives 329.4 ÷ 5 = 65.88, plus 32 = 97.88 °F.
      TextView localTextView17 = (TextView)localView8.findViewById(R.id.weight_temp);
      StringBuilder localStringBuilder4 = new StringBuilder(String.valueOf(localBigDecimal4.doubleValue()));
      Resources localResources3 = this.activity.getResources();
      localTextView17.setText(localStringBuilder4.append(localResources3.getString(R.string.F)).toString());
    }
    // As with weight, zero means no reading, so the converted text (32.0 °F for 0 °C) is replaced
    // by empty text and an arrow.
    if (this.cell.getNote().getTemperature() == 0.0D)
    {
      ((TextView)localView8.findViewById(R.id.weight_temp)).setBackgroundResource(R.drawable.button_next_arrow);
      ((TextView)localView8.findViewById(R.id.weight_temp)).setText("");
    }
    localView8.setOnClickListener(new TemperatureClickListener(this));
    localView8.setId(8);
    localHashMap.put(Integer.valueOf(localView8.getId()), localView8);
    View localView9 = localLayoutInflater.inflate(R.layout.notelist_intercourse, null);
    TextView localTextView11 = (TextView)localView9.findViewById(R.id.intercourse_tip);
    localTextView11.setText(R.string.notelist_intercourse);
    CheckBox localCheckBox3 = (CheckBox)localView9.findViewById(R.id.is_selected);
    if (this.cell.getNote().isIntimate())
      localCheckBox3.setChecked(true);
    // Both the row and the box carry listeners, and each listener holds this same box.
    localView9.setOnClickListener(new SexCheckClickListener(this, localCheckBox3));
    localCheckBox3.setOnClickListener(new SexCheckboxClickListener(this, localCheckBox3));
    localView9.setId(9);
    localHashMap.put(Integer.valueOf(localView9.getId()), localView9);
    View localView10 = localLayoutInflater.inflate(R.layout.notelist_ovulation, null);
    TextView localTextView12 = (TextView)localView10.findViewById(R.id.test_result);
    // The sign of the stored test value sets the display: positive shows "+", negative shows "-",
    // and zero shows nothing, meaning no result.
    if (this.cell.getNote().getOvulationTest() > 0)
      localTextView12.setText("+");
    else if (this.cell.getNote().getOvulationTest() < 0)
      localTextView12.setText("-");
    else
      localTextView12.setText("");
    localView10.setOnClickListener(new OvulationTestClickListener(this, localTextView12));
    // The result text has its own listener besides the row's, and both are given the text view so
    // they can update it.
    localTextView12.setOnClickListener(new OvulationTestAltClickListener(this, localTextView12));
    localView10.setId(10);
    localHashMap.put(Integer.valueOf(localView10.getId()), localView10);
    ImageView localImageView3 = new ImageView(this.activity);
    // The divider spans the full width (-1, match parent) at its drawable's natural height (-2,
    // wrap content).
    localImageView3.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
    localImageView3.setBackgroundResource(R.drawable.img_devide_line_base);
    // The divider has no layout file, so its id is set directly to keep it in the same key
    // sequence as the inflated rows.
    localImageView3.setId(11);
    localHashMap.put(Integer.valueOf(localImageView3.getId()), localImageView3);
    View localView11 = localLayoutInflater.inflate(R.layout.notelist_sym, null);
    ImageView localImageView4 = (ImageView)localView11.findViewById(R.id.notelist_sym_icon);
    TextView localTextView13 = (TextView)localView11.findViewById(R.id.notelist_sym_icon_text);
    // Four star boxes show the flow level; level n checks the first n stars.
    CheckBox localCheckBox4 = (CheckBox)localView11.findViewById(R.id.star_1);
    CheckBox localCheckBox5 = (CheckBox)localView11.findViewById(R.id.star_2);
    CheckBox localCheckBox6 = (CheckBox)localView11.findViewById(R.id.star_3);
    CheckBox localCheckBox7 = (CheckBox)localView11.findViewById(R.id.star_4);
    localImageView4.setImageResource(R.drawable.icon_flow);
    localTextView13.setText(this.activity.getString(R.string.symp_flow));
    // Flow is kept among the symptoms as the token "24:level", so the same symptom string is
    // scanned for id 24; a null string leaves all stars unchecked.
    String str6 = this.cell.getNote().getSymptoms();
    if (str6 != null)
    {
      StringTokenizer localStringTokenizer3 = new StringTokenizer(str6, "#");
      while (localStringTokenizer3.hasMoreElements())
      {
        String str7 = localStringTokenizer3.nextElement().toString();
        // symptom 24 holds the flow level as "24:level"
        if (Integer.valueOf(str7.substring(0, str7.lastIndexOf(":"))).intValue() == 24)
        {
          // The number after the last ':' gives the level, e.g. "24:3" checks stars 1–3; a level
          // outside 1–4 leaves every star unchecked.
          int i6 = Integer.valueOf(str7.substring(1 + str7.lastIndexOf(":"))).intValue();
          switch (i6)
          {
          case 1:
            localCheckBox4.setChecked(true);
            localCheckBox5.setChecked(false);
            localCheckBox6.setChecked(false);
            localCheckBox7.setChecked(false);
            break;
          case 2:
            localCheckBox4.setChecked(true);
            localCheckBox5.setChecked(true);
            localCheckBox6.setChecked(false);
            localCheckBox7.setChecked(false);
            break;
          case 3:
            localCheckBox4.setChecked(true);
            localCheckBox5.setChecked(true);
            localCheckBox6.setChecked(true);
            localCheckBox7.setChecked(false);
            break;
          case 4:
            localCheckBox4.setChecked(true);
            localCheckBox5.setChecked(true);
            localCheckBox6.setChecked(true);
            localCheckBox7.setChecked(true);
            break;
          default:
            break;
          }
          // Only the first id-24 token counts; the scan stops as soon as it is found.
          break;
        }
      }
    }
    // Each star listener gets its own box first, then the other three in star order.
    localCheckBox4.setOnClickListener(new FlowLightClickListener(this, localCheckBox4, localCheckBox5, localCheckBox6, localCheckBox7));
    localCheckBox5.setOnClickListener(new FlowMediumClickListener(this, localCheckBox5, localCheckBox4, localCheckBox6, localCheckBox7));
    localCheckBox6.setOnClickListener(new FlowHeavyClickListener(this, localCheckBox6, localCheckBox4, localCheckBox5, localCheckBox7));
    localCheckBox7.setOnClickListener(new FlowSuperClickListener(this, localCheckBox7, localCheckBox4, localCheckBox5, localCheckBox6));
    localView11.setId(12);
    localHashMap.put(Integer.valueOf(localView11.getId()), localView11);
    // A HashMap keeps no order; the ids 1–12 are the only ordering the returned rows carry.
    return localHashMap;
  }

  /**
   * Offers a list of results for the ovulation test. With no result recorded (0), the items are
   * positive, negative and information. With a result recorded, a delete item goes in at index 2
   * and pushes information to index 3. Index 2 means different things in the two lists, so each
   * list gets its own listener class, given the result text view and the activity.
   */
  public final void showOvulationOptions(CalendarEntryActivity paramCalendarEntryActivity, TextView paramTextView)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramCalendarEntryActivity);
    int i;
    if (this.cell.getNote().getOvulationTest() == 0)
      i = 3;
    else
      i = 4;
    String[] arrayOfString1 = new String[i];
    Resources localResources = paramCalendarEntryActivity.getResources();
    arrayOfString1[0] = localResources.getString(R.string.result_position);
    arrayOfString1[1] = localResources.getString(R.string.result_negative);
    if (this.cell.getNote().getOvulationTest() != 0)
    {
      arrayOfString1[2] = localResources.getString(R.string.delete);
      arrayOfString1[3] = localResources.getString(R.string.information);
    }
    else
    {
      arrayOfString1[2] = localResources.getString(R.string.information);
    }
    if (i == 3)
      localBuilder.setItems(arrayOfString1, new TestResultDialogListener(this, paramTextView, paramCalendarEntryActivity));
    else
      localBuilder.setItems(arrayOfString1, new TestResultWithDeleteDialogListener(this, paramTextView, paramCalendarEntryActivity));
    localBuilder.create();
    localBuilder.show();
  }

  /**
   * Shows a tip dialog whose body is a TextView built in code. Web addresses in the text become
   * links (auto-link mask 1), and the text is white (-1). It has 10 dp side padding, e.g. 20 px at
   * density 2.0. The OK button uses EmptyDialogListener, bound to the builder passed in.
   */
  static void showOvulationNotice(NoteItemBuilder paramNoteItemBuilder, CalendarEntryActivity paramCalendarEntryActivity)
  {
    AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramCalendarEntryActivity);
    localBuilder.setTitle(paramCalendarEntryActivity.getString(R.string.tip));
    TextView localTextView = new TextView(paramCalendarEntryActivity);
    localTextView.setAutoLinkMask(1);
    localTextView.setText(paramCalendarEntryActivity.getString(R.string.ovulation_notice_content));
    localTextView.setTextColor(-1);
    float f = paramCalendarEntryActivity.getResources().getDisplayMetrics().density;
    localTextView.setPadding((int)(10.0F * f), 0, (int)(10.0F * f), 0);
    localBuilder.setView(localTextView);
    localBuilder.setPositiveButton(paramCalendarEntryActivity.getString(R.string.ok), new EmptyDialogListener(paramNoteItemBuilder));
    localBuilder.create();
    localBuilder.show();
  }
}
