/*
 * Draws one day square of a month grid as a fixed-size custom view. The constructor works out cell
 * size, text size, padding and icon inset from the grid width, and preloads icon bitmaps from
 * BitmapCache. onDraw repaints everything from the Cell model, the day's note and AppSettings
 * flags, in layers that later steps paint over: badge and menses background, grid lines, selection
 * and today overlays, a wrapping grid of status icons, a note marker, and then the day number.
 * Callers set the selected, today and badge state through the setters, and the first two trigger a
 * redraw.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.View;

import com.dralavia.HXCperiodcalendar.R;
import com.dralavia.HXCperiodcalendar.data.AppSettings;
import com.dralavia.HXCperiodcalendar.data.BitmapCache;
import com.dralavia.HXCperiodcalendar.model.Cell;
import com.dralavia.HXCperiodcalendar.model_compat.NoteCompat;

import java.util.StringTokenizer;

public class CalendarCell extends View {
    private Context context;
    private Paint paint;
    private Matrix matrix;
    private int cellHeight;
    private int padding;
    private int iconOffset;
    private int cellWidth;
    private Cell cell;
    private float textSize;
    private Bitmap noteIcon, pillIcon, fertileIcon, spottingIcon, ovulationIcon,
            intimateIcon, condomIcon, selectorImage, todayImage;
    private Typeface boldFont;
    private boolean selected, today;
    private int badgeCount;
    /**
     * Holds the value of symptom id 24, which onDraw parses. 0 uses the default menses drawable, 1
     * to 4 pick the four shades below from lightest to deepest, and other values set no
     * background. Because it is a field and is only assigned when such a token is found, a parsed
     * value carries over into later draws of this view.
     */
    private int menstrualStyle = 0;
    private final int lightPinkColor = Color.rgb(254, 212, 216);
    private final int pinkColor = Color.rgb(251, 160, 169);
    private final int roseColor = Color.rgb(246, 93, 107);
    private final int deepRoseColor = Color.rgb(242, 16, 69);

    /**
     * Shared setup for the public constructor. The paint and matrix are reused by every onDraw
     * call rather than allocated per frame.
     */
    private CalendarCell(Context context) {
        super(context);
        this.context = context;
        paint = new Paint();
        matrix = new Matrix();
    }

    /**
     * width is the whole grid width, split into seven columns. Cells are square, except that a
     * height of exactly 320 fixes the cell height at 28. The width brackets then choose padding,
     * icon inset and text size: for example, width 480 gives a 68-pixel cell, padding 5, no inset
     * and text size 27.
     */
    public CalendarCell(Context context, Cell cell, int width, int height) {
        this(context);
        this.cell = cell;
        cellWidth = width / 7;
        if (height == 320) {
            cellHeight = 28;
        } else {
            cellHeight = width / 7;
        }
        textSize = 18.0f;

        if (width <= 240) {
            padding = 2;
            iconOffset = 0;
            textSize = 13.5f;
        } else if (width <= 320) {
            padding = 3;
            iconOffset = 0;
            textSize = 18.0f;
        } else if (width <= 480) {
            padding = 5;
            iconOffset = 0;
            textSize = 27.0f;
        } else if (width <= 600) {
            padding = 8;
            iconOffset = 6;
            textSize = 30.0f;
        } else if (width <= 640) {
            padding = 8;
            iconOffset = 6;
            textSize = 36.0f;
        } else if (width <= 720) {
            padding = 10;
            iconOffset = 7;
            textSize = 40.0f;
        } else {
            padding = 10;
            iconOffset = 8;
            textSize = 45.0f;
        }

        // These fetches are only a first load, because onDraw fetches any bitmap again if it is
        // null or recycled before using it.
        fertileIcon = BitmapCache.getBitmap(context, R.drawable.icon_fertile);
        ovulationIcon = BitmapCache.getBitmap(context, R.drawable.icon_ovulation);
        noteIcon = BitmapCache.getBitmap(context, R.drawable.icon_note);
        pillIcon = BitmapCache.getBitmap(context, R.drawable.icon_pill);
        intimateIcon = BitmapCache.getBitmap(context, R.drawable.icon_intimate);
        condomIcon = BitmapCache.getBitmap(context,
                R.drawable.icon_intimate_condom);
        selectorImage = BitmapCache.getBitmap(context, R.drawable.cell_selector);
        todayImage = BitmapCache.getBitmap(context, R.drawable.cell_today);
        boldFont = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        spottingIcon = BitmapCache.getBitmap(context,
                R.drawable.icon_spotting);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored, so the cell always reports the size set in the
        // constructor.
        setMeasuredDimension(cellWidth, cellHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(0x000000);
        paint.setAntiAlias(true);
        canvas.drawRect(0, 0, cellWidth, cellHeight, paint);

        // Settings are read on every draw, so a change to them shows up at the next redraw.
        boolean isPredictionOvulation = AppSettings.isFertileShown(context);
        boolean isPredictionPeriod = AppSettings.isPredictionShown(context);
        boolean unProtectIntimate = AppSettings.showIntimate(context);

        // Only real days get content. A null cell, or a day of zero or less, is an empty slot and
        // goes to the else branch, which draws only the grid lines.
        if (cell != null && cell.getDay() > 0) {
            // Symptoms are '#'-separated tokens of the form id:value, split at the last ':'. Both
            // parts must parse as integers, and a token without ':' throws. Parsing stops at id
            // 24: for example, "#3:1#24:2" gives menstrualStyle 2, the pink background.
            String symptoms = cell.getNote().getSymptoms();
            if (symptoms != null) {
                StringTokenizer tokenizer = new StringTokenizer(symptoms, "#");
                while (tokenizer.hasMoreElements()) {
                    String token = tokenizer.nextElement().toString();
                    int id = Integer.valueOf(token.substring(0,
                            token.lastIndexOf(":")));
                    if (id == 24) {
                        menstrualStyle = Integer.valueOf(token.substring(token.lastIndexOf(":") + 1));
                        break;
                    }
                }
            }

            // Badge text is drawn at half the size of the day number.
            paint.setTextSize(textSize * 1.0f / 2);
            // The fertile icon's size sets the slot size for every grid icon below, which is why
            // it is fetched again here if recycled.
            if (fertileIcon == null || fertileIcon.isRecycled()) {
                fertileIcon = BitmapCache.getBitmap(getContext(),
                        R.drawable.icon_fertile);
            }
            int iconWidth = fertileIcon.getWidth();
            int iconHeight = fertileIcon.getHeight();

            // badge and menses background; predicted days only when predictions are shown
            if (!cell.isPrediction() || isPredictionPeriod) {
                // Negative counts show their absolute value in translucent grey, positive counts
                // show in translucent red-orange, and zero draws nothing. The text is
                // right-aligned inside the padding, with its baseline at half the text size, so -3
                // is drawn as a grey "3".
                if (badgeCount < 0) {
                    String neg = new StringBuilder(String.valueOf(-badgeCount)).toString();
                    float badgeWidth = paint.measureText(neg);
                    paint.setColor(0xCCCCCCCC);
                    if (badgeCount != 0) {
                        canvas.drawText(neg, cellWidth - badgeWidth - padding, 0 + textSize * 1.0f / 2, paint);
                    }
                } else {
                    String str = badgeCount + "";
                    float badgeWidth = paint.measureText(str);
                    paint.setColor(0x55CC3300);
                    if (badgeCount != 0) {
                        canvas.drawText(str, cellWidth - badgeWidth - padding, 0 + textSize * 1.0f / 2, paint);
                    }
                }
                // Predicted menses days get the predicted-period drawable, and only while
                // predictions are on. Recorded menses days get the drawable or colour chosen by
                // menstrualStyle.
                if (cell.isMensesDay()) {
                    if (cell.isPrediction()) {
                        if (isPredictionPeriod) {
                            setBackgroundResource(R.drawable.bg_calendar_cell_menses_pre);
                        }
                    } else {
                        switch (menstrualStyle) {
                            case 0:
                                setBackgroundResource(R.drawable.bg_calendar_cell_menses);
                                break;
                            case 1:
                                setBackgroundColor(lightPinkColor);
                                break;
                            case 2:
                                setBackgroundColor(pinkColor);
                                break;
                            case 3:
                                setBackgroundColor(roseColor);
                                break;
                            case 4:
                                setBackgroundColor(deepRoseColor);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }

            // Only the top and left edges are stroked, and neighbouring cells supply the rest of
            // the grid.
            paint.setColor(0xFFCCCCCC);
            paint.setStrokeWidth(3);
            canvas.drawLine(0, 0, cellWidth, 0, paint);
            canvas.drawLine(0, 0, 0, cellHeight, paint);

            // The scale maps the overlay exactly onto the cell: for example, a 34-pixel-wide image
            // in a 68-pixel cell gets scaleW 2.0.
            if (selected) {
                if (selectorImage == null || selectorImage.isRecycled()) {
                    selectorImage = BitmapCache.getBitmap(getContext(),
                            R.drawable.cell_selector);
                }
                if (selectorImage != null && !selectorImage.isRecycled()) {
                    matrix.reset();
                    float scaleW = (float) cellWidth / selectorImage.getWidth();
                    float scaleH = (float) cellHeight
                            / selectorImage.getHeight();
                    matrix.setScale(scaleW, scaleH);
                    canvas.drawBitmap(selectorImage, matrix, paint);
                }
            }

            // The today marker is drawn after the selector, so it sits on top when both apply.
            if (today) {
                if (todayImage == null || todayImage.isRecycled()) {
                    todayImage = BitmapCache.getBitmap(getContext(),
                            R.drawable.cell_today);
                }
                if (todayImage != null && !todayImage.isRecycled()) {
                    matrix.reset();
                    float scaleW = (float) cellWidth / todayImage.getWidth();
                    float scaleH = (float) cellHeight / todayImage.getHeight();
                    matrix.setScale(scaleW, scaleH);
                    canvas.drawBitmap(todayImage, matrix, paint);
                }
            }

            // Icons fill slots inside the inset, with rowCount slots per row, and slot n sits at
            // column n % rowCount and row n / rowCount. For example, a 102-pixel cell with inset 7
            // and 20-pixel icons gives rowCount 4, so the fifth icon (n = 4) lands at x 7, y 27.
            // rowCount must be at least 1, or the modulo below throws.
            int iconX = 0, iconY = 0, iconCount = 0, rowCount = (cellWidth - iconOffset * 2)
                    / iconWidth;
            NoteCompat note = cell.getNote();

            // false only when the day lies after the start of the last recorded period
            boolean predictionRange = true;
            if (AppSettings.periods.size() > 0
                    && cell.getNote().getDate() > AppSettings.periods.get(AppSettings.periods.size() - 1).getMenses_start()) {
                predictionRange = false;
            }

            boolean ovulationTestShown = false;
            // A recorded positive ovulation test is shown only after the last period start. It
            // takes the first slot, and it then suppresses the fertile and ovulation markers
            // below.
            if (isPredictionOvulation && !predictionRange && !cell.isPrediction()
                    && note.getOvulationTest() > 0) {
                ovulationTestShown = true;
                if (ovulationIcon == null || ovulationIcon.isRecycled()) {
                    ovulationIcon = BitmapCache.getBitmap(getContext(),
                            R.drawable.icon_ovulation);
                }
                if (ovulationIcon != null && !ovulationIcon.isRecycled()) {
                    iconX = iconCount % rowCount * iconWidth + iconOffset;
                    iconY = iconCount / rowCount * iconHeight + iconOffset;
                    canvas.drawBitmap(ovulationIcon, iconX, iconY, paint);
                    ++iconCount;
                }
            }

            // only display pre icon when pre is turned on in settings
            if (isPredictionOvulation && (!cell.isPrediction() || isPredictionPeriod)
                    && !ovulationTestShown) {
                // Both markers are skipped on pregnancy days, and each icon that is drawn takes
                // the next slot.
                if (cell.isFertile() && !cell.isPregnancy()) {
                    if (fertileIcon == null || fertileIcon.isRecycled()) {
                        fertileIcon = BitmapCache.getBitmap(getContext(),
                                R.drawable.icon_fertile);
                    }
                    if (fertileIcon != null && !fertileIcon.isRecycled()) {
                        iconX = iconCount % rowCount * iconWidth + iconOffset;
                        iconY = iconCount / rowCount * iconHeight + iconOffset;
                        canvas.drawBitmap(fertileIcon, iconX, iconY, paint);
                        ++iconCount;
                    }
                }
                if (cell.isOvulation() && !cell.isPregnancy()) {
                    if (ovulationIcon == null || ovulationIcon.isRecycled()) {
                        ovulationIcon = BitmapCache.getBitmap(getContext(),
                                R.drawable.icon_ovulation);
                    }
                    if (ovulationIcon != null && !ovulationIcon.isRecycled()) {
                        iconX = iconCount % rowCount * iconWidth + iconOffset;
                        iconY = iconCount / rowCount * iconHeight + iconOffset;
                        canvas.drawBitmap(ovulationIcon, iconX, iconY, paint);
                        ++iconCount;
                    }
                }
            }

            // Moods starting with '#' show the condom icon. Anything else, including null moods,
            // shows the plain intimate icon.
            if (note.isIntimate() && unProtectIntimate) {
                // Condom
                if (note.getMoods() != null && note.getMoods().startsWith("#")) {
                    if (condomIcon == null || condomIcon.isRecycled()) {
                        condomIcon = BitmapCache.getBitmap(getContext(),
                                R.drawable.icon_intimate_condom);
                    }
                    if (condomIcon != null && !condomIcon.isRecycled()) {
                        iconX = iconCount % rowCount * iconWidth + iconOffset;
                        iconY = iconCount / rowCount * iconHeight + iconOffset;
                        canvas.drawBitmap(condomIcon, iconX, iconY, paint);
                        ++iconCount;
                    }
                }
                // unprotected
                else {
                    if (intimateIcon == null || intimateIcon.isRecycled()) {
                        intimateIcon = BitmapCache.getBitmap(getContext(),
                                R.drawable.icon_intimate);
                    }
                    if (intimateIcon != null && !intimateIcon.isRecycled()) {
                        iconX = iconCount % rowCount * iconWidth + iconOffset;
                        iconY = iconCount / rowCount * iconHeight + iconOffset;
                        canvas.drawBitmap(intimateIcon, iconX, iconY, paint);
                        ++iconCount;
                    }
                }
            }
            // A non-zero menstrualStyle on a day that is not a menses day is drawn as the spotting
            // icon instead of as a background colour.
            if (!cell.isMensesDay() && menstrualStyle != 0) {
                if (spottingIcon == null || spottingIcon.isRecycled()) {
                    spottingIcon = BitmapCache.getBitmap(getContext(),
                            R.drawable.icon_spotting);
                }
                if (spottingIcon != null && !spottingIcon.isRecycled()) {
                    iconX = iconCount % rowCount * iconWidth + iconOffset;
                    iconY = iconCount / rowCount * iconHeight + iconOffset;
                    canvas.drawBitmap(spottingIcon, iconX, iconY, paint);
                    ++iconCount;
                }
            }

            // getPill must not return null here. The pill is the last grid icon, so iconCount is
            // not advanced.
            if (!note.getPill().equals("")) {
                if (pillIcon == null || pillIcon.isRecycled()) {
                    pillIcon = BitmapCache.getBitmap(getContext(),
                            R.drawable.icon_pill);
                }
                if (pillIcon != null && !pillIcon.isRecycled()) {
                    iconX = iconCount % rowCount * iconWidth + iconOffset;
                    iconY = iconCount / rowCount * iconHeight + iconOffset;
                    canvas.drawBitmap(pillIcon, iconX, iconY, paint);
                }
            }

            // The marker appears when any field holds data: moods other than empty or a lone '#',
            // any symptoms, a non-zero temperature, weight or ovulation test, or note text. It is
            // anchored to the bottom-right corner, outside the slot grid.
            if ((note.getMoods() != null && !note.getMoods().equals("") && !note.getMoods().equals("#"))
                    || (note.getSymptoms() != null && !note.getSymptoms().equals(""))
                    || note.getTemperature() != 0.0
                    || note.getWeight() != 0.0 || !note.getNote().equals("")
                    || note.getOvulationTest() != 0) {
                if (noteIcon == null || noteIcon.isRecycled()) {
                    noteIcon = BitmapCache.getBitmap(getContext(),
                            R.drawable.icon_note);
                }
                if (noteIcon != null && !noteIcon.isRecycled()) {
                    iconX = cellWidth - noteIcon.getWidth();
                    iconY = cellHeight - noteIcon.getHeight();
                    canvas.drawBitmap(noteIcon, iconX, iconY, paint);
                }
            }

            // draw day
            paint.setTypeface(boldFont);
            paint.setTextSize(textSize);
            // The number is white on shown menses days, meaning recorded ones or predicted ones
            // while predictions are on, and brown elsewhere.
            if (cell.isMensesDay() && (!cell.isPrediction() || isPredictionPeriod)) {
                paint.setColor(0xFFFFFFFF);
            } else {
                paint.setColor(0xFF796145);
            }
            // The baseline sits padding pixels above the bottom edge, keeping the number in the
            // bottom-left corner.
            canvas.drawText(new StringBuilder(String.valueOf(cell.getDay())).toString(), padding, cellHeight -
                    padding, paint);
        } else {
            paint.setColor(0xFFCCCCCC);
            paint.setStrokeWidth(3);
            canvas.drawLine(0, 0, cellWidth, 0, paint);
            canvas.drawLine(0, 0, 0, cellHeight, paint);
        }
    }

    /**
     * Invalidates so that the selector overlay follows the selection at once.
     */
    public final void setCellSelected(boolean selected) {
        this.selected = selected;
        invalidate();
    }

    /**
     * Only ever sets the flag to true, and nothing in this class clears it.
     */
    public final void setToday() {
        today = true;
        invalidate();
    }

    /**
     * Does not invalidate, so the new count appears at the next redraw. Set it before the first
     * draw, or request a redraw afterwards.
     */
    public final void setBadgeCount(int badgeCount) {
        this.badgeCount = badgeCount;
    }
}
