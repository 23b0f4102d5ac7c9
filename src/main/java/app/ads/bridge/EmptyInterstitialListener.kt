/*
 * Implements g_2 with every method as a no-op; the class is open, so subclasses can override only
 * what they need.
 */
package app.ads.bridge

import c.i.e.e2.g_2

open class EmptyInterstitialListener: g_2 {
    override fun i() {}

    override fun j() {}

    override fun o() {}
}
