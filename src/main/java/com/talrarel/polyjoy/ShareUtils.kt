/*
 * Shares a PNG through the system chooser. startShareChooser runs on the main thread and checks
 * the storage permission on releases before Android 13. If the permission is held, it proceeds at
 * once. Otherwise it stores the bytes in mLastPngData, requests the permission and registers a
 * PermissionResultListener on MainActivity, which resumes with the stored bytes once it sees a
 * grant for its request code. performStartShareChooser decodes and writes the PNG into the app's
 * pictures directory on a new thread. It then turns the file into a FileProvider URI and posts an
 * ACTION_SEND chooser back to the main thread.
 */
package com.talrarel.polyjoy

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.lang.ref.WeakReference
import main.thread.ActionRunnable
import main.thread.MainThreadHandler
import main.thread.handler.MainThreadRunnable
import org.cocos2dx.cpp.AppActivity
import org.cocos2dx.lib.Cocos2dxActivity

class ShareUtils {
    // PNG data kept while the storage permission request is pending.
    private lateinit var mLastPngData: ByteArray

    /**
     * Holds ShareUtils through a WeakReference, so a pending request does not keep it alive; after
     * any result, whatever its code, the listener removes itself from MainActivity's list.
     */
    class PermissionResultListener(parent: ShareUtils) : (Int, Array<out String>, IntArray) -> Unit {
        val shareUtilsRef: WeakReference<ShareUtils> = WeakReference(parent)
        override fun invoke(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            val parentObject: ShareUtils? = shareUtilsRef.get()
            // Only the first result is checked, and an empty grantResults array counts as denied.
            val storagePermissionGranted = grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED
            if (parentObject != null) {
                if (requestCode == PERMISSIONS_REQUEST_CODE && storagePermissionGranted) {
                parentObject.performStartShareChooser(parentObject.mLastPngData)
                }
            }

            (Cocos2dxActivity.getContext() as MainActivity)
                .permissionResultListeners
                .remove(this)
        }
    }

    /**
     * Runs on the thread started by performStartShareChooser, so decoding and file writing stay
     * off the main thread.
     */
    private class PngSaveTask(private val pngData: ByteArray, private val activity: AppActivity) :
        MainThreadHandler.SuccessCallback {
        override fun onSuccess() {
            // The PNG is decoded and re-encoded rather than written out byte for byte.
            val bitmap = BitmapFactory.decodeByteArray(pngData, 0, pngData.size)
            val directory = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            // The millisecond timestamp gives each call its own file name in the external pictures
            // directory.
            val outputFile = File(directory, "figure_${System.currentTimeMillis()}.png")
            val outputStream = FileOutputStream(outputFile)
            bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESS_QUALITY_DUMMY_HINT, outputStream)

            try {
                outputStream.close()
            } catch (e: IOException) {

            }

            run {
                // FileProvider throws IllegalArgumentException if this authority has no matching
                // provider or the file lies outside its configured paths.
                val uri = FileProvider.getUriForFile(activity,
                    "com.talrarel.polyjoy.fileprovider",
                    outputFile)

                if (uri != null) {
                    // Starting the chooser is posted back to the main thread; when no URI is
                    // returned, nothing is shown.
                    MainThreadHandler.mainHandler.post(MainThreadRunnable(object : MainThreadHandler.MainThreadCallback {
                        override fun onMainThread() {
                            val intent = Intent(Intent.ACTION_SEND)
                            intent.type = "image/png"
                            intent.putExtra(Intent.EXTRA_STREAM, uri)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            activity.startActivity(Intent.createChooser(intent, "Share via"))
                        }
                    }))
                }
            }
        }
    }

    // Writes the PNG to a file on a background thread, then opens the share chooser.
    private fun performStartShareChooser(pngData: ByteArray) {
        Thread(ActionRunnable(PngSaveTask(pngData, Cocos2dxActivity.getContext() as AppActivity))).start()
    }

    fun startShareChooser(pngData: ByteArray) {
        val mainHandler = Handler(Looper.getMainLooper())
        mainHandler.post {
            val mainActivity = Cocos2dxActivity.getContext() as MainActivity

            // From Android 13 the storage permission is never granted; the app's own files need
            // none.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || ContextCompat.checkSelfPermission(mainActivity, PERMISSION)
                == PackageManager.PERMISSION_GRANTED) {
                performStartShareChooser(pngData)
                return@post
            }

            // Only the latest bytes are kept: a second call made before the result arrives
            // overwrites them, and the listener shares whatever is stored.
            mLastPngData = pngData

            ActivityCompat.requestPermissions(mainActivity, PERMISSIONS, PERMISSIONS_REQUEST_CODE)

            mainActivity.permissionResultListeners.add(PermissionResultListener(this))
        }
    }

    companion object {
        private const val COMPRESS_QUALITY_DUMMY_HINT = 100
        /**
         * PermissionResultListener compares against this code, so results from other permission
         * requests do not trigger a share.
         */
        private const val PERMISSIONS_REQUEST_CODE = 826
        private const val PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE
        private val PERMISSIONS = arrayOf(PERMISSION)
    }
}
