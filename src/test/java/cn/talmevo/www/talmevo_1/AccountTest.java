/*
 * Robolectric tests of the dealer screens reached through AccountActivity. Each test seeds
 * accounts, pictures and sales by calling the service endpoints directly, then opens the list
 * (type 10) or the application form (type 11). It acts as a user through views, taps and synthetic
 * touch events, and checks the rows, messages and screens shown and the records the backend holds.
 * Failure cases wrap only the steps meant to fail in withServer with an unreachable local port.
 * The private helpers at the end fill the form, answer the album request, send drags and build the
 * request JSON.
 */
package cn.talmevo.www.talmevo_1;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.activity.AccountActivity;
import cn.talmevo.www.talmevo_1.activity.AlbumWallActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.controls.DetailScrollView;
import cn.talmevo.www.talmevo_1.fragments.AccountAddFragment;
import cn.talmevo.www.talmevo_1.fragments.AccountAddZZFragment;
import cn.talmevo.www.talmevo_1.fragments.AccountDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.AccountListFragment;
import cn.talmevo.www.talmevo_1.fragments.LookupOneLayerFragment;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoMainFragment;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoSuccessFragment;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Dealer accounts: jobs 22 the dealer list with a search-bar filter, 23 a dealer's page with its sales listings,
 * 24 applying as a dealer (licence screen included); then the dealer form's and the licence screen's checks and the
 * retry after a failed picture upload.
 */
public class AccountTest extends JobTest {

