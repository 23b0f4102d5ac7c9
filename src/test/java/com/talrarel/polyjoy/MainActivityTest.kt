/*
 * Robolectric tests of how MainActivity starts. They cover ad SDK setup from the masked key, the
 * init-failed path for a bad key, finishing when Play services are absent, and a relaunch into a
 * running task. Each test starts through Game.start, which resets the SDK state first.
 */
package com.talrarel.polyjoy

import c.i.e.m0
import c.i.e.v0
import com.google.android.gms.ads.MobileAds
import org.cocos2dx.lib.Cocos2dxActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startInitialisesTheAdSdkWithTheDecodedKeyAndLoadsAnInterstitial() {
        val key = Game.randomKey()
        val activity = Game.start(key).get()

        assertFalse(activity.isFinishing)
        // The key held after start must equal the key given to Game.start, so masking and
        // unmasking round-trip.
        assertEquals(key, m0.c_2.a.l)
        assertEquals(v0.b_2.INITIATED, v0.c().state)
        assertTrue(m0.c_2.a.c_4.k())
        assertEquals(4, MobileAds.getRequestConfiguration().testDeviceIds.size)
    }

    @Test
    fun emptyOrMalformedKeyTakesTheInitFailedPath() {
        // Each key starts a fresh game, because Game.start resets the SDK, so each must reach
        // INIT_FAILED on its own.
        for (key in listOf("", "not-a-key!")) {
            Game.start(key)

            assertNull(m0.c_2.a.l)
            assertEquals(v0.b_2.INIT_FAILED, v0.c().state)
            assertFalse(m0.c_2.a.c_4.k())
        }
    }

    @Test
    fun withoutPlayServicesTheActivityFinishesBeforeAdSetup() {
        // Without the Play services package the activity finishes at once and the SDK is never
        // initialised.
        val activity = Game.start(playServices = false).get()

        assertTrue(activity.isFinishing)
        assertEquals(v0.b_2.NOT_INIT, v0.c().state)
    }

    @Test
    fun aRelaunchIntoTheRunningTaskFinishesAndLeavesTheGameAsItWas() {
        val game = Game.start().get()
        val relaunch = Robolectric.buildActivity(MainActivity::class.java)
        // Marking the relaunch as not the task root makes its create finish it at once.
        shadowOf(relaunch.get()).setIsTaskRoot(false)

        relaunch.create()
        assertTrue(relaunch.get().isFinishing)
        relaunch.destroy()

        // After the relaunch is destroyed, the engine's context must still be the first activity.
        assertTrue(Cocos2dxActivity.getContext() === game)
        // the game's ad listeners stay with the SDK
        assertTrue(m0.c_2.a.g.a is MainActivity.RewardedVideoListener)
        assertTrue(m0.c_2.a.g.b is MainActivity.InterstitialListener)
    }
}
