/*
 * Drives the follow list, the news list and news pages, and the app update through real screens
 * against the backend JobTest starts. Test data is seeded by posting to that backend through the
 * app's own transport. Several tests set the backend's advertised version first, because starting
 * MainActivity runs a version check that can raise the update prompt. The private steps at the end
 * create and follow records, point the app at an address with no listener, fake the package
 * manager's signature data, and wait for and check the update prompt. Tests that change the
 * talmevo.server property or the backend's news array restore them in finally blocks.
 */
package cn.talmevo.www.talmevo_1;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.activity.OtherActivity;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.fragments.InfoActivityDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.InfoActivityListFragment;
import cn.talmevo.www.talmevo_1.fragments.MyFollowListFragment;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 26 my follows in three tabs, 27 the news list and a news page, 8 the update check with download and install;
 * then the update check's version comparison and once-a-day prompt, the download's failures, and the news list's
 * load-failure and empty states.
 */
public class MoreTest extends JobTest {
    /**
     * The three headlines in the order the news list shows them; the home page shows the first and
     * second as its first two headlines.
     */
    private static final List<String> NEWS = Arrays.asList("工程帮手二手机械交易会本周六开幕", "挖掘机日常保养的五个要点",
            "工程帮手APP上线找活功能");

    @Test
    public void job26MyFollowsListsWhatIFollowInEachTab() throws Exception {
        // With the backend at 1.0 the home page's automatic check finds nothing newer, so no
        // prompt covers the screens the test clicks through.
        backend.setVersionNo("1.0");
        String me = loggedIn("13600000026").getAppUserId();
        String publisher = register("13600000126", "password1");
        // Each table gets one followed and one unfollowed record, so each tab showing exactly one
        // row proves the list is filtered by follow rather than listing every record of the
        // publisher.
        follow(me, "Sales", create("Sales", publisher, "\"ModelId\":\"M0101\",\"Price\":\"30\""));
        create("Sales", publisher, "\"ModelId\":\"M0102\",\"Price\":\"20\"");
        follow(me, "RentOut", create("RentOut", publisher, "\"ModelId\":\"M0201\",\"UnitPrice\":\"500\""));
        create("RentOut", publisher, "\"ModelId\":\"M0202\",\"UnitPrice\":\"400\"");
        follow(me, "FindJob", create("FindJob", publisher, "\"VehicleType\":1,\"VehicleSpecificationId\":\"S13\""));
        create("FindJob", publisher, "\"VehicleType\":2,\"VehicleSpecificationId\":\"S22\"");

        MainActivity home = start(MainActivity.class, null);
        click(home.getHplmMenu(), R.id.llMyFollow);
        // peek leaves the intent queued, so follow(home) below can still take and start it.
        assertEquals("MyFollowListFragment", shadowOf(home).peekNextStartedActivity().getStringExtra("FragmentName"));
        // This is JobTest's follow(Activity), not the private follow(user, table, id) overload
        // further down.
        KernelModuleActivity follows = follow(home);
        assertTrue(top(follows) instanceof MyFollowListFragment);
        View page = top(follows).getView();
        assertEquals(follows.getString(R.string.text_title_myfollow), text(page, R.id.tvCenterTitle));
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.prlvListMain)).getRefreshableView();
        // The Sales tab is the one loaded first; the single expected row is the followed M0101
        // listing, shown once its reply is handled.
        waitFor(() -> rows(list, R.id.tvRow11).equals(Collections.singletonList("三一 SY215C")));

        click(page, R.id.tvRentOut);
        waitFor(() -> rows(list, R.id.tvRow11).equals(Collections.singletonList("卡特彼勒 320D")));
        click(page, R.id.tvFindJob);
        waitFor(() -> rows(list, R.id.tvRow11).equals(Collections.singletonList("挖掘机 中挖")));
        // The selected tab is marked by its lightblue text colour.
        assertEquals(follows.getResources().getColor(R.color.lightblue),
                ((android.widget.TextView) page.findViewById(R.id.tvFindJob)).getCurrentTextColor());
    }

    @Test
    public void myFollowsPullUpThatFailsLoadsThatPageNextAndAnotherTabStartsAtItsFirstPage() throws Exception {
        String me = loggedIn("13600000027").getAppUserId();
        String publisher = register("13600000127", "password1");
        // 21 followed listings against a first page of 20 rows leave exactly one row for the
        // second page.
        for (int i = 0; i < 21; i++) {
            follow(me, "Sales", create("Sales", publisher, "\"ModelId\":\"M0101\",\"Price\":\"" + (30 + i) + "\""));
        }
        follow(me, "RentOut", create("RentOut", publisher, "\"ModelId\":\"M0201\",\"UnitPrice\":\"500\""));
        View page = top(start(KernelModuleActivity.class, new Intent().putExtra("FragmentName", "MyFollowListFragment"))).getView();
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.prlvListMain);
        waitFor(() -> rows(list.getRefreshableView(), R.id.tvRow11).size() == 20);
        // This pull-up goes to a port where nothing listens and fails. If the failure had still
        // advanced the page counter, the next pull would ask for an empty third page and the count
        // would stay at 20 instead of reaching 21.
        withServer("http://127.0.0.1:1", () -> {
            pullUp(list);
            waitFor(() -> !list.isRefreshing());
        });
        pullUp(list);
        waitFor(() -> !list.isRefreshing());
        assertEquals(21, rows(list.getRefreshableView(), R.id.tvRow11).size());

        // A tab switch must start RentOut at its first page, not at the page the Sales tab had
        // reached; otherwise its single row would not appear.
        click(page, R.id.tvRentOut);
        waitFor(() -> rows(list.getRefreshableView(), R.id.tvRow11).equals(Collections.singletonList("卡特彼勒 320D")));
    }

    @Test
    public void job27NewsListAndNewsPagesFromTheHomePage() throws Exception {
        backend.setVersionNo("1.0");
        MainActivity home = start(MainActivity.class, null);
        View page = top(home).getView();
        waitFor(() -> !text(page, R.id.tv_info_2).isEmpty());
        assertEquals(NEWS.get(1), text(page, R.id.tv_info_2));

        click(page, R.id.tv_more);
        // Type 11 is what opens the list fragment in OtherActivity; the headline click below uses
        // type 13 with a url, which opens a single page.
        assertEquals(11, shadowOf(home).peekNextStartedActivity().getIntExtra("type", 0));
        OtherActivity news = follow(home);
        assertTrue(top(news) instanceof InfoActivityListFragment);
        ListView list = (ListView) top(news).getView().findViewById(R.id.lv);
        waitFor(() -> rows(list, R.id.tv_subject).equals(NEWS));
        // Tapping the second headline must load that item's page from the backend, not the first
        // one.
        tapRow(list, R.id.tv_subject, NEWS.get(1));
        assertTrue(top(news) instanceof InfoActivityDetailFragment);
        assertEquals(backend.url() + "/News/2.html", loaded(news));

        // A home-page headline skips the list and opens its page directly, with the absolute URL
        // carried in the intent.
        click(page, R.id.tv_info_1);
        Intent first = shadowOf(home).peekNextStartedActivity();
        assertEquals(13, first.getIntExtra("type", 0));
        assertEquals(backend.url() + "/News/1.html", first.getStringExtra("url"));
        assertEquals(backend.url() + "/News/1.html", loaded(follow(home)));
    }

    @Test
    public void job8UpdatePromptedOnTheHomePageDownloadsFromTheStandInAndInstalls() throws Exception {
        // 1.1 is newer than the app's V1.0, as named in the "already latest" message checked in
        // the next test, so the automatic check on start raises the prompt.
        backend.setVersionNo("1.1");
        File apk = new File(GlobalUtil.getAppRootFolderPath() + "/UpdatedAPK/TalmeVo1.1.apk");
        // Without this the downloaded placeholder fails the signature check, as the
        // download-failure test shows.
        hostVouchesForThePackage(apk);
        MainActivity home = start(MainActivity.class, null);
        AlertDialog prompt = updatePrompt();
        // Showing the automatic prompt stores today's date, which suppresses another automatic
        // prompt on the same day.
        assertEquals(today(), GlobalCookie.getInstance(home).getLastPromptAutoUpdateDate());

        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(apk.getPath(), install.getData().getPath());
        // The installed file must be byte for byte the backend's update file, so the whole
        // download was written out.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/backend/www/Update/TalmeVo.apk")), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void updateCheckPromptsOnANewerVersionAutomaticallyOnceADayAndOnRequestAlways() throws Exception {
        backend.setVersionNo("1.1");
        GlobalCookie cookie = GlobalCookie.getInstance(RuntimeEnvironment.getApplication());
        // With today already stored, the automatic check on start shows no prompt even though 1.1
        // is newer.
        cookie.setLastPromptAutoUpdateDate(today());
        MainActivity home = startHomeAndLetItSettle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // A check asked for from the menu ignores the stored date and prompts every time.
        click(home.getHplmMenu(), R.id.llAppUpdate);
        updatePrompt().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        backend.setVersionNo("1.0");
        click(home.getHplmMenu(), R.id.llAppUpdate);
        // When versions match, the menu check reports the current version in a plain message
        // dialog under the default title instead of the update prompt.
        waitFor(() -> "当前版本是V1.0，已经是最新版本了".equals(dialogMessage()));
        assertEquals(home.getString(R.string.default_prompt_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // the next day the same version is no news: nothing shown, the day of the last prompt kept
        ShadowAlertDialog.reset();
        // A past date makes the automatic check due again. With 1.0 there is no prompt, and the
        // stored date stays because it is only written when a prompt is shown.
        cookie.setLastPromptAutoUpdateDate("2000-01-01");
        startHomeAndLetItSettle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("2000-01-01", cookie.getLastPromptAutoUpdateDate());
    }

    @Test
    public void updateDownloadRejectsAPackageNotSignedAsTheAppAndReportsANetworkFailure() throws Exception {
        backend.setVersionNo("1.1");
        File apk = new File(GlobalUtil.getAppRootFolderPath() + "/UpdatedAPK/TalmeVo1.1.apk");
        // No signature data is faked here, so the downloaded file is rejected, deleted and never
        // handed to an installer.
        MainActivity home = start(MainActivity.class, null);
        updatePrompt().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> "更新失败！安装包校验未通过".equals(dialogMessage()));
        assertFalse(apk.exists());
        assertNull(shadowOf(home).getNextStartedActivity());

        ShadowAlertDialog.reset();
        click(home.getHplmMenu(), R.id.llAppUpdate);
        AlertDialog prompt = updatePrompt();
        // The server is switched only after the prompt has come from the real backend, so the
        // download itself fails. The message carries the failure prefix but is not the
        // signature-check message.
        System.setProperty("talmevo.server", unreachable());
        try {
            prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("更新失败！")
                    && !dialogMessage().equals("更新失败！安装包校验未通过"));
        } finally {
            System.setProperty("talmevo.server", backend.url());
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void newsListShowsLoadFailureWithRetryAndAnEmptyListAndRelativePagesComeFromTheServer() throws Exception {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class).putExtra("type", 11);
        // Starting the list with no server reachable shows the tap-to-reload text and the
        // network-error dialog.
        System.setProperty("talmevo.server", unreachable());
        View page;
        try {
            page = top(start(OtherActivity.class, list)).getView();
            waitFor(() -> page.findViewById(R.id.tv_desc).isShown());
        } finally {
            System.setProperty("talmevo.server", backend.url());
        }
        assertEquals("加载失败，点击重新加载", text(page, R.id.tv_desc));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_error), dialogMessage());
        // The click hides the reload text straight away and reloads from the restored backend; the
        // text must stay hidden once the rows arrive.
        click(page, R.id.tv_desc);
        assertFalse(page.findViewById(R.id.tv_desc).isShown());
        waitFor(() -> rows((ListView) page.findViewById(R.id.lv), R.id.tv_subject).equals(NEWS));
        assertFalse(page.findViewById(R.id.tv_desc).isShown());

        JsonArray items = backend.news();
        // The array is emptied in place to get the empty-list state and refilled from this deep
        // copy in finally, so later tests still see all three items.
        JsonArray kept = items.deepCopy();
        while (items.size() > 0) {
            items.remove(0);
        }
        try {
            View empty = top(start(OtherActivity.class, list)).getView();
            waitFor(() -> empty.findViewById(R.id.tv_desc).isShown());
            assertEquals("列表是空的", text(empty, R.id.tv_desc));
        } finally {
            items.addAll(kept);
        }

        // A relative url is resolved against the server address, giving the backend's News/3.html.
        Intent relative = new Intent(RuntimeEnvironment.getApplication(), OtherActivity.class).putExtra("type", 13)
                .putExtra("url", "News/3.html");
        assertEquals(backend.url() + "/News/3.html", loaded(start(OtherActivity.class, relative)));
    }

    // ---------------- steps ----------------

    /** The URL the news page's WebView was given; JavaScript is on. */
    private static String loaded(OtherActivity news) {
        WebView web = (WebView) top(news).getView().findViewById(R.id.wv);
        // The news page must run with JavaScript enabled; the URL is taken from the shadow's
        // record of the last load.
        assertTrue(web.getSettings().getJavaScriptEnabled());
        return shadowOf(web).getLastLoadedUrl();
    }

    /** Waits for the update prompt and checks its texts. */
    private static AlertDialog updatePrompt() {
        // The prompt follows a background check, so the test waits until the dialog exists and is
        // showing before reading its texts.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("版本升级", shadowOf(prompt).getTitle().toString());
        assertEquals("检测到新版本，请及时更新！", shadowOf(prompt).getMessage().toString());
        assertEquals("立即更新", prompt.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("以后再说", prompt.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        return prompt;
    }

    /** Starts the home page and lets its requests (news, and the version check when it is due) come back. */
    private static MainActivity startHomeAndLetItSettle() throws InterruptedException {
        MainActivity home = start(MainActivity.class, null);
        waitFor(() -> !text(top(home).getView(), R.id.tv_info_1).isEmpty());
        // When the version check shows nothing it leaves no visible mark, so this pause gives its
        // reply time to arrive before the test asserts that no dialog appeared.
        Thread.sleep(500);
        idle();
        return home;
    }

    /** Today as the app writes it. */
    private static String today() {
        // Formatted as yyyy-MM-dd so it compares equal to the date stored in GlobalCookie.
        return GlobalUtil.formatDateString(GlobalUtil.getDateNowString(), "yyyy-MM-dd");
    }

    /**
     * The device's package manager reads the downloaded file as this app's package signed with the installed app's
     * key (the stand-in's update file is a placeholder, not a real APK).
     */
    private static void hostVouchesForThePackage(File apk) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String name = RuntimeEnvironment.getApplication().getPackageName();
        // The same Signature array is given to the installed package and to the downloaded
        // archive, so the app's comparison finds them signed alike.
        Signature[] key = {new Signature("30820122")};
        shadowOf(pm).getInternalMutablePackageInfo(name).signatures = key;
        PackageInfo archive = new PackageInfo();
        archive.packageName = name;
        archive.signatures = key;
        shadowOf(pm).setPackageArchiveInfo(apk.getPath(), archive);
    }

    /** A loopback address where nothing listens. */
    private static String unreachable() throws Exception {
        // Port 0 makes the system pick a free port; the socket is closed on return, so connections
        // to that port find no listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort();
        }
    }

    // ---------------- records at the stand-in ----------------

    /** A sales listing, rent-out or job seeker of the publisher; returns its id. */
    private static String create(String table, String publisher, String fields) {
        // Any table other than Sales or RentOut goes to the FindJob service.
        String service = table.equals("Sales") ? "Sales/SalesServices.svc/CreateSales"
                : table.equals("RentOut") ? "RentOut/RentOutServices.svc/CreateRentOut" : "FindJob/FindJobServices.svc/CreateFindJob";
        // The caller's fields are followed by location, hours, dates, status and publisher, which
        // all three tables share. The new id is read from the reply's "<table>Id" member, for
        // example SalesId.
        return call(service, "{\"" + table + "\":{" + fields + ",\"ProvinceId\":\"32\",\"CityId\":\"3201\","
                + "\"WorkHourMileage\":\"3000\",\"ProductionDate\":\"2015-06\",\"PurchaseDate\":\"2015-08\","
                + "\"RecordStatus\":\"301\",\"PublisherId\":\"" + publisher + "\"}}").get(table + "Id").getAsString();
    }

    private static void follow(String user, String table, String id) {
        String service = table.equals("Sales") ? "Sales/SalesServices.svc/SalesFollow"
                : table.equals("RentOut") ? "RentOut/RentOutServices.svc/RentOutFollow" : "FindJob/FindJobServices.svc/FindJobFollow";
        // Follow true marks the record as followed by the user, which is what the follow list
        // filters on.
        call(service, "{\"" + table + "\":{\"" + table + "Id\":\"" + id + "\",\"AppUserId\":\"" + user + "\",\"Follow\":true}}");
    }
}
