/*
 * Captures the current GL frame as PNG bytes for native code. getPngBytes queues work onto the GL
 * surface's render thread, because pixels can only be read there. It reads the whole framebuffer
 * into a bitmap, crops a rectangle measured from the right and bottom edges, and compresses the
 * crop to PNG. The bytes are then posted to the main thread through pngDataCallback, or null is
 * posted if reading the pixels failed.
 */
package com.talrarel.polyjoy

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLException
import android.os.Handler
import android.os.Looper
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.nio.IntBuffer
import org.cocos2dx.lib.Cocos2dxActivity

class ScreenUtils {
    /**
     * Implemented in native code; it receives the PNG bytes, or null when the framebuffer could
     * not be read.
     */
    private external fun pngDataCallback(pngData: ByteArray?)

    // Reads the GL framebuffer into a bitmap, flipping it vertically and swapping red and blue.
    private fun createBitmapFromGLSurface(w: Int, h: Int): Bitmap? {
        val bitmapBuffer = IntArray(w * h)
        val bitmapSource = IntArray(bitmapBuffer.size)
        val intBuffer = IntBuffer.wrap(bitmapBuffer)
        intBuffer.position(0)
        try {
            GLES20.glReadPixels(0, 0, w, h, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, intBuffer)
            var offset1: Int
            var offset2: Int
            for (i in 0 until h) {
                offset1 = i * w
                // glReadPixels returns rows bottom-up, so source row i goes to row h-1-i; with
                // h=4, row 0 lands in row 3.
                offset2 = (h - i - 1) * w
                for (j in 0 until w) {
                    val texturePixel = bitmapBuffer[offset1 + j]
                    // In the int as read here, red sits in the low byte and blue in bits 16–23;
                    // these lines swap them, and the 0xff00ff00 mask keeps alpha and green, giving
                    // the ARGB layout that ARGB_8888 expects.
                    val blue = texturePixel shr 16 and 0xff
                    val red = texturePixel shl 16 and 0x00ff0000
                    val pixel = texturePixel and 0xff00ff00.toInt() or red or blue
                    bitmapSource[offset2 + j] = pixel
                }
            }
        } catch (e: GLException) {
            return null
        }

        return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888)
    }

    private fun invokeCallback(callback: () -> Unit): Boolean {
        val mainHandler = Handler(Looper.getMainLooper())
        return mainHandler.post(callback)
    }

    fun getPngBytes(insetRight: Int, insetBottom: Int, cropWidth: Int, cropHeight: Int) {
        val context = Cocos2dxActivity.getContext() as Cocos2dxActivity
        val surfaceView = context.glSurfaceView
        surfaceView.queueEvent {
            val bitmap = createBitmapFromGLSurface(surfaceView.width, surfaceView.height)

            if (bitmap == null) {
                invokeCallback { pngDataCallback(null) }
                return@queueEvent
            }

            val resolutionSizeWidth = surfaceView.width
            val resolutionSizeHeight = surfaceView.height
            // The crop origin is measured from the right and bottom edges: on a 1080x1920 surface
            // with insetRight 20, insetBottom 40 and a 200x300 crop, the origin is (860, 1580);
            // createBitmap throws if the rectangle leaves the bitmap.
            val xPos = resolutionSizeWidth - insetRight - cropWidth
            val yPos = resolutionSizeHeight - insetBottom - cropHeight
            val cropBitmap = Bitmap.createBitmap(bitmap, xPos, yPos, cropWidth, cropHeight)
            val outputStream = ByteArrayOutputStream()
            // PNG is lossless, so the quality value is ignored.
            cropBitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY_DUMMY_HINT, outputStream)
            try {
                outputStream.flush()
            } catch (e: IOException) {

            }

            val pngData = outputStream.toByteArray()
            try {
                outputStream.close()
            } catch (e: IOException) {

            }

            // Delivered on the main thread, not on the GL thread where the capture ran.
            invokeCallback { pngDataCallback(pngData) }
        }
    }

    companion object {
        private const val COMPRESS_QUALITY_DUMMY_HINT = 100
    }
}
