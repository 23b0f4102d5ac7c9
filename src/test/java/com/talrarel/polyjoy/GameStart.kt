package com.talrarel.polyjoy

import android.content.pm.PackageInfo
import android.os.Looper
import c.i.e.m0
import c.i.e.v0
import nativegame.NativeGame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The game's start (README): Android launches MainActivity (create, start, resume) on a device
 * with Google Play services; then each call that native code received is printed. Left out of the
 * test run; the masked app key comes from the property polyjoy.stachura.
 */
@RunWith(RobolectricTestRunner::class)
class GameStart {
    @Test
    fun start() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        val activity = Robolectric.buildActivity(MainActivity::class.java).create().start().resume().get()
        shadowOf(Looper.getMainLooper()).idle()

        println("MainActivity resumed, finishing: ${activity.isFinishing}")
        println("ad SDK init: ${v0.c().state}, interstitial ready: ${m0.c_2.a.c_4.k()}")
        NativeGame.calls.forEach { println("native <- $it") }
    }
}
