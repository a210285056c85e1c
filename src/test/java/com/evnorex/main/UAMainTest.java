/*
 * Drives UAMain through UnityExample the way Unity calls it, with channel 102 and debug logging
 * on, and checks the lines that reach Unity, the plug-in log and SFOnlineHelper. Most tests start
 * the game, run uaInit and discard the lines so far, so each assertion sees only what its own
 * calls produced. Some clear UAMain's static fields first, so the check proves that this test set
 * them.
 */
package com.evnorex.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evnorex.example.UnityExample;
import com.evnorex.util.UALog;
import com.snowfish.cn.ganga.helper.SFOnlineHelper;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UAMainTest {
    /**
     * debugmode 1 turns UALog on, and callbackobj with callbackfun make Unity's lines read
     * "Game.OnSdk", the prefix held in SDK.
     */
    private static final String INIT = "UAMain.uaInit {\"appid\":\"1001\",\"appkey\":\"key\",\"islandscape\":true,"
            + "\"channel\":102,\"debugmode\":1,\"callbackobj\":\"Game\",\"callbackfun\":\"OnSdk\"}";
    private static final String PAY = "{\"price\":600,\"itemname\":\"gems\",\"count\":2,"
            + "\"callbackinfo\":\"c1\",\"callbackurl\":\"http://localhost/pay\"}";
    private static final String SDK = "Unity: Game.OnSdk ";
    private final UnityExample unity = new UnityExample();

    /** The game runs and Unity has called uaInit for channel 102. */
    private void init() {
        unity.start();
        unity.play(INIT);
        // Discards the launch and uaInit lines.
        unity.messages();
    }

    @Test
    public void startForwardsLifecycleToSdkAndResumeOneSecondLater() {
        // Built by hand rather than by start, so no settle runs and the test moves the looper
        // itself.
        ActivityController<UAMain> game = Robolectric.buildActivity(UAMain.class).create().start().resume();
        // At 999 ms only onCreate has been forwarded; the resume comes one second after launch, so
        // one more millisecond brings it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of("SFOnlineHelper: onCreate"), unity.messages());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("SFOnlineHelper: onResume"), unity.messages());
        game.newIntent(new Intent());
        // RESULT_OK is -1, hence "7 -1" below.
        shadowOf(game.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        game.get().onRequestPermissionsResult(9, new String[0], new int[0]);
        game.pause().stop().destroy();
        assertEquals(List.of("SFOnlineHelper: onNewIntent", "SFOnlineHelper: onActivityResult 7 -1",
                "SFOnlineHelper: onRequestPermissionsResult 9", "SFOnlineHelper: onPause",
                "SFOnlineHelper: onStop", "SFOnlineHelper: onDestroy"), unity.messages());
    }

    @Test
    public void uaInitSendsLanguageAndInitsChannel102() {
        unity.start();
        // Cleared so the instanceof check passes only if this uaInit sets it.
        UAMain.uaManager = null;
        unity.play(INIT);
        // en-US is Robolectric's default locale.
        assertTrue(unity.messages().contains("Unity: Game.OnLanguage en-US"));
        assertTrue(UAMain.uaManager instanceof SFManager);
    }

    @Test
    public void uaInitWithKeyMissingStopsThere() {
        unity.start();
        unity.messages();
        UAMain.uaManager = null;
        // Only appid, appkey and islandscape are given; the test expects no line and no manager.
        unity.play("UAMain.uaInit {\"appid\":\"1001\",\"appkey\":\"key\",\"islandscape\":true}");
        assertEquals(List.of(), unity.messages());
        assertNull(UAMain.uaManager);
    }

    @Test
    public void loginAnswersUserAndRepeatWithinASecondIsDropped() {
        init();
        // Called directly, not through play, whose settle would move the clock a second and let
        // the second call through; here the guard drops it.
        UAMain.uaLogin("{}");
        UAMain.uaLogin("{}");
        shadowOf(Looper.getMainLooper()).idle();
        List<String> answers = unity.messages();
        assertEquals(List.of("UAMain: 接收连续多次调用接口请求无效"), answers.subList(1, answers.size()));
        // The token is random, so only its start is compared.
        assertTrue(answers.get(0).startsWith(SDK + "{\"type\":\"login\",\"code\":0,\"userid\":\"guest\",\"token\":\""));
    }

    @Test
    public void logoutAndExitAnswer() {
        init();
        unity.play("UAMain.uaLogout");
        // SFOnlineHelper.exit answers onNoExiterProvide, so exit's code is 1.
        unity.play("UAMain.uaExit");
        assertEquals(List.of(SDK + "{\"type\":\"logout\",\"code\":0}", SDK + "{\"type\":\"exit\",\"code\":1}"),
                unity.messages());
    }

    @Test
    public void payAndSubscriptionAnswerOrderThenResult() {
        init();
        unity.play("UAMain.uaPay " + PAY);
        List<String> unpaid = unity.messages();
        // The order counter is static, so the pattern accepts any number.
        assertTrue(unpaid.get(0).matches("Unity: Game.OnSdk \\{\"type\":\"order\",\"code\":0,\"msg\":\"SF\\d+\"}"));
        assertTrue(unpaid.get(1).startsWith(SDK + "{\"type\":\"pay\",\"code\":1,"));
        // finally clears paid even when the call throws, so later pays answer unpaid again.
        SFOnlineHelper.paid = true;
        try {
            unity.play("UAMain.uaSubscriptionPurchase " + PAY);
        } finally {
            SFOnlineHelper.paid = false;
        }
        // Index 0 is again the order answer.
        assertTrue(unity.messages().get(1).startsWith(SDK + "{\"type\":\"pay\",\"code\":0,"));
    }

    @Test
    public void payWithKeyMissingAnswersFailure() {
        init();
        unity.play("UAMain.uaPay {\"price\":600}");
        // The message names the first key missing in pay's read order.
        assertEquals(List.of(SDK + "{\"type\":\"pay\",\"code\":1,\"msg\":\"No value for itemname\"}"),
                unity.messages());
    }

    @Test
    public void upUserInfoSetsRoleData() {
        init();
        unity.play("UAMain.uaUpUserInfo {\"roleid\":\"r1\",\"rolename\":\"Hero\",\"rolelevel\":\"3\","
                + "\"zoneid\":\"1\",\"zonename\":\"North\"}");
        assertEquals(List.of("SFOnlineHelper: setRoleData r1 Hero 3 1 North"), unity.messages());
    }

    @Test
    public void isLostOrderAndLifeCycleReachTheChannel() {
        init();
        unity.play("UAMain.isLostOrder");
        unity.play("UAMain.uaLifeCycle {\"status\":2}");
        List<String> log = unity.messages();
        assertTrue(log.get(0).contains("IsOderLost"));
        assertTrue(log.get(1).contains("status为 2"));
    }

    @Test
    public void lifeCycleBeforeInitIsDropped() throws ReflectiveOperationException {
        unity.start();
        unity.messages();
        // -1 in sChannel makes UAMain act as if uaInit never ran; debugMode is forced to 1 so that
        // its refusal is logged.
        java.lang.reflect.Field channel = UAMain.class.getDeclaredField("sChannel");
        channel.setAccessible(true);
        channel.setInt(null, -1);
        UALog.debugMode = 1;
        unity.play("UAMain.uaLifeCycle {\"status\":2}");
        assertEquals(List.of("UAMain: 调用uaLifeCycle方法！SDK还未初始化，不调用生命周期方法 "), unity.messages());
    }
}
