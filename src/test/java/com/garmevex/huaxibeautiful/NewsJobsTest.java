/*
 * Tests the home fragment's news, volunteer and convenience tabs, the article and comment screens
 * and the user's comment list, against the test server. openHome goes from the start screen into
 * the main screen and waits until the first news page of 20 is listed; fragment, clickRow and text
 * are shared helpers that MessageJobsTest also uses. Loading, pulling and reloading are
 * asynchronous, so each step waits on a list size, an object identity or a toast before it
 * asserts.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.garmevex.huaxibeautiful.model.NewsInfo;
import com.garmevex.huaxibeautiful.util.AppConfig;
import com.garmevex.huaxibeautiful.util.UserSession;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** J33–J37 and J54 on the home lists: news, volunteer posts, articles, comments, convenience services. */
public class NewsJobsTest extends AppTestBase {

    /** Start screen → main screen; returns its home fragment once the first news page is shown. */
    static HomeFragment openHome() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        MainActivity main = next(start, MainActivity.class).get();
        HomeFragment home = fragment(main, HomeFragment.class);
        // A full first page holds 20 news items.
        waitFor(() -> home.newsItems.size() == 20);
        return home;
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Returns the first fragment of that type and fails the test if the activity has none.
        throw new AssertionError("no " + type.getSimpleName());
    }

    static void clickRow(ListView list, int position) {
        // The row view is built fresh from the adapter and the position doubles as the id; idling
        // the looper then runs whatever the click started.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void j33_newsAndVolunteerTabsListTheirColumnsAndPullReloadsTheShownTab() {
        HomeFragment home = openHome();
        NewsInfo first = (NewsInfo) home.newsItems.get(0);
        assertEquals("1", first.getNewsId());
        View row = home.newsListView.getAdapter().getView(0, null, home.newsListView);
        assertEquals(first.getTitle(), text(row, R.id.tv_title));
        assertEquals(first.getCommentCount(), text(row, R.id.tv_msg));

        waitFor(() -> !home.volunteerItems.isEmpty());
        for (Object item : home.volunteerItems) {
            // Volunteer posts have news ids from 25 up, so no news-tab item shows in this tab.
            assertTrue(Integer.parseInt(((NewsInfo) item).getNewsId()) >= 25);
        }
        // A pull on the volunteer tab, once shown, reloads that tab's page 1.
        ((ViewPager) home.getView().findViewById(R.id.spring_viewPager)).setCurrentItem(1);
        assertEquals(1, home.currentTab);
        TextView state = (TextView) home.volunteerRefreshLayout.findViewById(R.id.state_tv);
        // A reload replaces the item objects, so a changed identity at index 0 shows page 1 was
        // fetched again.
        Object before = home.volunteerItems.get(0);
        pull(home.volunteerRefreshLayout);
        waitFor(() -> home.volunteerItems.get(0) != before);
        assertEquals(home.getString(R.string.refresh_succeed), state.getText().toString());
        // Pulling the volunteer tab leaves the news tab's 20 items alone.
        assertEquals(20, home.newsItems.size());
    }

    @Test
    public void j54_loadMoreAtTheEndAddsTheLastFourNewsAndPullDownReloadsPageOne() {
        HomeFragment home = openHome();
        // Selecting the last row of page 1 loads more: four more items make 24, the last with id
        // "24", and the footer then says there is no more data.
        home.newsListView.setSelection(19);
        waitFor(() -> home.newsItems.size() == 24);
        assertEquals("24", ((NewsInfo) home.newsItems.get(23)).getNewsId());
        assertEquals(home.getString(R.string.no_data), text(home.newsListView, R.id.loadstate_tv));

        pull(home.newsRefreshLayout);
        // Pulling down reloads only page 1, so the list falls back to 20 items.
        waitFor(() -> home.newsItems.size() == 20);
    }

    @Test
    public void j34_articleOpensItsPageInTheWebViewOrTheOfflineNotice() {
        HomeFragment home = openHome();
        clickRow(home.newsListView, 3);
        NewsDetailActivity detail = next(home.getActivity(), NewsDetailActivity.class).get();
        // Row 3 holds news id 4, which the detail screen loads in its WebView.
        assertEquals(AppConfig.SERVER_URL + "AndroidNewsdetail?newsid=4", shadowOf(detail.webView).getLastLoadedUrl());
        assertEquals("花溪资讯", text(detail.findViewById(R.id.header), R.id.tv_title));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the screen show its offline notice and load no URL.
        shadowOf(cm).setActiveNetworkInfo(null);
        NewsDetailActivity offline = Robolectric.buildActivity(NewsDetailActivity.class, detail.getIntent()).setup().get();
        assertNull(shadowOf(offline.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, offline.noticeLayout.getVisibility());
        assertEquals("哎呀，网络连接不可用，请检查网络设置", text(offline.noticeLayout, R.id.tv_notice));
    }

    @Test
    public void j35_pageBridgeOpensCommentScreenAndPostedCommentIsStoredCountedAndShown() {
        login("citizen", "123456");
        HomeFragment home = openHome();
        NewsInfo item = (NewsInfo) home.newsItems.get(2);
        // The comment count is held as a string, so it is parsed for the later +1 check.
        int count = Integer.parseInt(item.getCommentCount());
        clickRow(home.newsListView, 2);
        NewsDetailActivity detail = next(home.getActivity(), NewsDetailActivity.class).get();

        // The article page's link "javascript:control.comment()" calls the bridge.
        ((NewsDetailJsBridge) shadowOf(detail.webView).getJavascriptInterface("control")).comment();
        ShadowActivity.IntentForResult request = shadowOf(detail).getNextStartedActivityForResult();
        // The comment screen is started for a result with request code 2, type "1" and the list
        // position of the tapped row.
        assertEquals(2, request.requestCode);
        assertEquals("1", request.intent.getStringExtra("type"));
        assertEquals(2, request.intent.getIntExtra("position", -1));
        CommentsActivity comments = Robolectric.buildActivity(CommentsActivity.class, request.intent).setup().get();

        // Whitespace only counts as empty and is refused without changing the list's count.
        type(comments, R.id.tv_content, "   ");
        click(comments, R.id.btn_submit);
        waitForToast("请填写评论！");
        assertEquals(String.valueOf(count), ((NewsInfo) home.newsItems.get(2)).getCommentCount());

        // A comment the server refuses (a login it no longer knows) leaves the list's counts as they are.
        UserSession session = new UserSession(comments, AppConfig.PREFS_NAME);
        String me = session.getUserJson();
        // Only the token value in the stored user JSON is swapped for "old", so the request is
        // sent but refused by the server.
        session.setUserJson(me.replaceFirst("\"token\":\"[^\"]*\"", "\"token\":\"old\""));
        type(comments, R.id.tv_content, "路面干净多了，点赞！");
        click(comments, R.id.btn_submit);
        waitForToast("你没有该权限，请联系管理员！");
        assertEquals(String.valueOf(count), ((NewsInfo) home.newsItems.get(2)).getCommentCount());
        // Failure paths of the comment handler are run against the comment screen's progress
        // dialog.
        failEachWay(new CommentResponseHandler(comments, "x"), comments.progressDialog);
        // The real token is restored so the next submit succeeds.
        session.setUserJson(me);

        type(comments, R.id.tv_content, "路面干净多了，点赞！");
        click(comments, R.id.btn_submit);
        waitForToast("评论成功");
        assertTrue(comments.isFinishing());
        // The list's row counts the comment at once, through the update broadcast.
        View row = home.newsListView.getAdapter().getView(2, null, home.newsListView);
        assertEquals(String.valueOf(count + 1), text(row, R.id.tv_msg));

        // The comment screen's result is delivered to the detail screen, which passes the comment
        // to the page through a javascript: URL.
        shadowOf(detail).receiveResult(request.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        String js = shadowOf(detail.webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:updatecomment(\"4\",\"citizen\",") && js.contains("路面干净多了，点赞！"));

        // The server stored it: a reload of the list brings the same count.
        Object shown = home.newsItems.get(2);
        home.onRefresh(home.newsRefreshLayout);
        waitFor(() -> home.newsItems.get(2) != shown);
        assertEquals(String.valueOf(count + 1), ((NewsInfo) home.newsItems.get(2)).getCommentCount());
    }

    @Test
    public void j36_myCommentsListsTheCommentedNewsAndOpensItsArticle() {
        login("citizen", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        MainActivity main = next(start, MainActivity.class).get();
        click(main, R.id.layout_auth);
        clickRow((ListView) main.findViewById(R.id.lv_list), 1);
        MyCommentsActivity mine = next(main, MyCommentsActivity.class).get();
        waitFor(() -> !mine.commentList.isEmpty());
        // Keeps the last index whose news id is "1", or -1 if none is listed.
        int at = -1;
        for (int i = 0; i < mine.commentList.size(); i++) {
            at = "1".equals(((NewsInfo) mine.commentList.get(i)).getNewsId()) ? i : at;
        }
        assertTrue("news 1 listed", at >= 0);
        clickRow(mine.listView, at);
        // peek leaves the intent queued, so next() can still open the detail screen from it with
        // request code 1.
        ShadowActivity.IntentForResult opened = shadowOf(mine).peekNextStartedActivityForResult();
        assertEquals(1, opened.requestCode);
        NewsDetailActivity detail = next(mine, NewsDetailActivity.class).get();
        assertEquals(AppConfig.SERVER_URL + "AndroidNewsdetail?newsid=1", shadowOf(detail.webView).getLastLoadedUrl());
    }

    @Test
    public void j37_serviceLookupNeedsPickAndLoginThenOpensTheServicePage() {
        HomeFragment home = openHome();
        ((ViewPager) home.getView().findViewById(R.id.spring_viewPager)).setCurrentItem(2);
        Activity main = home.getActivity();
        // The placeholder text shows that no service is picked yet.
        assertEquals("填选查询内容", home.deptNameText.getText().toString());
        // Querying before a pick is refused, and so is picking before login.
        click(main, R.id.btn_query);
        waitForToast("请先选择查询内容！");
        click(main, R.id.rl_dep);
        waitForToast("请先登录！");

        login("citizen", "123456");
        click(main, R.id.rl_dep);
        // The pick sheet is filled asynchronously, so the test waits until the latest dialog holds
        // the list.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.lv_view) != null);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Row 1 picks "区人民医院", closes the sheet and shows the name in the panel.
        clickRow((ListView) sheet.findViewById(R.id.lv_view), 1);
        assertTrue(!sheet.isShowing());
        assertEquals("区人民医院", home.deptNameText.getText().toString());
        // Failure paths of the sheet's data handler are run against the home fragment's loading
        // dialog.
        failEachWay(new DialogDataHandler(home), home.loadingDialog);

        click(main, R.id.btn_query);
        // The service page URL carries the picked service's id as newsid, here 2.
        Intent web = shadowOf(main).peekNextStartedActivity();
        assertEquals(AppConfig.SERVER_URL + "bmdetail?newsid=2", web.getStringExtra("url"));
        assertEquals("便民服务", web.getStringExtra("title"));
        next(main, WebActivity.class);
    }
}
