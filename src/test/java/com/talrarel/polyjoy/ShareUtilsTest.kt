/*
 * Robolectric tests of ShareUtils.startShareChooser. The PNG bytes are saved as figure_ plus
 * milliseconds .png in the app's external Pictures directory and shared through a chooser that
 * wraps an ACTION_SEND with a file provider URI. The tests reach the older path by setting
 * Build.VERSION.SDK_INT to S_V2 after Game.start. On that path WRITE_EXTERNAL_STORAGE is needed
 * and, when missing, is requested with code 826, and the permission result decides whether
 * anything is shared. After the result, the activity's permissionResultListeners must be empty.
 */
package com.talrarel.polyjoy

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Environment
import java.io.ByteArrayOutputStream
import java.lang.ref.Reference
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class ShareUtilsTest {
    /**
     * Builds a two-pixel PNG with the given color on the left and white on the right, so both
     * pixels can be checked after the save and share round trip.
     */
    private fun png(color: Int) = ByteArrayOutputStream().also {
        Bitmap.createBitmap(intArrayOf(color, Color.WHITE), 2, 1, Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** The started share chooser, skipping the permission request's activity. */
    private fun chooser(activity: MainActivity) =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.action == Intent.ACTION_CHOOSER }

    /** Waits for the chooser and checks it shares a figure_<ms>.png in Pictures holding [color]. */
    private fun assertShared(activity: MainActivity, color: Int, since: Long) {
        // Polls because the chooser may start only after later looper turns.
        val chooser = Game.poll { chooser(activity) }
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/png", send.type)
        // single() requires exactly one saved file. In the loop test this means the denied round
        // must not have saved anything.
        val file = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        val ms = Regex("figure_(\\d+)\\.png").matchEntire(file.name)!!.groupValues[1].toLong()
        // The number in the name must lie between the time taken just before the call and now.
        assertTrue(ms in since..System.currentTimeMillis())
        val uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)!!
        assertEquals(Uri.parse("content://com.talrarel.polyjoy.fileprovider/pictures/" + file.name), uri)
        // the receiving app reads the picture through the content resolver
        val shared = activity.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
        assertArrayEquals(file.readBytes(), shared)
        val saved = BitmapFactory.decodeByteArray(shared, 0, shared.size)
        assertEquals(listOf(color, Color.WHITE), listOf(saved.getPixel(0, 0), saved.getPixel(1, 0)))
    }

    @Test
    fun beforeAndroid13WithPermissionThePngIsSavedAndShared() {
        // The permission is granted before start. SDK_INT is lowered only after Game.start, so the
        // launch runs at the configured level.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE)
        val activity = Game.start().get()
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        val since = System.currentTimeMillis()

        ShareUtils().startShareChooser(png(Color.RED))

        assertShared(activity, Color.RED, since)
    }

    @Test
    fun fromAndroid13NoPermissionIsAskedForAndThePngIsShared() {
        val activity = Game.start().get()
        val since = System.currentTimeMillis()

        ShareUtils().startShareChooser(png(Color.RED))

        assertShared(activity, Color.RED, since)
        // At the configured level the share goes ahead without any permission request.
        assertNull(shadowOf(activity).lastRequestedPermission)
    }

    @Test
    fun beforeAndroid13WithoutPermissionItIsRequestedAndTheResultDecides() {
        val activity = Game.start().get()
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.S_V2)
        val shareUtils = ShareUtils() // the listener holds it only weakly: kept alive to the end
        for (result in intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED)) {
            val since = System.currentTimeMillis()
            // Green is used for the denied round and blue for the granted one, so the color check
            // shows which call the shared file came from.
            shareUtils.startShareChooser(png(if (result == PERMISSION_GRANTED) Color.BLUE else Color.GREEN))
            Game.idle()
            val request = shadowOf(activity).lastRequestedPermission
            assertEquals(826, request.requestCode)
            assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions)

            // The result is delivered straight to onRequestPermissionsResult with the same code,
            // and no listener may remain registered afterwards.
            activity.onRequestPermissionsResult(826, arrayOf(WRITE_EXTERNAL_STORAGE), intArrayOf(result))

            assertTrue(activity.permissionResultListeners.isEmpty())
            if (result == PERMISSION_DENIED) {
                // The sleep and idle give a stray share time to start before the check that none
                // did.
                Thread.sleep(200)
                Game.idle()
                assertNull(chooser(activity))
            } else {
                assertShared(activity, Color.BLUE, since)
            }
        }
        Reference.reachabilityFence(shareUtils)
    }
}
