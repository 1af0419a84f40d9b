package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J1: the host creates LocationApplication from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void manifestApplicationSetsUpLocationMapAndImages() {
        LocationApplication app = (LocationApplication) RuntimeEnvironment.getApplication();
        assertSame(LocationApplication.class, app.getClass());
        assertNotNull(app.locationHelper);
        assertNotNull(app.locationHelper.getLocationOption());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
