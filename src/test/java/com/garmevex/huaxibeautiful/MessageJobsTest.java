/*
 * Checks the two-tab message screen: the first tab lists notices and the second lists event
 * messages. tab looks up the fragment for a tab index among the screen's support fragments, and
 * showTab moves the pager there and waits for that fragment to exist. j38 reaches the screen from
 * the "mine" list and checks the page each tab's row opens; j39 clears the shown tab and checks
 * that only it empties and that the server no longer returns those messages.
 */
package com.garmevex.huaxibeautiful;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.garmevex.huaxibeautiful.model.EventItem;
import com.garmevex.huaxibeautiful.model.NoticeItem;
import com.garmevex.huaxibeautiful.util.AppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J38 read my messages and J39 clear them, in MyMessage's two tabs. */
public class MessageJobsTest extends AppTestBase {

    static MessageListFragment tab(MyMessage screen, int index) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Fragments are told apart by tabIndex; null is returned while the pager has not
            // created that tab yet.
            if (f instanceof MessageListFragment && ((MessageListFragment) f).tabIndex == index) {
                return (MessageListFragment) f;
            }
        }
        return null;
    }

    static MessageListFragment showTab(MyMessage screen, int index) {
        ((ViewPager) screen.findViewById(R.id.moretab_viewPager)).setCurrentItem(index);
        // The pager creates the tab's fragment asynchronously, so the lookup is polled until it
        // exists.
        waitFor(() -> tab(screen, index) != null);
        return tab(screen, index);
    }

    @Test
    public void j38_noticeAndEventTabsListTheUsersMessagesAndOpenTheirPages() {
        login("citizen", "123456");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        click(start, R.id.ll_enter);
        MainActivity main = next(start, MainActivity.class).get();
        click(main, R.id.layout_auth);
        // Row 2 of the "mine" list opens the message screen.
        NewsJobsTest.clickRow((ListView) main.findViewById(R.id.lv_list), 2);
        ActivityController<MyMessage> first = next(main, MyMessage.class);
        MyMessage screen = first.get();

        MessageListFragment notices = showTab(screen, 0);
        waitFor(() -> !notices.noticeItems.isEmpty());
        NoticeItem notice = (NoticeItem) notices.noticeItems.get(0);
        NewsJobsTest.clickRow(notices.listView, 0);
        Intent page = shadowOf(screen).getNextStartedActivity();
        // The notice page URL joins the notice id, the user id 5 of this login and the session
        // token.
        assertEquals(AppConfig.SERVER_URL + "sysnewshtml?id=" + notice.getId() + "&userid=5&token="
                + notices.userInfo.getToken(), page.getStringExtra("url"));
        assertEquals("通知消息", page.getStringExtra("title"));
        // 返回 after reading only the notices: the unshown event tab closes without its receiver.
        click(screen, R.id.tv_left);
        assertTrue(screen.isFinishing());
        first.pause().stop().destroy();

        // A second message screen is opened from the same row, since the first one has finished.
        NewsJobsTest.clickRow((ListView) main.findViewById(R.id.lv_list), 2);
        screen = next(main, MyMessage.class).get();
        MessageListFragment events = showTab(screen, 1);
        waitFor(() -> !events.messageItems.isEmpty());
        NewsJobsTest.clickRow(events.listView, 0);
        page = shadowOf(screen).getNextStartedActivity();
        assertTrue(page.getStringExtra("url").startsWith(AppConfig.SERVER_URL + "eventnewshtml?id="
                + ((EventItem) events.messageItems.get(0)).getId() + "&userid=5&token="));
        assertEquals("事件消息", page.getStringExtra("title"));
        // The event page intent must also start the web screen without error.
        Robolectric.buildActivity(WebActivity.class, page).setup();
    }

    @Test
    public void j39_clearEmptiesOnlyTheShownTabAndTheServerMarksThemRead() {
        login("staff", "123456");
        MyMessage screen = Robolectric.buildActivity(MyMessage.class).setup().get();
        MessageListFragment notices = showTab(screen, 0);
        waitFor(() -> !notices.noticeItems.isEmpty());
        MessageListFragment events = showTab(screen, 1);
        waitFor(() -> !events.messageItems.isEmpty());
        // currentTab follows the last tab shown, here the events tab.
        assertEquals(1, screen.currentTab);

        // The right header button clears only the current tab, first on the client, with the
        // loading dialog closed afterwards.
        click(screen, R.id.tv_right);
        waitFor(() -> events.messageItems.isEmpty());
        assertFalse(screen.loadingDialog.isShowing());
        assertFalse(notices.noticeItems.isEmpty());
        // Failure paths of the clear handler for tab 1 are run against the same loading dialog.
        failEachWay(new ClearMessageHandler(screen, 1), screen.loadingDialog);

        // A reload asks the server again: nothing unread is left in this tab.
        events.onRefresh(events.refreshLayout);
        waitForToast("已无数据！");
        assertTrue(events.messageItems.isEmpty());
    }
}
