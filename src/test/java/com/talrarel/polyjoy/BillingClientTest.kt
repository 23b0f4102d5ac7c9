/*
 * Robolectric tests of BillingClient against AppStore. fetchPremiumStatus and buyPremiumContent
 * each report to native code, and each test awaits the expected callback with Game.await. The
 * fetch and buy helpers set up the store after Game.start, which resets it, and they end by
 * checking through reflection that the client's connection was closed. For a purchase, the test
 * runs the ProxyBillingActivity that the flow starts from the game's activity.
 */
package com.talrarel.polyjoy

import c.a.a.a.d_2
import com.android.billingclient.api.ProxyBillingActivity
import nativegame.NativeGame
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import store.AppStore

@RunWith(RobolectricTestRunner::class)
class BillingClientTest {
    private val sku = "premium_content"

    /** Starts the game, sets up the store, fetches and awaits [call]; the flow ended its connection. */
    private fun fetch(call: String, store: () -> Unit = {}) {
        // Game.start resets AppStore, so the store lambda must run after it and before the client
        // is built.
        Game.start()
        store()
        val client = BillingClient()
        client.fetchPremiumStatus()
        Game.await(call)
        assertConnectionEnded(client)
    }

    /**
     * Starts the game, sets up the store and buys; runs the purchase screen when the flow started
     * it from the game's activity. Awaits [calls]; the flow ended its connection.
     */
    private fun buy(vararg calls: String, screen: Boolean = true, store: () -> Unit) {
        val activity = Game.start().get()
        store()
        val client = BillingClient()
        client.buyPremiumContent()
        if (screen) {
            // poll waits for the activity launch, which may arrive after later looper turns. The
            // started intent must target ProxyBillingActivity.
            val started = Game.poll { shadowOf(activity).nextStartedActivity }
            assertEquals(ProxyBillingActivity::class.java.name, started.component?.className)
            Robolectric.buildActivity(ProxyBillingActivity::class.java, started).setup()
        }
        // Awaits each call in turn, then requires exactly these onBuy calls in this order, with no
        // extra one.
        calls.forEach { Game.await(it) }
        assertEquals(calls.toList(), NativeGame.calls.filter { it.startsWith("onBuy") })
        // When no screen is expected, the flow must not have started any activity at all.
        if (!screen) {
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        assertConnectionEnded(client)
    }

    private fun assertConnectionEnded(client: BillingClient) {
        // Reads the private mDelegate field by reflection and casts it to d_2. If the field is
        // renamed, getDeclaredField throws NoSuchFieldException.
        val field = BillingClient::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }
        assertFalse("connection still open", (field.get(client) as d_2).c())
    }

    /**
     * single() requires exactly one owned inapp purchase, and its JSON must carry an acknowledged
     * flag.
     */
    private fun acknowledged() = JSONObject(AppStore.ownedPurchases("inapp").single()).getBoolean("acknowledged")

    @Test
    fun fetchOffersTheCatalogPriceWhenNotOwned() {
        fetch("onFetchPremiumStatusAvailableToPurchaseCallback(4,99 €)") { AppStore.addProduct(sku, "4,99 €") }
    }

    @Test
    fun buyLaunchesThePurchaseScreenAndTheStoreAcknowledgesThePaidPurchase() {
        buy("onBuyPremiumContentSuccessCallback") {
            AppStore.addProduct(sku, "4,99 €")
            AppStore.pay()
        }
        assertTrue(acknowledged())
    }

    @Test
    fun fetchReportsOwnedProductsMissingProductsAndConnectionFailures() {
        // An owned purchase reports already purchased whether or not it was acknowledged before,
        // and in both cases it ends acknowledged.
        for (acknowledgedBefore in listOf(true, false)) {
            fetch("onFetchPremiumStatusAlreadyPurchasedCallback") {
                AppStore.addProduct(sku, "4,99 €")
                AppStore.own(sku, acknowledgedBefore)
            }
            assertTrue(acknowledged())
        }
        // A missing product and refused connections give two different failure codes.
        fetch("onFetchPremiumStatusFailureCallback(22)")
        fetch("onFetchPremiumStatusFailureCallback(21)") { AppStore.refuseConnections(true) }

        // Dropping the connection after the fetch has started must report a disconnect that names
        // fetchPremiumStatus.
        Game.start()
        BillingClient().fetchPremiumStatus()
        AppStore.dropConnections()
        Game.await("onBillingServiceDisconnectedCallback(fetchPremiumStatus)")
    }

    @Test
    fun buyReportsCancellationMissingProductsAndStoreErrors() {
        // In the first case the screen runs but nothing is paid. With no product no screen starts.
        // A product that is already owned gives a platform failure followed by a failure, also
        // with no screen.
        buy("onBuyPremiumContentFailureCallback(32)") { AppStore.addProduct(sku, "4,99 €") }
        buy("onBuyPremiumContentFailureCallback(31)", screen = false) {}
        buy("onBuyPremiumContentPlatformFailureCallback(7)", "onBuyPremiumContentFailureCallback(33)", screen = false) {
            AppStore.addProduct(sku, "4,99 €")
            AppStore.own(sku, true)
        }
    }
}
