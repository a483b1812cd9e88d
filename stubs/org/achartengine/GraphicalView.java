// Stand-in for achartengine's org.achartengine.GraphicalView (not served): a plain chart view.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Draws the dataset with its renderer as a plain line chart: axes, titles, labels, the data line
 * with a circle on each point, and each marker point as a grey vertical line. With a date format
 * (time chart) the x labels are dates of the x values in milliseconds.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final String format;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float left, top, right, bottom;

    public GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer,
            String format) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.format = format;
    }

    /**
     * Draws a plain line chart straight from the renderer's fields, where achartengine's
     * GraphicalView is built around a chart object and leaves the drawing to it; this stub also
     * has no touch handling, so it never pans or zooms, which achartengine's view can do.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        XYMultipleSeriesRenderer r = renderer;
        canvas.drawColor(r.backgroundColor);
        left = r.margins[1];
        top = r.margins[0];
        right = getWidth() - r.margins[3];
        bottom = getHeight() - r.margins[2];
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(1);
        canvas.drawLine(left, bottom, right, bottom, paint);
        canvas.drawLine(left, top, left, bottom, paint);

        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(r.chartTitleSize);
        canvas.drawText(r.chartTitle, getWidth() / 2f, r.chartTitleSize, paint);
        paint.setTextSize(r.axisTitleSize);
        String xTitle = r.xTitle;
        if (xTitle.length() == 0 && format != null && r.dateFormat != null) {
            xTitle = new SimpleDateFormat(r.dateFormat, r.locale).format(new Date((long) r.xMin));
        }
        canvas.drawText(xTitle, (left + right) / 2, getHeight() - 2, paint);
        paint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(r.yTitle, left, top - 4, paint);

        paint.setTextSize(r.labelsSize);
        paint.setTextAlign(r.xLabelsAlign);
        float labelY = bottom + r.labelsSize + 2;
        if (!r.xTextLabels.isEmpty()) {
            for (Map.Entry<Double, String> label : r.xTextLabels.entrySet()) {
                canvas.drawText(label.getValue(), x(label.getKey()), labelY, paint);
            }
        } else {
            for (int i = 0; i <= r.xLabels; i++) {
                double x = r.xMin + i * (r.xMax - r.xMin) / r.xLabels;
                String text = format == null ? number(x) : new SimpleDateFormat(format, r.locale).format(new Date((long) x));
                canvas.drawText(text, x(x), labelY, paint);
            }
        }
        paint.setTextAlign(r.yLabelsAlign);
        for (int i = 0; i <= r.yLabels; i++) {
            double y = r.yMin + i * (r.yMax - r.yMin) / r.yLabels;
            canvas.drawText(number(y), left - 2, y(y) + r.labelsSize / 3, paint);
        }

        canvas.save();
        canvas.clipRect(left, top, right, bottom);
        paint.setColor(Color.LTGRAY);
        for (XYSeries markers : dataset.getMarkers()) {
            for (int i = 0; i < markers.getItemCount(); i++) {
                float x = x(markers.getX(i));
                canvas.drawLine(x, top, x, bottom, paint);
            }
        }
        XYSeries line = dataset.getLine();
        if (line != null) {
            paint.setColor(r.seriesRenderers.isEmpty() ? Color.BLUE : r.seriesRenderers.get(0).getColor());
            paint.setStrokeWidth(2);
            float radius = 3 * getResources().getDisplayMetrics().density;
            for (int i = 0; i < line.getItemCount(); i++) {
                float x = x(line.getX(i));
                float y = y(line.getY(i));
                if (i > 0) {
                    canvas.drawLine(x(line.getX(i - 1)), y(line.getY(i - 1)), x, y, paint);
                }
                canvas.drawCircle(x, y, radius, paint);
            }
        }
        canvas.restore();
    }

    private float x(double value) {
        return (float) (left + (value - renderer.xMin) * (right - left) / (renderer.xMax - renderer.xMin));
    }

    private float y(double value) {
        return (float) (bottom - (value - renderer.yMin) * (bottom - top) / (renderer.yMax - renderer.yMin));
    }

    private String number(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.format(renderer.locale, "%.1f", value);
    }
}
