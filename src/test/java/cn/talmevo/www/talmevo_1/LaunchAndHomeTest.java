/*
 * Robolectric tests that start the guide and the home page against the test backend JobTest brings
 * up, and check what a user would see. The first test runs the launcher twice: once through the
 * guide pages, then again to show that the guide is skipped. The second test checks the home page
 * banner, its first headline, the top-bar button and the first tile's intent.
 */
package cn.talmevo.www.talmevo_1;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.talmevo.www.talmevo_1.activity.GuidPageActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.fragments.HomePageBodyFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 and 2: the launcher's guide pages on to the home page, and what the home page offers. */
public class LaunchAndHomeTest extends JobTest {

    @Test
    public void guidePagesLeadHomeOnceAndAreSkippedAfterwards() throws Exception {
        GuidPageActivity guide = start(GuidPageActivity.class, null);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.vpGuids);
        assertEquals(4, pages.getAdapter().getCount());
        // Moving to the last page (index 3 of 4) is what ends the guide, so the test waits for the
        // activity to finish instead of finishing it itself.
        pages.setCurrentItem(3);
        waitFor(guide::isFinishing);
        // The guide records this flag in GlobalCookie, and the second start below reads it and
        // finishes at once.
        assertTrue(GlobalCookie.getInstance(guide).getBoolean("IsAlreadyUsedApp", false));
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        GuidPageActivity again = start(GuidPageActivity.class, null);
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homePageShowsBannerTilesAndNewsAndOpensTheSalesSearch() throws Exception {
        MainActivity home = start(MainActivity.class, null);
        assertTrue(top(home) instanceof HomePageBodyFragment);
        View page = top(home).getView();
        assertEquals(4, ((ViewPager) page.findViewById(R.id.vp_page)).getAdapter().getCount());
        // The headline comes from a background request, so the field stays empty until that reply
        // is handled on the main looper.
        waitFor(() -> !text(page, R.id.tv_info_1).isEmpty());
        assertEquals("工程帮手二手机械交易会本周六开幕", text(page, R.id.tv_info_1));
        assertEquals(home.getString(R.string.text_topbar_login), text(page, R.id.tvRightTextButton));

        click(page, R.id.llColumn1Cell1);
        // Under Robolectric the click only records the intent, so it is read back here rather than
        // the sales screen being checked.
        Intent sales = shadowOf(home).getNextStartedActivity();
        assertEquals(KernelModuleActivity.class.getName(), sales.getComponent().getClassName());
        assertEquals("SalesSearchFragment", sales.getStringExtra("FragmentName"));
    }
}
