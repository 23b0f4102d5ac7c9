/*
 * Drives two flows for a single premium in-app product, fetching its status and buying it, and
 * reports each outcome to native code through external functions. Each public entry point creates
 * a new d_2 with the current activity and a purchases listener, stores it in mDelegate, and
 * connects with a service listener. On a code-0 connection, that listener queries details for the
 * one SKU from getPremiumContentProductSKUName. The fetch flow then waits on an 'inapp' purchases
 * query and reports a price, the purchased state or a failure code. The buy flow launches a buy
 * intent through ProxyBillingActivity and acknowledges the resulting purchase; every invoke
 * wrapper calls mDelegate.a() before its native callback, and listeners reach the client only
 * through a WeakReference.
 */
package com.talrarel.polyjoy

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils

import c.a.a.a.a0
import c.a.a.a.a_2
import c.a.a.a.b0
import c.a.a.a.b_2
import c.a.a.a.c_2
import c.a.a.a.d_2
import c.a.a.a.e0
import c.a.a.a.e_2
import c.a.a.a.f0
import c.a.a.a.f_2
import c.a.a.a.g_2
import c.a.a.a.h_2
import c.a.a.a.i_2
import c.a.a.a.j_2
import c.a.a.a.k_2
import c.a.a.a.l_2
import c.a.a.a.s

import com.android.billingclient.api.ProxyBillingActivity
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails

import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import org.cocos2dx.lib.Cocos2dxActivity
import org.json.JSONException
import org.json.JSONObject

/**
 * The nested listeners carry the asynchronous steps of both flows; once the client has been
 * collected, clientRef.get() returns null and their callbacks do nothing.
 */
@Suppress("UNUSED_PARAMETER")
class BillingClient {

    /**
     * Ignores the acknowledgement result, so in the fetch flow an acknowledgement never produces a
     * native callback.
     */
    class NoOpAcknowledgeListener : b_2 {
        override fun a(billingResult: g_2) {
            // Do nothing
        }
    }

    /**
     * Purchases listener for the fetch flow: it reports nothing to native code and only
     * acknowledges a purchased item for which b() is false; non-zero result codes are dropped.
     */
    class FetchStatusResultListener(parent: BillingClient) : h_2 {

        val clientRef = WeakReference(parent)

        override fun a(billingResult: g_2, purchases: List<Purchase>?) {
            if (billingResult.a == 0 && purchases != null) {
                val purchase = purchases.first()
                // A stored purchase state of 4 is reported as pending (2), anything else as purchased (1)
                val state = if (purchase.c.optInt("purchaseState", 1) != 4) 1 else 2
                // Acknowledgement needs state 1 and b() false, so a pending purchase (state 2) or
                // one where b() is true is left alone.
                if (state == 1 && !purchase.b()) {
                    clientRef.get()?.acknowledgePurchase(
                        purchase.a(),
                        { NoOpAcknowledgeListener() })
                }
            }
        }
    }

    /**
     * Turns the acknowledgement of a fresh purchase into the final buy outcome: code 0 means
     * success, and any other code is passed on unchanged as a platform failure.
     */
    class BuyAcknowledgeListener(parent: BillingClient) : b_2 {

        val clientRef = WeakReference(parent)

        override fun a(billingResult: g_2) {
            if (billingResult.a == 0) {
                clientRef.get()?.invokeBuyPremiumContentSuccessCallback()
            }
            else {
                clientRef.get()?.invokeBuyPremiumContentPlatformFailureCallback(billingResult.a)
            }
        }
    }

    /**
     * Purchases listener for the buy flow, handed to the d_2 that buyPremiumContent creates.
     */
    class BuyResultListener(parent: BillingClient) : h_2 {

        val clientRef = WeakReference(parent)

