/*
 * Links native show requests to the shared SDK object m0.c_2.a. Each show method posts its work to
 * the main looper, then checks readiness and reports a ready or not-ready event. If the ad is
 * ready, it registers a callback on MainActivity and then starts the show. If not, it calls the
 * native failure method right away. The callback objects hold only a weak reference to Ads. They
 * forward SDK events back to native code on the main thread, and they remove themselves from the
 * activity's list when the ad fails or closes.
 */
package com.talrarel.polyjoy

import android.os.Handler
import android.os.Looper
import c.i.e.c2.c_2
import c.i.e.c2.d_2
import c.i.e.d2.j_2
import c.i.e.h2.i_2
import c.i.e.m0
import c.i.e.z1.g_2
import java.lang.ref.WeakReference
import org.cocos2dx.lib.Cocos2dxActivity

/**
 * The external functions are native methods, so a library that defines them must be loaded before
 * any of them runs; outcomes and error codes both cross back to native code through them.
 */
class Ads {
    external private fun onInterstitialSuccessCallback()
    external private fun onInterstitialFailureCallback(error: Int)
    external private fun onInterstitialClickCallback()
    external private fun onRewardedVideoSuccessCallback()
    external private fun onRewardedVideoFailureCallback()
    external private fun onRewardedVideoClickCallback()
    external private fun onRewardedVideoRewardedCallback()
    external private fun onInterstitialPlatformFailureCallback(error: Int)
    external private fun getShowInterstitialInterstitialNotReadyErrorCode(): Int
    external private fun getShowInterstitialUnknownPlatformErrorCode(): Int

