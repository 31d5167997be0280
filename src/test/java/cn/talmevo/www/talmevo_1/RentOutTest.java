/*
 * Robolectric tests that drive the rent-out screens end to end against a backend and then check
 * both what the screens show and what records the backend stored. Each test seeds data through
 * service calls (publish) or logs a user in, starts an activity, taps views, and waits for list
 * rows, toasts, dialogs or a new top fragment before it asserts, because loading and publishing
 * finish asynchronously. Each test uses its own phone number, so the later lookups by PublisherId
 * find the record that test made. The helpers at the end seed records, reach the detail screen,
 * fill the whole rent form and make JPEG bytes.
 */
package cn.talmevo.www.talmevo_1;

import android.content.Intent;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.activity.AlbumWallActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoMainFragment;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoSuccessFragment;
import cn.talmevo.www.talmevo_1.fragments.RentFormFragment;
import cn.talmevo.www.talmevo_1.fragments.RentOutDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.RentOutSearchFragment;
import cn.talmevo.www.talmevo_1.json.RentOutJsonMaker;
import cn.talmevo.www.talmevo_1.json.RentOutJsonParser;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.RentOutResult;
import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 16 (rent-out search), 17 (rent-out detail), 18 (publish a rent-out with pictures), 28 (call the publisher),
 * 29 (share); and the rules they rest on: the rent form's required fields and silent blanking, RentOutJsonParser /
 * RentOutJsonMaker, replaceTelephoneNoWithStar as the details use it.
 */
public class RentOutTest extends JobTest {

    @Test
    public void rentOutSearchFromTheHomeTileListsFiltersByAgeAndResets() throws Exception {
        // The returned id is the publisher id that publish stores as PublisherId.
        String publisher = register("13700000016", "password1");
        // Production dates are relative to the current year, so one machine is 4 years old and the
        // other 10; the "3-5年" filter below must keep the first and drop the second.
        int year = LocalDate.now().getYear();
        publish(publisher, "M0101", (year - 4) + "-1-01", "13700000016", 0);
        publish(publisher, "M0201", (year - 10) + "-1-01", "13700000016", 0);

        MainActivity home = start(MainActivity.class, null);
        // This home tile opens the search in a second KernelModuleActivity, which follow returns.
        click(top(home).getView(), R.id.llColumn2Cell1);
        KernelModuleActivity search = follow(home);
        assertTrue(top(search) instanceof RentOutSearchFragment);
        View page = top(search).getView();
        assertEquals(search.getString(R.string.text_rentinfo), text(page, R.id.tvCenterTitle));
        ListView list = list(page, R.id.prlvListMain);
        // The rows load asynchronously, so the test waits until both seeded models (M0101 and
        // M0201) are listed under their brand and model names.
        waitFor(() -> rows(list, R.id.tvRow11).containsAll(Arrays.asList("三一 SY215C", "卡特彼勒 320D")));
        View row = row(list, "三一 SY215C");
        // The row shows what publish sent: WorkHourMileage 3000, SettleUnit 102 as 按天, UnitPrice
        // 800 and Crusher false as 否.
        assertEquals("3000", text(row, R.id.tvRow21));
        assertEquals("按天", text(row, R.id.tvRow23));
        assertEquals("800", text(row, R.id.tvRow24));
        assertEquals("否", text(row, R.id.tvRow14));

        // Tapping the years field puts a lookup list on top of the same activity, and its
        // right-hand button applies the choice.
        click(page, R.id.tvProductionYears);
        View lookup = top(search).getView();
        tapRow((ListView) lookup.findViewById(R.id.lvMain), "3-5年");
        click(lookup, R.id.tvRightTextButton);
        waitFor(() -> !rows(list, R.id.tvRow11).contains("卡特彼勒 320D"));
        assertTrue(rows(list, R.id.tvRow11).contains("三一 SY215C"));

        // The search page's own right-hand button resets the conditions, so the 10-year-old
        // machine comes back.
        click(page, R.id.tvRightTextButton);
        waitFor(() -> rows(list, R.id.tvRow11).contains("卡特彼勒 320D"));
    }

