// Stand-in for the chart code's fork of achartengine's org.achartengine.ChartFactory (not served;
// the fork names its line-chart factory "a").
package org.achartengine;

import android.content.Context;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Makes the plain chart views.
 */
public class ChartFactory {
    /** A line chart whose x values are times in milliseconds, labelled with the date format. */
    public static GraphicalView getTimeChartView(Context context, XYMultipleSeriesDataset dataset,
            XYMultipleSeriesRenderer renderer, String format) {
        return new GraphicalView(context, dataset, renderer, format);
    }

    /** A line chart with numeric x labels. */
    public static GraphicalView a(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer) {
        return new GraphicalView(context, dataset, renderer, null);
    }
}
