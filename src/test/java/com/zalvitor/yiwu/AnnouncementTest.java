/*
 * Robolectric tests of the announcement screens reached from MainActivity's home fragment. The
 * notice buttons and the more button start the Announcement list, and its rows open NoticeDetails,
 * which shows the body in a WebView. The first test also points "yiwu.server" at an unreachable
 * port so that one page load fails. It then restores the property and checks that the failed page
 * is fetched on a later scroll. Each step relies on AppTest's click, next and settle to wait for
 * the network calls and the main looper.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.zalvitor.yiwu.activity.Announcement;
import com.zalvitor.yiwu.activity.MainActivity;
import com.zalvitor.yiwu.activity.NoticeDetails;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

public class AnnouncementTest extends AppTest {

    /**
     * Reads back the HTML that the details screen last passed to its WebView through
     * loadDataWithBaseURL, as the Robolectric shadow recorded it, so the body is compared without
     * rendering.
     */
    private String content(NoticeDetails details) {
        return shadowOf((WebView) details.findViewById(R.id.wv_content)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listsWithDatesPagesAndOpensDetails() throws Exception {
        MainActivity main = start(MainActivity.class);
        // Both notice controls must start Announcement; getNextStartedActivity takes each recorded
        // intent off the queue, so every click is checked on its own.
        for (int button : new int[] {R.id.bt_notice, R.id.ib_notice}) {
            click(home(main).findViewById(button));
            assertEquals(Announcement.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
        click(home(main).findViewById(R.id.bt_more));
        Announcement list = next(main);
        RecyclerView rv = list.findViewById(R.id.rv_notice);
        // The first page gives ten announcement rows, and the adapter holds one more item beyond
        // them.
        assertEquals(10 + 1, rv.getAdapter().getItemCount());
        // 2018-06-01 22:00 in Shanghai: the same day in the zones west of UTC+10
        assertEquals(Arrays.asList("系统维护通知", "2018/06/01"), texts(rv.findViewHolderForAdapterPosition(3).itemView));
        click(rv.findViewHolderForAdapterPosition(0).itemView);
        assertEquals("<p>本商城不会以任何理由索要您的密码和验证码。</p>", content(next(list)));

        // a page that failed is asked for again on the next scroll to the end
        String server = System.getProperty("yiwu.server");
        // Nothing listens on port 1 of the loopback address, so the request for the next page
        // fails and a toast is shown.
        System.setProperty("yiwu.server", "http://127.0.0.1:1");
        rv.scrollBy(0, 10000);
        settle();
        assertEquals("联网获取数据失败", toast());
        System.setProperty("yiwu.server", server);
        // Scrolling back a little and then to the end again raises a new end-of-list scroll, and
        // with the property restored the page is loaded: 12 rows plus the extra item make 13.
        rv.scrollBy(0, -200);
        rv.scrollBy(0, 10000);
        settle();
        assertEquals(12 + 1, rv.getAdapter().getItemCount());
        rv.scrollBy(0, 10000);
        settle();
        assertEquals("易物商城正式上线", texts(rv.findViewHolderForAdapterPosition(11).itemView).get(0));
    }

    @Test
    public void marqueeTapOpensThatAnnouncement() throws Exception {
        MainActivity main = start(MainActivity.class);
        ViewAnimator marquee = home(main).findViewById(R.id.lv_important_announcement);
        // Three seconds of looper time flip the marquee once, from its first line to the second,
        // 夏季清凉特惠.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("夏季清凉特惠", ((TextView) marquee.getCurrentView()).getText().toString());
        click(marquee.getCurrentView());
        assertEquals("<p>电风扇、连衣裙等夏季商品限时特惠。</p>", content(next(main)));
    }
}
