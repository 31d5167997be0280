/*
 * Robolectric tests that drive the job-seeker screens of FindJobActivity end to end and check what
 * they show, what they store and which intents they fire. Posts from other users are created
 * straight through the find-job service by seek, then the list, detail or add form is opened and
 * checked field by field. The "type" extra picks the screen: 10 gives the list, as listActivity
 * builds it, and 11 gives the add form. Failure tests point the server address at an unreachable
 * loopback port and then restore it. The shared steps at the end (seek, listActivity, openDetail,
 * fill) fix the values the assertions expect.
 */
package cn.talmevo.www.talmevo_1;

import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.activity.FindJobActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.controls.GoodAtView;
import cn.talmevo.www.talmevo_1.fragments.FindJobAddFragment;
import cn.talmevo.www.talmevo_1.fragments.FindJobDetailFragment;
import cn.talmevo.www.talmevo_1.fragments.FindJobListFragment;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoMainFragment;
import cn.talmevo.www.talmevo_1.fragments.PublishInfoSuccessFragment;
import cn.talmevo.www.talmevo_1.helper.JsonHelper;
import cn.talmevo.www.talmevo_1.model.FindJobAdd;
import cn.talmevo.www.talmevo_1.model.FindJobDetail;
import cn.talmevo.www.talmevo_1.model.FindJobList;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 19 (job-seeker list with a filter), 20 (job-seeker detail), 21 (publish a job-seeker post); and the rules they
 * rest on: the FindJob Gson models, the find-job form's required fields in order, the list's and detail's error paths.
 */
public class FindJobTest extends JobTest {

    /**
     * Two posts differ in experience (4 years against 12), vehicle and licence. Picking the "3-5年"
     * bucket must keep only the 4-year post, and the list's right text button must clear the
     * filter so the 12-year post comes back.
     */
    @Test
    public void jobSeekerListFromTheHomeTileFiltersByExperienceAndResets() throws Exception {
        // The value register returns is used as the PublisherId of every post seeded below.
        String publisher = register("13600000019", "password1");
        // The arguments follow seek's parameters: vehicle type "1", spec S13, province 37, city
        // 3701, 4 years, 9000 a month, licence and crusher both true, contact phone, no pictures.
        // The list is expected to show this post as "挖掘机 中挖".
        seek(publisher, "1", "S13", "37", "3701", 4, 9000, true, true, "13600000019", 0);
        seek(publisher, "2", "S22", "37", "3701", 12, 11000, false, false, "13600000019", 0);

        MainActivity home = start(MainActivity.class, null);
        // The second cell of the home page's second column is the job-seeker tile, and follow
        // takes the activity that the click started.
        click(top(home).getView(), R.id.llColumn2Cell2);
        FindJobActivity jobs = follow(home);
        assertTrue(top(jobs) instanceof FindJobListFragment);
        View page = top(jobs).getView();
        assertEquals(jobs.getString(R.string.text_jobwantedinfo), text(page, R.id.tvCenterTitle));
        ListView list = list(page, R.id.lv);
        // Rows arrive asynchronously, so the test polls. containsAll asks only for the two seeded
        // rows and lets the list hold others.
        waitFor(() -> rows(list, R.id.tvRow11).containsAll(Arrays.asList("挖掘机 中挖", "装载机 五吨装载机")));
        View row = row(list, "挖掘机 中挖");
        // The expected texts show how the stored values render. ProjectType 1 becomes 土方工程, years
        // get a 年 suffix and the salary is shown as a bare number. A true crusher flag reads 会 and
        // a true licence reads 有, while a false licence reads 没有.
        assertEquals("土方工程", text(row, R.id.tvRow21));
        assertEquals("4年", text(row, R.id.tvRow22));
        assertEquals("9000", text(row, R.id.tvRow24));
        assertEquals("会", text(row, R.id.tvRow14));
        assertEquals("有", text(row, R.id.tvRow32));
        assertEquals("没有", text(row(list, "装载机 五吨装载机"), R.id.tvRow32));

        // The experience field opens a lookup fragment on top of the list, and that lookup's right
        // button confirms the chosen bucket.
        click(page, R.id.tvExperienceYears);
        View lookup = top(jobs).getView();
        tapRow((ListView) lookup.findViewById(R.id.lvMain), "3-5年");
        click(lookup, R.id.tvRightTextButton);
        // The test waits for the reload to drop the 12-year post, then checks that the 4-year post
        // is still there.
        waitFor(() -> !rows(list, R.id.tvRow11).contains("装载机 五吨装载机"));
        assertTrue(rows(list, R.id.tvRow11).contains("挖掘机 中挖"));

        click(page, R.id.tvRightTextButton);
        waitFor(() -> rows(list, R.id.tvRow11).contains("装载机 五吨装载机"));
    }

