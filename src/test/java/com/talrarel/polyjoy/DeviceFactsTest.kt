/*
 * Robolectric tests of the device facts that UserProperties and DeviceIdProvider read, and of
 * calls made through the tuning service's AIDL proxy. Each test sets the locale, install time or
 * Android ID through Robolectric before the class that reads it is built.
 */
package com.talrarel.polyjoy

import android.provider.Settings
import gameservice.aidl.DeviceTuningService
import gameservice.aidl.TuningService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Instant

@RunWith(RobolectricTestRunner::class)
class DeviceFactsTest {
    @Test
    fun countryCodeIsTheIso3CountryOfThePrimaryLocaleOrElseTheTwoLetterOne() {
        Game.start()
        // For French in France the test expects the three-letter code. For region XA it expects
        // the two-letter code back.
        RuntimeEnvironment.setQualifiers("fr-rFR")
        assertEquals("FRA", UserProperties().getCountryCode())

        RuntimeEnvironment.setQualifiers("en-rXA")
        assertEquals("XA", UserProperties().getCountryCode())
    }

    @Test
    fun installDateIsTheFirstInstallDay() {
        val activity = Game.start().get()
        // The first install time is set on the package info before UserProperties is built.
        // installDate is expected to be that instant's day.
        shadowOf(activity.packageManager).getInternalMutablePackageInfo(activity.packageName)
            .firstInstallTime = Instant.parse("2024-03-05T12:00:00Z").toEpochMilli()

        assertEquals("2024-03-05", UserProperties().installDate)
    }

    @Test
    fun deviceIdIsTheAndroidId() {
        val activity = Game.start().get()
        Settings.Secure.putString(activity.contentResolver, Settings.Secure.ANDROID_ID, "9774d56d682e549c")

        assertEquals("9774d56d682e549c", DeviceIdProvider().get())
    }

    @Test
    fun tuningCallsReachTheServiceAndReturnItsAnswers() {
        // The proxy wraps the service object directly, so each call is marshalled through the AIDL
        // proxy without binding a service.
        val service = TuningService.Stub.Proxy(DeviceTuningService())

        // The expected values are the service's answers as given. getProfile answers differently
        // after setAutoTuning, and a negative limit must throw IllegalArgumentException.
        assertEquals(2, service.setTuningLevel(2))
        assertEquals(2, service.getProfile())
        assertEquals(10, service.applyLimit(5))
        assertEquals(50, service.applyBoost(80))
        assertEquals(1, service.setAutoTuning(true))
        assertEquals(4, service.getProfile())
        assertThrows(IllegalArgumentException::class.java) { service.applyLimit(-1) }
    }
}
