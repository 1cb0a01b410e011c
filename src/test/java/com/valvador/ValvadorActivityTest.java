/*
 * Tests that the launch intent brings up the activity as a portrait splash. Online, the page opens
 * after exactly 2500 ms, or at once on touch-down. Offline, an alert appears whose button finishes
 * the activity without opening anything. The static helpers are shared with Launch. offline must
 * run before start, because the network state is read as the activity comes up.
 */
package com.valvador;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ValvadorActivityTest {
    /**
     * Page address every test expects the activity to open with ACTION_VIEW.
     */
    static final String PAGE = "http://www.legacy.schneider-electric.co.kr/m/";

    /**
     * Uses the package's own launch intent so the activity gets the same MAIN intent the launcher
     * sends. setup drives it through create, start and resume.
     */
    static ValvadorActivity start() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return Robolectric.buildActivity(ValvadorActivity.class, launch).setup().get();
    }

    /**
     * Marks both mobile and Wi-Fi as DISCONNECTED, leaving no connected network type for the
     * activity to find.
     */
    static void offline() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        for (int type : new int[] {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    static void touch(ValvadorActivity activity, int action) {
        long now = SystemClock.uptimeMillis();
        // Event at x=1, y=1 with no meta state, delivered to the root layout with equal down and
        // event times.
        activity.findViewById(R.id.linear).dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    /**
     * Consumes one started intent, so a second call checks the next one.
     */
    static void assertPageOpened(ValvadorActivity activity) {
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(PAGE, opened.getDataString());
    }

    @Test
    public void launcherStartsSplashInPortrait() {
        ValvadorActivity activity = start();
        assertEquals(Intent.ACTION_MAIN, activity.getIntent().getAction());
        assertEquals(ValvadorActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertTrue(activity.findViewById(R.id.linear) instanceof LinearLayout);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }

    @Test
    public void onlineOpensPageAfterTwoAndAHalfSeconds() {
        // The deadline is taken before start, so setup time counts toward the 2500 ms. For
        // example, if uptime is 100, due is 2600; idling to 2599 must open nothing, and one more
        // millisecond must open the page.
        long due = SystemClock.uptimeMillis() + 2500;
        ValvadorActivity activity = start();
        ShadowLooper.idleMainLooper(due - 1 - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertPageOpened(activity);
    }

    @Test
    public void touchDownOpensPageAtOnce() {
        ValvadorActivity activity = start();
        // A move must not open the page; only ACTION_DOWN below does.
        touch(activity, MotionEvent.ACTION_MOVE);
        assertNull(shadowOf(activity).getNextStartedActivity());
        touch(activity, MotionEvent.ACTION_DOWN);
        assertPageOpened(activity);
    }

    @Test
    public void offlineAlertCloseFinishes() {
        offline();
        ValvadorActivity activity = start();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("네트워크 확인 요청", shadowOf(alert).getTitle().toString());
        assertEquals("WIFI 혹은 3G망 연결 하신후에\n슈나이더일렉트로닉을 재실행해주세요", shadowOf(alert).getMessage().toString());
        assertEquals("종료", alert.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling well past 2500 ms also confirms that no delayed page open fires after the alert
        // closes.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertFalse(alert.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
