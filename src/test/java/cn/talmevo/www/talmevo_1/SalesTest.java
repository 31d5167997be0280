package cn.talmevo.www.talmevo_1;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.common.BKBusinessUtil;
import cn.talmevo.www.talmevo_1.common.GlobalConst;
import cn.talmevo.www.talmevo_1.fragments.LookupTwoLayerFragment;
import cn.talmevo.www.talmevo_1.fragments.SaleInfoDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.SalesJSSDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.SalesSearchFragment;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.helper.UploadHelper;
import cn.talmevo.www.talmevo_1.json.SalesJsonMaker;
import cn.talmevo.www.talmevo_1.json.SalesJsonParser;
import cn.talmevo.www.talmevo_1.model.ModuleImages;
import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;
import cn.talmevo.www.talmevo_1.model.Sales;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 11, 12 and 25: browse and filter sales listings, a listing's detail and its sections, follow and unfollow;
 * and the rules they rest on: the Sales JSON round trip, the section codes of the pictures.
 * Listings are stored through the stand-in's HTTP API with the app's own CreateSales JSON; each test uses its own brand.
 */
public class SalesTest extends JobTest {

    @Test
    public void searchFiltersByTheBrandPickedInTheBarAndPullUpLoadsTheNextPage() throws Exception {
        String publisher = register("13800000011", "password1");
        for (int i = 0; i < 23; i++) {
            create(listing(i < 21 ? "M0301" : "M0401", String.valueOf(10 + i), publisher));
        }
        KernelModuleActivity activity = start(KernelModuleActivity.class, search());
        View page = top(activity).getView();
        PullToRefreshListView list = (PullToRefreshListView) page.findViewById(R.id.prlvListMain);
        waitFor(() -> !rows(list).isEmpty());
        assertEquals(20, rows(list).size());
        int total = backend.records("Sales").size();
        pullUp(list);
        waitFor(() -> !list.isRefreshing());
        assertEquals(Math.min(40, total), rows(list).size());

        click(page, R.id.tvBrandModels);
        View lookup = top(activity).getView();
        assertTrue(top(activity) instanceof LookupTwoLayerFragment);
        tapRow((ListView) lookup.findViewById(R.id.lvParent), "小松");
        click(lookup, R.id.tvRightTextButton);
        assertTrue(top(activity) instanceof SalesSearchFragment);
        waitFor(() -> rows(list).size() == 20 && rows(list).stream().allMatch(r -> r.equals("小松 PC200-8")));
        assertEquals(activity.getResources().getColor(R.color.lightblue),
                ((TextView) page.findViewById(R.id.tvBrandModels)).getCurrentTextColor());
        // 筛选后从第 1 页重新开始：上拉取其第 2 页（第 21 条）
        pullUp(list);
        waitFor(() -> !list.isRefreshing());
        assertEquals(21, rows(list).size());
        assertTrue(rows(list).stream().allMatch(r -> r.equals("小松 PC200-8")));
    }

    @Test
    public void detailShowsTheListingAndASectionCellOpensItsDetailWithItsOwnPictures() throws Exception {
        Sales sales = listing("M0502", "36", register("13800000012", "password1"));
        sales.setZTWG("1");
        sales.setJSS("2");
        sales.setJSS_RepairRemark("座椅已换新");
        String id = create(sales);
        upload(id, 1, photo("a.jpg"), photo("b.jpg"));
        upload(id, 2, photo("c.jpg"));
        KernelModuleActivity activity = start(KernelModuleActivity.class, search());
        PullToRefreshListView list = (PullToRefreshListView) top(activity).getView().findViewById(R.id.prlvListMain);
        waitFor(() -> rows(list).contains("柳工 CLG922E"));
        tapRow(list.getRefreshableView(), "柳工 CLG922E");

        assertTrue(top(activity) instanceof SaleInfoDetailFragment);
        View detail = top(activity).getView();
        assertEquals("柳工 CLG922E", text(detail, R.id.tvBrandModels));
        assertEquals("2018年5月生产", text(detail, R.id.tvProductionDateValue));
        assertEquals("36", text(detail, R.id.tvPriceValue));
        assertEquals("江苏南京", text(detail.findViewById(R.id.tcvProvinceCity), R.id.tvValue));
        assertEquals("优", text(detail.findViewById(R.id.tcvZTWG), R.id.tvValue));
        assertEquals("139****5678", text(detail, R.id.tvBottomRow_21));
        ViewPager pictures = (ViewPager) detail.findViewById(R.id.vpPictures);
        waitFor(() -> pictures.getAdapter() != null);
        assertEquals(2, pictures.getAdapter().getCount());

        click(detail.findViewById(R.id.tcvJSS), R.id.llMain);
        assertTrue(top(activity) instanceof SalesJSSDetailFragment);
        View jss = top(activity).getView();
        assertEquals("良", text(jss.findViewById(R.id.tcvJSSName), R.id.tvValue));
        assertEquals("座椅已换新", text(jss, R.id.tvJSS_RepairRemarkValue));
        assertEquals(1, ((ViewPager) jss.findViewById(R.id.vpPictures)).getAdapter().getCount());
    }