    /**
     * The post's phone (13900002020) differs from the login number, so masking is visible: the
     * first three and last four digits stay and four stars replace the rest. A second opening,
     * after both verification flags are set, must show the full number and allow a call.
     */
    @Test
    public void jobSeekerDetailShowsThePostAndMasksThePhoneUnlessThePublisherIsVerified() throws Exception {
        String publisher = register("13600000020", "password1");
        // One picture is uploaded, and the detail's pager is expected to hold exactly that one.
        // Province 41 and city 4101 are expected to render as 河南郑州市, and seek's fixed brand and
        // model (B01, M0101) as 三一 SY215C.
        seek(publisher, "2", "S21", "41", "4101", 6, 7000, false, false, "13900002020", 1);

        View detail = openDetail(listActivity(), "装载机 三吨装载机");
        // The detail fills in asynchronously, so the test waits for both a text field and the one
        // picture before it checks anything.
        waitFor(() -> !text(detail, R.id.tv_ExperienceYears).isEmpty() && pictures(detail, R.id.vp) == 1);
        assertEquals("6年", text(detail, R.id.tv_ExperienceYears));
        assertEquals("7000", text(detail, R.id.tv_MonthSalary));
        assertEquals("装载机 三吨装载机", text(detail, R.id.tv_VehicleTypeSpec));
        assertEquals("三一 SY215C", text(detail, R.id.tv_BrandModel));
        assertEquals("河南郑州市", text(detail, R.id.tv_location));
        assertEquals("土方工程", text(detail, R.id.tv_ProjectType));
        assertEquals("30天", text(detail, R.id.tv_SettleCycle));
        assertEquals("没有", text(detail, R.id.tv_DrivingLicense));
        assertEquals("不会", text(detail, R.id.tv_crusher));
        assertEquals("发布", text(detail, R.id.tv_RecordStatus));
        assertEquals("王五", text(detail, R.id.tvBottomRow_11));
        assertEquals("139****2020", text(detail, R.id.tvBottomRow_21));
        // The call button stays hidden while the number is masked.
        assertEquals(View.GONE, detail.findViewById(R.id.ivCallTelephone).getVisibility());
        // The share text is built from years, spec, vehicle type and salary, and it carries the
        // masked number, not the real one.
        click(detail, R.id.ivRightImageButton_2);
        assertEquals("6年经验，熟悉三吨装载机、装载机，月薪7000元，139****2020，更多详情请登录【工程帮手】APP查询",
                UMServiceFactory.getUMSocialService("com.umeng.share").getShareContent());

        // Two flags are set: GlobalCookie's own verify flag, and GovernmentIDVerify on the
        // publisher's AppUser record as backend.records returns it.
        GlobalCookie.getInstance(RuntimeEnvironment.getApplication()).setGovernmentIDVerify("true");
        for (JsonObject user : backend.records("AppUser")) {
            if (user.get("AppUserId").getAsString().equals(publisher)) {
                user.addProperty("GovernmentIDVerify", "true");//后台认证了发布人
            }
        }
        // A fresh list activity makes the detail load again, this time under the new verification
        // state.
        FindJobActivity activity = listActivity();
        View verified = openDetail(activity, "装载机 三吨装载机");
        waitFor(() -> !text(verified, R.id.tvBottomRow_21).isEmpty());
        assertEquals("13900002020", text(verified, R.id.tvBottomRow_21));
        click(verified, R.id.ivCallTelephone);
        // The call button must start an ACTION_CALL intent for the unmasked number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900002020", call.getDataString());
    }

