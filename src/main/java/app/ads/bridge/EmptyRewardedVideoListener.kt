/*
 * Implements n with empty bodies for all four callbacks; as an open class, a subclass overrides
 * just the events it handles.
 */
package app.ads.bridge

import c.i.e.e2.n

open class EmptyRewardedVideoListener : n {
    override fun onRewardedVideoAdOpened() {}

    override fun p() {}

    override fun k(z: Boolean) {}

    override fun l() {}
}
