/*
 * Stand-in for the native engine's loading by android.app.NativeActivity, which Robolectric has no
 * shadow for (the real onCreate casts the class loader to BaseDexClassLoader to find the library):
 * onCreate reads the engine library's name from the manifest, as the real one does, and loads no
 * native code.
 */
package com.rensanex.engine;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {
    @RealObject
    private NativeActivity nativeActivity;
    private String libName;

    @Implementation
    protected void onCreate(Bundle savedInstanceState) throws PackageManager.NameNotFoundException {
        ActivityInfo info = nativeActivity.getPackageManager().getActivityInfo(
                nativeActivity.getIntent().getComponent(), PackageManager.GET_META_DATA);
        libName = info.metaData.getString(NativeActivity.META_DATA_LIB_NAME);
        // Calls Activity.onCreate directly, skipping NativeActivity's own, which also takes the
        // window's surface and input queue.
        reflector(ActivityReflector.class, nativeActivity).onCreate(savedInstanceState);
    }

    /** The engine library that the real NativeActivity would have loaded. */
    public String getLibName() {
        return libName;
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