    @Test
    public void aFailedPullUpStopsRefreshingAndTheNextPullLoadsThatPage() throws Exception {
        String publisher = register("13700000116", "password1");
        // 21 records make one more than the first page of 20 rows, so a pull-up has a page left to
        // load.
        for (int i = 0; i < 21; i++) {
            publish(publisher, "M0103", "2018-5-01", "13700000116", 0);
        }
        PullToRefreshListView pull = top(searchActivity()).getView().findViewById(R.id.prlvListMain);
        ListView list = pull.getRefreshableView();
        waitFor(() -> rows(list, R.id.tvRow11).size() == 20);
        // The server is pointed at an unreachable address while the pull-up runs, which the
        // network-error toast confirms.
        withServer("http://127.0.0.1:1", () -> {
            pullUp(pull);
            waitFor(() -> "网络异常，请检查网络连接".equals(toast()));
        });
        // After the failure the list must leave the refreshing state; the next pull then runs
        // against the restored server.
        assertFalse(pull.isRefreshing());
        pullUp(pull);
        waitFor(() -> !pull.isRefreshing());
        // More than 20 rows shows that the page which failed before was loaded by the retry.
        assertTrue(rows(list, R.id.tvRow11).size() > 20);
    }

    @Test
    public void rentOutDetailShowsPicturesAndMasksThePhoneUnlessTheViewerIsVerified() throws Exception {
        // Two pictures are uploaded, and the contact phone differs from the login number, so the
        // masking shows 138****1717.
        publish(register("13700000017", "password1"), "M0301", "2018-5-01", "13800001717", 2);

        KernelModuleActivity activity = searchActivity();
        View detail = openDetail(activity, "小松 PC200-8");
        waitFor(() -> pictures(detail, R.id.vpPictures) == 2);
        assertEquals("李四（个人）", text(detail, R.id.tvBottomRow_11));
        // An unverified viewer sees the masked number, and the call button is gone.
        assertEquals("138****1717", text(detail, R.id.tvBottomRow_21));
        assertEquals(View.GONE, detail.findViewById(R.id.ivCallTelephone).getVisibility());
        // Stored values are turned into display text: ProductionDate 2018-5-01 becomes 2018年5月生产,
        // PurchaseDate 2019-3-01 becomes 2019-03, Procedure true is 是, CityId 3201 is 江苏南京,
        // ProjectType 1 is 土方工程, and RecordStatus 301 is 发布.
        assertEquals("2018年5月生产", text(detail, R.id.tvProductionDateValue));
        assertEquals("3000 小时/公里", text(detail, R.id.tvWorkHourMileageValue));
        assertEquals("按天", text(detail, R.id.tvSettleUnitValue));
        assertEquals("800", text(detail, R.id.tvUnitPriceValue));
        assertEquals("2019-03", text(detail, R.id.tvPurchaseDateValue));
        assertEquals("是", text(detail, R.id.tvProcedureValue));
        assertEquals("否", text(detail, R.id.tvCrusherValue));
        assertEquals("江苏南京", text(detail, R.id.tvProvinceCityValue));
        assertEquals("土方工程", text(detail, R.id.tvProjectTypeValue));
        assertEquals("30天", text(detail, R.id.tvSettleCycleValue));
        assertEquals("发布", text(detail, R.id.tvRecordStatusValue));
        assertEquals("车况良好", text(detail, R.id.tvDescriptionValue));

        // A fresh search and detail are opened after the flag is set, so the new detail is built
        // with the verified state and shows the full number and the call button.
        GlobalCookie.getInstance(activity).setGovernmentIDVerify("true");
        View verified = openDetail(searchActivity(), "小松 PC200-8");
        assertEquals("13800001717", text(verified, R.id.tvBottomRow_21));
        assertEquals(View.VISIBLE, verified.findViewById(R.id.ivCallTelephone).getVisibility());
    }

