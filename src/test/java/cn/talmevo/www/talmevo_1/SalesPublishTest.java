/*
 * Drives the sales-listing form through its screens under Robolectric and checks what reaches the
 * backend's "Sales" and "Picture" records. Each test logs in with its own phone number, so its
 * listings can be told apart by PublisherId. The form is reached in one of two ways: through the
 * home page by openSaleForm, or by starting KernelModuleActivity directly with the FragmentName
 * extra "SaleInfoFormFragment". Fields are filled through the controls, and the test then
 * publishes the form or saves a section form. listings gathers this user's records, and values
 * turns chosen keys of one record into strings so a whole record is compared with one list.
 */
package cn.talmevo.www.talmevo_1;

import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;

import cn.talmevo.www.talmevo_1.activity.AlbumWallActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.controls.BaseFieldView;
import cn.talmevo.www.talmevo_1.fragments.HomePageBodyFragment;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoMainFragment;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoSuccessFragment;
import cn.talmevo.www.talmevo_1.fragments.SaleInfoDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.SaleInfoFormFragment;
import cn.talmevo.www.talmevo_1.fragments.SalesGZZZFormFragment;
import cn.talmevo.www.talmevo_1.fragments.SalesZTWGFormFragment;
import cn.talmevo.www.talmevo_1.model.LookupValue;
import cn.talmevo.www.talmevo_1.model.PicklistValue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 13, 14 and 15: publish a sales listing from the home page, save one inspection section with its pictures,
 * and what follows a publish; and the required-field checks of the main form and the ZTWG section, in order.
 */
public class SalesPublishTest extends JobTest {

    @Test
    public void publishFromTheHomePageCreatesTheListing() throws Exception {
        // The returned user id is the PublisherId that listings filters on later in this test.
        String user = loggedIn("13800000013").getAppUserId();
        MainActivity home = start(MainActivity.class, null);
        KernelModuleActivity activity = openSaleForm(home);
        View page = top(activity).getView();
        // The form fills in the contact name and phone before anything is typed, and these two
        // assertions check that.
        assertEquals("张三", fieldText(page, R.id.tbvContactName));
        assertEquals("13800000013", fieldText(page, R.id.tbvPhone));
        // With only the filled-in contact fields, publishing stops at the first required field,
        // brand and model, and shows it as a toast instead of saving.
        click(page, R.id.tvPublish);
        assertEquals("请填写品牌型号", toast());

        lookup(activity, page.findViewById(R.id.lvBrandModels), "三一", "SY215C");
        lookup(activity, page.findViewById(R.id.lvProvinceCity), "江苏", "南京市");
        typeField(page, R.id.tbvWorkHourMileage, "3200");
        date(activity, page.findViewById(R.id.dtvProductionDate), 2018, 5);
        date(activity, page.findViewById(R.id.dtvPurchaseDate), 2019, 6);
        typeField(page, R.id.tbvPrice, "45");
        typeField(page, R.id.tbvLookAddress, "南京市江宁区");
        // The section form opens on a click of the field's llAttribute child, not of the field
        // view itself.
        click(page.findViewById(R.id.ftvZTWG), R.id.llAttribute);
        assertTrue(top(activity) instanceof SalesZTWGFormFragment);
        View ztwg = top(activity).getView();
        pick(activity, ztwg.findViewById(R.id.plvZTWG), "优");
        click(ztwg, R.id.tvSave);
        // Saving the section returns to the main form asynchronously, so the test waits for the
        // top fragment instead of asserting at once.
        waitFor(() -> top(activity) instanceof SaleInfoFormFragment);
        // page still holds the main form's view, so the rating saved in the section appears on
        // that same view.
        assertEquals("优", fieldText(page, R.id.ftvZTWG));
        pick(activity, page.findViewById(R.id.plvVehicleEvaluation), "良");
        pick(activity, page.findViewById(R.id.plvRecordStatus), "发布");
        click(page, R.id.tvPublish);
        waitFor(() -> top(activity) instanceof PublishInfoSuccessFragment);

        List<JsonObject> mine = listings(user);
        assertEquals(1, mine.size());
        // Worked mapping: 三一 SY215C is stored as ModelId M0101, and 江苏 南京市 as ProvinceId 32 and
        // CityId 3201. A year and month pick becomes the first of that month, so 2018, 5 becomes
        // 2018-05-01. The picks 优, 良 and 发布 are stored as the codes 1, 2 and 301.
        assertEquals(Arrays.asList("M0101", "三一", "32", "3201", "3200", "2018-05-01", "2019-06-01", "45", "南京市江宁区",
                        "1", "2", "301", "张三", "13800000013"),
                values(mine.get(0), "ModelId BrandName ProvinceId CityId WorkHourMileage ProductionDate PurchaseDate Price"
                        + " LookAddress ZTWG VehicleEvaluation RecordStatus ContactName Phone"));
    }

