/*
 * Hosts the game activity and connects an ad SDK to it. onCreate registers a rewarded-video and an
 * interstitial listener, decodes the app key returned by native code and runs the SDK setup for
 * both ad units. Each listener holds the activity weakly and passes SDK events on to
 * interstitialCallbacks or rewardedCallbacks, looping under the list's own lock, which the remove
 * methods also take. Interstitial ready, closed and load-failure events also post a load task five
 * seconds later on the main thread. onPause and onResume pass lifecycle events to the SDK, and
 * onDestroy clears two listener slots when this activity is the task root.
 */
package com.talrarel.polyjoy

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebSettings

import app.ads.bridge.EmptyInterstitialListener
import app.ads.bridge.EmptyRewardedVideoListener
import app.ads.bridge.LoadInterstitialRef
import app.ads.bridge.LoadInterstitialTask

import c.i.e.c2.c_2
import c.i.e.c2.e_2
import c.i.e.h2.i_2
import c.i.e.i0
import c.i.e.m0
import c.i.e.o1
import c.i.e.p
import c.i.e.v0
import c.i.e.y
import c.i.e.z1.g_2

import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.common.GoogleApiAvailability

import java.lang.ref.WeakReference

import org.cocos2dx.cpp.AppActivity

class MainActivity : AppActivity() {
    /**
     * When this list is non-empty, permission results go to these listeners instead of the
     * superclass; unlike the callback lists, it is read without synchronization.
     */
    internal val permissionResultListeners = mutableListOf<(Int, Array<out String>, IntArray) -> Unit>()
    /**
     * Guarded by synchronizing on the list itself, because the forEach helper loops over it while
     * holding that lock.
     */
    internal val interstitialCallbacks = mutableListOf<InterstitialCallback>()
    internal val rewardedCallbacks = mutableListOf<RewardedVideoCallback>()
    private val destroyLock = f.a.a.a.a_2()

    /**
     * Takes the same lock as the dispatch loop, so a removal from another thread waits until a
     * running dispatch has finished.
     */
    fun removeInterstitialCallback(callback: InterstitialCallback) {
        synchronized(interstitialCallbacks) {
            interstitialCallbacks.remove(callback)
        }
    }