    @Test
    public void callingThePublisherDialsTheNumberDirectly() throws Exception {
        publish(register("13700000028", "password1"), "M0102", "2018-5-01", "13800002828", 0);
        // The viewer is verified before the detail opens; otherwise the call button is hidden.
        GlobalCookie.getInstance(RuntimeEnvironment.getApplication()).setGovernmentIDVerify("true");

        KernelModuleActivity activity = searchActivity();
        click(openDetail(activity, "三一 SY75C"), R.id.ivCallTelephone);
        Intent call = shadowOf(activity).getNextStartedActivity();
        // ACTION_CALL rather than a dial screen: the number is called without a further step.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13800002828", call.getDataString());
    }

    @Test
    public void sharingARentOutHandsItsTextAndFirstPictureToTheShareService() throws Exception {
        String id = publish(register("13700000029", "password1"), "M0202", "2018-5-01", "13800002929", 2);
        UMSocialService share = UMServiceFactory.getUMSocialService("com.umeng.share");
        // Only the change in the count is checked, because earlier shares in the same run may
        // already have raised it.
        int shared = share.getOpenShareCount();

        View detail = openDetail(searchActivity(), "卡特彼勒 305.5E");
        waitFor(() -> pictures(detail, R.id.vpPictures) == 2);
        click(detail, R.id.ivRightImageButton_2);
        assertEquals(shared + 1, share.getOpenShareCount());
        // The text is built from the production month, brand and model joined without a space,
        // settle unit, price, work hours and the masked phone.
        assertEquals("2018年5月产卡特彼勒305.5E按天租800元，3000，138****2929，更多详情请登录【工程帮手】APP查询",
                share.getShareContent());
        // The shared media points at the first stored picture's PicturePath.
        assertEquals(pictureRecords("RentOut", id).get(0).get("PicturePath").getAsString(), share.getShareMedia().toUrl());
    }

    @Test
    public void publishingARentOutStoresTheRecordAndItsPictures() throws Exception {
        // The logged-in user's name and number prefill the form's contact fields, which the
        // asserts below check.
        GlobalCookie cookie = loggedIn("13700000018");
        MainActivity home = start(MainActivity.class, null);
        // Publish-info opens its menu fragment in the home activity itself, and only its rent tile
        // starts a new activity with the form.
        click(top(home).getView(), R.id.llPublishInfo);
        assertTrue(top(home) instanceof PublishInfoMainFragment);
        click(top(home).getView(), R.id.llColumn2Cell1);
        KernelModuleActivity form = follow(home);
        View page = top(form).getView();
        assertTrue(top(form) instanceof RentFormFragment);
        assertEquals("张三", fieldText(page, R.id.tbvContactName));
        assertEquals("13700000018", fieldText(page, R.id.tbvPhone));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = page.findViewById(R.id.gisvUploadImage);
        // Cell 0 of the picture grid opens a chooser, and idle lets the dialog show before choose
        // taps its album entry.
        grid.performItemClick(null, 0, 0);
        idle();
        choose(form, "从相册选择");
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(AlbumWallActivity.class.getName(), album.intent.getComponent().getClassName());
        // Two real JPEG files are written to the app's external files directory, and their paths
        // come back in the "paths" extra as the album's result.
        ArrayList<String> photos = new ArrayList<>();
        for (String name : new String[]{"album1.jpg", "album2.jpg"}) {
            File photo = new File(form.getExternalFilesDir(null), name);
            Files.write(photo.toPath(), jpeg());
            photos.add(photo.getPath());
        }
        shadowOf(form).receiveResult(album.intent, 0, new Intent().putStringArrayListExtra("paths", photos));
        // Three cells: the two chosen pictures plus one further cell.
        waitFor(() -> grid.getAdapter().getCount() == 3);

        fill(form, page, "0", "800", "30");
        click(page, R.id.tvPublish);
        waitFor(() -> top(form) instanceof PublishInfoSuccessFragment);

        // The form sends codes, not display text: SY215C is M0101, 南京市 is 3201, months are stored
        // as the first day, 按天 is 102, 土方工程 is 1 and 发布 is 301.
        JsonObject rent = record("RentOut", "PublisherId", cookie.getAppUserId());
        assertEquals("M0101", rent.get("ModelId").getAsString());
        assertEquals("三一", rent.get("BrandName").getAsString());
        assertEquals("3201", rent.get("CityId").getAsString());
        assertEquals(LocalDate.of(2018, 5, 1).toString(), rent.get("ProductionDate").getAsString());
        assertEquals(LocalDate.of(2019, 3, 1).toString(), rent.get("PurchaseDate").getAsString());
        // One click on Procedure makes it true; fill clicks Crusher twice, so Crusher returns to
        // false.
        assertEquals("true", rent.get("Procedure").getAsString());
        assertEquals("false", rent.get("Crusher").getAsString());
        assertEquals("102", rent.get("SettleUnit").getAsString());
        assertEquals("800", rent.get("UnitPrice").getAsString());
        assertEquals("1", rent.get("ProjectType").getAsString());
        assertEquals("301", rent.get("RecordStatus").getAsString());
        assertEquals("13700000018", rent.get("Phone").getAsString());
        List<JsonObject> pictures = pictureRecords("RentOut", rent.get("RentOutId").getAsString());
        assertEquals(2, pictures.size());
        // Both album pictures are stored against the new RentOutId with Section 1.
        assertEquals("1", pictures.get(0).get("Section").getAsString());
    }

