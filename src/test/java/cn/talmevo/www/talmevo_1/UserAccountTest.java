/*
 * Robolectric tests that drive the account screens as a user would: start MainActivity or
 * LoginActivity, tap views by id, type into fields, then wait for a dialog, a toast or a finishing
 * activity. Each test checks both the screen and the records held by the backend inherited from
 * JobTest. Every job test starts from the home page and follows the started intents into
 * LoginActivity or KernelModuleActivity. The later tests pin down field checks, server errors,
 * logout on leaving home and the countdown messages. The private steps at the end are shared by
 * all tests; loginFromHome also sets home and loginRequest, which job3 needs to hand the login
 * result back.
 */
package cn.talmevo.www.talmevo_1;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import cn.talmevo.www.talmevo_1.activity.GuidPageActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.activity.LoginActivity;
import cn.talmevo.www.talmevo_1.activity.MainActivity;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.fragments.AboutUsFragment;
import cn.talmevo.www.talmevo_1.fragments.AppUserFormFragment;
import cn.talmevo.www.talmevo_1.fragments.GetBackPasswordFragment;
import cn.talmevo.www.talmevo_1.fragments.LoginFragment;
import cn.talmevo.www.talmevo_1.fragments.RegisterFragment;
import cn.talmevo.www.talmevo_1.fragments.UsingProtocolFragment;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The user's own account: jobs 3 log in, 4 log out, 5 register, 6 new password by SMS, 7 my profile, 9 about us,
 * 10 terms of use; then the checks they rest on (required fields, logout keeping the app's own flags, the timer
 * messages' routing).
 */
public class UserAccountTest extends JobTest {
    /**
     * The home page of the current test, set either by the test itself or by loginFromHome.
     */
    private MainActivity home;
    /**
     * The for-result request that loginFromHome took from home; job3 passes its intent back
     * through receiveResult, so home's result handling sees the request it started.
     */
    private ShadowActivity.IntentForResult loginRequest;

    /** The app is current: no update prompt over these screens. */
    @Before
    public void appIsCurrent() {
        // Runs before every test, so each one starts from this server version whatever an earlier
        // test set on the shared backend.
        backend.setVersionNo("1.0");
    }

    @Test
    public void job3LogInFromTheHomeTopBarAfterAWrongPassword() throws Exception {
        // Registers first so the phone exists; the returned id is what UpdateAppUser addresses and
        // what the cookie must hold after login.
        String id = register("13800000003", "password3");
        // The profile is stored before login so the login reply can carry it into GlobalCookie;
        // gender, province and city go in as codes and are checked below as names.
        call("AppUser/AppUserServices.svc/UpdateAppUser", "{\"AppUser\":{\"AppUserId\":\"" + id
                + "\",\"AppUserName\":\"王五\",\"GenderCode\":\"1\",\"QQ\":\"3003\",\"ProvinceId\":\"32\",\"CityId\":\"3201\"}}");
        LoginActivity login = loginFromHome();
        View page = top(login).getView();
        assertTrue(top(login) instanceof LoginFragment);

        type(page, R.id.et_login_user, "13800000003");
        type(page, R.id.et_login_password, "wrong-pass");
        click(page, R.id.ll_login_button);
        // A wrong password must show the server's reason, leave the activity open and store no
        // token.
        waitFor(() -> dialogMessage() != null);
        assertEquals("手机号或密码不正确", dialogMessage());
        assertFalse(login.isFinishing());
        assertFalse(GlobalCookie.getInstance(login).isHasToken());

        // The same page is reused and only the password changes; success finishes LoginActivity
        // with result code 101.
        type(page, R.id.et_login_password, "password3");
        click(page, R.id.ll_login_button);
        waitFor(login::isFinishing);
        assertEquals(101, shadowOf(login).getResultCode());
        GlobalCookie cookie = GlobalCookie.getInstance(login);
        assertTrue(cookie.isHasToken());
        assertEquals(id, cookie.getAppUserId());
        assertEquals("王五", cookie.getAppUserName());
        assertEquals("男", cookie.getGenderCodeName());
        assertEquals("3003", cookie.getQQ());
        assertEquals("江苏", cookie.getProvinceName());
        assertEquals("南京市", cookie.getCityName());

        // Robolectric does not hand results back by itself, so the login result is delivered to
        // home with the intent it was requested with; idle then lets home refresh its top bar and
        // side menu.
        shadowOf(home).receiveResult(loginRequest.intent, shadowOf(login).getResultCode(), null);
        idle();
        assertEquals(home.getString(R.string.text_topbar_logout), text(top(home).getView(), R.id.tvRightTextButton));
        assertEquals("13800000003", text(home.getHplmMenu(), R.id.tvCurrentUserPhone));
        // The account was never verified, so the side menu shows the unverified label.
        assertEquals("未认证", text(home.getHplmMenu(), R.id.tvPublisherVerify));
    }

    @Test
    public void job4LogOutFromTheHomeTopBar() {
        // The cookie is logged in before MainActivity starts, so home opens with the logout text
        // in its top bar.
        GlobalCookie cookie = loggedIn("13800000004");
        home = start(MainActivity.class, null);
        View page = top(home).getView();
        assertEquals(home.getString(R.string.text_topbar_logout), text(page, R.id.tvRightTextButton));
        assertEquals("13800000004", text(home.getHplmMenu(), R.id.tvCurrentUserPhone));

        // Logout takes effect within the click itself, with no waiting: token and user id are
        // cleared, the button turns back to login, and no activity is started.
        click(page, R.id.tvRightTextButton);
        assertFalse(cookie.isHasToken());
        assertNull(cookie.getAppUserId());
        assertEquals(home.getString(R.string.text_topbar_login), text(page, R.id.tvRightTextButton));
        assertEquals("", text(home.getHplmMenu(), R.id.tvCurrentUserPhone));
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void job5RegisterWithTheSmsCodeWhileTheButtonCountsDown() throws Exception {
        LoginActivity login = loginFromHome();
        click(top(login).getView(), R.id.tvRegisterNow);
        RegisterFragment register = (RegisterFragment) top(login);
        View page = register.getView();
        // The register button starts disabled, yet the click below still runs its check and asks
        // for a user type first.
        assertFalse(page.findViewById(R.id.llRegister).isEnabled());

        click(page, R.id.llRegister);
        assertEquals(login.getString(R.string.defaulttext_please_select_usertype), toast());

        // Position 1 in the type list shows as 个人 and is stored as UserType 2, as checked after
        // registering.
        chooseUserType(page, 1);
        assertEquals("个人", text(page, R.id.tvUserTypeText));
        type(page, R.id.ptMobilePhone, "13800000005");
        click(page, R.id.llGetCheckCode);
        // The code button is disabled as soon as it is tapped, before the server answers.
        assertFalse(page.findViewById(R.id.llGetCheckCode).isEnabled());
        // Waits until the backend holds a code for this phone and the phone field has been locked.
        waitFor(() -> backend.lastSmsCode("13800000005") != null && !page.findViewById(R.id.ptMobilePhone).isEnabled());
        waitFor(() -> text(page, R.id.tvGetCheckCode).endsWith("秒后重新获取"));
        int first = seconds(text(page, R.id.tvGetCheckCode));
        // A first reading of 51 to 59 seconds shows the count has just begun; waiting for a
        // smaller number, such as 58 after 59, proves it is ticking down.
        assertTrue(first <= 59 && first > 50);
        waitFor(() -> seconds(text(page, R.id.tvGetCheckCode)) < first);

        // Types the code the backend recorded for this phone.
        type(page, R.id.etInputVerificationCode, backend.lastSmsCode("13800000005"));
        type(page, R.id.etPassword, "password5");
        click(page, R.id.cbAgreeCreditTerms);
        // With every field filled and the terms box ticked, the button is enabled.
        assertTrue(page.findViewById(R.id.llRegister).isEnabled());
        click(page, R.id.llRegister);
        waitFor(() -> "恭喜您注册成功，点击确定后重新登录!".equals(dialogMessage()));
        JsonObject user = user("13800000005");
        assertEquals("13800000005", user.get("MobilePhone").getAsString());
        assertEquals("2", user.get("UserType").getAsString());
        assertEquals("password5", user.get("Password").getAsString());
        // Waits for log entries of types 14 and 15 rather than checking them at once; loggedTypes
        // explains the commas.
        waitFor(() -> loggedTypes().contains(",14,") && loggedTypes().contains(",15,"));

        // Confirming the success dialog brings LoginFragment back and removes RegisterFragment.
        ok();
        assertTrue(top(login) instanceof LoginFragment);
        assertFalse(register.isAdded());
    }

    @Test
    public void job6NewPasswordBySmsThenLogInWithIt() throws Exception {
        // The phone must already exist; newPasswordNeedsAKnownPhone shows an unknown phone is
        // refused.
        register("13800000006", "password6");
        LoginActivity login = loginFromHome();
        click(top(login).getView(), R.id.tvForgetPassword);
        assertTrue(top(login) instanceof GetBackPasswordFragment);
        View page = top(login).getView();

        type(page, R.id.ptMain, "13800000006");
        click(page, R.id.llSubmit);
        // Submit stays disabled while the request runs.
        assertFalse(page.findViewById(R.id.llSubmit).isEnabled());
        waitFor(() -> dialogMessage() != null);
        // The dialog text is the resource text followed directly by the phone number.
        assertEquals(login.getString(R.string.text_password_sentto_telephone) + "13800000006", dialogMessage());
        // The login below uses this new password, not password6.
        String password = backend.lastPassword("13800000006");
        assertNotNull(password);

        // OK on the dialog brings LoginFragment back on top.
        ok();
        assertTrue(top(login) instanceof LoginFragment);
        View loginPage = top(login).getView();
        type(loginPage, R.id.et_login_user, "13800000006");
        type(loginPage, R.id.et_login_password, password);
        click(loginPage, R.id.ll_login_button);
        waitFor(login::isFinishing);
        assertEquals(101, shadowOf(login).getResultCode());
    }

    @Test
    public void job7ViewAndEditMyProfileFromTheSideMenu() throws Exception {
        // The form's first values must come from these cookie fields.
        GlobalCookie cookie = loggedIn("13800000007");
        cookie.setGenderCode("1");
        cookie.setGenderCodeName("男");
        cookie.setQQ("7007");
        cookie.setProvinceId("32");
        cookie.setProvinceName("江苏");
        cookie.setCityId("3201");
        cookie.setCityName("南京市");
        // Stored as a full date, shown as year and month (2010-05), and saved back unchanged as
        // 2010-05-01.
        cookie.setJoinCareerDate("2010-05-01");
        // The text "false" gives the unverified label and makes the description under it visible.
        cookie.setGovernmentIDVerify("false");
        home = start(MainActivity.class, null);
        click(top(home).getView(), R.id.ivLeftImageButton);
        click(home.getHplmMenu(), R.id.llUserInfo);
        // peek reads the intent without taking it out of Robolectric's queue of started
        // activities.
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertEquals("AppUserFormFragment", intent.getStringExtra("FragmentName"));
        KernelModuleActivity form = follow(home);
        assertTrue(top(form) instanceof AppUserFormFragment);
        View page = top(form).getView();

        assertEquals("张三", fieldText(page, R.id.tbvAppUserName));
        assertEquals("男", fieldText(page, R.id.tovGenderCode));
        assertEquals("13800000007", fieldText(page, R.id.tbvMobilePhone));
        assertEquals("7007", fieldText(page, R.id.tbvQQ));
        // Province and city names are joined by one space.
        assertEquals("江苏 南京市", fieldText(page, R.id.lvProvinceCity));
        assertEquals("2010-05", fieldText(page, R.id.dtvJoinCareerDate));
        assertEquals("未认证", fieldText(page, R.id.tbvGovernmentIDVerify));
        assertEquals(View.VISIBLE, page.findViewById(R.id.tvGovernmentIDVerifyDescription).getVisibility());

        typeField(page, R.id.tbvAppUserName, "李四");
        typeField(page, R.id.tbvWeiXin, "lisi_wx");
        // Tapping the gender row's llAttribute flips it from 男 to 女; once saved, that becomes
        // GenderCode 2.
        click(page.findViewById(R.id.tovGenderCode), R.id.llAttribute);
        assertEquals("女", fieldText(page, R.id.tovGenderCode));
        // Saving finishes the form; the fields left untouched (QQ, city, date) keep their old
        // values in the backend record.
        click(page, R.id.tvSave);
        waitFor(form::isFinishing);

        JsonObject user = user("13800000007");
        assertEquals("李四", user.get("AppUserName").getAsString());
        assertEquals("2", user.get("GenderCode").getAsString());
        assertEquals("lisi_wx", user.get("WeiXin").getAsString());
        assertEquals("7007", user.get("QQ").getAsString());
        assertEquals("3201", user.get("CityId").getAsString());
        assertEquals("2010-05-01", user.get("JoinCareerDate").getAsString());
        assertEquals("李四", cookie.getAppUserName());
        assertEquals("女", cookie.getGenderCodeName());
        assertEquals("lisi_wx", cookie.getWeiXin());
        assertEquals("2010-05-01", cookie.getJoinCareerDate());
    }

    @Test
    public void job9AboutUsFromTheSideMenu() throws Exception {
        home = start(MainActivity.class, null);
        click(top(home).getView(), R.id.ivLeftImageButton);
        click(home.getHplmMenu(), R.id.llAboutUs);
        KernelModuleActivity about = follow(home);
        assertTrue(top(about) instanceof AboutUsFragment);
        assertPage(about, R.string.text_about_us, "WebViewPages/about_us.htm", "工程帮手是一个二手工程机械交易平台");
    }

    @Test
    public void job10TermsOfUseFromTheRegisterScreen() throws Exception {
        LoginActivity login = loginFromHome();
        click(top(login).getView(), R.id.tvRegisterNow);
        click(top(login).getView(), R.id.tvServiceTerms);
        KernelModuleActivity terms = follow(login);
        assertTrue(top(terms) instanceof UsingProtocolFragment);
        assertPage(terms, R.string.text_using_protocol, "WebViewPages/using_protocol.htm", "工程帮手使用协议");
        // The left text button closes the terms screen at once.
        click(top(terms).getView(), R.id.tvLeftTextButton);
        assertTrue(terms.isFinishing());
    }

    /** LoginFragment.checkMustInput: user before password, blanks count as empty, each shakes its field. */
    @Test
    public void loginNeedsUserThenPassword() throws Exception {
        LoginActivity login = loginFromHome();
        View page = top(login).getView();
        // Three spaces count as no user name.
        type(page, R.id.et_login_user, "   ");
        page.findViewById(R.id.ll_login_button).performClick();
        assertEquals("请输入用户名", toast());
        // A non-null animation on the field shows that it was shaken.
        assertNotNull(page.findViewById(R.id.et_login_user).getAnimation());

        type(page, R.id.et_login_user, "13800000013");
        page.findViewById(R.id.ll_login_button).performClick();
        assertEquals("请输入密码", toast());
        assertNotNull(page.findViewById(R.id.et_login_password).getAnimation());
        // After idling, there is no dialog and the activity is still open, so neither check let
        // the login go ahead.
        idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(login.isFinishing());
    }

    /** RegisterFragment: the checks in order (type, phone, code, password 8–20), the code needs a phone, errors. */
    @Test
    public void registerChecksInOrderAndShowsTheServerErrors() throws Exception {
        // Registered first, so the code request below fails with the reason "already registered".
        register("13800000015", "password15");
        LoginActivity login = loginFromHome();
        click(top(login).getView(), R.id.tvRegisterNow);
        View page = top(login).getView();
        // The terms box is ticked first, so only the field checks below decide each outcome.
        click(page, R.id.cbAgreeCreditTerms);

        // Without a phone, the code request stops at a toast and the button stays enabled.
        click(page, R.id.llGetCheckCode);
        assertEquals("请输入手机号码", toast());
        assertTrue(page.findViewById(R.id.llGetCheckCode).isEnabled());
        type(page, R.id.ptMobilePhone, "13800000015");
        click(page, R.id.llGetCheckCode);
        waitFor(() -> dialogMessage() != null);
        // A refused code request shows the server's reason after the app's prefix and unlocks the
        // phone field again.
        assertEquals("获取验证码失败!该手机号已注册", dialogMessage());
        assertTrue(page.findViewById(R.id.ptMobilePhone).isEnabled());

        type(page, R.id.ptMobilePhone, "");
        // The phone is cleared and a type is chosen, so this click fails at the phone check; the
        // checks run type, then phone, then code, then password.
        chooseUserType(page, 0);
        click(page, R.id.llRegister);
        assertEquals("请输入手机号码", toast());
        type(page, R.id.ptMobilePhone, "13800000016");
        click(page, R.id.llRegister);
        assertEquals("请输入验证码", toast());
        type(page, R.id.etInputVerificationCode, "000000");
        // Lengths 0, 7 and 21 fall outside 8 to 20, so each stops at the password toast and no
        // dialog opens; ShadowDialog.reset makes getLatestDialog see only this round.
        for (String password : new String[]{"", "1234567", "123456789012345678901"}) {
            type(page, R.id.etPassword, password);
            ShadowDialog.reset();
            click(page, R.id.llRegister);
            assertEquals("请输入登录密码", toast());
            assertNull(ShadowDialog.getLatestDialog());
        }
        // Lengths 8 and 20 pass, so a request goes out and the button locks while it runs;
        // 13800000016 never asked for a code, so 000000 is rejected and the button is freed.
        for (String password : new String[]{"12345678", "12345678901234567890"}) {
            type(page, R.id.etPassword, password);
            ShadowDialog.reset();
            page.findViewById(R.id.llRegister).performClick();
            assertFalse(page.findViewById(R.id.llRegister).isEnabled());
            waitFor(() -> dialogMessage() != null);
            assertEquals("验证码不正确或已过期", dialogMessage());
            assertTrue(page.findViewById(R.id.llRegister).isEnabled());
        }
        // Neither rejected attempt created a user.
        assertNull(user("13800000016"));
    }

    /** GetBackPasswordFragment: an empty phone is refused; an unknown phone shows the reason and frees the button. */
    @Test
    public void newPasswordNeedsAKnownPhone() throws Exception {
        LoginActivity login = loginFromHome();
        click(top(login).getView(), R.id.tvForgetPassword);
        View page = top(login).getView();
        // An empty phone is refused by a toast, and no dialog opens.
        click(page, R.id.llSubmit);
        assertEquals("请输入手机号码", toast());
        assertNull(ShadowDialog.getLatestDialog());

        type(page, R.id.ptMain, "13800000017");
        click(page, R.id.llSubmit);
        waitFor(() -> dialogMessage() != null);
        // The unknown phone's reason follows the failure prefix; the button is enabled again and
        // no password was recorded.
        assertEquals("找回密码失败!该手机号未注册", dialogMessage());
        assertTrue(page.findViewById(R.id.llSubmit).isEnabled());
        assertNull(backend.lastPassword("13800000017"));
    }

    /** GetBackPasswordFragment: a reply that is not JSON shows the failure and frees the button. */
    @Test
    public void newPasswordReplyThatIsNotJsonShowsTheFailure() throws Exception {
        LoginActivity login = loginFromHome();
        click(top(login).getView(), R.id.tvForgetPassword);
        View page = top(login).getView();
        type(page, R.id.ptMain, "13800000019");
        // Port 0 lets the system pick a free port; the real one is read back from getAddress
        // below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The content length 6 matches the six bytes of "<html>", a body that cannot be parsed
            // as JSON.
            exchange.sendResponseHeaders(200, 6);
            exchange.getResponseBody().write("<html>".getBytes(StandardCharsets.UTF_8));
            exchange.close();
        });
        server.start();
        try {
            // The click and the wait run inside withServer, which is given this server's URL.
            withServer("http://127.0.0.1:" + server.getAddress().getPort(), () -> {
                click(page, R.id.llSubmit);
                waitFor(() -> dialogMessage() != null);
            });
        } finally {
            // Stopped in finally, so the port is freed even when the wait fails.
            server.stop(0);
        }
        // The dialog shows the failure text with no reason appended.
        assertEquals("找回密码失败", dialogMessage());
        assertTrue(page.findViewById(R.id.llSubmit).isEnabled());
    }

    /**
     * The login gate on the side menu, and the app's own flags: leaving the home page logs out but keeps
     * IsAlreadyUsedApp (the guide is skipped) and LastPromptAutoUpdateDate.
     */
    @Test
    public void profileNeedsLoginAndLeavingHomeLogsOutKeepingTheAppFlags() throws Exception {
        // The controller is kept so that the same activity can later be paused, stopped and
        // destroyed; setup() brings it to the resumed state.
        ActivityController<MainActivity> running = Robolectric.buildActivity(MainActivity.class).setup();
        home = running.get();
        // Nobody is logged in, so the user-info entry shows a dialog instead of opening the form.
        click(home.getHplmMenu(), R.id.llUserInfo);
        assertEquals(home.getString(R.string.msg_cannot_operate_without_login), dialogMessage());
        ok();
        // OK on that dialog starts LoginActivity for result 1000; here the code is compared
        // unmasked, unlike in loginFromHome.
        ShadowActivity.IntentForResult gate = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
        assertEquals(1000, gate.requestCode);
        assertFalse(home.isFinishing());

        GlobalCookie cookie = loggedIn("13800000018");
        // Both app flags are set while logged in, so the test can show they outlive the logout.
        cookie.putBoolean("IsAlreadyUsedApp", true);
        cookie.setLastPromptAutoUpdateDate("2024-01-02");
        // Destroying home logs out: the token and phone are gone, but both flags keep their
        // values.
        running.pause().stop().destroy();
        assertFalse(cookie.isHasToken());
        assertNull(cookie.getMobilePhone());
        assertTrue(cookie.getBoolean("IsAlreadyUsedApp", false));
        assertEquals("2024-01-02", cookie.getLastPromptAutoUpdateDate());
        // With IsAlreadyUsedApp true, the guide finishes at once.
        GuidPageActivity guide = start(GuidPageActivity.class, null);
        assertTrue(guide.isFinishing());
    }

    /** GlobalHandler: only timer messages (arg1 10) reach the page; the count's end frees the code button. */
    @Test
    public void countdownMessagesReachTheRegisterPage() throws Exception {
        LoginActivity login = loginFromHome();
        click(top(login).getView(), R.id.tvRegisterNow);
        RegisterFragment register = (RegisterFragment) top(login);
        View page = register.getView();
        // dispatchMessage runs the handler on this thread straight away, so no idling is needed;
        // the arguments are what 11, arg1 10, arg2 0 and 42 as obj.
        register.globalHandler.dispatchMessage(Message.obtain(null, 11, 10, 0, 42));
        assertEquals("42秒后重新获取", text(page, R.id.tvGetCheckCode));
        // Neither an arg1 of 11 nor a message with what 12 changes the text, even though the
        // second has arg1 10; the 42 from before remains.
        register.globalHandler.dispatchMessage(Message.obtain(null, 11, 11, 0, "timer failed"));
        register.globalHandler.dispatchMessage(Message.obtain(null, 12, 10, 0, 7));
        assertEquals("42秒后重新获取", text(page, R.id.tvGetCheckCode));

        // The button is disabled by hand so that the 0 message's re-enabling can be seen.
        page.findViewById(R.id.llGetCheckCode).setEnabled(false);
        // A count of 0 restores the button text and enables the button.
        register.globalHandler.dispatchMessage(Message.obtain(null, 11, 10, 0, 0));
        assertEquals("获取验证码", text(page, R.id.tvGetCheckCode));
        assertTrue(page.findViewById(R.id.llGetCheckCode).isEnabled());
    }

    // ---------------- steps ----------------

    /** The home page, then its top bar's login button: LoginActivity for request 1000. */
    private LoginActivity loginFromHome() {
        home = start(MainActivity.class, null);
        // While logged out, the top bar's button asks home to start LoginActivity for a result.
        click(top(home).getView(), R.id.tvRightTextButton);
        loginRequest = shadowOf(home).getNextStartedActivityForResult();
        // Only the low 16 bits are compared, because FragmentActivity puts a fragment's index plus
        // one in the upper bits when a fragment starts the request; for example, index 0 gives
        // 65536 + 1000 = 66536, which masks back to 1000.
        assertEquals(1000, loginRequest.requestCode & 0xffff);
        // Robolectric does not launch the requested activity, so LoginActivity is started from the
        // captured intent.
        return start(LoginActivity.class, loginRequest.intent);
    }

    /** Taps OK on the newest dialog. */
    private static void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Lets whatever the OK click posted run before the caller checks the screen.
        idle();
    }

    /** Picks the user type from the register screen's drop-down list. */
    private static void chooseUserType(View page, int position) {
        click(page, R.id.tvUserTypeText);
        // The type list opens in a dialog, so its ListView is looked up in the newest dialog.
        ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lvPicklist);
        // A row view is built from the adapter for the click, and the position also serves as the
        // row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * A linear scan of the backend's AppUser records that returns the first one with this phone,
     * or null if there is none.
     */
    private static JsonObject user(String phone) {
        for (JsonObject user : backend.records("AppUser")) {
            if (phone.equals(user.get("MobilePhone").getAsString())) {
                return user;
            }
        }
        return null;
    }

    /**
     * Strips the countdown suffix and parses the rest, so "42秒后重新获取" gives 42; a text without a
     * plain number throws NumberFormatException.
     */
    private static int seconds(String countdown) {
        return Integer.parseInt(countdown.replace("秒后重新获取", ""));
    }

    /**
     * Joins every OperationLog type between commas, so types 14 and 15 give ",14,15,"; with commas
     * on both sides, contains(",14,") matches whole codes only, and 114 does not count as 14.
     */
    private static String loggedTypes() {
        StringBuilder types = new StringBuilder(",");
        for (JsonObject log : backend.records("OperationLog")) {
            types.append(log.get("OperationType").getAsString()).append(',');
        }
        return types.toString();
    }

    /** A KernelModule web page: its title, the asset it loads, and that asset's text. */
    private static void assertPage(KernelModuleActivity activity, int titleId, String asset, String content)
            throws Exception {
        View page = top(activity).getView();
        assertEquals(activity.getString(titleId), text(page, R.id.tvCenterTitle));
        WebView web = (WebView) page.findViewById(R.id.wvMain);
        assertEquals("file:///android_asset/" + asset, shadowOf(web).getLastLoadedUrl());
        // The phrase is read from the app's assets, so this proves the right file is bundled, not
        // that the WebView rendered it.
        try (InputStream in = activity.getAssets().open(asset)) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(content));
        }
    }
}
