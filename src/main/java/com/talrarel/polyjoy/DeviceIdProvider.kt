/*
 * Returns the Settings.Secure ANDROID_ID string, read through the current Cocos2dx activity's
 * content resolver.
 */
package com.talrarel.polyjoy

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import org.cocos2dx.lib.Cocos2dxActivity

class DeviceIdProvider {
    /**
     * The getter fetches the context on each access, so nothing is cached.
     */
    private val context: Context
        get() = Cocos2dxActivity.getContext()

    @SuppressLint("HardwareIds")
    fun get(): String {
        return Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
    }
}