    @Test
    public void rentFormAsksItsRequiredFieldsInOrderAndBlanksNumbersThatAreNotPositive() throws Exception {
        GlobalCookie cookie = loggedIn("13700000118");
        KernelModuleActivity form = start(KernelModuleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KernelModuleActivity.class).putExtra("FragmentName", "RentFormFragment"));
        View page = top(form).getView();
        // The prefilled contact name and phone are cleared so that their required-field messages
        // are reached too.
        typeField(page, R.id.tbvContactName, "");
        typeField(page, R.id.tbvPhone, "");
        String[] labels = {"品牌型号", "所在地区", "工作小时", "出厂时间", "购买时间", "手续", "破碎锤", "结算单位", "单价",
                "联系人", "联系电话", "信息状态"};
        Runnable[] fills = {
                () -> lookup(form, page.findViewById(R.id.lvBrandModels), "三一", "SY215C"),
                () -> lookup(form, page.findViewById(R.id.lvProvinceCity), "江苏", "南京市"),
                () -> typeField(page, R.id.tbvWorkHourMileage, "0"),
                () -> date(form, page.findViewById(R.id.dtvProductionDate), 2018, 5),
                () -> date(form, page.findViewById(R.id.dtvPurchaseDate), 2019, 3),
                () -> page.findViewById(R.id.tovProcedure).findViewById(R.id.llAttribute).performClick(),
                () -> page.findViewById(R.id.tovCrusher).findViewById(R.id.llAttribute).performClick(),
                () -> pick(form, page.findViewById(R.id.plvSettleUnit), "按月"),
                () -> typeField(page, R.id.tbvUnitPrice, "0800"),
                () -> typeField(page, R.id.tbvContactName, "赵六"),
                () -> typeField(page, R.id.tbvPhone, "13700000118"),
                () -> pick(form, page.findViewById(R.id.plvRecordStatus), "草稿")};
        // Each publish tap toasts only the first empty required field; filling that field exposes
        // the next one, so the loop checks both the required set and its order. Project type,
        // settle cycle and requirement are not in the list.
        for (int i = 0; i < labels.length; i++) {
            click(page, R.id.tvPublish);
            assertEquals("请填写" + labels[i], toast());
            fills[i].run();
        }
        // "0", "0800" and "007" each count as filled for the check, but all three are saved as
        // empty strings, as asserted below.
        typeField(page, R.id.tbvSettleCycle, "007");
        click(page, R.id.tvPublish);
        waitFor(() -> top(form) instanceof PublishInfoSuccessFragment);

