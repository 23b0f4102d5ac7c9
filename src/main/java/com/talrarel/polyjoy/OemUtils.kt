/*
 * Builds a private device label from Build.MANUFACTURER and Build.MODEL, joined by a space.
 */
package com.talrarel.polyjoy

import android.os.Build

class OemUtils() {
    private val deviceName: String
        get() = "${Build.MANUFACTURER} ${Build.MODEL}"
}