    @Test
    public void aSectionFormOpenedWithOnlyABrandSavesItsFieldsAndPicturesUnderItsSectionCode() throws Exception {
        String user = loggedIn("13800000014").getAppUserId();
        KernelModuleActivity activity = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "SaleInfoFormFragment"));
        View page = top(activity).getView();
        // A section form cannot open before a brand is chosen; a dialog refuses it and the main
        // form stays on top.
        click(page.findViewById(R.id.ftvGZZZ), R.id.llAttribute);
        assertEquals("您必须提供品牌型号", dialogMessage());
        assertTrue(top(activity) instanceof SaleInfoFormFragment);

        // 只选品牌：柳工的第一个型号是装载机（车类 2），工作装置显示动臂、摇臂，不显示挖掘机的大臂、小臂
        lookup(activity, page.findViewById(R.id.lvBrandModels), "柳工", null);
        click(page.findViewById(R.id.ftvGZZZ), R.id.llAttribute);
        assertTrue(top(activity) instanceof SalesGZZZFormFragment);
        View form = top(activity).getView();
        // The four visibilities are listed in the order of the four findViewById calls, so the
        // expected list reads as the first two shown and the last two gone.
        assertEquals(Arrays.asList(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE), Arrays.asList(
                form.findViewById(R.id.plvGZZZ_DongB).getVisibility(), form.findViewById(R.id.plvGZZZ_YB).getVisibility(),
                form.findViewById(R.id.plvGZZZ_DB).getVisibility(), form.findViewById(R.id.plvGZZZ_XB).getVisibility()));
        pick(activity, form.findViewById(R.id.plvGZZZ), "中");

        // 相册里选两张：格子 0 → 图片来源 → 从相册选择，相册页返回所选路径
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        GridView grid = (GridView) form.findViewById(R.id.gisvUploadImage);
        // The item click is made on cell 0 of the upload grid; the source chooser it opens is
        // answered on the next lines.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        idle();
        choose(activity, "从相册选择");
        // getNextStartedActivityForResult takes the pending album request, so the result delivered
        // below answers that request.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AlbumWallActivity.class.getName(), album.getComponent().getClassName());
        // The album page's answer is faked with the "paths" extra, carrying the two photo paths
        // the form should add.
        shadowOf(activity).receiveResult(album, 0,
                new Intent().putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(photo("a.jpg"), photo("b.jpg")))));
        // The grid's count rises to 3 once both chosen pictures are in it; saving before that
        // could miss a picture.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        click(form, R.id.tvSave);
        waitFor(() -> top(activity) instanceof SaleInfoFormFragment);
        assertEquals("中", fieldText(page, R.id.ftvGZZZ));

        List<JsonObject> mine = listings(user);
        assertEquals(1, mine.size());
        // The picked 中 is stored as code "3", the same pairing as PicklistValue("中", 3) in
        // requiredFieldsAreCheckedInOrder.
        assertEquals("3", mine.get(0).get("GZZZ").getAsString());
        List<String> sections = new ArrayList<>();
        // Pictures belong to a listing when their EntityId equals its SalesId; both pictures must
        // carry section "3".
        for (JsonObject picture : backend.records("Picture")) {
            if (picture.get("EntityId").getAsString().equals(mine.get(0).get("SalesId").getAsString())) {
                sections.add(picture.get("Section").getAsString());
            }
        }
        assertEquals(Arrays.asList("3", "3"), sections);
    }

    /** The section forms share their save lines: leaving one while it saves keeps the main form, with the saved section. */
    @Test
    public void leavingASectionFormWhileItSavesKeepsTheMainFormWithTheSavedSection() throws Exception {
        String user = loggedIn("13800000017").getAppUserId();
        KernelModuleActivity activity = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "SaleInfoFormFragment"));
        View page = top(activity).getView();
        click(page.findViewById(R.id.ftvEngine), R.id.llAttribute);
        View engine = top(activity).getView();
        pick(activity, engine.findViewById(R.id.plvEngine), "良");
        // performClick is called directly, so the next line can press back on the loading dialog
        // while the save is still under way.
        engine.findViewById(R.id.tvSave).performClick();
        // 保存、上传未完时按返回键（经加载框）
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Even though back was pressed mid-save, the saved rating still reaches the main form's
        // field.
        waitFor(() -> "良".equals(fieldText(page, R.id.ftvEngine)));
        idle();
        assertTrue(top(activity) instanceof SaleInfoFormFragment);
        // The back press closes only the loading dialog: the activity keeps running, and the
        // engine rating 良 is stored as "2".
        assertFalse(activity.isFinishing());
        assertEquals("2", listings(user).get(0).get("Engine").getAsString());
    }

    @Test
    public void afterPublishingPreviewPublishAnotherAndGoHome() throws Exception {
        String user = loggedIn("13800000015").getAppUserId();
        MainActivity home = start(MainActivity.class, null);
        KernelModuleActivity activity = openSaleForm(home);
        // A LookupValue holds the shown text and a comma-joined brand and model id pair.
        fillAndPublish(activity, new LookupValue("徐工 LW500FN", "B04,M0402"), "28");
        // tvPublishNext on the success page opens a new form. The next assertion checks that brand
        // and price start empty while the contact name is kept.
        click(top(activity).getView(), R.id.tvPublishNext);
        assertTrue(top(activity) instanceof SaleInfoFormFragment);
        View next = top(activity).getView();
        assertEquals(Arrays.asList("", "", "张三"),
                Arrays.asList(fieldText(next, R.id.lvBrandModels), fieldText(next, R.id.tbvPrice), fieldText(next, R.id.tbvContactName)));
        fillAndPublish(activity, new LookupValue("卡特彼勒 320D", "B02,M0201"), "33");

        click(top(activity).getView(), R.id.tvInfoPreview);
        assertTrue(top(activity) instanceof SaleInfoDetailFragment);
        View preview = top(activity).getView();
        assertEquals("卡特彼勒 320D", text(preview, R.id.tvBrandModels));
        assertEquals("33", text(preview, R.id.tvPriceValue));
        assertEquals(2, listings(user).size());
        // 挖掘机的工作装置、液压系统、行走装置显示其大臂、回转马达、上车架，如从搜索列表打开时
        for (Object[] cell : new Object[][]{{R.id.tcvGZZZ, "大臂"}, {R.id.tcvYYXT, "回转马达"}, {R.id.tcvXZZZ, "上车架"}}) {
            click(preview.findViewById((Integer) cell[0]), R.id.llMain);
            assertTrue(shows(top(activity).getView(), (String) cell[1]));
            // tvLeftTextButton leaves the section page and returns to the preview before the next
            // cell is tried.
            click(top(activity).getView(), R.id.tvLeftTextButton);
        }

        // 返回表单再发布（更新同一条），到成功页后回首页
        click(preview, R.id.tvLeftTextButton);
        click(top(activity).getView(), R.id.tvPublish);
        waitFor(() -> top(activity) instanceof PublishInfoSuccessFragment);
        // The count stays at 2, so publishing again from the previewed form updates the second
        // listing rather than adding a third.
        assertEquals(2, listings(user).size());
        click(top(activity).getView(), R.id.tvLeftTextButton);
        assertTrue(activity.isFinishing());
        // Leaving the success page finishes the form's activity with result code 2000. Until home
        // receives that result, home still shows the publish menu.
        assertEquals(2000, shadowOf(activity).getResultCode());
        assertTrue(top(home) instanceof PublishInfoMainFragment);
        // The result is handed to home by hand with receiveResult; after that, home switches to
        // its page body.
        shadowOf(home).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(), null);
        assertTrue(top(home) instanceof HomePageBodyFragment);
    }

    /** The main form names the first missing required field, in the form's order; the ZTWG section requires its rating. */
    @Test
    public void requiredFieldsAreCheckedInOrder() throws Exception {
        String user = loggedIn("13800000016").getAppUserId();
        KernelModuleActivity activity = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "SaleInfoFormFragment"));
        View page = top(activity).getView();
        click(page.findViewById(R.id.ftvZTWG), R.id.llAttribute);
        // Saving ZTWG without a rating is refused with a toast, and the section form stays on top.
        click(top(activity).getView(), R.id.tvSave);
        assertEquals("请填写整体外观", toast());
        assertTrue(top(activity) instanceof SalesZTWGFormFragment);
        click(top(activity).getView(), R.id.tvLeftTextButton);

        // The filled-in contact fields are cleared so that they take their places in the checked
        // order.
        typeField(page, R.id.tbvContactName, "");
        typeField(page, R.id.tbvPhone, "");
        // Each row holds a field id, the label the toast names, and the value to set afterwards;
        // the value's type is whatever that control's setValue takes.
        Object[][] order = {{R.id.lvBrandModels, "品牌型号", new LookupValue("三一 SY75C", "B01,M0102")},
                {R.id.lvProvinceCity, "所在地区", new LookupValue("北京 北京市", "11,1101")},
                {R.id.tbvLookAddress, "看车地址", "朝阳区"}, {R.id.tbvWorkHourMileage, "工时/里程", "1500"},
                {R.id.dtvProductionDate, "出厂日期", "2020-3"}, {R.id.dtvPurchaseDate, "购买日期", "2020-4"},
                {R.id.tbvPrice, "价格", "20"}, {R.id.ftvZTWG, "整体外观", new LookupValue("良", "2")},
                {R.id.plvVehicleEvaluation, "车况评价", new PicklistValue("中", 3)},
                {R.id.tbvContactName, "联系人", "王五"}, {R.id.tbvPhone, "联系电话", "13700000016"},
                {R.id.plvRecordStatus, "信息状态", new PicklistValue("草稿", 302)}};
        // Each pass publishes, expects the toast for the current first missing field, then fills
        // that field. A toast for any other field means the order is wrong.
        for (Object[] field : order) {
            click(page, R.id.tvPublish);
            assertEquals("请填写" + field[1], toast());
            ((BaseFieldView) page.findViewById((Integer) field[0])).setValue(field[2]);
        }
        // None of the twelve refused publishes stored a listing.
        assertTrue(listings(user).isEmpty());
        click(page, R.id.tvPublish);
        waitFor(() -> top(activity) instanceof PublishInfoSuccessFragment);
        // "2020-3" is stored as 2020-03-01, and the 草稿 pick as its code 302.
        assertEquals(Arrays.asList("M0102", "2020-03-01", "302"),
                values(listings(user).get(0), "ModelId ProductionDate RecordStatus"));
    }

    /** Home page → publish menu → "I want to sell", as the user taps them; the form's activity as the system starts it. */
    private static KernelModuleActivity openSaleForm(MainActivity home) throws Exception {
        click(top(home).getView(), R.id.llPublishInfo);
        assertTrue(top(home) instanceof PublishInfoMainFragment);
        click(top(home).getView(), R.id.llColumn1Cell1);
        // peekNextStartedActivityForResult leaves the intent pending, so follow(home) can still
        // act on the started activity after this check.
        Intent form = shadowOf(home).peekNextStartedActivityForResult().intent;
        assertEquals("SaleInfoFormFragment", form.getStringExtra("FragmentName"));
        return follow(home);
    }

    /** Fills the main form's required fields through the controls and publishes. */
    private static void fillAndPublish(KernelModuleActivity activity, LookupValue brandModel, String price) {
        // Lookups, pickers and dates are set straight through BaseFieldView.setValue; text fields
        // are typed. The method returns only after the success page is on top.
        View page = top(activity).getView();
        ((BaseFieldView) page.findViewById(R.id.lvBrandModels)).setValue(brandModel);
        ((BaseFieldView) page.findViewById(R.id.lvProvinceCity)).setValue(new LookupValue("山东 济南市", "37,3701"));
        typeField(page, R.id.tbvLookAddress, "历城区");
        typeField(page, R.id.tbvWorkHourMileage, "5000");
        ((BaseFieldView) page.findViewById(R.id.dtvProductionDate)).setValue("2016-8");
        ((BaseFieldView) page.findViewById(R.id.dtvPurchaseDate)).setValue("2017-1");
        typeField(page, R.id.tbvPrice, price);
        ((BaseFieldView) page.findViewById(R.id.ftvZTWG)).setValue(new LookupValue("优", "1"));
        ((BaseFieldView) page.findViewById(R.id.plvVehicleEvaluation)).setValue(new PicklistValue("优", 1));
        ((BaseFieldView) page.findViewById(R.id.plvRecordStatus)).setValue(new PicklistValue("发布", 301));
        click(page, R.id.tvPublish);
        waitFor(() -> top(activity) instanceof PublishInfoSuccessFragment);
    }

    /** The listings the stand-in stored for this publisher. */
    private static List<JsonObject> listings(String publisherId) {
        List<JsonObject> mine = new ArrayList<>();
        // The result keeps the order of backend.records, so index 0 is the first stored listing
        // for this publisher.
        for (JsonObject sales : backend.records("Sales")) {
            if (sales.get("PublisherId").getAsString().equals(publisherId)) {
                mine.add(sales);
            }
        }
        return mine;
    }

    /**
     * Reads each space-separated key in turn; a key the record lacks makes get return null and
     * getAsString throw.
     */
    private static List<String> values(JsonObject record, String keys) {
        List<String> values = new ArrayList<>();
        for (String key : keys.split(" ")) {
            values.add(record.get(key).getAsString());
        }
        return values;
    }
}
