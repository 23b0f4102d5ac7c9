/*
 * Runnable whose run() makes the same single i0.a() call that LoadInterstitialRef makes.
 */
package app.ads.bridge

import c.i.e.i0

class LoadInterstitialTask(callback: () -> Unit) : Runnable {
    override fun run() {
        i0.a()
    }
}
