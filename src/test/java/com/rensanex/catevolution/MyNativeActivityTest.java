package com.rensanex.catevolution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import com.chartboost.sdk.Chartboost;
import com.jirbo.adcolony.AdColony;
import com.rensanex.engine.ShadowNativeActivity;
import com.unity3d.ads.android.UnityAds;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;

import java.util.Arrays;

public class MyNativeActivityTest extends EngineTest {
    @Test
    public void starts() {
        ActivityController<MyNativeActivity> controller = start();
        MyNativeActivity activity = controller.get();
        assertEquals("native-activity", ((ShadowNativeActivity) Shadow.extract(activity)).getLibName());
        assertSame(activity, UnityAds.activity);
        assertSame(activity, AdColony.activity);
        assertEquals(Arrays.asList("onCreate", "onStart", "onResume"), Chartboost.lifecycle);
    }
}
