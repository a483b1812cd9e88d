package com.dralavia.HXCperiodcalendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws the BMI scale (underweight below 18.5, normal to 25, overweight to 30, obese above) over
 * the range 15-35, with a marker and the value. 0 means unknown: the scale is drawn without them.
 */
public class BMIView extends View {
    private static final float MIN = 15f;
    private static final float MAX = 35f;
    private static final float[] LIMITS = {MIN, 18.5f, 25f, 30f, MAX};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float bmi;
    private int secondaryColor = Color.TRANSPARENT;
    /** Text size in dp; the full-screen view draws larger. */
    float textDp = 14f;

    public BMIView(Context context) {
        super(context);
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    public void setBmi(double bmi) {
        this.bmi = (float) bmi;
        invalidate();
    }

    public float getBmiValue() {
        return bmi;
    }

    /** Background of the whole view, as a colour string such as "#00000000". */
    public void setPrimaryColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }

    /** Colour of the track behind the scale, as a colour string. */
    public void setSecondaryColor(String color) {
        secondaryColor = Color.parseColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        float pad = 8 * density;
        float width = getWidth() - 2 * pad;
        float textSize = textDp * density;
        float top = getHeight() / 2f;
        float bottom = top + 8 * density;
        int[] colors = {ColorPalette.blueColor(), ColorPalette.greenColor(), ColorPalette.orangeColor(), ColorPalette.redColor()};
        paint.setColor(secondaryColor);
        canvas.drawRect(pad, top - 2 * density, pad + width, bottom + 2 * density, paint);
        for (int i = 0; i < colors.length; i++) {
            paint.setColor(colors[i]);
            canvas.drawRect(x(LIMITS[i], pad, width), top, x(LIMITS[i + 1], pad, width), bottom, paint);
        }
        if (bmi > 0) {
            float mx = x(Math.max(MIN, Math.min(MAX, bmi)), pad, width);
            paint.setColor(ColorPalette.brownColor());
            canvas.drawRect(mx - density, top - 6 * density, mx + density, bottom + 6 * density, paint);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            float tx = Math.max(pad + textSize, Math.min(pad + width - textSize, mx));
            canvas.drawText(String.format("%.1f", bmi), tx, top - 8 * density, paint);
        }
    }

    private static float x(float value, float pad, float width) {
        return pad + (value - MIN) / (MAX - MIN) * width;
    }
}
