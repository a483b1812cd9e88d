// Stand-in for the chart code's fork of achartengine's
// org.achartengine.renderer.XYMultipleSeriesRenderer (not served; the fork's members have
// one-letter names, kept here as ChartActivity calls them).
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

/**
 * What the chart looks like: ranges, labels, titles, text sizes, margins and colours. The fields
 * are read by GraphicalView when it draws. Pan and zoom limits and the fork's no-argument style
 * switches are taken and ignored: the plain stand-in neither pans nor zooms and has one style.
 */
public class XYMultipleSeriesRenderer {
    public final List<XYSeriesRenderer> seriesRenderers = new ArrayList<XYSeriesRenderer>();
    public float chartTitleSize = 15;
    public float axisTitleSize = 12;
    public float labelsSize = 10;
    public int backgroundColor = Color.WHITE;
    /** Top, left, bottom, right, in pixels. */
    public int[] margins = { 20, 30, 10, 20 };
    public Paint.Align xLabelsAlign = Paint.Align.CENTER;
    public Paint.Align yLabelsAlign = Paint.Align.RIGHT;
    public Locale locale = Locale.getDefault();
    /** Date pattern of the month caption under a time chart, e.g. "MMM". */
    public String dateFormat;
    public String chartTitle = "";
    public String xTitle = "";
    public String yTitle = "";
    public int xLabels = 5;
    public int yLabels = 5;
    public double xMin;
    public double xMax = 1;
    public double yMin;
    public double yMax = 1;
    /** Fixed x labels by x value; when there are any they replace the counted ones. */
    public final TreeMap<Double, String> xTextLabels = new TreeMap<Double, String>();

    /** Axis title text size. */
    public void e(float size) {
        axisTitleSize = size;
    }

    /** Chart title text size. */
    public void a(float size) {
        chartTitleSize = size;
    }

    /** Label text size. */
    public void b(float size) {
        labelsSize = size;
    }

    /** Legend text size; the stand-in draws no legend. */
    public void c(float size) {
    }

    public void ai() {
    }

    public void ac() {
    }

    public void j() {
    }

    public void h() {
    }

    public void f() {
    }

    public void Y() {
    }

    public void o() {
    }

    public void M() {
    }

    /** Background colour. */
    public void n(int color) {
        backgroundColor = color;
    }

    public void setMargins(int[] margins) {
        this.margins = margins;
    }

    public void addSeriesRenderer(XYSeriesRenderer renderer) {
        seriesRenderers.add(renderer);
    }

    /** Number of series renderers. */
    public int c() {
        return seriesRenderers.size();
    }

    /** The series renderer at index. */
    public XYSeriesRenderer a(int index) {
        return seriesRenderers.get(index);
    }

    /** X label alignment. */
    public void a(Paint.Align align) {
        xLabelsAlign = align;
    }

    /** Y label alignment. */
    public void b(Paint.Align align) {
        yLabelsAlign = align;
    }

    /** Locale of the date labels. */
    public void a(Locale locale) {
        this.locale = locale;
    }

    /** Date pattern of the month caption. */
    public void b(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    /** Chart title. */
    public void a(String title) {
        chartTitle = title;
    }

    /** X axis title. */
    public void c(String title) {
        xTitle = title;
    }

    /** Y axis title. */
    public void d(String title) {
        yTitle = title;
    }

    /** Number of x labels. */
    public void k(int count) {
        xLabels = count;
    }

    /** Number of y labels. */
    public void m(int count) {
        yLabels = count;
    }

    public void a(double min) {
        xMin = min;
    }

    public void b(double max) {
        xMax = max;
    }

    public void c(double min) {
        yMin = min;
    }

    public void d(double max) {
        yMax = max;
    }

    /** Pan limits; ignored. */
    public void a(double[] limits) {
    }

    /** Zoom limits; ignored. */
    public void b(double[] limits) {
    }

    /** A fixed x label at x. */
    public void a(double x, String text) {
        xTextLabels.put(x, text);
    }
}
