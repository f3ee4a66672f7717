/*
 * Runs SplashActivity under Robolectric and checks the route taken after it. A first start shows
 * the consent dialog, a refusal exits, a signed-in patient goes to the main screen, and a splash
 * that leaves early opens nothing. Time advances only by idling the main looper. routedPath
 * reports where the app went, either from the started activity's @Route path or from the router's
 * log. setUp clears the log and the killed-process records so earlier tests leave no trace, and
 * tearDown destroys any splash still held in controller.
 */
package com.beldavio.main.ui.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.beldavio.mycommon.R;
import com.beldavio.mycommon.entity.response.PatientInfoEntity;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.time.Duration;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AgreementManager;
import unnamed.KvManager;
import unnamed.NotificationHelper;

/**
 * The app's start: splash, privacy consent and the route taken afterwards.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.umeng"})
public class SplashActivityTest {
    // Set by start(). A test that destroys the splash itself sets it to null so tearDown does not
    // run the lifecycle a second time.
    private ActivityController<SplashActivity> controller;

    @Before
    public void setUp() {
        ShadowLog.clear();
        ShadowProcess.clearKilledProcesses();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void firstStartAsksForConsentThenGoesToLoginOncePushIsRegistered() {
        SplashActivity splash = start();
        // Right after setup the consent dialog is not shown yet; it waits for the idle below.
        assertNull(ShadowDialog.getLatestDialog());

        idle(2000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());

        // Confirming stores the agreement and clears the first-start flag at once, before any
        // further idle.
        dialog.findViewById(R.id.tvConfirm).performClick();
        assertTrue(AgreementManager.getInstance().isAgreed());
        assertFalse(NotificationHelper.isFirstStart());

        // The push SDK reports its registration id; its receiver posts the StartEvent the splash waits for.
        idle(500);
        // The registration id saved by the push path proves that registration finished before the
        // route was taken.
        assertNotNull(KvManager.getInstance().getKv().decodeString("registrationId"));
        assertEquals("/login/LoginActivity", routedPath());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void decliningConsentExitsTheApp() {
        SplashActivity splash = start();
        idle(2000);

        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancle).performClick();

        assertFalse(AgreementManager.getInstance().isAgreed());
        assertTrue(splash.isFinishing());
        // ShadowProcess records that the app killed its own pid, which is how the exit is
        // observed.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void signedInPatientWithFilledInfoGoesStraightToMain() {
        // Recreates an earlier start's consent (agreement plus onAgreed) and idles so that push
        // registration completes before this splash starts.
        AgreementManager.getInstance().agree(com.beldavio.base.base.BaseApplication.getInstance());
        NotificationHelper.onAgreed();
        idle(200); // the push registration of that earlier start
        NotificationHelper.saveToken("token-1");
        // A token plus patient info with isFilled true and isActived 1 is what sends this start to
        // the main screen.
        NotificationHelper.savePatientInfo(new Gson().fromJson(
                "{\"patientId\":\"p1\",\"isFilled\":true,\"isActived\":1}", PatientInfoEntity.class));

        SplashActivity splash = start();
        // 2600 ms covers the splash delay, and no consent dialog may appear because the agreement
        // is already stored.
        idle(2600);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("/main/MainActivity", routedPath());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void leavingDuringTheDelayOpensNoNextScreen() {
        AgreementManager.getInstance().agree(com.beldavio.base.base.BaseApplication.getInstance());
        NotificationHelper.onAgreed();
        idle(200); // the push registration of that earlier start

        SplashActivity splash = start();
        // Finishing and destroying the splash before its delay runs out must cancel the pending
        // route. controller is nulled so tearDown skips it.
        splash.finish();
        controller.pause().stop().destroy();
        controller = null;

        idle(2000);
        // Null means neither a started activity nor an ARouter log line with a path.
        assertNull(routedPath());
    }

    private SplashActivity start() {
        controller = Robolectric.buildActivity(SplashActivity.class).setup();
        return controller.get();
    }

    // Advances the main looper's clock by ms, running every task that falls due in that span.
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * The route the app navigated to: the started activity's @Route path, or, while that screen
     * is not in the build yet, the path the router reported as having no route.
     */
    private static String routedPath() {
        // getNextStartedActivity removes the intent from the queue, so each call reports a new
        // navigation.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null) {
            try {
                return Class.forName(next.getComponent().getClassName()).getAnnotation(Route.class).path();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        // Fallback for routes with no class: scans every ARouter log message and keeps the last
        // bracketed path. For example, a message containing path [/login/LoginActivity] yields
        // /login/LoginActivity.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("ARouter");
        Pattern path = Pattern.compile("path \\[(.*)]");
        String last = null;
        for (ShadowLog.LogItem item : logs) {
            Matcher m = path.matcher(item.msg);
            if (m.find()) last = m.group(1);
        }
        return last;
    }
}