    fun removeRewardedCallback(callback: RewardedVideoCallback) {
        synchronized(rewardedCallbacks) {
            rewardedCallbacks.remove(callback)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The engine's onCreate has already finished an activity that is not the task root.
        if (!isTaskRoot) {
            return
        }

        // Any status other than SUCCESS is logged, finishes the activity and skips all ad setup
        // below.
        val apiAvailabilityStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        if (apiAvailabilityStatus != com.google.android.gms.common.ConnectionResult.SUCCESS) {
            Log.e("MainActivity", "isGooglePlayServicesAvailable == $apiAvailabilityStatus")
            finish()
            return
        }

        // Limits the engine's GL view to single-touch input.
        glSurfaceView.setMultipleTouchEnabled(false)

        val apiTag = c.i.e.c2.d_2.a_2.API

        // Register the rewarded video listener with the ad SDK.
        val rewardedVideoListener = RewardedVideoListener(this)
        // The listener is stored twice: in the g.a slot of m0.c_2.a and in o1.b, which is assigned
        // under o1.b's own lock after o1.b() is called.
        val rewardedSdk = m0.c_2.a
        rewardedSdk.f.a(apiTag, "setRewardedVideoListener(RVListener)", 1)
        rewardedSdk.g.a = rewardedVideoListener
        o1.b()
        val rewardedForwarder = o1.b
        synchronized(rewardedForwarder) {
            rewardedForwarder.a = rewardedVideoListener
        }

        // Register the interstitial listener with the ad SDK.
        val interstitialListener = InterstitialListener(this)
        // Same pattern as the rewarded listener, with a third reference in p.a().c_4.
        val interstitialSdk = m0.c_2.a
        interstitialSdk.f.a(apiTag, "setInterstitialListener(ISListener)", 1)
        interstitialSdk.g.b = interstitialListener
        y.b()
        val interstitialForwarder = y.b
        synchronized(interstitialForwarder) {
            interstitialForwarder.a = interstitialListener
        }
        p.a().c_4 = interstitialListener
        e_2.d(2)

        // The app key comes from native code as hex pairs, each XOR-masked, in reverse order.
        val stachura = getStachura()
        val output = StringBuilder("")
        // Each two-character pair is parsed as hex, XORed with 0x64 and appended as one char. For
        // example, the pair 25 is 0x25, and 0x25 xor 0x64 is 0x41, the char A. The string must
        // have even length, or the last substring call throws.
        for (index in stachura.indices step 2) {
            output.append((stachura.substring(index, index + 2).toInt(16) xor 0x64).toChar())
        }
        val appKey = output.toString().reversed()

        val rewardedVideoUnit = i0.a_2.REWARDED_VIDEO
        val interstitialUnit = i0.a_2.INTERSTITIAL
        val adUnits = arrayOf(rewardedVideoUnit, interstitialUnit)

        // Initialize the ad SDK for the rewarded video and interstitial ad units.
        val sdk = m0.c_2.a
        // All setup below runs while holding sdk's monitor, the same object whose fields it
        // writes.
        synchronized(sdk) {
            c.i.e.c2.b_2.INTERNAL.w("")
            val initPending = sdk.n
            // Setup runs only when sdk.n is non-null and this call switches it from true to false;
            // otherwise the else branch passes false and the unit array to sdk.d.
            if (initPending != null && initPending.compareAndSet(true, false)) {
                for (adUnit in adUnits) {
                    // Both units go into s_2 and t, and the later checks on s_2 decide which
                    // failure handlers and managers apply.
                    sdk.s_2.add(adUnit)
                    sdk.t.add(adUnit)
                    if (adUnit.equals(interstitialUnit)) {
                        sdk.w = true
                    }
                    if (adUnit.equals(i0.a_2.BANNER)) {
                        sdk.x = true
                    }
                    adUnit.equals(rewardedVideoUnit)
                }
                sdk.f.a(apiTag, "init(appKey:$appKey)", 1)
                val contextProvider = c.i.e.h2.c_2.b()
                contextProvider.a = this
                val deviceInfo = i_2.e
                val currentActivity = c.i.e.h2.c_2.b().a
                // The user agent is read only when c_2.b().a is set, which the line above ensures;
                // any exception here is swallowed, so initialization goes on.
                if (currentActivity != null) {
                    try {
                        deviceInfo.a = WebSettings.getDefaultUserAgent(currentActivity)
                        deviceInfo.F(currentActivity, deviceInfo.a)
                    } catch (e: Exception) {
                    }
                }
                sdk.r = this
                // sdk.l takes the key only when initResult.a is true. The null check on sdk.l
                // below then chooses between the failure path and the success path, so an l set
                // earlier still leads to the success path.
                val initResult = sdk.F(appKey)
                if (initResult.a) {
                    sdk.l = appKey
                }
                sdk.x(this)
                if (sdk.l == null) {
                    // On failure INIT_FAILED is reported, and because rewarded video is in s_2,
                    // its handler receives false.
                    v0.c().f(v0.b_2.INIT_FAILED)
                    if (sdk.s_2.contains(rewardedVideoUnit)) {
                        sdk.g.v(false, null)
                    }
                    if (sdk.s_2.contains(i0.a_2.OFFERWALL)) {
                        sdk.g.m(false, initResult.b)
                    }
                    e_2.c().a(apiTag, initResult.b.toString(), 1)
                } else {
                    // sdk.u gates the init event: it is cleared after sending, so a later pass
                    // skips the event while u stays false.
                    if (sdk.u) {
                        val eventData = i_2.s(false)
                        try {
                            val androidxInfo = ",androidx=" + i_2.z()
                            // ext1 joins the language tag, the value of h_2.p1() and the androidx
                            // part. Each unit's a key is marked true, and sessionDepth is the
                            // pre-incremented sdk.v, so it is 1 when v starts at 0.
                            eventData.put("ext1", "appLanguage=Kotlin" + c.g.d.s.h_2.p1() + androidxInfo)
                            for (adUnit in adUnits) {
                                eventData.put(adUnit.a, true)
                            }
                            eventData.put("sessionDepth", ++sdk.v)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val initEvent = c.i.c.b_2(14, eventData)
                        g_2.C().k(initEvent)
                        sdk.u = false
                    }
                    if (sdk.s_2.contains(interstitialUnit)) {
                        val initManager = v0.c()
                        val interstitialManager = sdk.c_4
                        // sdk.c_4 is added to v0.c().o only when it is non-null, and always before
                        // sdk itself.
                        if (interstitialManager != null) {
                            initManager.o.add(interstitialManager)
                        }
                    }
                    val initManager = v0.c()
                    initManager.o.add(sdk)
                    v0.c().d(this, appKey, sdk.m_2)
                }
            } else {
                sdk.d(false, adUnits)
            }
        }

        // Registers the listed IDs as test devices for MobileAds requests.
        MobileAds.setRequestConfiguration(
            RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("f53cfb48-8dbd-4710-be35-d6615d6ab678", "f59ee6ab-73b0-47b4-affd-e0afbeb21816", "a0e6c683-d404-46a7-8ca9-1bc190863c35", "7d95666d-15db-4300-a00a-ab33ef94d5a4")).build()
        )
        i0.a()
    }

    override fun onDestroy() {
        // An activity that is not the task root set no listeners, so the game's listeners stay.
        if (isTaskRoot) {
            // Only the g.b and g.a slots are cleared; the o1.b, y.b and p.a().c_4 references set
            // in onCreate are left as they are.
            val apiTag = c.i.e.c2.d_2.a_2.API
            val interstitialSdk = m0.c_2.a
            interstitialSdk.f.a(apiTag, "removeInterstitialListener()", 1)
            interstitialSdk.g.b = null
            val rewardedSdk = m0.c_2.a
            rewardedSdk.f.a(apiTag, "removeRewardedVideoListener()", 1)
            rewardedSdk.g.a = null
        }
        if (!destroyLock.a) {
            synchronized(destroyLock) {
                if (destroyLock.a) {
                }
            }
        }
        super.onDestroy()
    }

    override fun onPause() {
        val sdk = m0.c_2.a
        val apiTag = c.i.e.c2.d_2.a_2.API
        // Any Throwable from the SDK calls is logged through sdk.f.b and not rethrown, so
        // super.onPause always runs afterwards.
        try {
            sdk.f.a(apiTag, "onPause()", 1)
            val contextProvider = c.i.e.h2.c_2.b()
            // Every listener in c_2.b().b is told about the pause, and e.k is set to false only
            // when sdk.e exists.
            for (lifecycleListener in contextProvider.b.values) {
                lifecycleListener.onPause(this)
            }
            val stateHolder = sdk.e
            if (stateHolder != null) {
                stateHolder.k = false
            }
        } catch (e: Throwable) {
            sdk.f.b(apiTag, "onPause()", e)
        }
        super.onPause()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Once any listener is registered, the superclass never sees permission results.
        if (permissionResultListeners.isEmpty()) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        } else {
            // A listener may remove itself, so the dispatch runs over a copy.
            for (listener in permissionResultListeners.toList()) {
                listener(requestCode, permissions, grantResults)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        val sdk = m0.c_2.a
        val apiTag = c.i.e.c2.d_2.a_2.API
        // Unlike onPause, super runs first. The activity is then stored in both sdk.r and
        // c_2.b().a before the listeners receive onResume with it.
        try {
            sdk.r = this
            sdk.f.a(apiTag, "onResume()", 1)
            val contextProvider = c.i.e.h2.c_2.b()
            contextProvider.a = this
            for (lifecycleListener in contextProvider.b.values) {
                lifecycleListener.onResume(contextProvider.a)
            }
            val stateHolder = sdk.e
            if (stateHolder != null) {
                stateHolder.k = true
            }
        } catch (e: Throwable) {
            sdk.f.b(apiTag, "onResume()", e)
        }
    }

    /**
     * Native method whose result must be an even-length hex string for the decoding loop in
     * onCreate.
     */
    external fun getStachura(): String
    /**
     * Native entry called with the error code when an interstitial fails to load.
     */
    external fun onLoadInterstitialPlatformFailureCallback(errorCode: Int)

    private fun postRetryDelayed() {
        // Each call posts a new task with no deduplication, so repeated events queue several
        // LoadInterstitialTask runs, each 5000 ms after its own posting.
        Handler(Looper.getMainLooper()).postDelayed(LoadInterstitialTask(LoadInterstitialRef), 5000L)
    }

    private fun forEachInterstitialCallback(action: (InterstitialCallback) -> Unit) {
        // The lock is held for the whole dispatch, so callbacks run while a concurrent remove call
        // waits.
        synchronized(interstitialCallbacks) {
            for (callback in interstitialCallbacks) {
                action(callback)
            }
        }
    }

    private fun forEachRewardedCallback(action: (RewardedVideoCallback) -> Unit) {
        synchronized(rewardedCallbacks) {
            for (callback in rewardedCallbacks) {
                action(callback)
            }
        }
    }

    /**
     * The error passed to onInterstitialAdReady is the c_2 value from the SDK, passed through
     * unchanged.
     */
    interface InterstitialCallback {
        fun onInterstitialAdReady(error: c_2?)
        fun onInterstitialAdClosed()
        fun onInterstitialAdClicked()
    }

    interface RewardedVideoCallback {
        fun onRewardedVideoAdReady(error: c_2?)
        fun onRewardedVideoAdClicked()
        fun onRewardedVideoAdRewarded()
        fun onRewardedVideoAdClosed()
    }

    /**
     * Holds the activity weakly, so every event is dropped once the activity has been collected.
     */
    class InterstitialListener internal constructor(activity: MainActivity) : EmptyInterstitialListener() {
        private val activityRef: WeakReference<MainActivity> = WeakReference(activity)

        override fun a(error: c_2?) {
            activityRef.get()?.apply {
                forEachInterstitialCallback { it.onInterstitialAdReady(error) }
                postRetryDelayed()
            }
        }

        override fun b() {
            activityRef.get()?.apply {
                forEachInterstitialCallback { it.onInterstitialAdClosed() }
                postRetryDelayed()
            }
        }

        /**
         * On a load failure, native code receives error.b, or DEFAULT_CODE when error is null, but
         * only after isNativeInitCompleted(); the retry is posted in either case.
         */
        override fun d(error: c_2?) {
            activityRef.get()?.apply {
                if (isNativeInitCompleted()) {
                    onLoadInterstitialPlatformFailureCallback(error?.b ?: DEFAULT_CODE)
                }
                postRetryDelayed()
            }
        }

        /**
         * A click posts no retry, unlike the ready, closed and failure events.
         */
        override fun onInterstitialAdClicked() {
            activityRef.get()?.apply {
                forEachInterstitialCallback { it.onInterstitialAdClicked() }
            }
        }
    }

    /**
     * Unlike InterstitialListener, this posts no retries; ready, closed, reward and click events
     * only reach the callbacks.
     */
    class RewardedVideoListener internal constructor(activity: MainActivity) : EmptyRewardedVideoListener() {
        private val activityRef: WeakReference<MainActivity> = WeakReference(activity)

        override fun c(error: c_2?) {
            activityRef.get()?.apply {
                forEachRewardedCallback { it.onRewardedVideoAdReady(error) }
            }
        }

        override fun onRewardedVideoAdClosed() {
            activityRef.get()?.apply {
                forEachRewardedCallback { it.onRewardedVideoAdClosed() }
            }
        }

        /**
         * The placement argument is dropped, so callbacks learn only that a reward happened.
         */
        override fun q(placement: c.i.e.d2.m?) {
            activityRef.get()?.apply {
                forEachRewardedCallback { it.onRewardedVideoAdRewarded() }
            }
        }

        override fun r(placement: c.i.e.d2.m?) {
            activityRef.get()?.apply {
                forEachRewardedCallback { it.onRewardedVideoAdClicked() }
            }
        }
    }

    companion object {
        /**
         * Code sent to native code when a load failure carries no error object.
         */
        private const val DEFAULT_CODE = 0
    }
}
