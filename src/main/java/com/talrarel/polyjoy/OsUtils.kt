/*
 * Exposes Build.VERSION.SDK_INT as a private string, such as "33".
 */
package com.talrarel.polyjoy

import android.os.Build

class OsUtils(){
    private val version: String get() = Build.VERSION.SDK_INT.toString()

}
