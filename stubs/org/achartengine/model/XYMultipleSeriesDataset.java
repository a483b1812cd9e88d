// Stand-in for the chart code's fork of achartengine's org.achartengine.model.XYMultipleSeriesDataset
// (not served; the fork's members have one-letter names).
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The chart's series: d gives the data line; a, b and c give marker series (fertile window,
 * periods, month starts) whose points are drawn as vertical lines at their x. A null series is
 * skipped.
 */
public class XYMultipleSeriesDataset {
    private XYSeries line;
    private final List<XYSeries> markers = new ArrayList<XYSeries>();

    /** The data line. */
    public void d(XYSeries series) {
        line = series;
    }

    /** Fertile-window markers. */
    public void a(XYSeries series) {
        addMarkers(series);
    }

    /** Period markers. */
    public void b(XYSeries series) {
        addMarkers(series);
    }

    /** Month-start markers. */
    public void c(XYSeries series) {
        addMarkers(series);
    }

    public XYSeries getLine() {
        return line;
    }

    public List<XYSeries> getMarkers() {
        return markers;
    }

    private void addMarkers(XYSeries series) {
        if (series != null) {
            markers.add(series);
        }
    }
}
