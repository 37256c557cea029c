/*
 * Collects map update callbacks as short words such as "new 4" or "timeout", each followed by a
 * space, so a test can compare the whole sequence with one string.
 */
package com.zentatec.ngx.versioning;

/** Writes down what reaches an app's map update listener, and checks it came on the main thread. */
final class MapUpdates implements SKMapUpdateListener {

    final StringBuilder calls = new StringBuilder();

    private void add(String call) {
        // A callback delivered on any thread but the main one fails the test instead of being
        // recorded.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            throw new AssertionError(call + " off the main thread");
        }
        calls.append(call).append(' ');
    }

    public void onNewVersionDetected(int version) {
        add("new " + version);
    }

    public void onMapVersionSet(int version) {
        add("set " + version);
    }

    public void onVersionFileDownloadTimeout() {
        add("timeout");
    }

    public void onNoNewVersionDetected() {
        add("none");
    }
}