    /**
     * seek always sends GoodWJ true and GoodZZ false, and its crusher argument becomes GoodPS. The
     * publish test pairs the tags 挖掘 with GoodWJ, 破碎 with GoodPS and 装载 with GoodZZ, so here two
     * tags should be checked and 装载 should not.
     */
    @Test
    public void detailShowsThePostedSkillsChecked() throws Exception {
        seek(register("13600000120", "password1"), "1", "S11", "41", "4101", 2, 5000, false, true, "13600000120", 0);
        GoodAtView skills = (GoodAtView) openDetail(listActivity(), "挖掘机 微挖").findViewById(R.id.goodatview);
        // The skill tags only exist once the detail has loaded, so the test waits for one of them
        // before asserting.
        waitFor(() -> skills.findViewWithTag("破碎") != null);
        assertTrue(skills.findViewWithTag("破碎").isSelected() && skills.isChecked("破碎") && skills.isChecked("挖掘"));
        assertFalse(skills.findViewWithTag("装载").isSelected() || skills.isChecked("装载"));
    }

    /**
     * The form is reached through the home page's publish menu and then its job-seeker cell, and
     * the stored record is checked field by field to show how each choice is encoded.
     */
    @Test
    public void publishingAJobSeekerPostStoresIt() throws Exception {
        GlobalCookie cookie = loggedIn("13600000021");
        MainActivity home = start(MainActivity.class, null);
        click(top(home).getView(), R.id.llPublishInfo);
        assertTrue(top(home) instanceof PublishInfoMainFragment);
        click(top(home).getView(), R.id.llColumn2Cell2);
        FindJobActivity form = follow(home);
        assertTrue(top(form) instanceof FindJobAddFragment);
        View page = top(form).getView();
        // Contact name and phone come prefilled from the logged-in account.
        assertEquals("张三", fieldText(page, R.id.textbox_ContactName));
        assertEquals("13600000021", fieldText(page, R.id.textbox_Phone));

        // fill enters 5 years, 8000 a month, a 26-day settle cycle, 道路桥梁, 发布, 挖掘机/大挖, 三一/SY75C and
        // 江苏/苏州市, and ticks the licence.
        fill(form, page);
        page.findViewById(R.id.goodatview).findViewWithTag("挖掘").performClick();
        page.findViewById(R.id.goodatview).findViewWithTag("破碎").performClick();
        typeField(page, R.id.multitextbox_Description, "十年驾龄");
        click(page, R.id.tvPublish);
        // The success fragment's arguments name the find-job fragment and carry the new post's id,
        // which must match the stored FindJobId.
        waitFor(() -> top(form) instanceof PublishInfoSuccessFragment);
        assertEquals("FragmentName_FindJobFragment", top(form).getArguments().getString("FragmentName"));

        JsonObject post = record("FindJob", "PublisherId", cookie.getAppUserId());
        assertEquals(post.get("FindJobId").getAsString(), top(form).getArguments().getString("id"));
        // The stored values show the encodings: 道路桥梁 is ProjectType 2, 发布 is RecordStatus 301, 大挖
        // is VehicleType 1 with spec S14, and 苏州市 is CityId 3205.
        assertEquals(5, post.get("ExperienceYears").getAsInt());
        assertEquals(8000, post.get("MonthSalary").getAsInt());
        assertEquals(26, post.get("SettleCycle").getAsInt());
        assertEquals(1, post.get("VehicleType").getAsInt());
        assertEquals("S14", post.get("VehicleSpecificationId").getAsString());
        assertEquals("B01", post.get("BrandId").getAsString());
        assertEquals("M0102", post.get("ModelId").getAsString());
        assertEquals("3205", post.get("CityId").getAsString());
        assertEquals(2, post.get("ProjectType").getAsInt());
        assertEquals(301, post.get("RecordStatus").getAsInt());
        assertTrue(post.get("DrivingLicense").getAsBoolean());
        // Only the two clicked tags are stored as true.
        assertTrue(post.get("GoodWJ").getAsBoolean() && post.get("GoodPS").getAsBoolean());
        assertFalse(post.get("GoodZZ").getAsBoolean());
        assertEquals("十年驾龄", post.get("Description").getAsString());
        assertEquals("13600000021", post.get("Phone").getAsString());
    }

