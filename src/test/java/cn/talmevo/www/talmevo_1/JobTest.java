package cn.talmevo.www.talmevo_1;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.talmevo.backend.Backend;
import cn.talmevo.www.talmevo_1.common.GlobalCookie;
import cn.talmevo.www.talmevo_1.fragments.LookupTwoLayerFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.multithread.NetworkUtils;
import cn.talmevo.www.talmevo_1.multithread.ServerInterfaceParameter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.talmevo.library.wheelview.WheelView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: the backend stand-in on a free loopback port, the app pointed at it, and the steps a
 * user takes (start a screen, type, click) with waits for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public abstract class JobTest {
    protected static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 lets the system choose a free port, so the real address is read back through
        // backend.url().
        backend = Backend.start(0);
        // The app takes its server address from this property, so setting it before any screen
        // starts sends every request to this backend.
        System.setProperty("talmevo.server", backend.url());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Runs what is due on the main looper, lets background work go on, until the condition holds (10 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline uses wall-clock time because replies arrive from real background threads,
        // not from the looper's paused clock.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Results from background work reach the UI only as messages on the main looper, so
            // without idling the condition would never change.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The condition is checked before the deadline, so a condition that first holds just
            // as time runs out still passes.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed and retried.
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the step with the app pointed at another server ("http://127.0.0.1:1": none there), then at the stand-in again. */
    protected static void withServer(String server, Runnable step) {
        System.setProperty("talmevo.server", server);
        try {
            step.run();
        } finally {
            // Restored in finally so that a failing step cannot leave later tests aimed at the
            // other server.
            System.setProperty("talmevo.server", backend.url());
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Starts the activity the given one started last, as the system would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws ClassNotFoundException {
        // This takes the recorded intent off the queue, so the same start is never followed twice.
        // With none recorded, next is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The target class is loaded from the intent's component, so the intent must name its
        // activity explicitly. Its extras reach the new activity unchanged.
        return (T) start((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    protected static Fragment top(FragmentActivity activity) {
        // Fragment transactions commit through the main looper, so idling first makes a fragment
        // added by the last step the one returned.
        idle();
        return FragmentHelper.getLastFragment(activity);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        // Idling here means dialogs and fragment changes posted by the click are already in place
        // when the caller looks.
        idle();
    }

    protected static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The field control's own edit box (controls/BaseFieldView). */
    protected static void typeField(View root, int fieldId, String text) {
        // Looking up etText inside the field, not the page, picks this field's box when several
        // field controls on one page each have one.
        type(root.findViewById(fieldId), R.id.etText, text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The message of the newest dialog (MessageBox's dialogs), null while that is the loading bar (it has none). */
    protected static String dialogMessage() {
        // This is null before any dialog has been shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return message == null ? null : ((TextView) message).getText().toString();
    }

    /** Whether a visible view under root shows exactly this text. */
    protected static boolean shows(View root, String text) {
        // A hidden view hides its whole subtree. Only the views from root down are checked, not
        // root's own parents.
        if (root.getVisibility() != View.VISIBLE) {
            return false;
        }
        // The text must match exactly; a longer text containing it does not count.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return true;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text in view id of every row the list's adapter draws (header and footer rows have no such view). */
    protected static List<String> rows(ListView list, int id) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // A list whose adapter is not set yet yields an empty list, so waitFor can poll before the
        // first reply arrives.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Each row is drawn fresh with no view to reuse. Rows scrolled out of sight are
            // counted, and recycled children cannot leave stale text.
            View row = adapter.getView(i, null, list);
            if (row.findViewById(id) != null) {
                out.add(text(row, id));
            }
        }
        return out;
    }

    /** The row showing the text in view id, as the list's adapter draws it. */
    protected static View row(ListView list, int id, String shown) {
        return list.getAdapter().getView(position(list, id, shown), null, list);
    }

    /** Taps the row showing the text in view id. */
    protected static void tapRow(View list, int id, String shown) {
        ListView lv = (ListView) list;
        int i = position(lv, id, shown);
        // On a ListView with header or footer views, getAdapter() returns the wrapping adapter, so
        // i already counts them as performItemClick expects.
        lv.performItemClick(lv.getAdapter().getView(i, null, lv), i, lv.getAdapter().getItemId(i));
        idle();
    }

    private static int position(ListView list, int id, String shown) {
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row.findViewById(id) != null && shown.equals(text(row, id))) {
                return i;
            }
        }
        // fail throws, so the return below is never reached and only satisfies the compiler.
        fail("no row " + shown);
        return -1;
    }

    protected static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                return row;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static void tapRow(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (shows(row, text)) {
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    protected static ListView list(View page, int id) {
        return ((PullToRefreshListView) page.findViewById(id)).getRefreshableView();
    }

    /** The user scrolls to the last row and drags the list up past the footer. */
    protected static void pullUp(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        // This brings the end of the list into view so that the drag starts at the bottom. It
        // assumes the list has at least two rows.
        lv.setSelection(lv.getCount() - 2);
        idle();
        long t = SystemClock.uptimeMillis();
        // The touch starts in the horizontal middle, 20 px above the bottom edge.
        float x = list.getWidth() / 2f, y = list.getHeight() - 20;
        // Two short moves come before the long 400 px pull, and the release comes where the last
        // move ended. With a height of 800 the points are 780, 750, 740, 380, 380.
        float[] ys = {y, y - 30, y - 40, y - 400, y - 400};
        for (int i = 0; i < ys.length; i++) {
            // The first event is DOWN, the last is UP and the rest are MOVE, all sharing one down
            // time and spaced 10 ms apart.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == ys.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The events go to the pull-to-refresh wrapper, not the inner list, so the wrapper
            // sees the whole gesture.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, ys[i], 0));
        }
    }

    protected static int pictures(View detail, int pagerId) {
        ViewPager pager = detail.findViewById(pagerId);
        // A pager with no adapter yet counts as showing no pictures.
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    protected static String fieldText(View page, int fieldId) {
        return text(page.findViewById(fieldId), R.id.etText);
    }

    /** Opens a lookup field, taps the parent (and child) row and finishes, as the user does. */
    protected static void lookup(FragmentActivity activity, View field, String parent, String child) {
        field.findViewById(R.id.llAttribute).performClick();
        idle();
        // top() idles again, so the lookup fragment pushed by the click is on top before it is
        // checked.
        assertTrue(top(activity) instanceof LookupTwoLayerFragment);
        View lookup = top(activity).getView();
        tapRow((ListView) lookup.findViewById(R.id.lvParent), parent);
        if (child != null) {
            tapRow((ListView) lookup.findViewById(R.id.lvChild), child);
        }
        // The title bar's right button confirms the chosen rows.
        click(lookup, R.id.tvRightTextButton);
    }

    /** Opens a picklist field and taps the option. */
    protected static void pick(FragmentActivity activity, View field, String option) {
        field.findViewById(R.id.llAttribute).performClick();
        idle();
        choose(activity, option);
    }

    /** Taps the option of the open picklist dialog. */
    protected static void choose(FragmentActivity activity, String option) {
        // If the picklist did not open, no fragment has this tag and the next line throws.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("PicklistDialogFragment");
        tapRow((ListView) dialog.getView().findViewById(R.id.lvMain), option);
        idle();
    }

    /** Opens a year-month field, turns the wheels and confirms. */
    protected static void date(FragmentActivity activity, View field, int year, int month) {
        field.findViewById(R.id.llAttribute).performClick();
        idle();
        // Wheel positions are offsets. The year item is year - 1900 and the month item is month -
        // 1, so 2015-06 selects items 115 and 5.
        View wheels = activity.getSupportFragmentManager().findFragmentByTag("DateTimeDialogFragment").getView();
        ((WheelView) wheels.findViewById(R.id.wvYear)).setCurrentItem(year - 1900);
        ((WheelView) wheels.findViewById(R.id.wvMonth)).setCurrentItem(month - 1);
        click(wheels, R.id.tvOK);
    }

    /** Posts a request to the backend stand-in through the app's own transport and returns the reply. */
    protected static JsonObject call(String path, String json) {
        ServerInterfaceParameter sip = new NetworkUtils().requestServerData(
                new ServerInterfaceParameter("http://203.0.113.10/" + path, json, 0));
        // The reply must be a JSON object, otherwise parsing throws here.
        return JsonParser.parseString(sip.getResponseJson()).getAsJsonObject();
    }

    /** A user registered at the backend stand-in, as the register screen does it; returns the new AppUserId. */
    protected static String register(String phone, String password) {
        // Asking for the SMS first is what gives lastSmsCode(phone) a code to return for the
        // registration below.
        call("SMS/SMSServices.svc/SendRegisterSMS", "{\"MobilePhone\":\"" + phone + "\"}");
        // If registration fails, the reply has no AppUserId and this line throws instead of
        // returning.
        return call("AppUser/AppUserServices.svc/AppUserRegister", "{\"AppUser\":{\"MobilePhone\":\"" + phone
                + "\",\"UserType\":2,\"VerificationCode\":\"" + backend.lastSmsCode(phone) + "\",\"Password\":\""
                + password + "\"}}").get("AppUserId").getAsString();
    }

    /** Registers a user and keeps it logged in, as a successful login leaves the cookie. */
    protected static GlobalCookie loggedIn(String phone) {
        GlobalCookie cookie = GlobalCookie.getInstance(RuntimeEnvironment.getApplication());
        cookie.setAppUserId(register(phone, "password1"));
        cookie.setAppUserName("张三");
        cookie.setMobilePhone(phone);
        cookie.setHasToken(true);
        return cookie;
    }

    protected static JsonObject record(String table, String key, String value) {
        // This returns the first record whose key field equals value. No match throws
        // NoSuchElementException, and a record without the key throws NullPointerException.
        return backend.records(table).stream().filter(r -> r.get(key).getAsString().equals(value)).findFirst().get();
    }

    protected static String photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name);
        // Each file holds its own name as bytes, so every photo has distinct, non-empty content.
        Files.write(file.toPath(), name.getBytes());
        return file.getPath();
    }
}
