package com.talrarel.polyjoy

import android.content.pm.PackageInfo
import android.os.Looper
import c.i.e.m0
import nativegame.NativeGame
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import store.AppStore
import java.util.UUID

/** Starts the game as Android and the native game do, and waits for what reaches native code. */
object Game {
    fun start(key: String = randomKey(), playServices: Boolean = true): ActivityController<MainActivity> {
        m0.c_2.reset()
        AppStore.reset()
        NativeGame.calls.clear()
        System.setProperty("polyjoy.stachura", mask(key))
        if (playServices) {
            shadowOf(RuntimeEnvironment.getApplication().packageManager)
                .installPackage(PackageInfo().apply { packageName = "com.google.android.gms" })
        }
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { idle() }
    }

    /** The masked hex form that native code hands over. */
    fun mask(text: String) = text.reversed().map { "%02x".format(it.code xor 0x64) }.joinToString("")

    fun randomKey() = "k" + UUID.randomUUID().toString().replace("-", "")

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done] gives a value (work also runs on background threads). */
    fun <T : Any> poll(done: () -> T?): T {
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline) {
            idle()
            done()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out; native code received ${NativeGame.calls}")
    }

    /** Runs the main looper until native code received the call. */
    fun await(call: String) {
        poll { call.takeIf { NativeGame.calls.contains(it) } }
    }
}
