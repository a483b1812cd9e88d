// Stand-in for the chart code's fork of achartengine's org.achartengine.renderer.XYSeriesRenderer
// (not served; the fork's members have one-letter names).
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

/**
 * Colour and point style of the data line.
 */
public class XYSeriesRenderer {
    private int color = Color.BLUE;

    /** Line colour. */
    public void a(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setPointStyle(PointStyle pointStyle) {
    }

    /** A style switch of the fork; the plain stand-in has one style, so it changes nothing. */
    public void n() {
    }

    /** A style switch of the fork; the plain stand-in has one style, so it changes nothing. */
    public void r() {
    }
}