    fun showInterstitial() {
        // Everything below runs inside a Runnable posted to the main looper, so the caller's
        // thread never touches the SDK directly and the method returns before any check is made.
        val handler = Handler(Looper.getMainLooper())
        handler.post(object : Runnable {

            override fun run() {
                val source = d_2.a_2.API;
                // The cast assumes the current Cocos2dx context is a MainActivity; any other
                // context would throw a ClassCastException inside run().
                val activity = Cocos2dxActivity.getContext() as MainActivity
                val instance = m0.c_2.a;
                var isReady: Boolean = false
                try {
                    // When instance.F is true, readiness comes from C?.k(), otherwise from
                    // c_4?.k(); if the chosen object is null, the elvis makes the result false.
                    isReady = if (instance.F) instance.C?.k() ?: false else instance.c_4?.k() ?: false
        
                    val data = i_2.t(false, instance.F,1)
            
                    // The event code is 2101 when ready and 2102 when not, and it carries the data
                    // built just above.
                    val event = c.i.c.b_2(
                        if (isReady) 2101 else {
                            2102
                        },
                        data,
                    )
                    c.i.e.z1.d_2.C().k(event)
                    instance.f.a(
                        source,
                        "isInterstitialReady():$isReady",
                        1
                    )
                } catch (e: Throwable) {
                    // The catch logs the readiness value reached so far plus the throwable, then
                    // forces false. For example, if k() returned true but building the event
                    // threw, the log shows true, yet the not-ready native failure still runs.
                    instance.f.a(
                        source,
                        "isInterstitialReady():$isReady",
                        1
                    )
                    instance.f.b(
                        source,
                        "isInterstitialReady()",
                        e
                    )
                    isReady = false
                }
                if (isReady) {
                    // The callback is created and added to the activity's list before any show
                    // call, and the add holds that list's own monitor.
                    val callback = InterstitialCallback(this@Ads)
                    synchronized(activity.interstitialCallbacks) {
                        activity.interstitialCallbacks.add(callback)
                    }
                    instance.f.a(source, "showInterstitial()", 1)
                    try {
                        // If u() is false, an error built by h_2.k goes to g.a and no show is
                        // attempted.
                        if (!instance.u()) {
                            instance.g.a(
                                c.g.d.s.h_2.k(
                                    "showInterstitial can't be called before the Interstitial ad unit initialization completed successfully",
                                    "Interstitial"
                                )
                            )
                        } else {
                            // The default placement comes from k(). A non-null placement passes
                            // its name b to B, and a null one reports error code 1020 instead.
                            val placement: j_2? = instance.k()
                            if (placement != null) {
                                instance.B(placement.b)
                            } else {
                                val errorMessage = "showInterstitial error: empty default placement in response"
                                val error = c_2(1020, errorMessage)
                                instance.g.a(error)
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception from the show path is logged and reported to g.a as code
                        // 510, using the exception's message.
                        instance.f.b(source, "showInterstitial()", e)
                        val error = c_2(
                            510,
                            e.message
                        )
                        instance.g.a(error)
                    }
                } else {
                    // On the not-ready path no callback is registered; native code gets the error
                    // code that it supplied itself.
                    onInterstitialFailureCallback(getShowInterstitialInterstitialNotReadyErrorCode())
                }
            }
        })
    }

    /**
     * Follows the same shape as showInterstitial, with rewarded-video members, event codes
     * 1101/1102, and error reports through g.u(error, null) instead of g.a.
     */
    fun showRewardedVideo() {
        val handler = Handler(Looper.getMainLooper())

        handler.post(object : Runnable {
            override fun run() {
                var isAvailable: Boolean = false
                val source = d_2.a_2.API;
                val activity = Cocos2dxActivity.getContext() as MainActivity
                val instance = m0.c_2.a;
                try {
                    // When E is true, availability is B?.h(), with null treated as false;
                    // otherwise it comes from b.p().
                    isAvailable = if (instance.E) instance.B?.h() ?: false else instance.b.p()
        
                    val data = i_2.s(false)
        
                    // Only when E is true is the data extended with a ("programmatic", I) pair,
                    // and this happens before the event is built from it.
                    if (instance.E) {
                        instance.b(data, arrayOf(arrayOf<Any?>("programmatic", instance.I)))
                    }
        
                    val event = c.i.c.b_2(
                            if (isAvailable) 1101 else 1102,
                        data,
                    )
                    // This g_2 is the one imported from the z1 package, not the g_2 implemented by
                    // EmptyInterstitialListener.
                    g_2.C().k(event)
                    instance.f.a(
                        source,
                        "isRewardedVideoAvailable():$isAvailable",
                        1
                    )
                } catch (e: Throwable) {
                    instance.f.a(
                        source,
                        "isRewardedVideoAvailable():$isAvailable",
                        1
                    )
                    instance.f.b(
                        source,
                        "isRewardedVideoAvailable()",
                        e
                    )
                    // A throwable anywhere in the check makes the video count as unavailable, even
                    // if h() or p() had returned true.
                    isAvailable = false
                }
                if (isAvailable) {
                    val rewardedVideoCallback = RewardedVideoCallback(this@Ads)
                    synchronized(activity.rewardedCallbacks) {
                        activity.rewardedCallbacks.add(rewardedVideoCallback)
                    }
                    // Messages from the INTERNAL source are logged at level 3, while the
                    // API-source messages are logged at level 1.
                    val internalSource = d_2.a_2.INTERNAL;
                    // When v() is false, the error goes to g.u and is also logged; the callback
                    // added above stays registered either way.
                    if (!instance.v()) {
                        val error = c.g.d.s.h_2.k(
                                "showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully",
                                "Rewarded Video"
                        )
                        instance.g.u(error, null)
                        instance.f.a(
                            internalSource,
                            "showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully",
                            3
                        )
                    } else {
                        // If l() has no default placement, error code 1021 is reported and nothing
                        // is shown.
                        val placement = instance.l()
                        if (placement == null) {
                            instance.f.a(
                                internalSource,
                                "showRewardedVideo error: empty default placement in response", 3
                            )
                            val error = c_2(
                                1021,
                                "showRewardedVideo error: empty default placement in response"
                            )
                            instance.g.u(error, null)
                        } else {
                            val placementName = placement.b
                            val logMessage = "showRewardedVideo($placementName)"
                            instance.f.a(source, logMessage, 1)
                            try {
                                // v() is checked again inside the try block, so a change between
                                // the two checks is still reported through g.u.
                                if (!instance.v()) {
                                    val noInitError = c.g.d.s.h_2.k(
                                        "showRewardedVideo can't be called before the Rewarded Video ad unit initialization completed successfully",
                                        "Rewarded Video"
                                    )
                                    instance.g.u(noInitError, null)
                                } else if (instance.E && instance.B != null) {
                                    // placementName already comes from l(), so a null q() result
                                    // falls back to l() again; only if that also returns null is
                                    // code 1021 reported.
                                    var programmaticPlacement = instance.q(placementName)
                                    // use default placement if custom placement doesn't exist
                                    if (programmaticPlacement == null) {
                                        programmaticPlacement = instance.l()
                                    }

                                    if (programmaticPlacement == null) {
                                        instance.f.a(
                                            internalSource,
                                            "showProgrammaticRewardedVideo error: empty default placement in response", 3

                                        )
                                        val error = c_2(
                                            1021,
                                            "showProgrammaticRewardedVideo error: empty default placement in response"
                                        )
                                        instance.g.u(error, null)
                                    } else {
                                        instance.B.e(programmaticPlacement)
                                    }
                                } else {
                                    // A null result from p() leaves b unchanged and reports
                                    // nothing. A found placement is stored in b.q, and its name is
                                    // written to b.n.e before b.C is called.
                                    val namedPlacement = instance.p(placementName)
                                    if (namedPlacement != null) {
                                        instance.b.q = namedPlacement
                                        instance.b.n.e = namedPlacement.b
                                        instance.b.C(namedPlacement.b)
                                    }
                                }
                            } catch (e: Exception) {
                                // As in the interstitial path, any exception is reported as code
                                // 510 with its message, through g.u this time.
                                instance.f.b(
                                    source,
                                    logMessage,
                                    e
                                )
                                val error = c_2(
                                    510,
                                    e.message
                                )
                                instance.g.u(error, null)
                            }
                        }
                    }
                } else {
                    // The rewarded failure callback takes no error code, unlike the interstitial
                    // one.
                    onRewardedVideoFailureCallback()
                }
            }
        })
    }

    /**
     * The WeakReference lets a registered callback exist without holding Ads. If Ads has been
     * collected, each posted Runnable does nothing, and that includes skipping removal from the
     * activity's list.
     */
    class InterstitialCallback(parent: Ads) : MainActivity.InterstitialCallback {

        val parentRef: WeakReference<Ads> = WeakReference(parent)
        /**
         * Passes the error's b value, or the native unknown-platform code when error is null, to
         * the platform-failure method. It first removes itself so the activity stops dispatching
         * to it.
         */
        override fun onInterstitialAdReady(error: c_2?) {
            val handler = Handler(Looper.getMainLooper())

            handler.post(object : Runnable {
                override fun run() {
                    val strong = parentRef.get()
                    if (strong != null) {
                        val activity = Cocos2dxActivity.getContext() as MainActivity
                        activity.removeInterstitialCallback(this@InterstitialCallback)
                        strong.onInterstitialPlatformFailureCallback(error?.b ?: strong.getShowInterstitialUnknownPlatformErrorCode())
                    }
                }
            })
        }

        /**
         * On close the callback is removed before the success method is called, which ends this
         * show cycle.
         */
        override fun onInterstitialAdClosed() {
            val handler = Handler(Looper.getMainLooper())

            handler.post(object : Runnable {
                override fun run() {
                    val strong = parentRef.get()
                    if (strong != null) {
                        val activity = Cocos2dxActivity.getContext() as MainActivity
                        activity.removeInterstitialCallback(this@InterstitialCallback)
                        strong.onInterstitialSuccessCallback()
                    }
                }
            })
        }

        /**
         * A click does not remove the callback, so a later close can still be delivered through
         * it.
         */
        override fun onInterstitialAdClicked() {
            val handler = Handler(Looper.getMainLooper())

            handler.post(object : Runnable {
                override fun run() {
                    val strong = parentRef.get()
                    if (strong != null) {
                        strong.onInterstitialClickCallback()
                    }
                }
            })
        }
    }

    /**
     * Mirrors InterstitialCallback. Only the ready-with-error and close events remove the
     * callback, while click and reward keep it registered.
     */
    class RewardedVideoCallback(parent: Ads) : MainActivity.RewardedVideoCallback {
        val parentRef: WeakReference<Ads> = WeakReference(parent)
        /**
         * The error argument is not used, and native code gets the failure call with no code.
         */
        override fun onRewardedVideoAdReady(error: c_2?) {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    val strong = parentRef.get()
                    if (strong != null) {
                        val activity = Cocos2dxActivity.getContext() as MainActivity
                        activity.removeRewardedCallback(this@RewardedVideoCallback)
                        strong.onRewardedVideoFailureCallback()
                    }
                }
            })
        }

        override fun onRewardedVideoAdClicked() {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    val strong = parentRef.get()
                    if (strong != null) {
                        strong.onRewardedVideoClickCallback()
                    }
                }
            })
        }

        /**
         * Rewarding leaves the callback registered, so a close after the reward still reaches
         * onRewardedVideoSuccessCallback.
         */
        override fun onRewardedVideoAdRewarded() {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    val strong = parentRef.get()
                    if (strong != null) {
                        strong.onRewardedVideoRewardedCallback()
                    }
                }
            })
        }

        /**
         * Close removes the callback and then reports success, whether or not a reward event came
         * first.
         */
        override fun onRewardedVideoAdClosed() {
            val handler = Handler(Looper.getMainLooper())
            handler.post(object : Runnable {
                override fun run() {
                    val strong = parentRef.get()
                    if (strong != null) {
                        val activity = Cocos2dxActivity.getContext() as MainActivity
                        activity.removeRewardedCallback(this@RewardedVideoCallback)
                        strong.onRewardedVideoSuccessCallback()
                    }
                }
            })
        }
    }
}
