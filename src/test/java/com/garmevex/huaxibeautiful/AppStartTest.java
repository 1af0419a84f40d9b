/*
 * Checks start-up under Robolectric: the application built from the manifest is
 * LocationApplication with its location helper and option created and the image loader
 * initialised, and the start screen's enter control opens MainActivity and finishes itself.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** J1 start-up and J2 enter: the host creates LocationApplication, then the launcher. */
public class AppStartTest extends AppTestBase {

    @Test
    public void manifestApplicationSetsUpLocationMapAndImages() {
        LocationApplication app = (LocationApplication) RuntimeEnvironment.getApplication();
        assertSame(LocationApplication.class, app.getClass());
        assertNotNull(app.locationHelper);
        assertNotNull(app.locationHelper.getLocationOption());
        assertTrue(ImageLoader.getInstance().isInited());
    }

    @Test
    public void enterOpensMainAndLeavesTheStartScreen() {
        // next() fails unless the last started intent names MainActivity, then builds that
        // activity from it.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        assertTrue(start.isFinishing());
        MainActivity main = next(start, MainActivity.class).get();
        assertEquals(MainActivity.class, main.getClass());
    }
}
