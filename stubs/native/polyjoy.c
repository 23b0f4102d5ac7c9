/*
 * Stand-in for the game's native library (libpolyjoy): implements every `external` function of
 * MainActivity, Ads, BillingClient, Logger and ScreenUtils. Callbacks are forwarded to the Java
 * recorder nativegame.NativeGame; getters answer fixed error codes and the premium SKU name, and
 * the masked strings (their calls recorded too) come from NativeGame.setting.
 */
#include <jni.h>
#include <stdio.h>

#define FN(cls, name) JNICALL Java_com_talrarel_polyjoy_##cls##_##name

static jclass game(JNIEnv *env) {
    return (*env)->FindClass(env, "nativegame/NativeGame");
}

static void record(JNIEnv *env, const char *name, jstring argument) {
    jclass cls = game(env);
    jmethodID method = (*env)->GetStaticMethodID(env, cls, "record", "(Ljava/lang/String;Ljava/lang/String;)V");
    (*env)->CallStaticVoidMethod(env, cls, method, (*env)->NewStringUTF(env, name), argument);
}

static void recordInt(JNIEnv *env, const char *name, jint value) {
    char text[16];
    snprintf(text, sizeof text, "%d", (int) value);
    record(env, name, (*env)->NewStringUTF(env, text));
}

static jstring setting(JNIEnv *env, const char *function, const char *name) {
    jclass cls = game(env);
    record(env, function, NULL);
    jmethodID method = (*env)->GetStaticMethodID(env, cls, "setting", "(Ljava/lang/String;)Ljava/lang/String;");
    return (jstring) (*env)->CallStaticObjectMethod(env, cls, method, (*env)->NewStringUTF(env, name));
}

#define CALLBACK(cls, name) \
    JNIEXPORT void FN(cls, name)(JNIEnv *env, jobject self) { record(env, #name, NULL); }
#define CALLBACK_INT(cls, name) \
    JNIEXPORT void FN(cls, name)(JNIEnv *env, jobject self, jint value) { recordInt(env, #name, value); }
#define CALLBACK_STRING(cls, name) \
    JNIEXPORT void FN(cls, name)(JNIEnv *env, jobject self, jstring value) { record(env, #name, value); }
#define CODE(cls, name, value) \
    JNIEXPORT jint FN(cls, name)(JNIEnv *env, jobject self) { return value; }

/* MainActivity */
JNIEXPORT jstring FN(MainActivity, getStachura)(JNIEnv *env, jobject self) { return setting(env, "getStachura", "stachura"); }
CALLBACK_INT(MainActivity, onLoadInterstitialPlatformFailureCallback)

/* Ads */
CALLBACK(Ads, onInterstitialSuccessCallback)
CALLBACK_INT(Ads, onInterstitialFailureCallback)
CALLBACK(Ads, onInterstitialClickCallback)
CALLBACK(Ads, onRewardedVideoSuccessCallback)
CALLBACK(Ads, onRewardedVideoFailureCallback)
CALLBACK(Ads, onRewardedVideoClickCallback)
CALLBACK(Ads, onRewardedVideoRewardedCallback)
CALLBACK_INT(Ads, onInterstitialPlatformFailureCallback)
CODE(Ads, getShowInterstitialInterstitialNotReadyErrorCode, 11)
CODE(Ads, getShowInterstitialUnknownPlatformErrorCode, 12)

/* BillingClient */
JNIEXPORT jstring FN(BillingClient, getPremiumContentProductSKUName)(JNIEnv *env, jobject self) {
    return (*env)->NewStringUTF(env, "premium_content");
}
CODE(BillingClient, getFetchPremiumStatusProductDetailsNotFetchedErrorCode, 21)
CODE(BillingClient, getFetchPremiumStatusProductDetailsNotFoundErrorCode, 22)
CODE(BillingClient, getFetchPremiumStatusPurchasesNotFetchedErrorCode, 23)
CODE(BillingClient, getBuyPremiumContentProductDetailsNotFoundErrorCode, 31)
CODE(BillingClient, getBuyPremiumContentBillingFlowCancelledByUserErrorCode, 32)
CODE(BillingClient, getBuyPremiumContentBillingFlowNotLaunchedErrorCode, 33)
CALLBACK(BillingClient, onBuyPremiumContentSuccessCallback)
CALLBACK_INT(BillingClient, onBuyPremiumContentFailureCallback)
CALLBACK_INT(BillingClient, onBuyPremiumContentPlatformFailureCallback)
CALLBACK_INT(BillingClient, onFetchPremiumStatusFailureCallback)
CALLBACK_STRING(BillingClient, onFetchPremiumStatusAvailableToPurchaseCallback)
CALLBACK(BillingClient, onFetchPremiumStatusAlreadyPurchasedCallback)
CALLBACK_STRING(BillingClient, onBillingServiceDisconnectedCallback)

/* Logger */
JNIEXPORT jstring FN(Logger, getUlisses)(JNIEnv *env, jobject self) { return setting(env, "getUlisses", "ulisses"); }

/* ScreenUtils */
JNIEXPORT void FN(ScreenUtils, pngDataCallback)(JNIEnv *env, jobject self, jbyteArray data) {
    jclass cls = game(env);
    jmethodID method = (*env)->GetStaticMethodID(env, cls, "recordPng", "([B)V");
    (*env)->CallStaticVoidMethod(env, cls, method, data);
}
