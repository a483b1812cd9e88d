// Stand-in for achartengine's org.achartengine.chart.PointStyle (not served).
package org.achartengine.chart;

/**
 * How the points of a line are marked; the stand-in draws circles.
 */
public enum PointStyle {
    CIRCLE
}