        override fun a(billingResult: g_2, purchases: List<Purchase>?) {
            // Code 0 with a null list fails this test and, not being 1, falls through to the last
            // branch, so native code gets a platform failure with code 0.
            if (billingResult.a == 0 && purchases != null) {
                val purchase = purchases.first()
                // A stored purchase state of 4 is reported as pending (2), anything else as purchased (1)
                val purchaseState = if (purchase.c.optInt("purchaseState", 1) != 4) 1 else 2
                // Success is reported only after acknowledgement, through BuyAcknowledgeListener;
                // a pending purchase or one where b() is true gets no callback here.
                if (purchaseState == 1
                    && !purchase.b()
                ) {
                    clientRef.get()?.let { client ->
                        client.acknowledgePurchase(
                            purchase.a(),
                            { BuyAcknowledgeListener(client) })
                    }
                }
            }
            else if (billingResult.a == 1) {
                // Code 1 is mapped to the native cancelled-by-user code instead of being passed
                // through as a platform failure.
                clientRef.get()?.let { client ->
                    client.invokeBuyPremiumContentFailureCallback(
                        client.getBuyPremiumContentBillingFlowCancelledByUserErrorCode()
                    )
                }
            }
            else {
                clientRef.get()?.invokeBuyPremiumContentPlatformFailureCallback(billingResult.a)
            }
        }
    }

    /**
     * Connection listener for the fetch flow; a connection error is not passed on as a raw code
     * but mapped to the product-details-not-fetched code.
     */
    class FetchStatusServiceListener(parent: BillingClient) : e_2 {

        val clientRef = WeakReference(parent)

        override fun a(billingResult: g_2) {
            if (billingResult.a == 0) {
                clientRef.get()?.queryProductsToFetchStatus()
            }
            else {
                clientRef.get()?.let { client ->
                    client.invokeFetchPremiumStatusFailureCallback(
                        client.getFetchPremiumStatusProductDetailsNotFetchedErrorCode()
                    )
                }
            }
        }

        override fun b() {
            clientRef.get()?.onBillingServiceDisconnectedCallback("fetchPremiumStatus")
        }
    }

    /**
     * Connection listener for the buy flow; unlike the fetch flow, a connection error reaches
     * native code as a platform failure carrying the raw result code.
     */
    class BuyServiceListener(parent: BillingClient) : e_2 {

        val clientRef = WeakReference(parent)

        override fun a(billingResult: g_2) {
            if (billingResult.a == 0) {
                clientRef.get()?.queryProductsToBuyPremium()
            }
            else {
                clientRef.get()?.invokeBuyPremiumContentPlatformFailureCallback(billingResult.a)
            }
        }

        override fun b() {
            clientRef.get()?.onBillingServiceDisconnectedCallback("buyPremiumContent")
        }
    }

    /**
     * Handles the details query of the buy flow: a null or empty list becomes the not-found code,
     * otherwise only the first details object is bought.
     */
    class BuySkuDetailsListener(parent: BillingClient) : j_2 {

        val clientRef = WeakReference(parent)

        override fun a(billingResult: g_2, skuDetails: List<SkuDetails>?) {
            if (billingResult.a == 0) {
                if (skuDetails == null || skuDetails.isEmpty()) {
                    clientRef.get()?.let { client ->
                        client.invokeBuyPremiumContentFailureCallback(
                            client.getBuyPremiumContentProductDetailsNotFoundErrorCode()
                        )
                    }
                }
                else {
                    clientRef.get()?.buyContent(skuDetails.first())
                }
            }
            else {
                clientRef.get()?.invokeBuyPremiumContentPlatformFailureCallback(billingResult.a)
            }
        }
    }

    /**
     * Second step of the fetch flow: after the details query succeeds, it runs a blocking 'inapp'
     * purchases query and chooses between already purchased, available to purchase, or a failure
     * code.
     */
    class FetchStatusSkuDetailsListener(parent: BillingClient) : j_2 {

        val clientRef = WeakReference(parent)

