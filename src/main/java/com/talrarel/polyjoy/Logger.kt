/*
 * Builds a LogglyTree from a string that native getUlisses() returns, passing it through openBook
 * first, and plants that tree in Timber during construction. It then writes numbered,
 * device-tagged lines through Timber.
 */
package com.talrarel.polyjoy

import android.os.Build
import app.ads.bridge.LogFormatter
import loggly.tree.LogglyTree
import timber.log.Timber
import java.util.concurrent.atomic.AtomicLong

class Logger {
    /**
     * The counter is per instance and starts at 0, so a second Logger restarts numbering and also
     * plants a second tree.
     */
    private val mMessageIdCounter = AtomicLong(0)
    private external fun getUlisses(): String

    init {
        val logglyTree = LogglyTree(openBook(getUlisses()))
        Timber.plant(logglyTree)
    }

    /**
     * Each pair of hex digits is parsed as one number and XORed with the character code of
     * SHOP_SUFFIX to give one character. The resulting string is then reversed.
     */
    private fun openBook(source: String): String{
        var utf16: String = ""
        (0..source.length - 1 step 2).forEach {
            var x: String = source.substring(it, it + 2)
            var y: Int = Integer.parseInt(x, HEX_BASE)
            var z: Int = y xor SHOP_SUFFIX.code
            var w: Char = z.toChar()
            utf16 += w
        }
        return StringBuilder(utf16).reverse().toString()
    }

    companion object {
        private const val SHOP_SUFFIX = 'd'
        private const val HEX_BASE = 16
    }

    fun logRelease(threadName: String, tag: String, message: String) {
        log(threadName, tag, message)
    }

    private fun log(threadName: String, tag: String, message: String) {
        val messageId: Long = mMessageIdCounter.getAndIncrement()
        // The fields appear in a fixed bracketed order: app, id, tag, pid, thread, formatted time,
        // manufacturer, SDK level, model, version name, version code, then the message.
        val line =
                ("["
                        + "PolyJoy"
                        + "]"
                        + "[" + messageId + "]"
                        + "[" + tag + "]"
                        + "[" + android.os.Process.myPid() + "]"
                        + "[" + threadName + "]"
                        + "[" + LogFormatter.DATE_FORMAT.format(System.currentTimeMillis()) + "]"
                        + "[" + Build.MANUFACTURER + "]"
                        + "[" + Build.VERSION.SDK_INT + "]"
                        + "[" + Build.MODEL + "]"
                        + "[" + "1.4.4.810" + "]"
                        + "[" + 810 + "] "
                        + message)
        // Timber.i passes the line to every planted tree, not just the Loggly one.
        Timber.i(line)
    }
}
