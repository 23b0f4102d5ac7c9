/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity (the engine is not on these machines).
 * It loads the native library named by the manifest's "android.app.lib_name" meta-data, as the
 * engine does, and shows a Cocos2dxGLSurfaceView. Like the engine, it finishes at once an activity
 * that is not the root of its task.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext;
    private static boolean sNativeInitCompleted;
    private Cocos2dxGLSurfaceView mGLSurfaceView;

    public static Context getContext() {
        return sContext;
    }

    public static boolean isNativeInitCompleted() {
        return sNativeInitCompleted;
    }

    public Cocos2dxGLSurfaceView getGLSurfaceView() {
        return mGLSurfaceView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // a launch into the task that already runs the game finishes at once, as in the engine
        if (!isTaskRoot()) {
            finish();
            return;
        }
        try {
            Bundle metaData = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            System.loadLibrary(metaData.getString("android.app.lib_name"));
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        sContext = this;
        mGLSurfaceView = new Cocos2dxGLSurfaceView(this);
        setContentView(mGLSurfaceView);
        // the engine's native init runs once the library is loaded and the surface exists
        sNativeInitCompleted = true;
    }
}