        override fun a(billingResult: g_2, skuDetails: List<SkuDetails>?) {
            if (billingResult.a == 0) {
                if (skuDetails == null || skuDetails.isEmpty()) {
                    clientRef.get()?.let { client ->
                        client.invokeFetchPremiumStatusFailureCallback(
                            client.getFetchPremiumStatusProductDetailsNotFoundErrorCode()
                        )
                    }
                }
                else {
                    clientRef.get()?.let { client ->
                        val delegate = client.mDelegate as d_2
                        val purchasesResult: Purchase.a_2
                        // Without c() no query runs, the result is s.l, and the code check below
                        // decides the outcome.
                        if (!delegate.c()) {
                            purchasesResult = Purchase.a_2(s.l, null)
                        }
                        else if (TextUtils.isEmpty("inapp")) {
                            c.g.b.b.e.h.a_2.b("BillingClient", "Please provide a valid SKU type.")
                            purchasesResult = Purchase.a_2(s.f, null)
                        }
                        else {
                            // Runs l_2 through g with a 5000 ms value, then blocks this listener's
                            // thread for up to 5000 ms. A timeout or cancellation yields s.m, and
                            // any other exception yields s.j; a null future from g throws inside
                            // the try and also ends as s.j.
                            val future = delegate.g(l_2(delegate, "inapp"), 5000L, null)
                            purchasesResult = try {
                                future.get(5000L, TimeUnit.MILLISECONDS) as Purchase.a_2
                            } catch (e: TimeoutException) {
                                Purchase.a_2(s.m, null)
                            } catch (e: CancellationException) {
                                Purchase.a_2(s.m, null)
                            } catch (e: Exception) {
                                Purchase.a_2(s.j, null)
                            }
                        }
                        // Any non-zero code becomes the purchases-not-fetched error, whichever of
                        // s.l, s.m, s.j or another result caused it.
                        if (purchasesResult.b.a == 0) {
                            val productSku = client.getPremiumContentProductSKUName()
                            // Matches on the productId field; a null purchase list gives null,
                            // which counts as no match and takes the available-to-purchase branch.
                            val premiumPurchase = purchasesResult.a?.firstOrNull { purchase -> purchase.c.optString("productId") == productSku }
                            if (premiumPurchase != null) {
                                // A matching purchase reports already-purchased only when b() is
                                // true; otherwise no callback is made.
                                if (premiumPurchase.b()) {
                                    client.invokeFetchPremiumStatusAlreadyPurchasedCallback()
                                }
                            }
                            else {
                                // The price string comes from the 'price' field of the first
                                // details object, the one returned for the single premium SKU.
                                val price = skuDetails.first().b.optString("price")
                                client.invokeFetchPremiumStatusAvailableToPurchaseCallback(price)
                            }
                        }
                        else {
                            client.invokeFetchPremiumStatusFailureCallback(
                                client.getFetchPremiumStatusPurchasesNotFetchedErrorCode()
                            )
                        }
                    }
                }
            }
            else {
                // A failed details query maps to the same not-fetched code as a failed connection.
                clientRef.get()?.let { client ->
                    client.invokeFetchPremiumStatusFailureCallback(
                        client.getFetchPremiumStatusProductDetailsNotFetchedErrorCode()
                    )
                }
            }
        }
    }

    companion object {

        private const val PLATFORM_ERROR_CODE_BASE = 1000
    }

    /**
     * Set anew by each call to fetchPremiumStatus or buyPremiumContent, and read by all listeners
     * at callback time through their client. Reading it before either call throws
     * UninitializedPropertyAccessException, and starting a second flow early replaces the first
     * flow's delegate.
     */
    private lateinit var mDelegate: c_2

    /**
     * Implemented in native code; supplies the single SKU used both in the details request and to
     * match purchases by productId.
     */
    private external fun getPremiumContentProductSKUName(): String

    /**
     * These native getters supply the error codes this class forwards; the Kotlin side never
     * compares against their values.
     */
    private external fun getBuyPremiumContentProductDetailsNotFoundErrorCode(): Int

    private external fun getBuyPremiumContentBillingFlowCancelledByUserErrorCode(): Int

    private external fun getFetchPremiumStatusPurchasesNotFetchedErrorCode(): Int

    private external fun getFetchPremiumStatusProductDetailsNotFetchedErrorCode(): Int

    private external fun getFetchPremiumStatusProductDetailsNotFoundErrorCode(): Int

    /**
     * The success and failure callbacks from here through
     * onFetchPremiumStatusAlreadyPurchasedCallback are called only from the invoke wrappers below,
     * so mDelegate.a() always runs first.
     */
    private external fun onBuyPremiumContentSuccessCallback()

    private external fun onBuyPremiumContentFailureCallback(errorCode: Int)

    private external fun onBuyPremiumContentPlatformFailureCallback(errorCode: Int)

    private external fun onFetchPremiumStatusFailureCallback(errorCode: Int)

    private external fun onFetchPremiumStatusAvailableToPurchaseCallback(
        price: String
    )

    private external fun onFetchPremiumStatusAlreadyPurchasedCallback()

