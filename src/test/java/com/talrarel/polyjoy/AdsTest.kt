/*
 * Robolectric tests of the game's ad flow. Ads asks for an interstitial or a rewarded video, and
 * each test checks which callbacks reach native code, which event ids the two events managers
 * recorded, and that the activity's callback lists end empty. Tests start the game through
 * Game.start and drain the main looper with Game.idle. later advances the looper clock so that
 * delayed reloads run.
 */
package com.talrarel.polyjoy

import android.os.Looper
import c.i.e.m0
import c.i.e.z1.EventsManager
import java.time.Duration
import nativegame.NativeGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsTest {
    // Held by the test: registered callbacks hold Ads only weakly.
    private val ads = Ads()
    private val interstitialEvents = c.i.e.z1.d_2.C()
    private val rewardedEvents = c.i.e.z1.g_2.C()
    private val looper = shadowOf(Looper.getMainLooper())

    /** Starts the game with nothing yet received by native code or the events managers. */
    private fun start(key: String = Game.randomKey()): MainActivity {
        // Clearing after Game.start drops whatever the launch itself sent. Each assertion then
        // sees only what the test body caused.
        val activity = Game.start(key).get()
        NativeGame.calls.clear()
        interstitialEvents.events.clear()
        rewardedEvents.events.clear()
        return activity
    }

    private fun ids(manager: EventsManager) = manager.events.map { it.a }

    /**
     * Advances the main looper's clock and runs the tasks scheduled up to that time, so delayed
     * work can be checked one second at a time.
     */
    private fun later(seconds: Long) = looper.idleFor(Duration.ofSeconds(seconds))

    @Test
    fun readyInterstitialIsShownClosesWithSuccessAndIsReadyAgainFiveSecondsLater() {
        val activity = start()

        ads.showInterstitial()
        Game.idle()

        assertEquals(listOf("onInterstitialSuccessCallback"), NativeGame.calls)
        assertEquals(listOf(2101), ids(interstitialEvents))
        assertTrue(activity.interstitialCallbacks.isEmpty())
        // The test expects false right after the show and true only after five more seconds of
        // looper time.
        assertFalse(m0.c_2.a.c_4.k())
        later(5)
        assertTrue(m0.c_2.a.c_4.k())
    }

    @Test
    fun failedInterstitialLoadIsReportedAndLoadedAgainFiveSecondsLater() {
        // An empty key makes the interstitial load fail during start. getStachura calls are
        // filtered out, so only the failure reports are compared.
        Game.start("")
        val failure = "onLoadInterstitialPlatformFailureCallback(508)"
        assertEquals(listOf(failure), NativeGame.calls.filter { it != "getStachura" })

        // After four seconds there is still only one failure. The fifth second runs the next load
        // attempt, and its failure is the second report.
        later(4)
        assertEquals(1, NativeGame.calls.count { it == failure })
        later(1)
        assertEquals(2, NativeGame.calls.count { it == failure })
    }

    @Test
    fun availableRewardedVideoIsShownRewardsThenSucceeds() {
        val activity = start()

        ads.showRewardedVideo()
        Game.idle()

        // The reward report comes before the success report, and the list equality checks that
        // order.
        assertEquals(listOf("onRewardedVideoRewardedCallback", "onRewardedVideoSuccessCallback"), NativeGame.calls)
        assertEquals(listOf(1101), ids(rewardedEvents))
        assertTrue(activity.rewardedCallbacks.isEmpty())
    }

    @Test
    fun adsNotReadyAreReportedAsFailuresWithNotReadyEventsAndNoCallbackLeft() {
        // With an empty key nothing loads, so both shows fail at once, and the activity keeps no
        // callback for either.
        val activity = start("")

        ads.showInterstitial()
        ads.showRewardedVideo()
        Game.idle()

        assertEquals(listOf("onInterstitialFailureCallback(11)", "onRewardedVideoFailureCallback"), NativeGame.calls)
        assertEquals(listOf(2102), ids(interstitialEvents))
        assertEquals(listOf(1102), ids(rewardedEvents))
        assertTrue(activity.interstitialCallbacks.isEmpty())
        assertTrue(activity.rewardedCallbacks.isEmpty())
    }

    @Test
    fun showsFailingInTheSdkAreReportedAndUnregistered() {
        // Game.start is called directly here to keep the controller, so that the activity can be
        // paused before the shows are asked for.
        val controller = Game.start()
        NativeGame.calls.clear()
        controller.pause()

        ads.showInterstitial()
        ads.showRewardedVideo()
        Game.idle()

        assertEquals(listOf("onInterstitialPlatformFailureCallback(520)", "onRewardedVideoFailureCallback"), NativeGame.calls)
        assertTrue(controller.get().interstitialCallbacks.isEmpty())
        assertTrue(controller.get().rewardedCallbacks.isEmpty())
    }

    @Test
    fun clicksOnShownAdsReachNativeCode() {
        start()
        val sdk = m0.c_2.a

        ads.showRewardedVideo()
        // runOneTask runs only the posted show, so each click is delivered while its ad is up and
        // before idle runs the rest.
        looper.runOneTask()
        sdk.g.onRewardedVideoAdClicked(sdk.l())
        Game.idle()
        ads.showInterstitial()
        looper.runOneTask()
        sdk.g.onInterstitialAdClicked()
        Game.idle()

        // The checks use contains rather than equality, because the shows send other callbacks as
        // well.
        assertTrue(NativeGame.calls.contains("onRewardedVideoClickCallback"))
        assertTrue(NativeGame.calls.contains("onInterstitialClickCallback"))
    }
}
