/*
 * Robolectric tests of ScreenUtils.getPngBytes. ShadowGLES20 supplies either a made-up framebuffer
 * or a GL failure, and the resulting PNG or null reaches native code through pngDataCallback.
 * reset clears the shadow's static fields, so later tests read untouched buffers.
 */
package com.talrarel.polyjoy

import android.graphics.BitmapFactory
import android.graphics.Color
import nativegame.NativeGame
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenUtilsTest {
    @After
    fun reset() {
        ShadowGLES20.framebuffer = null
        ShadowGLES20.fails = false
    }

    @Test
    fun screenshotIsTheCropAtTheInsetsWithRedAndBlueSwappedAndRowsFlipped() {
        val view = Game.start().get().glSurfaceView
        val w = view.width
        val h = view.height
        // Screen pixel (x, y from the top) is red x, green y, blue 0x40, read by GL as 0xAABBGGRR, bottom row first.
        ShadowGLES20.framebuffer = IntArray(w * h) { 0xff400000.toInt() or ((h - 1 - it / w) % 256 shl 8) or (it % w % 256) }

        ScreenUtils().getPngBytes(30, 20, 50, 40)
        Game.poll { NativeGame.calls.find { it.startsWith("pngDataCallback(") } }

        val shot = BitmapFactory.decodeByteArray(NativeGame.png, 0, NativeGame.png.size)
        assertEquals(50, shot.width)
        assertEquals(40, shot.height)
        // The first two arguments count from the right and bottom edges. The shot's left column on
        // screen is w - 30 - 50 and its top row is h - 20 - 40.
        val x0 = w - 30 - 50
        val y0 = h - 20 - 40
        for ((x, y) in listOf(0 to 0, 49 to 0, 0 to 39, 49 to 39, 17 to 23)) {
            assertEquals(Color.argb(255, (x0 + x) % 256, (y0 + y) % 256, 0x40), shot.getPixel(x, y))
        }
    }

    @Test
    fun failedGlReadSendsNull() {
        Game.start()
        ShadowGLES20.fails = true

        ScreenUtils().getPngBytes(0, 0, 1, 1)

        Game.await("pngDataCallback(null)")
    }
}
