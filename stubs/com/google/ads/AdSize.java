// Stand-in for the legacy AdMob SDK's com.google.ads.AdSize (not served).
package com.google.ads;

/**
 * Banner size in dp; a width of -1 fills the parent's width.
 */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
