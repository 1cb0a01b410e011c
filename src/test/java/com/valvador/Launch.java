/*
 * Runs the app once from its launch intent under Robolectric and prints what a user would see.
 * System properties can first cut the network or send a touch-down. Console output lists each page
 * opened and any alert still showing, then the activity's finishing state after that alert's
 * positive button is clicked.
 */
package com.valvador;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.MotionEvent;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** Starts the app as the phone's launcher does; Robolectric stands in for the phone. */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void launch() {
        // Routes android.util.Log output to the console so the app's own log lines appear with the
        // printed results.
        ShadowLog.stream = System.out;
        if (System.getProperty("offline") != null) ValvadorActivityTest.offline();
        ValvadorActivity activity = ValvadorActivityTest.start();
        if (System.getProperty("touch") != null) ValvadorActivityTest.touch(activity, MotionEvent.ACTION_DOWN);
        // Three seconds runs past the 2500 ms delay the activity test checks, so a timed page open
        // has fired by now.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // getNextStartedActivity removes each intent it returns, so this loop drains them all and
        // stops at null.
        for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null; ) {
            System.out.println("opened: " + i.getAction() + " " + i.getDataString());
        }
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        if (alert != null && alert.isShowing()) {
            System.out.println("alert: " + shadowOf(alert).getTitle() + "\n" + shadowOf(alert).getMessage());
            alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Runs the work queued by the click before the finishing state is read.
            ShadowLooper.idleMainLooper();
            System.out.println("finished: " + activity.isFinishing());
        }
    }
}