        JsonObject rent = record("RentOut", "PublisherId", cookie.getAppUserId());
        assertEquals("", rent.get("WorkHourMileage").getAsString());
        assertEquals("", rent.get("UnitPrice").getAsString());
        assertEquals("", rent.get("SettleCycle").getAsString());
        // 按月 is stored as 103 and 草稿 as 302.
        assertEquals("103", rent.get("SettleUnit").getAsString());
        assertEquals("302", rent.get("RecordStatus").getAsString());
        assertEquals("赵六", rent.get("ContactName").getAsString());
    }

    @Test
    public void rentFormReportsNetworkAndUploadFailuresKeepsPublishEnabledAndARetryUploadsThePictures() throws Exception {
        GlobalCookie cookie = loggedIn("13700000218");
        KernelModuleActivity form = start(KernelModuleActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                KernelModuleActivity.class).putExtra("FragmentName", "RentFormFragment"));
        View page = top(form).getView();
        fill(form, page, "3000", "800", "30");

        String server = System.getProperty("talmevo.server");
        // All service calls go to an unreachable server until the finally block restores the
        // property for the tests that follow.
        System.setProperty("talmevo.server", "http://127.0.0.1:1");
        try {
            click(page, R.id.tvPublish);
            waitFor(() -> "网络异常，请检查网络连接".equals(dialogMessage()));
        } finally {
            System.setProperty("talmevo.server", server);
        }
        // After the network failure the publish button is enabled again and no record exists for
        // this user.
        assertTrue(page.findViewById(R.id.tvPublish).isEnabled());
        assertTrue(backend.records("RentOut").stream().noneMatch(r -> r.get("PublisherId").getAsString().equals(cookie.getAppUserId())));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The path is chosen before the file exists, so the record is created but its picture
        // upload fails.
        File later = new File(form.getExternalFilesDir(null), "later.jpg");//照片文件还没有：上传失败
        GridView grid = page.findViewById(R.id.gisvUploadImage);
        grid.performItemClick(null, 0, 0);
        idle();
        choose(form, "从相册选择");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 0, new Intent()
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(later.getPath()))));
        // Two cells: the one chosen picture plus one further cell.
        waitFor(() -> grid.getAdapter().getCount() == 2);
        click(page, R.id.tvPublish);
        waitFor(() -> "图片上传失败".equals(dialogMessage()));
        // The upload failure leaves the form on top with the button enabled, and exactly one
        // record has been created.
        assertTrue(page.findViewById(R.id.tvPublish).isEnabled());
        assertTrue(top(form) instanceof RentFormFragment);
        assertEquals(1, backend.records("RentOut").stream().filter(r -> r.get("PublisherId").getAsString()
                .equals(cookie.getAppUserId())).count());

        // 照片有了，再点发布：记录已在服务器上，更新它并上传照片
        Files.write(later.toPath(), jpeg());
        // Publishing again must not create a second record; the one record now has its single
        // picture.
        click(page, R.id.tvPublish);
        waitFor(() -> top(form) instanceof PublishInfoSuccessFragment);
        String id = record("RentOut", "PublisherId", cookie.getAppUserId()).get("RentOutId").getAsString();
        assertEquals(1, pictureRecords("RentOut", id).size());
    }

    @Test
    public void leavingTheRentFormWhileItPublishesDoesNotCrashTheApp() throws Exception {
        GlobalCookie cookie = loggedIn("13700000318");
        // setup() takes the activity through create, start and resume, so the form is live before
        // it is filled.
        ActivityController<KernelModuleActivity> controller = Robolectric.buildActivity(KernelModuleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KernelModuleActivity.class)
                        .putExtra("FragmentName", "RentFormFragment")).setup();
        KernelModuleActivity form = controller.get();
        View page = top(form).getView();
        fill(form, page, "3000", "800", "30");
        // 点发布后马上关闭页面：服务器的回复和上传的回调都在页面关闭之后才到
        page.findViewById(R.id.tvPublish).performClick();
        // Back is tapped and the activity destroyed right after publish, before any reply has
        // arrived.
        page.findViewById(R.id.tvLeftTextButton).performClick();
        controller.pause().stop().destroy();
        // The button is enabled again once the late callbacks have run after the destroy, and the
        // test process is still running.
        waitFor(() -> page.findViewById(R.id.tvPublish).isEnabled());
        // The record is still stored with the values sent before the page closed.
        assertEquals("800", record("RentOut", "PublisherId", cookie.getAppUserId()).get("UnitPrice").getAsString());
    }

    @Test
    public void rentOutJsonParserAndMakerCarryWhatTheScreensShow() throws Exception {
        JsonObject item = new JsonObject();
        // Every key the parser reads gets the value "<key>-value", except PublisherTypeName, which
        // is empty.
        for (String key : ("RentOutId Subject VehicleType VehicleTypeName VehicleSpecificationId VehicleSpecificationName"
                + " BrandId BrandName ModelId ModelName ProvinceId ProvinceName CityId CityName ProductionDate PurchaseDate"
                + " WorkHourMileage Procedure ProcedureName Crusher CrusherName SettleUnit SettleUnitName UnitPrice"
                + " SettleCycle ProjectType ProjectTypeName ProjectRequirement Description ContactName Phone RecordStatus"
                + " RecordStatusName PublisherId PublisherName PublishDate PublisherTypeName PublisherType PublisherVerify"
                + " PublisherVerifyName AppUserAttention AppUserAttentionName ImageUrl").split(" ")) {
            item.addProperty(key, key.equals("PublisherTypeName") ? "" : key + "-value");
        }
        JsonObject reply = JsonParser.parseString("{\"ReturnStatus\":\"S\",\"ReturnValue\":null,\"RentOuts\":[]}").getAsJsonObject();
        reply.getAsJsonArray("RentOuts").add(item);
        // The second item is the first with every string value replaced by null through the regex.
        reply.getAsJsonArray("RentOuts").add(JsonParser.parseString(item.toString().replaceAll(":\"[^\"]*\"", ":null")));
        List<RentOut> rentOuts = RentOutJsonParser.getRetrieveMultipleRentOuts(reply.toString()).getRentOutList();
        RentOut read = rentOuts.get(0);
        assertEquals("BrandName-value", read.getBrandName());
        assertEquals("UnitPrice-value", read.getUnitPrice());
        assertEquals("ImageUrl-value", read.getImageUrl());
        // Null strings are read as empty strings, not as null.
        assertEquals("", rentOuts.get(1).getPhone());
        assertEquals("", rentOuts.get(1).getContactName());
        Parcel parcel = Parcel.obtain();
        read.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // A parcel round trip must keep every field: the original and the copy produce the same
        // Gson JSON.
        assertEquals(new Gson().toJson(read), new Gson().toJson(RentOut.CREATOR.createFromParcel(parcel)));

        // Success with a null RentOuts array gives an empty list.
        assertEquals(0, RentOutJsonParser.getRetrieveMultipleRentOuts(
                "{\"ReturnStatus\":\"S\",\"ReturnValue\":\"\",\"RentOuts\":null}").getRentOutList().size());
        // An error status keeps the server's message and leaves the list null.
        RentOutResult failed = RentOutJsonParser.getRetrieveMultipleRentOuts("{\"ReturnStatus\":\"E\",\"ReturnValue\":\"维护中\"}");
        assertEquals("维护中", failed.getReturnValue());
        assertNull(failed.getRentOutList());
        RentOutResult refused = RentOutJsonParser.getCreateRentOut("{\"ReturnStatus\":\"E\",\"ReturnValue\":\"账号已停用\"}");
        assertEquals("E账号已停用", refused.getReturnStatus() + refused.getReturnValue());

        RetrieveRequestInputParameter query = new RetrieveRequestInputParameter();
        query.setPageNumber(2);
        query.setPageSize(20);
        query.setProductionYears("3-5");
        JsonObject sent = JsonParser.parseString(RentOutJsonMaker.getRetrieveMultipleRentOuts(query))
                .getAsJsonObject().getAsJsonObject("RentOutsQuery");
        // The query goes under RentOutsQuery with its page number; a condition left unset, such as
        // ProvinceId, is not sent at all.
        assertEquals(2, sent.get("PageNumber").getAsInt());
        assertEquals("3-5", sent.get("ProductionYears").getAsString());
        assertFalse(sent.has("ProvinceId"));
        // After resetConditons the years condition is sent as an empty string instead of being
        // left out.
        query.resetConditons();
        sent = JsonParser.parseString(RentOutJsonMaker.getRetrieveMultipleRentOuts(query)).getAsJsonObject()
                .getAsJsonObject("RentOutsQuery");
        assertEquals("", sent.get("ProductionYears").getAsString());
        // The follow flag goes inside a RentOut object as the string "false".
        assertEquals("false", JsonParser.parseString(RentOutJsonMaker.getRentOutFollow("r1", "u1", false))
                .getAsJsonObject().getAsJsonObject("RentOut").get("Follow").getAsString());
    }

    @Test
    public void telephoneNumbersAreMaskedAsTheDetailsShowThem() {
        // Eleven characters keep the first three and last four with four stars in between; 7 to 10
        // characters keep only the first three plus four stars; five characters keep the first
        // three; two characters, an empty string or null give "".
        assertEquals("138****5678", GlobalUtil.replaceTelephoneNoWithStar("13812345678"));
        assertEquals("025****8888", GlobalUtil.replaceTelephoneNoWithStar("02566668888"));
        assertEquals("138****", GlobalUtil.replaceTelephoneNoWithStar("1381234"));
        assertEquals("138****", GlobalUtil.replaceTelephoneNoWithStar("1381234567"));
        assertEquals("138", GlobalUtil.replaceTelephoneNoWithStar("13812"));
        assertEquals("", GlobalUtil.replaceTelephoneNoWithStar("13"));
        assertEquals("", GlobalUtil.replaceTelephoneNoWithStar(""));
        assertEquals("", GlobalUtil.replaceTelephoneNoWithStar(null));
    }

    // ---------------- steps ----------------

    /** A rent-out another user published through the rent form (values as the form sends them), with pictures. */
    private static String publish(String publisherId, String modelId, String productionDate, String phone, int pictures)
            throws Exception {
        // The rent-out is created with the same codes the form sends (ProvinceId 32, CityId 3201,
        // SettleUnit 102, RecordStatus 301), and the new RentOutId is read from the reply.
        String id = call("RentOut/RentOutServices.svc/CreateRentOut", String.format("{\"RentOut\":{\"ModelId\":\"%s\","
                + "\"ProvinceId\":\"32\",\"CityId\":\"3201\",\"ProductionDate\":\"%s\",\"PurchaseDate\":\"2019-3-01\","
                + "\"WorkHourMileage\":\"3000\",\"Procedure\":\"true\",\"Crusher\":\"false\",\"SettleUnit\":\"102\","
                + "\"UnitPrice\":\"800\",\"SettleCycle\":\"30\",\"ProjectType\":\"1\",\"ProjectRequirement\":\"土方开挖\","
                + "\"Description\":\"车况良好\",\"ContactName\":\"李四\",\"Phone\":\"%s\",\"RecordStatus\":\"301\","
                + "\"PublisherId\":\"%s\"}}", modelId, productionDate, phone, publisherId)).get("RentOutId").getAsString();
        // Each picture is a separate upload of the JPEG as Base64, tied to the rent-out by
        // EntityName RentOut and EntityGuid id, with Subject 1.
        for (int i = 0; i < pictures; i++) {
            call("Picture/PictureServices.svc/UploadPicture", "{\"Upload\":{\"EntityName\":\"RentOut\",\"EntityGuid\":\"" + id
                    + "\",\"Subject\":\"1\",\"FileName\":\"p.jpg\",\"ExtName\":\"jpg\",\"ByteContext\":\""
                    + Base64.getEncoder().encodeToString(jpeg()) + "\"}}");
        }
        return id;
    }

    /** The rent-out search screen, started with the intent the home tile builds. */
    private static KernelModuleActivity searchActivity() {
        // The FragmentName extra, the fragment class's simple name, decides which fragment the
        // activity shows first.
        return start(KernelModuleActivity.class, new Intent(RuntimeEnvironment.getApplication(), KernelModuleActivity.class)
                .putExtra("FragmentName", RentOutSearchFragment.class.getSimpleName()));
    }

    /** Taps the list row showing this brand and model; returns the detail's view. */
    private static View openDetail(KernelModuleActivity search, String brandModel) {
        ListView list = list(top(search).getView(), R.id.prlvListMain);
        // The row may arrive after the list has started loading, so the test waits for it before
        // tapping.
        waitFor(() -> rows(list, R.id.tvRow11).contains(brandModel));
        tapRow(list, brandModel);
        assertTrue(top(search) instanceof RentOutDetailFragment);
        return top(search).getView();
    }

    /** Fills every field of the rent form; the three numbers as given. */
    private static void fill(FragmentActivity form, View page, String workHours, String unitPrice, String settleCycle) {
        // The fields are filled in the order the form checks them; the lookups and pickers pass
        // the activity so their dialogs or lookup fragments can be answered.
        lookup(form, page.findViewById(R.id.lvBrandModels), "三一", "SY215C");
        lookup(form, page.findViewById(R.id.lvProvinceCity), "江苏", "南京市");
        typeField(page, R.id.tbvWorkHourMileage, workHours);
        date(form, page.findViewById(R.id.dtvProductionDate), 2018, 5);
        date(form, page.findViewById(R.id.dtvPurchaseDate), 2019, 3);
        page.findViewById(R.id.tovProcedure).findViewById(R.id.llAttribute).performClick();
        // Crusher is clicked twice, switching it on and back off, so it is sent as false while
        // Procedure, clicked once, is true.
        View crusher = page.findViewById(R.id.tovCrusher).findViewById(R.id.llAttribute);
        crusher.performClick();
        crusher.performClick();
        pick(form, page.findViewById(R.id.plvSettleUnit), "按天");
        typeField(page, R.id.tbvUnitPrice, unitPrice);
        typeField(page, R.id.tbvSettleCycle, settleCycle);
        pick(form, page.findViewById(R.id.plvProjectType), "土方工程");
        typeField(page, R.id.tbvProjectRequirement, "土方开挖");
        pick(form, page.findViewById(R.id.plvRecordStatus), "发布");
    }

    /**
     * Scans every Picture record and keeps those with this business type and entity id, in the
     * backend's order; the list is empty when none match, and the share test reads its first
     * entry.
     */
    private static List<JsonObject> pictureRecords(String businessType, String id) {
        List<JsonObject> pictures = new ArrayList<>();
        for (JsonObject p : backend.records("Picture")) {
            if (p.get("BusinessType").getAsString().equals(businessType) && p.get("EntityId").getAsString().equals(id)) {
                pictures.add(p);
            }
        }
        return pictures;
    }

    /** A small real JPEG, as a camera or the album would give. */
    private static byte[] jpeg() throws Exception {
        // A blank 40×30 RGB image encoded by ImageIO, so the bytes are a valid JPEG the app and
        // the upload service can decode.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }
}
