// Stand-in for the old Dropbox SDK v1's com.dropbox.client2.ProgressListener (not served).
package com.dropbox.client2;

/**
 * Transfer progress; the stand-in takes it (callers may pass null) and never calls it.
 */
public abstract class ProgressListener {
    public abstract void onProgress(long bytes, long total);
}