    @Test
    public void followFromTheListAndUnfollowFromTheDetail() throws Exception {
        String id = create(listing("M0201", "80", register("13800000025", "password1")));
        KernelModuleActivity activity = start(KernelModuleActivity.class, search());
        PullToRefreshListView list = (PullToRefreshListView) top(activity).getView().findViewById(R.id.prlvListMain);
        waitFor(() -> rows(list).contains("卡特彼勒 320D"));
        click(row(list.getRefreshableView(), "卡特彼勒 320D"), R.id.ivFollow);
        assertEquals("您还未登录，请先登录", toast());
        assertTrue(backend.records("Follow").isEmpty());

        String user = loggedIn("13900000025").getAppUserId();
        click(row(list.getRefreshableView(), "卡特彼勒 320D"), R.id.ivFollow);
        waitFor(() -> "关注成功".equals(toast()));
        assertEquals(1, backend.records("Follow").size());
        JsonObject follow = backend.records("Follow").get(0);
        assertEquals(Arrays.asList(user, "Sales", id), Arrays.asList(follow.get("AppUserId").getAsString(),
                follow.get("BusinessType").getAsString(), follow.get("RecordId").getAsString()));
        assertEquals(R.drawable.iv_follow_selected, icon(row(list.getRefreshableView(), "卡特彼勒 320D"), R.id.ivFollow));

        tapRow(list.getRefreshableView(), "卡特彼勒 320D");
        View detail = top(activity).getView();
        assertEquals(R.drawable.iv_follow_selected, icon(detail, R.id.ivRightImageButton_1));
        click(detail, R.id.ivRightImageButton_1);
        waitFor(() -> "已取消关注".equals(toast()));
        assertEquals(R.drawable.iv_follow_unselect, icon(detail, R.id.ivRightImageButton_1));
        assertTrue(backend.records("Follow").isEmpty());
        assertEquals(R.drawable.iv_follow_unselect, icon(row(list.getRefreshableView(), "卡特彼勒 320D"), R.id.ivFollow));
    }

    /** Every key SalesJsonMaker sends comes back, as SalesJsonParser reads it, with the same value; names filled in. */
    @Test
    public void whatCreateSalesSendsComesBackInTheListAsSent() throws Exception {
        Sales sent = new Sales();
        for (Field f : Sales.class.getDeclaredFields()) {
            if (f.getType() == String.class && !Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(sent, "v" + f.getName());
            }
        }
        sent.setModelId("M0103");
        sent.setProvinceId("41");
        sent.setCityId("4103");
        sent.setProductionDate("2017-04-01");
        sent.setPurchaseDate("2018-09-01");
        sent.setVehicleEvaluation("2");
        sent.setRecordStatus("301");
        sent.setGZZZ_PSC("true");
        sent.setPublisherId(register("13800000099", "password1"));
        String json = SalesJsonMaker.getCreateSales(sent);
        String id = call("Sales/SalesServices.svc/CreateSales", json).get("SalesId").getAsString();

        RetrieveRequestInputParameter query = new RetrieveRequestInputParameter();
        query.setPageNumber(1);
        query.setPageSize(20);
        query.setQueryType("Standard");
        query.setModelId("M0103");
        Sales got = null;
        for (Sales s : SalesJsonParser.getRetrieveMultipleSales(call("Sales/SalesServices.svc/RetrieveMultipleSales",
                SalesJsonMaker.getRetrieveMultipleSales(query)).toString()).getSalesList()) {
            got = id.equals(s.getSalesId()) ? s : got;
        }
        JSONObject keys = new JSONObject(json).getJSONObject("Sales");
        for (Iterator<String> i = keys.keys(); i.hasNext(); ) {
            String key = i.next();
            assertEquals(key, keys.getString(key), Sales.class.getMethod("get" + key).invoke(got));
        }
        assertEquals(Arrays.asList("三一", "SY365H", "挖掘机", "河南", "洛阳市", "良", "发布", "是"),
                Arrays.asList(got.getBrandName(), got.getModelName(), got.getVehicleTypeName(), got.getProvinceName(),
                        got.getCityName(), got.getVehicleEvaluationName(), got.getRecordStatusName(), got.getGZZZ_PSCName()));
        assertEquals("false", got.getAppUserAttention());
    }