    /**
     * Called directly by the service listeners, without the mDelegate.a() step that the invoke
     * wrappers add.
     */
    private external fun onBillingServiceDisconnectedCallback(flowName: String)

    /**
     * buyContent uses this code for any non-zero launch result, whatever the specific cause.
     */
    private external fun getBuyPremiumContentBillingFlowNotLaunchedErrorCode(): Int

    /**
     * The Kotlin cast throws if the context is null or not an Activity, so callers never receive
     * null.
     */
    private fun getActivity(): Activity {

        val context = Cocos2dxActivity.getContext()

        return context as Activity
    }

    /**
     * Each invoke wrapper first calls mDelegate.a() on the current delegate and then the matching
     * native callback.
     */
    private fun invokeBuyPremiumContentSuccessCallback() {
        mDelegate.a()
        onBuyPremiumContentSuccessCallback()
    }

    private fun invokeBuyPremiumContentFailureCallback(errorCode: Int) {
        mDelegate.a()
        onBuyPremiumContentFailureCallback(errorCode)
    }

    /**
     * Receives raw library result codes, while invokeBuyPremiumContentFailureCallback receives
     * codes from the native getters.
     */
    private fun invokeBuyPremiumContentPlatformFailureCallback(errorCode: Int) {
        mDelegate.a()
        onBuyPremiumContentPlatformFailureCallback(errorCode)
    }

    private fun invokeFetchPremiumStatusFailureCallback(errorCode: Int) {
        mDelegate.a()
        onFetchPremiumStatusFailureCallback(errorCode)
    }

    private fun invokeFetchPremiumStatusAvailableToPurchaseCallback(price: String) {
        mDelegate.a()
        onFetchPremiumStatusAvailableToPurchaseCallback(price)
    }

    private fun invokeFetchPremiumStatusAlreadyPurchasedCallback() {
        mDelegate.a()
        onFetchPremiumStatusAlreadyPurchasedCallback()
    }

    /**
     * Builds an 'inapp' request for a one-element list holding the native SKU; both flows use it,
     * so they always query the same product.
     */
    private fun createPremiumSkuDetailsRequest(): i_2 {
        val skuList = listOf(getPremiumContentProductSKUName())
        val skuDetailsParams = i_2()
        skuDetailsParams.a = "inapp"
        skuDetailsParams.b = ArrayList(skuList)
        return skuDetailsParams
    }

    /**
     * Reached only from FetchStatusServiceListener after a code-0 connection; the results go to
     * FetchStatusSkuDetailsListener.
     */
    private fun queryProductsToFetchStatus() {
        mDelegate.b(
            createPremiumSkuDetailsRequest(), FetchStatusSkuDetailsListener(this)
        )
    }

