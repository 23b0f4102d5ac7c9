/*
 * Singleton function object whose invoke() does nothing but call i0.a().
 */
package app.ads.bridge

import c.i.e.i0

object LoadInterstitialRef : () -> Unit {
    override fun invoke() {
        i0.a()
    }
}