    /** The section a form uploads with (GlobalConst.ModelType_Sales_X[0]) is the one the detail's filter picks. */
    @Test
    public void eachSectionCodeUploadsAndFiltersOnlyItsOwnPictures() throws Exception {
        String[][] sections = {GlobalConst.ModelType_Sales_ZTWG, GlobalConst.ModelType_Sales_JSS,
                GlobalConst.ModelType_Sales_GZZZ, GlobalConst.ModelType_Sales_Engine, GlobalConst.ModelType_Sales_YYXT,
                GlobalConst.ModelType_Sales_XZZZ, GlobalConst.ModelType_Sales_Procedure};
        String id = create(listing("M0104", "20", register("13800000098", "password1")));
        for (int i = 0; i < sections.length; i++) {
            upload(id, Integer.valueOf(sections[i][0]), photo("s" + i + ".jpg"));
        }
        ModuleImages.Response all = JsonHelper.getInstance().parse(call("Picture/PictureServices.svc/RetrieveMultiplePictures",
                JsonHelper.getInstance().toJson(new ModuleImages.Request(new ModuleImages.RequestBean(id, "Sales")))).toString(),
                new TypeToken<ModuleImages.Response>() {});
        assertEquals(7, all.getPictures().size());
        for (int i = 0; i < sections.length; i++) {
            List<ModuleImages.Picture> own = BKBusinessUtil.getImagePathByModelType(all.getPictures(), sections[i]);
            assertEquals(1, own.size());
            assertEquals(String.valueOf(i + 1), own.get(0).getNo());
        }
        assertTrue(BKBusinessUtil.getImagePathByModelType(null, GlobalConst.ModelType_Sales_JSS).isEmpty());
        assertTrue(BKBusinessUtil.getImagePathByModelType(all.getPictures(), new String[0]).isEmpty());
    }

    private static Intent search() {
        return new Intent().putExtra("FragmentName", "SalesSearchFragment");
    }

    private static Sales listing(String modelId, String price, String publisherId) {
        Sales s = new Sales();
        s.setModelId(modelId);
        s.setProvinceId("32");
        s.setCityId("3201");
        s.setWorkHourMileage("3200");
        s.setProductionDate("2018-05");
        s.setPurchaseDate("2019-06");
        s.setPrice(price);
        s.setVehicleEvaluation("1");
        s.setLookAddress("南京市江宁区");
        s.setContactName("李四");
        s.setPhone("13912345678");
        s.setRecordStatus("301");
        s.setPublisherId(publisherId);
        return s;
    }

    private static String create(Sales sales) {
        return call("Sales/SalesServices.svc/CreateSales", SalesJsonMaker.getCreateSales(sales)).get("SalesId").getAsString();
    }

    /** Uploads pictures of a listing's section as the section forms do. */
    private static void upload(String id, int section, String... paths) {
        AtomicBoolean done = new AtomicBoolean();
        UploadHelper.uploadImages(RuntimeEnvironment.getApplication(), Arrays.asList(paths), id, section, "Sales",
                new UploadHelper.UploadCallback() {
                    @Override
                    public void onUploadFinished() {
                        done.set(true);
                    }

                    @Override
                    public void onUploadFailed() {
                    }
                });
        waitFor(done::get);
    }

    /** What the list's rows show in their first line (brand and model). */
    private static List<String> rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        List<String> rows = new ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount() - lv.getFooterViewsCount(); i++) {
            rows.add(text(lv.getAdapter().getView(i, null, lv), R.id.tvRow11));
        }
        return rows;
    }

    private static int icon(View root, int id) {
        return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
