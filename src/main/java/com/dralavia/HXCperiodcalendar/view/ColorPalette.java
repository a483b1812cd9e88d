/*
 * Supplies a fixed set of named colours through static methods. Each call builds a fully opaque
 * colour from its RGB bytes. The class holds no state, and callers never need an instance.
 */
package com.dralavia.HXCperiodcalendar.view;

import android.graphics.Color;

public final class ColorPalette {

    public static int brownColor() {
        return Color.rgb(0x4b, 0x33, 0x33);
    }

    public static int tealColor() {
        return Color.rgb(0xb0, 0xd3, 0xcd);
    }

    public static int blueColor() {
        return Color.rgb(0x4c, 0x6c, 0x94);
    }

    public static int greenColor() {
        return Color.rgb(0x75, 0xdd, 0x77);
    }

    public static int limeColor() {
        return Color.rgb(0xDC, 0xE6, 0x82);
    }

    public static int orangeColor() {
        return Color.rgb(0xFE, 0xB5, 0x46);
    }

    public static int redColor() {
        return Color.rgb(0xEA, 0x44, 0x4E);
    }

    public static int oliveColor() {
        return Color.rgb(0x94, 0x94, 0x4c);
    }
}