    /**
     * Starts the fetch flow. The delegate must be stored in mDelegate before d() connects, because
     * every later step reaches it through mDelegate rather than through this local.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun fetchPremiumStatus() {

        val activity = getActivity()
        val resultListener = FetchStatusResultListener(this)
        if (activity == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val delegate = d_2(null, activity, resultListener)
        mDelegate = delegate
        delegate.d(FetchStatusServiceListener(this))
    }

    /**
     * Final step of the buy flow: it fills the purchase parameters from one details object, builds
     * the buy request and starts ProxyBillingActivity; any non-zero result leads to the
     * not-launched failure.
     */
    private fun buyContent(skuDetails: SkuDetails) {

        val delegateClient = mDelegate
        val activity = getActivity()
        val skuDetailsList = ArrayList<SkuDetails>()
        skuDetailsList.add(skuDetails)
        if (skuDetailsList.isEmpty()) {
            throw IllegalArgumentException("SkuDetails must be provided.")
        }
        for (i in 0 until skuDetailsList.size) {
            if (skuDetailsList[i] == null) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
        }
        if (skuDetailsList.size > 1) {
            val firstDetails = skuDetailsList[0]
            val skuType = firstDetails.b()
            for (i in 0 until skuDetailsList.size) {
                if (!skuType.equals(skuDetailsList[i].b())) {
                    throw IllegalArgumentException("SKUs should have the same type.")
                }
            }
            val packageName = firstDetails.c()
            for (i in 0 until skuDetailsList.size) {
                if (!packageName.equals(skuDetailsList[i].c())) {
                    throw IllegalArgumentException("All SKUs must have the same package name.")
                }
            }
        }
        val purchaseParams = f_2()
        // True whenever the details carry a non-empty package name from c(); the extra-params
        // check below then rejects the launch with s.g unless delegate.l is set.
        purchaseParams.a = !skuDetailsList[0].c().isEmpty()
        purchaseParams.b = null
        purchaseParams.e = null
        purchaseParams.c = null
        purchaseParams.d = null
        purchaseParams.f = 0
        purchaseParams.g = skuDetailsList
        purchaseParams.h = false
        val delegate = delegateClient as d_2

        // Launches the billing flow; every failure is also reported to the purchases listener
        val billingResult: g_2 = run {
            // Each check below reports its result and returns early from run, so the first failing
            // check decides which code is produced.
            if (!delegate.c()) {
                val result = s.l
                delegate.d.b.a.a(result, null)
                return@run result
            }
            val paramsSkuDetails = ArrayList<SkuDetails>()
            paramsSkuDetails.addAll(purchaseParams.g)
            val firstDetails = paramsSkuDetails[0]
            val skuType = firstDetails.b()
            // Type 'subs' needs delegate.i; other types, including 'inapp', skip this check.
            if (skuType.equals("subs") && !delegate.i) {
                c.g.b.b.e.h.a_2.b("BillingClient", "Current client doesn't support subscriptions.")
                val result = s.n
                delegate.d.b.a.a(result, null)
                return@run result
            }
            val oldSku = purchaseParams.c
            if (oldSku != null && !delegate.j) {
                c.g.b.b.e.h.a_2.b("BillingClient", "Current client doesn't support subscriptions update.")
                val result = s.o
                delegate.d.b.a.a(result, null)
                return@run result
            }
            if ((purchaseParams.h || purchaseParams.b != null || purchaseParams.e != null
                        || purchaseParams.f != 0 || purchaseParams.a) && !delegate.l
            ) {
                c.g.b.b.e.h.a_2.b("BillingClient", "Current client doesn't support extra params for buy intent.")
                val result = s.g
                delegate.d.b.a.a(result, null)
                return@run result
            }
            if (paramsSkuDetails.size > 1 && !delegate.o) {
                c.g.b.b.e.h.a_2.b("BillingClient", "Current client doesn't support multi-item purchases.")
                val result = s.p
                delegate.d.b.a.a(result, null)
                return@run result
            }
            // Joins each item's toString() with ', ' between items and none after the last; for
            // three items A, B and C the text is 'A, B, C'. It appears only in log messages.
            var skuListText = ""
            for (i in 0 until paramsSkuDetails.size) {
                val prefix = skuListText
                val item = paramsSkuDetails[i].toString()
                skuListText = StringBuilder(prefix.length + item.length).append(prefix).append(item).toString()
                if (i < paramsSkuDetails.size - 1) {
                    skuListText = skuListText + ", "
                }
            }
            c.g.b.b.e.h.a_2.a(
                "BillingClient",
                "Constructing buy intent for " + skuListText + ", item type: " + skuType
            )
            val future: Future<*>?
            if (delegate.l) {
                val bundle = Bundle()
                bundle.putString("playBillingLibraryVersion", delegate.b)
                val prorationMode = purchaseParams.f
                if (prorationMode != 0) {
                    bundle.putInt("prorationMode", prorationMode)
                }
                if (!TextUtils.isEmpty(purchaseParams.b)) {
                    bundle.putString("accountId", purchaseParams.b)
                }
                if (!TextUtils.isEmpty(purchaseParams.e)) {
                    bundle.putString("obfuscatedProfileId", purchaseParams.e)
                }
                if (purchaseParams.h) {
                    bundle.putBoolean("vr", true)
                }
                if (!TextUtils.isEmpty(purchaseParams.c)) {
                    bundle.putStringArrayList("skusToReplace", ArrayList(Arrays.asList(purchaseParams.c)))
                }
                if (!TextUtils.isEmpty(purchaseParams.d)) {
                    bundle.putString("oldSkuPurchaseToken", purchaseParams.d)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("oldSkuPurchaseId", null)
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("paymentsSessionData", null)
                }
                // Pending purchases are flagged only when both m and q are true.
                if (delegate.m && delegate.q) {
                    bundle.putBoolean("enablePendingPurchases", true)
                }
                val skuDetailsTokens = ArrayList<String>()
                val offerIdTokens = ArrayList<String>()
                val offerIds = ArrayList<String>()
                val offerTypes = ArrayList<Int>()
                var hasOfferIdToken = false
                var hasOfferId = false
                var hasOfferType = false
                // offerIdTokens, offerIds and offerTypes get one entry per item, empty or zero
                // values included, so their indexes match paramsSkuDetails; skuDetailsTokens keeps
                // only non-empty tokens, so its indexes may not.
                for (i in 0 until paramsSkuDetails.size) {
                    val details = paramsSkuDetails[i]
                    if (!details.b.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(details.b.optString("skuDetailsToken"))
                    }
                    var offerIdToken = ""
                    try {
                        offerIdToken = JSONObject(details.a).optString("offer_id_token")
                    } catch (e: JSONException) {
                        // unparsable details keep an empty offer id token
                    }
                    val offerId = details.b.optString("offer_id")
                    val offerType = details.b.optInt("offer_type")
                    offerIdTokens.add(offerIdToken)
                    hasOfferIdToken = hasOfferIdToken or !TextUtils.isEmpty(offerIdToken)
                    offerIds.add(offerId)
                    hasOfferId = hasOfferId or !TextUtils.isEmpty(offerId)
                    offerTypes.add(offerType)
                    hasOfferType = hasOfferType or (offerType != 0)
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens)
                }
                // Offer id tokens need delegate.o; without it, the launch stops with s.h before
                // any request is sent, even though the bundle was already partly filled.
                if (hasOfferIdToken) {
                    if (!delegate.o) {
                        val result = s.h
                        delegate.d.b.a.a(result, null)
                        return@run result
                    }
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens)
                }
                // Offer ids and types are sent only when at least one item has a value, and then
                // as whole index-aligned lists.
                if (hasOfferId) {
                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds)
                }
                if (hasOfferType) {
                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes)
                }
                // Feeds the API version choice below: version 15 needs both delegate.p and this
                // flag.
                val hasSkuPackageName: Boolean
                if (!TextUtils.isEmpty(firstDetails.c())) {
                    bundle.putString("skuPackageName", firstDetails.c())
                    hasSkuPackageName = true
                } else {
                    hasSkuPackageName = false
                }
                if (!TextUtils.isEmpty(null)) {
                    bundle.putString("accountName", null)
                }
                // The first item goes to the request separately as firstDetails; only items from
                // index 1 are listed by a() as additional SKUs.
                if (paramsSkuDetails.size > 1) {
                    val additionalSkus = ArrayList<String>(paramsSkuDetails.size - 1)
                    for (i in 1 until paramsSkuDetails.size) {
                        additionalSkus.add(paramsSkuDetails[i].a())
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus)
                }
                // A PROXY_PACKAGE extra on the launching activity's intent is forwarded with its
                // installed version name; when that package is not installed, the fixed text
                // 'package not found' is sent instead.
                if (!TextUtils.isEmpty(activity.intent.getStringExtra("PROXY_PACKAGE"))) {
                    val proxyPackage = activity.intent.getStringExtra("PROXY_PACKAGE")
                    bundle.putString("proxyPackage", proxyPackage)
                    try {
                        bundle.putString(
                            "proxyPackageVersion",
                            delegate.e.packageManager.getPackageInfo(proxyPackage!!, 0).versionName
                        )
                    } catch (e: PackageManager.NameNotFoundException) {
                        bundle.putString("proxyPackageVersion", "package not found")
                    }
                }
                // API version of the buy intent request
                val apiVersion = if (delegate.p && hasSkuPackageName) 15 else if (delegate.m) 9 else if (purchaseParams.h) 7 else 6
                // g gets a 5000 ms value, and the get below also waits up to 5000 ms.
                future = delegate.g(e0(delegate, apiVersion, firstDetails, skuType, purchaseParams, bundle), 5000L, null)
            } else {
                future = if (oldSku != null) delegate.g(f0(delegate, purchaseParams, firstDetails), 5000L, null)
                else delegate.g(k_2(delegate, firstDetails, skuType), 5000L, null)
            }
            try {
                // If g returned null, the !! throws inside this try and the generic handler
                // reports s.l.
                val responseBundle = future!!.get(5000L, TimeUnit.MILLISECONDS) as Bundle?
                val responseCode = c.g.b.b.e.h.a_2.d(responseBundle, "BillingClient")
                c.g.b.b.e.h.a_2.e(responseBundle, "BillingClient")
                // A non-zero code from the response bundle is wrapped in a new g_2 and returned,
                // so no activity is started.
                if (responseCode != 0) {
                    c.g.b.b.e.h.a_2.b(
                        "BillingClient",
                        "Unable to buy item, Error response code: " + responseCode
                    )
                    val result = g_2()
                    result.a = responseCode
                    delegate.d.b.a.a(result, null)
                    return@run result
                }
                // Wraps the PendingIntent from the response under 'BUY_INTENT' and starts
                // ProxyBillingActivity from the game activity; run then yields s.k.
                val intent = Intent(activity, ProxyBillingActivity::class.java)
                intent.putExtra("BUY_INTENT", responseBundle!!.getParcelable<PendingIntent>("BUY_INTENT"))
                activity.startActivity(intent)
            } catch (e: TimeoutException) {
                c.g.b.b.e.h.a_2.b(
                    "BillingClient",
                    "Time out while launching billing flow: ; for sku: " + skuListText + "; try to reconnect"
                )
                val result = s.m
                delegate.d.b.a.a(result, null)
                return@run result
            } catch (e: CancellationException) {
                c.g.b.b.e.h.a_2.b(
                    "BillingClient",
                    "Time out while launching billing flow: ; for sku: " + skuListText + "; try to reconnect"
                )
                val result = s.m
                delegate.d.b.a.a(result, null)
                return@run result
            } catch (e: Exception) {
                c.g.b.b.e.h.a_2.b(
                    "BillingClient",
                    "Exception while launching billing flow: ; for sku: " + skuListText + "; try to reconnect"
                )
                val result = s.l
                delegate.d.b.a.a(result, null)
                return@run result
            }
            s.k
        }

        val responseCode = billingResult.a

        // Only the code is checked. Native code always gets the not-launched code, and in the
        // failing branches the specific result has already been passed to delegate.d.b.a.a.
        if (responseCode != 0) {
            invokeBuyPremiumContentFailureCallback(getBuyPremiumContentBillingFlowNotLaunchedErrorCode())
        }
    }

    /**
     * Reached only from BuyServiceListener after a code-0 connection; the results go to
     * BuySkuDetailsListener.
     */
    private fun queryProductsToBuyPremium() {
        mDelegate.b(
            createPremiumSkuDetailsRequest(), BuySkuDetailsListener(this)
        )
    }

    /**
     * Starts the buy flow in the same order as fetchPremiumStatus: a fresh d_2 with
     * BuyResultListener is stored before d() connects.
     */
    @Suppress("MemberVisibilityCanBePrivate")
    fun buyPremiumContent() {
        val activity = getActivity()
        val resultListener = BuyResultListener(this)
        if (activity == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        val delegate = d_2(null, activity, resultListener)
        mDelegate = delegate
        delegate.d(BuyServiceListener(this))
    }

    // Acknowledges the purchase; the result is reported to the listener the factory creates
    private fun acknowledgePurchase(
        purchaseToken: String,
        acknowledgePurchaseResponseListener: () -> b_2
    ) {
        // Captures mDelegate once, so a delegate stored later does not affect this call.
        val delegateClient = mDelegate
        if (purchaseToken == null) {
            throw IllegalArgumentException("Purchase token must be set")
        }
        val acknowledgePurchaseParams = a_2()
        acknowledgePurchaseParams.a = purchaseToken

        // The factory is invoked once, so the same listener receives whichever outcome the checks
        // below produce.
        val listener = acknowledgePurchaseResponseListener.invoke()
        val delegate = delegateClient as d_2
        // Checks run in order, and the first failing one reports its result without sending a
        // request; for example, with c() true, a non-empty token and m false, the listener gets
        // s.b.
        if (!delegate.c()) {
            listener.a(s.l)
        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.a)) {
            c.g.b.b.e.h.a_2.b("BillingClient", "Please provide a valid purchase token.")
            listener.a(s.i)
        } else if (!delegate.m) {
            listener.a(s.b)
        } else if (delegate.g(a0(delegate, acknowledgePurchaseParams, listener), 30000L, b0(listener)) == null) {
            listener.a(delegate.e())
        }
    }
}
