/*
 * Covers three screens: WebActivity loading a server page (title, progress bar, error and offline
 * notice), SpaceImageDetailActivity showing the zoomed image with its exit zoom, and
 * ImagePagerActivity with its pager and "page/total" indicator. Each screen is built from the same
 * intent extras the app's own screens send. setOnline swaps the active network in the shadow
 * connectivity manager to drive the online check. A picture counts as loaded from the server only
 * when its width is 32 px.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

/** J50 a backend web page, J51 the zoomed image, J52 the appeal image pager. */
public class WebImageJobsTest extends AppTestBase {

    /** The extras the convenience-service query (J37) sends. */
    private static final String SERVICE_URL = AppConfig.SERVER_URL + "bmdetail?newsid=2";

    private static WebActivity openServicePage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", SERVICE_URL).putExtra("title", "便民服务");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what makes the page screen treat the device as offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    @Test
    public void j50_webPageLoadsWithTitleAndProgressAndShowsTheNoticeOnError() throws Exception {
        setOnline(true);
        WebActivity web = openServicePage();
        assertEquals("便民服务", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(SERVICE_URL, shadowOf(web.webView).getLastLoadedUrl());
        // The page needs JavaScript enabled, and the server must actually serve a page that holds
        // the expected text.
        assertTrue(web.webView.getSettings().getJavaScriptEnabled());
        try (InputStream in = new URL(SERVICE_URL).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("区人民医院"));
        }

        // Progress 0 shows the bar, 60 sets its value, and 100 hides it again.
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 0);
        assertEquals(View.VISIBLE, web.loadingBar.getVisibility());
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 60);
        assertEquals(60, web.loadingBar.getProgress());
        shadowOf(web.webView).getWebChromeClient().onProgressChanged(web.webView, 100);
        assertEquals(View.GONE, web.loadingBar.getVisibility());

        // A load error hides the web view and shows the notice layout instead.
        shadowOf(web.webView).getWebViewClient().onReceivedError(web.webView, -2, "net", SERVICE_URL);
        assertEquals(View.GONE, web.webView.getVisibility());
        assertEquals(View.VISIBLE, web.noticeLayout.getVisibility());
    }

    @Test
    public void j50_offlineShowsTheNoticeAndItsTapRetriesOnceOnline() {
        setOnline(false);
        WebActivity web = openServicePage();
        // While offline, the screen loads no URL at all and shows the notice with the network
        // message.
        assertNull(shadowOf(web.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.noticeLayout.getVisibility());
        assertEquals("哎呀，网络连接不可用，请检查网络设置",
                ((TextView) web.findViewById(R.id.tv_notice)).getText().toString());

        // A tap on the notice while still offline neither loads anything nor hides the notice.
        click(web, R.id.ll_notice);
        assertEquals(View.VISIBLE, web.noticeLayout.getVisibility());
        assertNull(shadowOf(web.webView).getLastLoadedUrl());

        setOnline(true);
        // Once online, the tap hides the notice, shows the web view and loads the same URL.
        click(web, R.id.ll_notice);
        assertEquals(View.GONE, web.noticeLayout.getVisibility());
        assertEquals(View.VISIBLE, web.webView.getVisibility());
        assertEquals(SERVICE_URL, shadowOf(web.webView).getLastLoadedUrl());
    }

    /** The extras an event screen's thumbnail tap sends. */
    private static SpaceImageDetailActivity openImage(String images) {
        // The location and size extras describe the thumbnail that the zoom starts from.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpaceImageDetailActivity.class)
                .putExtra("images", images).putExtra("position", 0)
                .putExtra("locationX", 20).putExtra("locationY", 120)
                .putExtra("width", 80).putExtra("height", 60);
        return Robolectric.buildActivity(SpaceImageDetailActivity.class, intent).setup().get();
    }

    /** The server's seed pictures are 32 px wide; the loader's placeholder and fail image are not. */
    private static boolean serverImageShown(ImageView view) {
        // A loader placeholder or fail image has some other width or no BitmapDrawable, so only
        // the server picture makes this true.
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 32;
    }

    @Test
    public void j51_thumbnailOpensTheServerImageAndBackClosesAfterTheExitZoom() {
        SpaceImageDetailActivity image = openImage("upload/seed/event.png");
        // The image loads asynchronously, so the test polls until the server picture is shown.
        waitFor(() -> serverImageShown(image.zoomImageView));
        assertFalse(image.isFinishing());

        // back starts the exit zoom; the screen closes when it ends
        image.onBackPressed();
        // The screen must stay open while the exit zoom runs, and it closes only when the zoom
        // ends.
        assertFalse(image.isFinishing());
        waitFor(image::isFinishing);
    }

    @Test
    public void j51_emptyImagesShowsThePickedPhoto() {
        AppConfig.pickedBitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        // An empty images extra makes the screen show AppConfig.pickedBitmap, the very object and
        // not a copy.
        SpaceImageDetailActivity image = openImage("");
        assertSame(AppConfig.pickedBitmap, ((BitmapDrawable) image.zoomImageView.getDrawable()).getBitmap());
        image.onBackPressed();
        waitFor(image::isFinishing);
    }

    /** The extras the appeal screens' image button sends for an appeal with two images. */
    private static ActivityController<ImagePagerActivity> openPager(int index) {
        // Two full URLs give a pager with two pages.
        ArrayList<String> urls = new ArrayList<String>(Arrays.asList(AppConfig.IMAGE_BASE_URL + "upload/seed/event.png",
                AppConfig.IMAGE_BASE_URL + "upload/seed/deal.png"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePagerActivity.class)
                .putStringArrayListExtra("image_urls", urls).putExtra("image_index", index);
        return Robolectric.buildActivity(ImagePagerActivity.class, intent).setup();
    }

    private static boolean pagesShown(ImagePagerActivity pager) {
        // Every child must show a server picture, and there must be exactly 2 of them; with no
        // children the loop passes and the count check returns false.
        for (int i = 0; i < pager.viewPager.getChildCount(); i++) {
            if (!serverImageShown((ImageView) pager.viewPager.getChildAt(i))) {
                return false;
            }
        }
        return pager.viewPager.getChildCount() == 2;
    }

    @Test
    public void j52_pagerShowsTheImagesAndTheIndicatorFollowsThePage() {
        ImagePagerActivity pager = openPager(0).get();
        assertEquals(2, pager.viewPager.getAdapter().getCount());
        // The indicator is the page index plus one over the count, so index 0 of 2 shows "1/2".
        assertEquals("1/2", pager.indicatorView.getText().toString());
        waitFor(() -> pagesShown(pager));

        // Changing the page updates the indicator each time, in both directions.
        pager.viewPager.setCurrentItem(1);
        assertEquals("2/2", pager.indicatorView.getText().toString());
        pager.viewPager.setCurrentItem(0);
        assertEquals("1/2", pager.indicatorView.getText().toString());
    }

    @Test
    public void j52_startIndexAndRecreationKeepThePage() {
        ActivityController<ImagePagerActivity> controller = openPager(1);
        // The image_index extra picks the first page shown, so index 1 shows "2/2".
        assertEquals(1, controller.get().viewPager.getCurrentItem());
        assertEquals("2/2", controller.get().indicatorView.getText().toString());

        controller.get().viewPager.setCurrentItem(0);
        // After recreation, the page the user moved to (0) is kept instead of the start index from
        // the intent (1).
        controller.recreate();
        assertEquals(0, controller.get().viewPager.getCurrentItem());
        assertEquals("1/2", controller.get().indicatorView.getText().toString());
    }
}
