/*
 * Builds and sets up the activity, then repeatedly sleeps 50 ms and drains the main looper, so
 * that the install thread's callback gets run.
 */
package com.zentatec.ngx.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Runs the example app under Robolectric, the Android host here: starts its activity and lets the
 * main thread run until the resources are installed and the SDK has answered.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

    @Test
    public void run() throws InterruptedException {
        Robolectric.buildActivity(ExampleActivity.class).setup();
        // The && binds first, so the loop always runs at least 10 rounds (500 ms). After that it
        // goes on only while the main looper still has work, and stops at 100 rounds (5 s).
        for (int i = 0; i < 100 && !shadowOf(Looper.getMainLooper()).isIdle() || i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
