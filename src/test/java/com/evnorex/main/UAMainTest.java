package com.evnorex.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.evnorex.example.UnityExample;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UAMainTest {
    private final UnityExample unity = new UnityExample();

    @Test
    public void startForwardsLifecycleToSdkAndResumeOneSecondLater() {
        ActivityController<UAMain> game = Robolectric.buildActivity(UAMain.class).create().start().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(List.of("SFOnlineHelper: onCreate"), unity.messages());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(List.of("SFOnlineHelper: onResume"), unity.messages());
        game.newIntent(new Intent());
        shadowOf(game.get()).callOnActivityResult(7, Activity.RESULT_OK, null);
        game.get().onRequestPermissionsResult(9, new String[0], new int[0]);
        game.pause().stop().destroy();
        assertEquals(List.of("SFOnlineHelper: onNewIntent", "SFOnlineHelper: onActivityResult 7 -1",
                "SFOnlineHelper: onRequestPermissionsResult 9", "SFOnlineHelper: onPause",
                "SFOnlineHelper: onStop", "SFOnlineHelper: onDestroy"), unity.messages());
    }
}