    /** The app is current (no update prompt over these screens); the device has its SD card. */
    @Before
    public void appIsCurrentAndStorageMounted() {
        // Set before every test, ahead of any activity being started.
        backend.setVersionNo("1.0");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void job22DealerListFilteredByAccountTypeThenReset() throws Exception {
        // register's result is the owner id, stored as each record's PublisherId.
        String owner = register("13700000022", "password1");
        // Two dealers with different account type, vehicle type, brand and area codes, so the
        // account-type filter below can exclude one of them.
        account(owner, "13700000022", "鑫达代理", "1", "1", "B01", "44", "4401");
        account(owner, "13700000022", "恒通维修", "2", "4", "B02", "32", "3201");
        MainActivity home = start(MainActivity.class, null);
        click(top(home).getView(), R.id.llColumn1Cell2);
        // The home cell starts AccountActivity with type 10; the intent is checked before the test
        // follows it.
        assertEquals(10, shadowOf(home).peekNextStartedActivity().getIntExtra("type", 0));
        AccountActivity dealers = follow(home);
        assertTrue(top(dealers) instanceof AccountListFragment);
        View page = top(dealers).getView();
        ListView list = ((PullToRefreshListView) page.findViewById(R.id.lv)).getRefreshableView();
        // Rows load asynchronously, so the test polls until both names appear.
        waitFor(() -> rows(list, R.id.tv_name).containsAll(Arrays.asList("鑫达代理", "恒通维修")));
        View row = row(list, R.id.tv_name, "恒通维修");
        // The row shows display names for the stored codes: account type 4, vehicle type 2 and
        // brand B02, and an address made from province 32, city 3201 and the stored street.
        assertEquals("维修厂", text(row, R.id.tv_acccount_type));
        assertEquals("装载机", text(row, R.id.tv_vehicletype));
        assertEquals("卡特彼勒", text(row, R.id.tv_brand));
        assertEquals("江苏南京市天河路1号", text(row, R.id.tv_address));

        click(page, R.id.tvAccountType);
        LookupOneLayerFragment types = (LookupOneLayerFragment) top(dealers);
        // Confirming with nothing selected is refused with a dialog, and the lookup stays open.
        click(types.getView(), R.id.tvRightTextButton);
        assertEquals("您必须至少选择一项", dialogMessage());
        tapRow(types.getView().findViewById(R.id.lvMain), R.id.tvText, "维修厂");
        click(types.getView(), R.id.tvRightTextButton);
        // Confirming a selection closes the lookup and goes back to the list.
        assertTrue(top(dealers) instanceof AccountListFragment);
        // Waiting for the other dealer to disappear shows that the filtered query replaced the
        // rows instead of adding to them.
        waitFor(() -> !rows(list, R.id.tv_name).contains("鑫达代理"));
        assertTrue(rows(list, R.id.tv_name).contains("恒通维修"));
        // Every remaining row has the chosen type.
        for (String type : rows(list, R.id.tv_acccount_type)) {
            assertEquals("维修厂", type);
        }
        // An active filter turns its header label light blue.
        assertEquals(dealers.getResources().getColor(R.color.lightblue), ((android.widget.TextView) page.findViewById(
                R.id.tvAccountType)).getCurrentTextColor());

        // The right-hand title button clears the filter, and both dealers come back.
        click(page, R.id.tvRightTextButton);
        waitFor(() -> rows(list, R.id.tv_name).contains("鑫达代理"));
        assertTrue(rows(list, R.id.tv_name).contains("恒通维修"));
    }

    @Test
    public void job23DealerPageShowsItsDetailsPicturesAndItsSalesPageByPage() throws Exception {
        String owner = register("13700000023", "password1");
        String id = account(owner, "13700000023", "顺发二手机械", "1", "2", "B03", "37", "3701");
        // Two pictures for the dealer, in sections 1 and 2; the pager below counts a single page,
        // so only one of them appears there.
        call("Picture/PictureServices.svc/UploadPicture", picture(id, "1"));
        call("Picture/PictureServices.svc/UploadPicture", picture(id, "2"));
        // Nine sales by the dealer's owner, which come in pages of four: 4, then 8, then 9 rows.
        for (String model : new String[]{"M0101", "M0102", "M0103", "M0201", "M0202", "M0204", "M0301", "M0302", "M0303"}) {
            sales(owner, model);
        }
        // A sale by another user, which must never appear on this dealer's page.
        sales(register("13700000123", "password1"), "M0203");

        // Opens the list directly with type 10 instead of going through the home screen.
        AccountActivity dealers = start(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("type", 10));
        ListView list = ((PullToRefreshListView) top(dealers).getView().findViewById(R.id.lv)).getRefreshableView();
        waitFor(() -> rows(list, R.id.tv_name).contains("顺发二手机械"));
        tapRow(list, R.id.tv_name, "顺发二手机械");
        assertTrue(top(dealers) instanceof AccountDetailFragment);
        View page = top(dealers).getView();
        waitFor(() -> "顺发二手机械".equals(text(page, R.id.tv_name)));
        assertEquals("二手车商", text(page, R.id.tv_acccount_type));
        assertEquals("挖掘机", text(page, R.id.tv_vehicletype));
        assertEquals("小松", text(page, R.id.tv_brand));
        assertEquals("山东济南市天河路1号", text(page, R.id.tv_address));
        assertEquals("13700000023", text(page, R.id.tv_phone));
        // Only one of the two pictures is in the detail pager.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.vp)).getAdapter().getCount());

        PullToRefreshListView salesList = (PullToRefreshListView) page.findViewById(R.id.prlvSales);
        ListView sales = salesList.getRefreshableView();
        waitFor(() -> rows(sales, R.id.tvRow11).size() == 4);
        // The first page, in the order the screen lists them.
        assertEquals(Arrays.asList("小松 PC360-7", "小松 PC56-7", "小松 PC200-8", "卡特彼勒 420F"), rows(sales, R.id.tvRow11));
        // 页面滚到底，列表加载下一页，一次一页
        scrollToBottom((DetailScrollView) page.findViewById(R.id.dsvMain));
        // Each scroll to the bottom loads exactly one more page, here rows 4 to 7.
        waitFor(() -> !salesList.isRefreshing());
        assertEquals(Arrays.asList("卡特彼勒 305.5E", "卡特彼勒 320D", "三一 SY365H", "三一 SY75C"), rows(sales, R.id.tvRow11).subList(4, 8));
        scrollToBottom((DetailScrollView) page.findViewById(R.id.dsvMain));
        waitFor(() -> !salesList.isRefreshing());
        // The last page holds only the ninth sale; the other user's sale is not counted.
        assertEquals(9, rows(sales, R.id.tvRow11).size());
        assertEquals("三一 SY215C", rows(sales, R.id.tvRow11).get(8));
    }

    /** Dealer list: a pull-up that fails ends its spinner, and the next pull-up loads the page that failed. */
    @Test
    public void aFailedPullUpOfTheDealerListEndsAndTheNextLoadsThatPage() throws Exception {
        String owner = register("13700000027", "password1");
        // 21 dealers, one more than the 20 rows of the first page.
        for (int i = 0; i < 21; i++) {
            account(owner, "13700000027", "通达机械" + i, "1", "1", "B01", "44", "4401");
        }
        // Waits for the last one created before reading the page.
        PullToRefreshListView lv = (PullToRefreshListView) top(dealerList("通达机械20")).getView().findViewById(R.id.lv);
        ListView list = lv.getRefreshableView();
        assertEquals(20, rows(list, R.id.tv_name).size());
        // Only this pull-up runs against the unreachable port, so only it fails.
        withServer("http://127.0.0.1:1", () -> {
            pullUp(lv);
            waitFor(() -> !lv.isRefreshing());
        });
        // The failure shows the network-error dialog and keeps the 20 rows already loaded.
        assertEquals("网络异常，请检查网络连接", dialogMessage());
        assertEquals(20, rows(list, R.id.tv_name).size());
        pullUp(lv);
        waitFor(() -> !lv.isRefreshing());
        // With only this test's 21 accounts the count is min(40, 21) = 21; the min caps it at two
        // pages of 20 when more accounts are stored.
        assertEquals(Math.min(40, backend.records("Account").size()), rows(list, R.id.tv_name).size());
        // Row 20 comes from the page that failed before, so that page was loaded again and not
        // skipped.
        assertEquals("通达机械0", rows(list, R.id.tv_name).get(20));
    }

    /** Dealer page: a next page of sales that fails ends its spinner, and the next scroll loads the page that failed. */
    @Test
    public void aFailedNextPageOfTheDealersSalesEndsAndTheNextScrollLoadsThatPage() throws Exception {
        String owner = register("13700000028", "password1");
        // Five sales: four on the first page and one that only the failed next page can bring.
        account(owner, "13700000028", "永兴机械", "1", "2", "B03", "37", "3701");
        for (String model : new String[]{"M0101", "M0102", "M0103", "M0201", "M0202"}) {
            sales(owner, model);
        }
        AccountActivity dealers = dealerList("永兴机械");
        tapRow(list(top(dealers).getView(), R.id.lv), R.id.tv_name, "永兴机械");
        View page = top(dealers).getView();
        PullToRefreshListView salesList = (PullToRefreshListView) page.findViewById(R.id.prlvSales);
        ListView sales = salesList.getRefreshableView();
        waitFor(() -> rows(sales, R.id.tvRow11).size() == 4);
        // Only the scroll that asks for the second page fails.
        withServer("http://127.0.0.1:1", () -> {
            scrollToBottom((DetailScrollView) page.findViewById(R.id.dsvMain));
            waitFor(() -> !salesList.isRefreshing());
        });
        // This page reports the failure with a toast, not a dialog, and keeps its four rows.
        assertEquals("网络异常，请检查网络连接", toast());
        assertEquals(4, rows(sales, R.id.tvRow11).size());
        scrollToBottom((DetailScrollView) page.findViewById(R.id.dsvMain));
        waitFor(() -> !salesList.isRefreshing());
        // The next scroll loads the page that failed, adding the fifth row.
        assertEquals(5, rows(sales, R.id.tvRow11).size());
        assertEquals("三一 SY215C", rows(sales, R.id.tvRow11).get(4));
    }

    /** Dealer page: scrolling to its bottom while the dealer's details are not there loads no sales, and ends. */
    @Test
    public void scrollingTheDealerPageBeforeItsDetailsArriveLoadsNoSales() throws Exception {
        String owner = register("13700000029", "password1");
        account(owner, "13700000029", "广源机械", "1", "2", "B03", "37", "3701");
        sales(owner, "M0101");
        AccountActivity dealers = dealerList("广源机械");
        // Opening the dealer while the server is unreachable leaves its detail page without data.
        withServer("http://127.0.0.1:1", () -> {
            tapRow(list(top(dealers).getView(), R.id.lv), R.id.tv_name, "广源机械");
            waitFor(() -> "网络异常，请检查网络连接".equals(toast()));
        });
        View page = top(dealers).getView();
        PullToRefreshListView salesList = (PullToRefreshListView) page.findViewById(R.id.prlvSales);
        // Scrolling to the bottom now must start no sales load: no spinner and no rows.
        scrollToBottom((DetailScrollView) page.findViewById(R.id.dsvMain));
        // Runs any queued work before the checks.
        idle();
        assertFalse(salesList.isRefreshing());
        assertEquals(0, rows(salesList.getRefreshableView(), R.id.tvRow11).size());
    }

    @Test
    public void dealerPageGoesOnScrollingAfterAFlick() throws Exception {
        String owner = register("13700000125", "password1");
        account(owner, "13700000125", "宏达工程机械", "1", "2", "B03", "37", "3701");
        for (String model : new String[]{"M0101", "M0102", "M0103", "M0201"}) {
            sales(owner, model);
        }
        // Starts the list directly with type 10.
        AccountActivity dealers = start(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("type", 10));
        ListView list = list(top(dealers).getView(), R.id.lv);
        waitFor(() -> rows(list, R.id.tv_name).contains("宏达工程机械"));
        tapRow(list, R.id.tv_name, "宏达工程机械");
        View page = top(dealers).getView();
        waitFor(() -> rows(list(page, R.id.prlvSales), R.id.tvRow11).size() == 4);
        DetailScrollView scroll = (DetailScrollView) page.findViewById(R.id.dsvMain);
        // Down at 400, moves to 370 and 340, up at 310, each event 20 ms apart: 30 px per 20 ms,
        // an upward fling of about 1500 px/s.
        drag(scroll, 400, 370, 340, 310);
        // Scroll position at the moment the finger lets go.
        int released = scroll.getScrollY();
        for (int frame = 0; frame < 30; frame++) {// no frames are drawn here: each frame's draw moves the page on
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            scroll.computeScroll();
        }
        // After 30 frames of 16 ms, about half a second, the page has moved on past where the
        // finger let go.
        assertTrue(scroll.getScrollY() > released);
    }

    @Test
    public void job24ApplyAsDealerWithTheLicenceScreen() throws Exception {
        // This id is later expected as the new account's PublisherId.
        String me = loggedIn("13700000024").getAppUserId();
        MainActivity home = start(MainActivity.class, null);
        click(top(home).getView(), R.id.llPublishInfo);
        // The publish menu opens in place on the home screen.
        assertTrue(top(home) instanceof PublishInfoMainFragment);
        click(top(home).getView(), R.id.llColumn1Cell2);
        // Only the low 16 bits are compared, since a fragment that starts an activity for a result
        // gets its index packed into the upper bits of the request code.
        assertEquals(1003, shadowOf(home).peekNextStartedActivityForResult().requestCode & 0xffff);
        // The publish cell opens the form with type 11.
        assertEquals(11, shadowOf(home).peekNextStartedActivity().getIntExtra("type", 0));
        AccountActivity apply = follow(home);
        assertTrue(top(apply) instanceof AccountAddFragment);
        View form = top(apply).getView();
        fillDealerForm(apply, form);
        // One shop photo goes into the form's picture grid.
        album(apply, form, "shop");

        click(form.findViewById(R.id.ftv_ZZ), R.id.llAttribute);
        assertTrue(top(apply) instanceof AccountAddZZFragment);
        View licence = top(apply).getView();
        typeField(licence, R.id.textbox_zz_code, "91440101MA5XXXX");
        // The licence code and two licence photos, saved back to the form.
        album(apply, licence, "licence-1", "licence-2");
        click(licence, R.id.tv_save);
        // Saving returns to the form.
        assertTrue(top(apply) instanceof AccountAddFragment);

        click(form, R.id.tvPublish);
        waitFor(() -> top(apply) instanceof PublishInfoSuccessFragment);
        View done = top(apply).getView();
        // The success screen shows its approval notice, hides the preview and next links, and
        // makes the title button a preview button.
        assertEquals("请等待工程帮手审批、预计一天", text(done, R.id.tvPublishSuccess_2));
        assertEquals(View.GONE, done.findViewById(R.id.tvInfoPreview).getVisibility());
        assertEquals(View.GONE, done.findViewById(R.id.tvPublishNext).getVisibility());
        assertEquals(apply.getString(R.string.text_preview), text(done, R.id.tvRightTextButton));

        JsonObject account = backend.records("Account").get(backend.records("Account").size() - 1);
        assertEquals("宏远工程机械", account.get("Name").getAsString());
        assertEquals("13700000024", account.get("Phone").getAsString());
        // The picks and lookups are stored as codes: vehicle type 1, account type 2, brand B01,
        // province 44 and city 4401.
        assertEquals(1, account.get("VehicleType").getAsInt());
        assertEquals(2, account.get("AccountType").getAsInt());
        assertEquals("B01", account.get("BrandId").getAsString());
        assertEquals("44", account.get("ProvinceId").getAsString());
        assertEquals("4401", account.get("CityId").getAsString());
        assertEquals("天河路88号", account.get("Address").getAsString());
        assertEquals("专营二手挖掘机", account.get("Description").getAsString());
        assertEquals("91440101MA5XXXX", account.get("CertificateNumber").getAsString());
        assertEquals(me, account.get("PublisherId").getAsString());
        // Pictures in upload order: the shop photo in section 1, then the two licence photos in
        // section 2.
        assertEquals(Arrays.asList("1", "2", "2"), sections(account.get("AccountId").getAsString()));

        // Preview opens the new dealer's detail page, which loads its name.
        click(done, R.id.tvRightTextButton);
        assertTrue(top(apply) instanceof AccountDetailFragment);
        waitFor(() -> "宏远工程机械".equals(text(top(apply).getView(), R.id.tv_name)));
    }

    @Test
    public void dealerFormAsksForEachRequiredFieldInOrderAndTheLicenceScreenForCodeAndPhotos() throws Exception {
        loggedIn("13700000025");
        // Count before the test, to show later that a rejected form stores nothing.
        int stored = backend.records("Account").size();
        AccountActivity apply = start(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("type", 11));
        View form = top(apply).getView();
        // Each publish tap reports the first missing field. After its toast is checked, that field
        // is filled, so the next tap moves to the next rule. There are eight messages and seven
        // fills, because the licence photo rule is met on its own screen below.
        String[] messages = {"请填写联系电话", "请填写商家名称", "请填写经营车型", "请填写商家类型", "请填写经营品牌",
                "请填写所在地区", "请录入商家的详细地址", "请上传证件照"};
        Runnable[] fills = {
            () -> typeField(form, R.id.textbox_Phone, "13700000025"),
            () -> typeField(form, R.id.textbox_Name, "宏远工程机械"),
            () -> pick(apply, form, R.id.pick_VehicleType, "挖掘机"),
            () -> pick(apply, form, R.id.pick_AccountType, "二手车商"),
            () -> lookup(apply, form, R.id.lookup_Brand, "三一", null),
            () -> lookup(apply, form, R.id.lookup_Location, "广东", "广州市"),
            () -> type(form, R.id.et_location, "天河路88号"),
        };
        for (int i = 0; i < messages.length; i++) {
            click(form, R.id.tvPublish);
            // Each toast shows before any request is sent.
            assertEquals(messages[i], toast());
            if (i < fills.length) {
                fills[i].run();
            }
        }

        click(form.findViewById(R.id.ftv_ZZ), R.id.llAttribute);
        View licence = top(apply).getView();
        // The licence screen checks its code first, then that at least one photo was added, and
        // stays open until both are there.
        click(licence, R.id.tv_save);
        assertEquals("请填写证件编码", toast());
        typeField(licence, R.id.textbox_zz_code, "91440101MA5XXXX");
        click(licence, R.id.tv_save);
        assertEquals("你还没有上传任何相关证照!", toast());
        // Still on the licence screen after the second refusal.
        assertTrue(top(apply) instanceof AccountAddZZFragment);
        album(apply, licence, "licence");
        click(licence, R.id.tv_save);
        assertTrue(top(apply) instanceof AccountAddFragment);

        // the licence screen opens again with what was saved
        click(form.findViewById(R.id.ftv_ZZ), R.id.llAttribute);
        View again = top(apply).getView();
        // The licence screen reopens with the saved code.
        assertEquals("91440101MA5XXXX", text(again.findViewById(R.id.textbox_zz_code), R.id.etText));
        // Two cells: the first cell, which opens the album, plus the one saved photo.
        assertEquals(2, ((GridView) again.findViewById(R.id.grid)).getAdapter().getCount());
        // Nothing was stored, since every publish tap before this was refused.
        assertEquals(stored, backend.records("Account").size());
    }

    @Test
    public void aFailedLicenceUploadIsRetriedWithoutCreatingTheDealerOrItsPicturesAgain() throws Exception {
        loggedIn("13700000026");
        AccountActivity apply = start(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("type", 11));
        View form = top(apply).getView();
        fillDealerForm(apply, form);
        album(apply, form, "shop");
        click(form.findViewById(R.id.ftv_ZZ), R.id.llAttribute);
        View licence = top(apply).getView();
        typeField(licence, R.id.textbox_zz_code, "91440101MA5YYYY");
        // Keeps the first licence file so it can be deleted before publishing.
        File first = album(apply, licence, "licence-1", "licence-2").get(0);
        click(licence, R.id.tv_save);

        // The bytes are kept so the file can be put back for the retry.
        byte[] photo = Files.readAllBytes(first.toPath());
        // With this licence photo gone its upload fails, after the account and the shop photo are
        // already stored.
        assertTrue(first.delete());
        int before = backend.records("Account").size();
        click(form, R.id.tvPublish);
        // Waits for the account to be stored and for the latest dialog to close.
        waitFor(() -> backend.records("Account").size() == before + 1 && !ShadowDialog.getLatestDialog().isShowing());
        // The form stays open for another try.
        assertTrue(top(apply) instanceof AccountAddFragment);
        // Only the shop photo in section 1 reached the server.
        assertEquals(Arrays.asList("1"), sections(last()));

        // Puts the licence photo back for the retry.
        Files.write(first.toPath(), photo);
        click(form, R.id.tvPublish);
        waitFor(() -> top(apply) instanceof PublishInfoSuccessFragment);
        // The retry creates no second account.
        assertEquals(before + 1, backend.records("Account").size());
        // The shop photo is not sent again; only the two licence photos are added.
        assertEquals(Arrays.asList("1", "2", "2"), sections(last()));
    }

    // ---------------- steps ----------------

    /** Fills the dealer form's fields the way a user does: typing, the pick lists and the two lookups. */
    private static void fillDealerForm(FragmentActivity activity, View form) {
        // The fields are filled in a different order from the one the form checks them in; the end
        // state is the same.
        typeField(form, R.id.textbox_Name, "宏远工程机械");
        typeField(form, R.id.textbox_Phone, "13700000024");
        pick(activity, form, R.id.pick_VehicleType, "挖掘机");
        pick(activity, form, R.id.pick_AccountType, "二手车商");
        lookup(activity, form, R.id.lookup_Brand, "三一", null);
        lookup(activity, form, R.id.lookup_Location, "广东", "广州市");
        type(form, R.id.et_location, "天河路88号");
        typeField(form, R.id.multitextbox_Description, "专营二手挖掘机");
    }

    /** Opens a pick-list field and taps the item. */
    private static void pick(FragmentActivity activity, View form, int field, String item) {
        click(form.findViewById(field), R.id.llAttribute);
        // The pick list opens as a dialog fragment, found by its tag.
        tapRow(activity.getSupportFragmentManager().findFragmentByTag("PicklistDialogFragment").getView()
                .findViewById(R.id.lvMain), R.id.tvText, item);
        // The chosen text appears in the field.
        assertEquals(item, text(form.findViewById(field), R.id.etText));
    }

    /** Opens a lookup field, taps the parent (and child) and confirms. */
    private static void lookup(FragmentActivity activity, View form, int field, String parent, String child) {
        click(form.findViewById(field), R.id.llAttribute);
        // The lookup opens as the activity's top fragment.
        View page = top(activity).getView();
        tapRow(page.findViewById(R.id.lvParent), R.id.tvText, parent);
        if (child != null) {
            tapRow(page.findViewById(R.id.lvChild), R.id.tvText, child);
        }
        click(page, R.id.tvRightTextButton);
        // A lookup shows parent and child joined by a space, or the parent alone.
        assertEquals(child == null ? parent : parent + " " + child, text(form.findViewById(field), R.id.etText));
    }

    /**
     * Adds photos to the page's picture grid from the album: the grid's first cell, "从相册选择"; the album screen
     * returns the chosen photos' paths (files the test puts under the app's external dir), as it does on the device.
     */
    private static List<File> album(FragmentActivity activity, View page, String... photos) throws Exception {
        GridView grid = (GridView) page.findViewById(R.id.grid);
        // Grid size before adding, so the wait below knows when every photo has arrived.
        int count = grid.getAdapter().getCount();
        // Tapping cell 0 opens the source menu.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        tapRow(activity.getSupportFragmentManager().findFragmentByTag("PicklistDialogFragment").getView()
                .findViewById(R.id.lvMain), R.id.tvText, "从相册选择");
        // The album request is taken from the queue, so each call answers its own request.
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumWallActivity.class.getName(), request.getComponent().getClassName());
        List<File> files = new ArrayList<>();
        ArrayList<String> paths = new ArrayList<>();
        for (String photo : photos) {
            File file = new File(activity.getExternalFilesDir("Pictures"), photo + ".jpg");
            // The file holds only the name's bytes; each photo just needs a real file at its path.
            Files.write(file.toPath(), photo.getBytes());
            files.add(file);
            paths.add(file.getPath());
        }
        // Hands the album's result, the "paths" string list, back as a successful return.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("paths", paths));
        // Photos are added asynchronously, so the test polls until all of them are in the grid.
        waitFor(() -> grid.getAdapter().getCount() == count + photos.length);
        return files;
    }

    /** The dealer list (job 22's screen), once it shows the dealer. */
    private static AccountActivity dealerList(String name) {
        AccountActivity dealers = start(AccountActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("type", 10));
        waitFor(() -> rows(list(top(dealers).getView(), R.id.lv), R.id.tv_name).contains(name));
        return dealers;
    }

    /** The user's finger drags the page up, past its end, and lets go; the page looks for its bottom once it stops. */
    private static void scrollToBottom(DetailScrollView page) {
        // Advances the main looper by a second first, so work queued before the drag runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Down at 350 after 400, then a jump to -5000: a steep upward fling past the page's end.
        drag(page, 400, 350, 300, -5000, -5000);
        // Gives the page time to settle and react to reaching its bottom.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** The finger goes down at the first height, moves through the others 20 ms apart and lets go at the last. */
    private static void drag(View page, int... ys) {
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last UP and the rest MOVE; with only two heights there
            // is no MOVE.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Event time is i * 20 ms from a down time of 0, always at x 100.
            page.dispatchTouchEvent(MotionEvent.obtain(0, i * 20, action, 100, ys[i], 0));
        }
    }

    // ---------------- records at the stand-in ----------------

    /** A dealer account of the owner, stored as the dealer form stores it; returns its AccountId. */
    private static String account(String owner, String phone, String name, String vehicleType, String accountType,
                                  String brand, String province, String city) {
        // The JSON is built by string concatenation, so the values must not contain quotes.
        // Vehicle and account type are sent as JSON numbers, the rest as strings, and every
        // address is the same street. Returns the AccountId from the reply.
        return call("Account/AccountServices.svc/CreateAccount", "{\"Account\":{\"Name\":\"" + name
                + "\",\"Phone\":\"" + phone + "\",\"VehicleType\":" + vehicleType
                + ",\"AccountType\":" + accountType + ",\"BrandId\":\"" + brand + "\",\"ProvinceId\":\"" + province
                + "\",\"CityId\":\"" + city + "\",\"Address\":\"天河路1号\",\"PublisherId\":\"" + owner + "\"}}")
                .get("AccountId").getAsString();
    }

    private static void sales(String publisher, String model) {
        // Every sale is in province 37 and city 3701 with the same hours, dates and price; only
        // the model and the publisher vary.
        call("Sales/SalesServices.svc/CreateSales", "{\"Sales\":{\"ModelId\":\"" + model + "\",\"ProvinceId\":\"37\","
                + "\"CityId\":\"3701\",\"WorkHourMileage\":\"3000\",\"ProductionDate\":\"2015-06\",\"PurchaseDate\":"
                + "\"2015-08\",\"Price\":\"30\",\"RecordStatus\":\"301\",\"PublisherId\":\"" + publisher + "\"}}");
    }

    private static String picture(String accountId, String section) {
        // A picture record for an Account in the given section, with a fixed file name and a short
        // fixed Base64 payload.
        return "{\"Upload\":{\"EntityName\":\"Account\",\"EntityGuid\":\"" + accountId + "\",\"Subject\":\"" + section
                + "\",\"FileName\":\"a.jpg\",\"ExtName\":\"jpg\",\"ByteContext\":\"AAEC\"}}";
    }

    private static String last() {
        // The most recently stored account, taken as the one this test just created.
        List<JsonObject> accounts = backend.records("Account");
        return accounts.get(accounts.size() - 1).get("AccountId").getAsString();
    }

    /** The sections of the pictures stored for the dealer, in upload order. */
    private static List<String> sections(String accountId) {
        List<String> out = new ArrayList<>();
        for (JsonObject p : backend.records("Picture")) {
            // Keeps only Account pictures whose EntityId matches, in the order the backend returns
            // them.
            if ("Account".equals(p.get("BusinessType").getAsString()) && accountId.equals(p.get("EntityId").getAsString())) {
                out.add(p.get("Section").getAsString());
            }
        }
        return out;
    }
}
