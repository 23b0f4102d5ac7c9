/*
 * Stand-in for the Play billing library's purchase screen: started with the store's buy intent,
 * it lets the store stand-in end the purchase (paid, or cancelled by the user) and finishes.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

import store.AppStore;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppStore.completePurchase(this);
        finish();
    }
}