    /**
     * Each press of publish toasts "请填写" plus the first field still empty. Filling exactly that
     * field moves the prompt to the next one, so the labels array is the order in which the form
     * checks its fields.
     */
    @Test
    public void findJobFormAsksItsRequiredFieldsInOrder() throws Exception {
        GlobalCookie cookie = loggedIn("13600000121");
        FindJobActivity form = start(FindJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindJobActivity.class).putExtra("type", 11));
        View page = top(form).getView();
        // Contact name and phone are prefilled, so they are cleared first. Without this the 联系人
        // and 联系电话 prompts would never come up and the sequence would fall out of step.
        typeField(page, R.id.textbox_ContactName, "");
        typeField(page, R.id.textbox_Phone, "");
        String[] labels = {"工作经验", "期望月薪", "结算周期", "联系人", "联系电话", "工程类型", "信息状态", "车型规格", "求职地区",
                "驾照"};
        Runnable[] fills = {
                () -> typeField(page, R.id.textbox_ExperienceYears, "2"),
                () -> typeField(page, R.id.textbox_MonthSalary, "6000"),
                () -> typeField(page, R.id.textbox_SettleCycle, "30"),
                () -> typeField(page, R.id.textbox_ContactName, "孙七"),
                () -> typeField(page, R.id.textbox_Phone, "13600000121"),
                () -> pick(form, page.findViewById(R.id.pick_ProjectType), "市政工程"),
                () -> pick(form, page.findViewById(R.id.pick_RecordStatus), "草稿"),
                () -> lookup(form, page.findViewById(R.id.lookup_VehicleSpecification), "挖掘装载机", "小型挖掘装载机"),
                () -> lookup(form, page.findViewById(R.id.lookup_province_city), "北京", "北京市"),
                () -> page.findViewById(R.id.two_DrivingLicense).findViewById(R.id.llAttribute).performClick()};
        // For example, on the first pass nothing is filled and the toast is "请填写工作经验". After "2"
        // is typed, the next press asks for 期望月薪.
        for (int i = 0; i < labels.length; i++) {
            click(page, R.id.tvPublish);
            assertEquals("请填写" + labels[i], toast());
            fills[i].run();
        }
        // Once all ten fields are filled, publishing succeeds. Brand is not required, so no
        // BrandId is stored; 挖掘装载机 is stored as VehicleType 3 and 草稿 as RecordStatus 302.
        click(page, R.id.tvPublish);
        waitFor(() -> top(form) instanceof PublishInfoSuccessFragment);
        JsonObject post = record("FindJob", "PublisherId", cookie.getAppUserId());
        assertEquals(3, post.get("VehicleType").getAsInt());
        assertEquals(302, post.get("RecordStatus").getAsInt());
        assertFalse(post.has("BrandId"));
    }

    /**
     * The list first loads while the server is reachable, so only the detail request fails. A
     * second list then opens while the server is still unreachable.
     */
    @Test
    public void jobSeekerListAndDetailReportANetworkFailure() throws Exception {
        seek(register("13600000022", "password1"), "3", "S32", "44", "4401", 3, 6500, true, false, "13600000022", 0);
        FindJobActivity activity = listActivity();
        ListView list = list(top(activity).getView(), R.id.lv);
        waitFor(() -> rows(list, R.id.tvRow11).contains("挖掘装载机 大型挖掘装载机"));

        // The current address is kept so it can be put back, then replaced with port 1 on
        // loopback, where connections fail.
        String server = System.getProperty("talmevo.server");
        System.setProperty("talmevo.server", "http://127.0.0.1:1");
        try {
            tapRow(list, "挖掘装载机 大型挖掘装载机");
            // A failed load must be reported twice: as a dialog message and as a toast with the
            // same text.
            waitFor(() -> "网络异常，请检查网络连接".equals(dialogMessage()) && "网络异常，请检查网络连接".equals(toast()));
            View detail = top(activity).getView();
            // After the failure the detail stays blank and its share button stays hidden.
            assertEquals("", text(detail, R.id.tv_ExperienceYears));
            assertEquals(View.GONE, detail.findViewById(R.id.ivRightImageButton_2).getVisibility());

            // The last dialog is remembered so the wait below only passes on a new dialog raised
            // by the offline list.
            Dialog shown = ShadowDialog.getLatestDialog();
            FindJobActivity offline = listActivity();
            waitFor(() -> ShadowDialog.getLatestDialog() != shown && "网络异常，请检查网络连接".equals(dialogMessage()));
            // An offline list shows no rows.
            assertEquals(0, rows(list(top(offline).getView(), R.id.lv), R.id.tvRow11).size());
        } finally {
            // The address is restored in finally, so later tests reach the server even when an
            // assertion here fails.
            System.setProperty("talmevo.server", server);
        }
    }

    /**
     * 21 posts are seeded, one more than the first page holds. The 21st row can only appear after
     * a pull-up succeeds.
     */
    @Test
    public void aFailedPullUpStopsRefreshingAndTheNextPullLoadsThatPage() throws Exception {
        String publisher = register("13600000016", "password1");
        for (int i = 0; i < 21; i++) {
            seek(publisher, "1", "S13", "37", "3701", 4, 9000, true, true, "13600000016", 0);
        }
        PullToRefreshListView pull = top(listActivity()).getView().findViewById(R.id.lv);
        ListView list = pull.getRefreshableView();
        // The first page holds exactly 20 rows.
        waitFor(() -> rows(list, R.id.tvRow11).size() == 20);
        // The failed pull-up must end the refresh state, so that the pull-up at the end can start
        // a new request for that same page.
        withServer("http://127.0.0.1:1", () -> {
            pullUp(pull);
            waitFor(() -> "网络异常，请检查网络连接".equals(dialogMessage()));
        });
        assertFalse(pull.isRefreshing());
        pullUp(pull);
        waitFor(() -> !pull.isRefreshing());
        // More than 20 rows shows that the retry loaded the second page, which the failed attempt
        // never loaded.
        assertTrue(rows(list, R.id.tvRow11).size() > 20);
    }

    /**
     * After a failed publish the loading bar must be gone, and a second press must store the post.
     */
    @Test
    public void aFailedPublishTakesTheLoadingBarAwaySoTheUserCanTryAgain() throws Exception {
        GlobalCookie cookie = loggedIn("13600000221");
        FindJobActivity form = start(FindJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindJobActivity.class).putExtra("type", 11));
        View page = top(form).getView();
        fill(form, page);
        withServer("http://127.0.0.1:1", () -> {
            click(page, R.id.tvPublish);
            waitFor(() -> "网络异常，请检查网络连接".equals(dialogMessage()));
        });
        // If the loading bar stayed up it would cover the form and the user could not press
        // publish again.
        assertFalse(loadingBarShowing());
        click(page, R.id.tvPublish);
        waitFor(() -> top(form) instanceof PublishInfoSuccessFragment);
        // The retried post is stored with the salary that fill entered.
        assertEquals(8000, record("FindJob", "PublisherId", cookie.getAppUserId()).get("MonthSalary").getAsInt());
    }

    /**
     * Publish is pressed and the screen is destroyed before the answer comes back, so any reply
     * handling runs after the activity is gone.
     */
    @Test
    public void leavingTheFindJobFormBeforeItsPublishIsAnsweredDoesNotCrashTheApp() throws Exception {
        GlobalCookie cookie = loggedIn("13600000421");
        ActivityController<FindJobActivity> controller = Robolectric.buildActivity(FindJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindJobActivity.class).putExtra("type", 11)).setup();
        View page = top(controller.get()).getView();
        fill(controller.get(), page);
        page.findViewById(R.id.tvPublish).performClick();
        controller.pause().stop().destroy();
        // The wait needs both the stored record and no active threads in AsyncTask's shared
        // executor, so that idle() afterwards runs whatever main-thread work is still queued.
        ThreadPoolExecutor requests = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitFor(() -> backend.records("FindJob").stream().anyMatch(r -> r.get("PublisherId").getAsString()
                .equals(cookie.getAppUserId())) && requests.getActiveCount() == 0);
        idle();
    }

    /**
     * The first publish creates the record while the picture file does not exist yet. The second
     * publish runs after the file exists, and the screen closes before that upload answers.
     */
    @Test
    public void leavingTheFindJobFormWhileItsPicturesUploadDoesNotCrashTheApp() throws Exception {
        GlobalCookie cookie = loggedIn("13600000321");
        ActivityController<FindJobActivity> controller = Robolectric.buildActivity(FindJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindJobActivity.class).putExtra("type", 11)).setup();
        FindJobActivity form = controller.get();
        View page = top(form).getView();
        fill(form, page);
        // External storage is set as mounted so getExternalFilesDir gives a usable directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File later = new File(form.getExternalFilesDir(null), "later.jpg");//照片文件还没有：上传失败
        GridView grid = page.findViewById(R.id.grid);
        // Tapping the first grid cell opens the picture chooser. Its album result hands back the
        // path list.
        grid.performItemClick(null, 0, 0);
        idle();
        choose(form, "从相册选择");
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, 0, new Intent()
                .putStringArrayListExtra("paths", new ArrayList<>(Arrays.asList(later.getPath()))));
        click(page, R.id.tvPublish);
        // The post is stored, but its picture upload fails because the file is missing. The test
        // waits for the loading bar to go before going on.
        waitFor(() -> backend.records("FindJob").stream().anyMatch(r -> r.get("PublisherId").getAsString()
                .equals(cookie.getAppUserId())) && !loadingBarShowing());

        // 照片有了，再点发布（只上传照片）后马上关闭页面：上传的回调在页面关闭之后才到
        photo("later.jpg");
        page.findViewById(R.id.tvPublish).performClick();
        // The left title button leaves the form straight after publish, before the upload has
        // answered.
        page.findViewById(R.id.tvLeftTextButton).performClick();
        controller.pause().stop().destroy();
        String id = record("FindJob", "PublisherId", cookie.getAppUserId()).get("FindJobId").getAsString();
        ThreadPoolExecutor uploads = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // The test waits until a Picture record points at the post's id and the executor is idle,
        // so the late callback has run.
        waitFor(() -> backend.records("Picture").stream().anyMatch(p -> p.get("EntityId").getAsString().equals(id))
                && uploads.getActiveCount() == 0);
        idle();
    }

    /**
     * Shows how the Gson models carry data: what a request sends, what a list query sends after
     * reset, and how a detail or broken response is read.
     */
    @Test
    public void findJobGsonModelsCarryWhatTheScreensShowAndSend() {
        FindJobAdd.RequestBean bean = new FindJobAdd.RequestBean();
        bean.setExperienceYears(3);
        bean.setDrivingLicense(true);
        bean.setPhone("13600000023");
        FindJobAdd.Request request = new FindJobAdd.Request();
        request.setFindJob(bean);
        JsonObject sent = JsonParser.parseString(JsonHelper.getInstance().toJson(request)).getAsJsonObject()
                .getAsJsonObject("FindJob");
        assertEquals(3, sent.get("ExperienceYears").getAsInt());
        assertTrue(sent.get("DrivingLicense").getAsBoolean());
        // Unset boolean and int fields are still sent, as false and 0, while unset string fields
        // are left out.
        assertFalse(sent.get("GoodWJ").getAsBoolean());
        assertEquals(0, sent.get("MonthSalary").getAsInt());
        assertFalse(sent.has("Subject") || sent.has("Description") || sent.has("BrandId"));

        FindJobList.RequestBean query = new FindJobList.RequestBean();
        query.setPageNumber("1");
        // reset clears the filter fields to empty strings but keeps the page number "1".
        query.reset();
        FindJobList.Request list = new FindJobList.Request();
        list.setFindJobsQuery(query);
        JsonObject asked = JsonParser.parseString(JsonHelper.getInstance().toJson(list)).getAsJsonObject()
                .getAsJsonObject("FindJobsQuery");
        assertEquals("1", asked.get("PageNumber").getAsString());
        assertEquals("", asked.get("ExperienceYears").getAsString());
        assertEquals("", asked.get("DrivingLicense").getAsString());

        // The string "true" is read into the boolean PublisherVerify, and a JSON null ProvinceName
        // stays null.
        FindJobDetail.Response detail = JsonHelper.getInstance().parse("{\"ReturnStatus\":\"S\",\"ExperienceYears\":7,"
                + "\"MonthSalary\":8500,\"DrivingLicense\":true,\"GoodPS\":false,\"PublisherVerify\":\"true\","
                + "\"ProvinceName\":null,\"AppUserAttention\":\"false\"}", new TypeToken<FindJobDetail.Response>() {});
        assertEquals(7, detail.getExperienceYears());
        assertEquals(8500, detail.getMonthSalary());
        assertTrue(detail.isDrivingLicense() && detail.isPublisherVerify());
        assertNull(detail.getProvinceName());
        // A non-JSON body still yields a response object, but its status and job list are null.
        FindJobList.Response broken = JsonHelper.getInstance().parse("<html>502</html>", new TypeToken<FindJobList.Response>() {});
        assertNull(broken.getReturnStatus());
        assertNull(broken.getFindJobs());
    }

    // ---------------- steps ----------------

    /** Whether the loading bar (the one shown dialog without a message) still shows. */
    private static boolean loadingBarShowing() {
        // Error dialogs carry a message view, so a showing dialog without one is taken to be the
        // loading bar.
        return ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(android.R.id.message) == null);
    }

    /** A job-seeker post another user published through the find-job form (values as the form sends them). */
    private static String seek(String publisherId, String vehicleType, String spec, String provinceId, String cityId,
                               int years, int salary, boolean licence, boolean crusher, String phone, int pictures)
            throws Exception {
        // The post is created through the service with fixed values: contact 王五, RecordStatus 301,
        // ProjectType 1, a 30-day settle cycle, brand B01 with model M0101, GoodWJ true, and the
        // other skills false apart from the crusher flag. vehicleType is formatted without quotes
        // so it is sent as a number. The FindJobId from the reply is returned.
        String id = call("FindJob/FindJobServices.svc/CreateFindJob", String.format("{\"FindJob\":{\"ContactName\":\"王五\","
                + "\"Phone\":\"%s\",\"RecordStatus\":301,\"PublisherId\":\"%s\",\"VehicleType\":%s,"
                + "\"VehicleSpecificationId\":\"%s\",\"BrandId\":\"B01\",\"ModelId\":\"M0101\",\"ProvinceId\":\"%s\","
                + "\"CityId\":\"%s\",\"ProjectType\":1,\"ExperienceYears\":%d,\"MonthSalary\":%d,\"SettleCycle\":30,"
                + "\"DrivingLicense\":%b,\"GoodWJ\":true,\"GoodZZ\":false,\"GoodPS\":%b,\"GoodPZ\":false,\"GoodKG\":false,"
                + "\"GoodZQ\":false,\"GoodDG\":false,\"GoodCQ\":false}}", phone, publisherId, vehicleType, spec, provinceId,
                cityId, years, salary, licence, crusher)).get("FindJobId").getAsString();
        // Each picture uploads the same Base64 bytes with the post's id as EntityGuid. With
        // pictures at 0, nothing is uploaded.
        for (int i = 0; i < pictures; i++) {
            call("Picture/PictureServices.svc/UploadPicture", "{\"Upload\":{\"EntityName\":\"FindJob\",\"EntityGuid\":\"" + id
                    + "\",\"Subject\":\"1\",\"FileName\":\"p.jpg\",\"ExtName\":\"jpg\",\"ByteContext\":\""
                    + Base64.getEncoder().encodeToString("not only a jpeg".getBytes()) + "\"}}");
        }
        return id;
    }

    /** The job-seeker list, started with the intent the home tile builds. */
    private static FindJobActivity listActivity() {
        // type 10 opens the list fragment.
        return start(FindJobActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FindJobActivity.class).putExtra("type", 10));
    }

    /** Taps the list row showing this vehicle type and specification; returns the detail's view. */
    private static View openDetail(FindJobActivity activity, String vehicle) {
        ListView list = list(top(activity).getView(), R.id.lv);
        // The test waits for the row, because the list loads asynchronously, and then checks that
        // the tap opened the detail fragment.
        waitFor(() -> rows(list, R.id.tvRow11).contains(vehicle));
        tapRow(list, vehicle);
        assertTrue(top(activity) instanceof FindJobDetailFragment);
        return top(activity).getView();
    }

    /** Fills every required field of the find-job form and the brand. */
    private static void fill(FragmentActivity form, View page) {
        // These are the values that the publish and failed-publish tests later read back from the
        // stored record.
        typeField(page, R.id.textbox_ExperienceYears, "5");
        typeField(page, R.id.textbox_MonthSalary, "8000");
        typeField(page, R.id.textbox_SettleCycle, "26");
        pick(form, page.findViewById(R.id.pick_ProjectType), "道路桥梁");
        pick(form, page.findViewById(R.id.pick_RecordStatus), "发布");
        lookup(form, page.findViewById(R.id.lookup_VehicleSpecification), "挖掘机", "大挖");
        lookup(form, page.findViewById(R.id.lookup_brand_model), "三一", "SY75C");
        lookup(form, page.findViewById(R.id.lookup_province_city), "江苏", "苏州市");
        page.findViewById(R.id.two_DrivingLicense).findViewById(R.id.llAttribute).performClick();
    }
}
