/*
 * Reports the device's country code and the app's first install date, both read through the
 * Cocos2dx activity context.
 */
package com.talrarel.polyjoy

import android.os.Build
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.MissingResourceException
import org.cocos2dx.lib.Cocos2dxActivity

class UserProperties {
    fun getCountryCode(): String {
        val context = Cocos2dxActivity.getContext()
        val configuration = context.resources.configuration

        // Locale lists exist from API 24; older releases expose a single configuration locale.
        val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.locales[0]
        } else {
            configuration.locale
        }

        // `Locale.getISO3Country` may throw `MissingResourceException`; fall back to the
        // two-letter country code then.
        return try {
            locale.isO3Country
        } catch (e: MissingResourceException) {
            locale.country
        }
    }

    val installDate: String
        get() {
            val context = Cocos2dxActivity.getContext()
            val pi = context.packageManager.getPackageInfo(context.packageName, 0)
            // firstInstallTime is epoch milliseconds, formatted as year-month-day in the default
            // time zone; Locale.US keeps the digits ASCII.
            val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            return formatter.format(pi.firstInstallTime)
        }
}
