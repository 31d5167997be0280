/*
 * Robolectric tests for the form pickers and the rules underneath them. The pickers are the date
 * wheel dialog, picklist and date dialogs across a screen rotation, the two-layer lookup with its
 * pinyin order and letter side bar, and the multi-select lookup. The rules are checked directly:
 * PicklistParser and BasicInfoJsonParser on the raw resources, GlobalUtil's date, decimal, pinyin
 * and stream helpers, FragmentHelper's page stack, controls built in code, and WheelView's
 * wrapping and clamping. The UI tests use JobTest's start, top, click, pick and date helpers.
 * Wheel drags and side-bar touches are built here as MotionEvents by swipe and touchLetter, and
 * each ends with idle so posted UI work has run before the next assertion.
 */
package cn.talmevo.www.talmevo_1;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.activity.FindJobActivity;
import cn.talmevo.www.talmevo_1.activity.KernelModuleActivity;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.controls.DateTimeDialog;
import cn.talmevo.www.talmevo_1.controls.DateTimeView;
import cn.talmevo.www.talmevo_1.controls.FormTabView;
import cn.talmevo.www.talmevo_1.controls.LookupView;
import cn.talmevo.www.talmevo_1.controls.PicklistView;
import cn.talmevo.www.talmevo_1.controls.TextBoxView;
import cn.talmevo.www.talmevo_1.controls.TextCellView;
import cn.talmevo.www.talmevo_1.controls.TopBarTwoBtnBackView;
import cn.talmevo.www.talmevo_1.controls.TwoOptionsView;
import cn.talmevo.www.talmevo_1.fragments.AboutUsFragment;
import cn.talmevo.www.talmevo_1.fragments.FindJobListFragment;
import cn.talmevo.www.talmevo_1.fragments.LookupTwoLayerFragment;
import cn.talmevo.www.talmevo_1.fragments.UsingProtocolFragment;
import cn.talmevo.www.talmevo_1.helper.FragmentHelper;
import cn.talmevo.www.talmevo_1.json.BasicInfoJsonParser;
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.model.City;
import cn.talmevo.www.talmevo_1.model.Crusher;
import cn.talmevo.www.talmevo_1.model.LookupValue;
import cn.talmevo.www.talmevo_1.model.Models;
import cn.talmevo.www.talmevo_1.model.Sorting;
import cn.talmevo.www.talmevo_1.model.TwoOptionsValue;

import com.talmevo.library.lettersidebar.PinYinComparator;
import com.talmevo.library.lettersidebar.SideBar;
import com.talmevo.library.model.SortModel;
import com.talmevo.library.wheelview.NumericWheelAdapter;
import com.talmevo.library.wheelview.WheelView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 32: a date picked on the wheel, a two-layer lookup with the letter side bar; and the rules they rest on:
 * PicklistParser, BasicInfoJsonParser, GlobalUtil's dates, FragmentHelper's page stack, pinyin ordering, WheelView.
 */
public class PickerTest extends JobTest {

    @Test
    public void dateWheelSetsTheFormField() throws Exception {
        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment"));
        View field = top(form).getView().findViewById(R.id.dtvProductionDate);
        View wheels = openDateWheels(form, field);
        WheelView year = (WheelView) wheels.findViewById(R.id.wvYear);
        WheelView month = (WheelView) wheels.findViewById(R.id.wvMonth);
        // Year item 0 is 1900, so item plus 1900 is the year. The month wheel is zero-based like
        // Calendar.MONTH.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR), year.getCurrentItem() + 1900);
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), month.getCurrentItem());
        // A field in year-month format hides the day, hour and minute wheels.
        for (int id : new int[]{R.id.wvDay, R.id.wvHour, R.id.wvMinute}) {
            assertEquals(View.GONE, wheels.findViewById(id).getVisibility());
        }
        // Drags by the gap between 2013 and the current year. From item 125 that is 2013 - 1900 -
        // 125 = -12 items.
        swipe(year, 2013 - 1900 - year.getCurrentItem());
        // Moving back one item more than the current month passes item 0. The wheel wraps to item
        // 11, which is why the field reads 2013-12.
        swipe(month, -month.getCurrentItem() - 1);
        click(wheels, R.id.tvOK);
        assertEquals("2013-12", text(field, R.id.etText));
        // OK writes the value and closes the dialog, so its fragment is gone.
        assertNull(form.getSupportFragmentManager().findFragmentByTag("DateTimeDialogFragment"));

        wheels = openDateWheels(form, field);
        swipe((WheelView) wheels.findViewById(R.id.wvYear), -3);
        // Cancel drops the moved year, and the field keeps its earlier value.
        click(wheels, R.id.tvCancel);
        assertEquals("2013-12", text(field, R.id.etText));
    }

    @Test
    public void dateWheelOpensAtTheGivenValueInItsOwnFormatHourAndMinuteToo() throws Exception {
        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment"));
        List<String> picked = new ArrayList<>();
        for (String[] given : new String[][]{{"2016-01-31 08:45", "yyyy-MM-dd HH:mm"}, {"21:05", "HH:mm"}}) {
            // The dialog opens on the given value, read with the given pattern. Each OK appends
            // the bundle's "text" to picked.
            DateTimeDialog.getInstance(form).show(form, given[0], given[1], (f, bundle) -> picked.add(bundle.getString("text")));
            idle();
            click(form.getSupportFragmentManager().findFragmentByTag("DateTimeDialogFragment").getView(), R.id.tvOK);
        }
        // The text OK returns is not zero-padded. A 01 month becomes 1, 08 becomes 8 and minute 05
        // becomes 5.
        assertEquals(Arrays.asList("2016-1-31 8:45", "21:5"), picked);

        View field = top(form).getView().findViewById(R.id.dtvProductionDate);
        date(form, field, 2013, 12);
        View wheels = openDateWheels(form, field);
        // Reopening a field that holds 2013-12 puts the wheels on item 113 and month item 11.
        assertEquals(2013 - 1900, ((WheelView) wheels.findViewById(R.id.wvYear)).getCurrentItem());
        assertEquals(11, ((WheelView) wheels.findViewById(R.id.wvMonth)).getCurrentItem());
        click(wheels, R.id.tvCancel);
    }

    @Test
    public void aPicklistOrDateWheelOpenWhenTheScreenTurnsClosesAndTheFieldsPickAfresh() throws Exception {
        ActivityController<KernelModuleActivity> screen = Robolectric.buildActivity(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment")).setup();
        for (int field : new int[]{R.id.plvSettleUnit, R.id.dtvProductionDate}) {
            click(top(screen.get()).getView().findViewById(field), R.id.llAttribute);
            // Each dialog is open when the activity is recreated, and neither dialog fragment
            // comes back with it.
            screen.recreate();
            idle();
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("PicklistDialogFragment"));
            assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("DateTimeDialogFragment"));
        }
        View form = top(screen.get()).getView();
        // After the rotation the fields still open fresh pickers and take the new values.
        pick(screen.get(), form.findViewById(R.id.plvSettleUnit), "按天");
        date(screen.get(), form.findViewById(R.id.dtvProductionDate), 2014, 6);
        assertEquals("按天", fieldText(form, R.id.plvSettleUnit));
        assertEquals("2014-6", fieldText(form, R.id.dtvProductionDate));
    }

    @Test
    public void twoLayerLookupSortedByPinyinJumpsByLetterAndReturnsParentAndChild() throws Exception {
        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment"));
        Fragment rent = top(form);
        View formView = rent.getView();
        // Typed before the lookup opens, so the final check shows that the form's state outlives
        // the trip there and back.
        typeField(formView, R.id.tbvWorkHourMileage, "3200");
        click(formView.findViewById(R.id.lvBrandModels), R.id.llAttribute);
        View lookup = top(form).getView();
        assertEquals(form.getString(R.string.text_select_brand), text(lookup, R.id.tvCenterTitle));
        ListView brands = (ListView) lookup.findViewById(R.id.lvParent);
        // Brands are sorted by pinyin first letter: K, L, S, X, X.
        assertEquals(Arrays.asList("卡特彼勒", "柳工", "三一", "小松", "徐工"), rows(brands, R.id.tvText));
        SideBar letters = (SideBar) lookup.findViewById(R.id.sbUpperLetter);
        // Touching X selects position 3, the first brand under X, and shows the letter in a popup.
        touchLetter(letters, "X", MotionEvent.ACTION_DOWN);
        assertEquals(3, brands.getSelectedItemPosition());
        assertTrue(shows(lookup, "X"));
        // Moving onto A changes nothing, because no brand is under A.
        touchLetter(letters, "A", MotionEvent.ACTION_MOVE);
        assertEquals(3, brands.getSelectedItemPosition());
        touchLetter(letters, "A", MotionEvent.ACTION_UP);
        // Lifting the finger hides the popup letter.
        assertEquals(View.INVISIBLE, lookup.findViewById(R.id.tvShowClickedLetter).getVisibility());

        tapRow(brands, "徐工");
        ListView models = (ListView) lookup.findViewById(R.id.lvChild);
        assertEquals(Arrays.asList("XE215C", "LW500FN", "WZ30-25"), rows(models, R.id.tvText));
        tapRow(models, "LW500FN");
        click(lookup, R.id.tvRightTextButton);
        // Confirming returns to the same fragment with the same view. The form is not rebuilt, so
        // the typed mileage stays.
        assertSame(rent, top(form));
        assertSame(formView, rent.getView());
        View brandModels = formView.findViewById(R.id.lvBrandModels);
        assertEquals("徐工 LW500FN", text(brandModels, R.id.etText));
        // The shown text is "brand model", and the stored value is the brand id and model id
        // joined by a comma.
        assertEquals("B04,M0402", text(brandModels, R.id.tvValue));
        assertEquals("3200", text(formView.findViewById(R.id.tbvWorkHourMileage), R.id.etText));
    }

    @Test
    public void multiSelectLookupFromTheSearchBarAsksForAtLeastOneItem() throws Exception {
        FindJobActivity jobs = start(FindJobActivity.class, new Intent().putExtra("type", 10));
        View page = top(jobs).getView();
        click(page, R.id.tvProvinceCity);
        View lookup = top(jobs).getView();
        click(lookup, R.id.tvRightTextButton);
        // Confirming with nothing chosen shows the dialog and keeps the lookup on top.
        assertEquals("您必须至少选择一项", dialogMessage());
        assertTrue(top(jobs) instanceof LookupTwoLayerFragment);

        ListView provinces = (ListView) lookup.findViewById(R.id.lvParent);
        assertEquals(Arrays.asList("北京", "广东", "河南", "江苏", "山东", "四川"), rows(provinces, R.id.tvText));
        ListView cities = (ListView) lookup.findViewById(R.id.lvChild);
        tapRow(provinces, "江苏");
        assertEquals(Arrays.asList("南京市", "无锡市", "苏州市"), rows(cities, R.id.tvText));
        tapRow(provinces, "四川");
        // For 四川 the child list is gone altogether, yet confirming after that tap is accepted.
        assertEquals(View.GONE, cities.getVisibility());
        click(lookup, R.id.tvRightTextButton);
        assertTrue(top(jobs) instanceof FindJobListFragment);
        assertEquals(jobs.getResources().getColor(R.color.lightblue),
                ((TextView) page.findViewById(R.id.tvProvinceCity)).getCurrentTextColor());
    }

    @Test
    public void picklistParserReadsOneFieldOfTheRawPicklists() {
        Context context = RuntimeEnvironment.getApplication();
        for (int raw : new int[]{R.raw.picklist_global, R.raw.picklist_findjob, R.raw.picklist_account}) {
            // ImageSource reads the same from all three raw files.
            assertEquals("[拍照=1, 从相册选择=2]", items(new PicklistParser(context, raw).getItemList("ImageSource")));
        }
        PicklistParser global = new PicklistParser(context, R.raw.picklist_global);
        assertEquals("[商家=1, 个人=2]", items(global.getItemList("UserType")));
        assertEquals("[发布=301, 草稿=302]", items(global.getItemList("RecordStatus")));
        // A field is read only from the file passed in. ZTQM is empty in the global file but has
        // items in the sales file.
        assertEquals("[]", items(global.getItemList("ZTQM")));
        assertEquals("[原厂漆=1, 局部补漆=2, 整车重喷=3]",
                items(new PicklistParser(context, R.raw.picklist_sales).getItemList("ZTQM")));
        // Two-option fields map their first text to true and their second to false.
        assertEquals("[是=true, 否=false]", options(global.getItemOptions("TwoOptionList")));
        assertEquals("[男=true, 女=false]", options(global.getItemOptions("GenderCode")));
        assertEquals("[正常=true, 失灵=false]",
                options(new PicklistParser(context, R.raw.picklist_sales).getItemOptions("SS")));
    }

    @Test
    public void basicInfoParserReadsTheRawLookups() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<String> sorting = new ArrayList<>();
        for (Sorting s : BasicInfoJsonParser.getSortingResult(context, "findjob").getSortingList()) {
            sorting.add(s.getValue() + s.getName());
        }
        assertEquals(Arrays.asList("1最新发布", "6经验最多", "7月薪最低", "8月薪最高"), sorting);
        assertEquals(5, BasicInfoJsonParser.getSortingResult(context, "Common").getSortingList().size());
        // A key with no sorting entries gives an empty list, not a failure.
        assertEquals(0, BasicInfoJsonParser.getSortingResult(context, "Rent").getSortingList().size());
        Crusher crusher = BasicInfoJsonParser.getCrusherResult(context, "FindJob").getCrusherList().get(0);
        assertEquals("true会用破碎锤", crusher.getValue() + crusher.getName());

        List<String> cities = new ArrayList<>();
        for (City city : BasicInfoJsonParser.getCityResult(context, "44").getCityList()) {
            // Each city carries the pinyin first letter of its name, as the lookup's side bar
            // needs.
            cities.add(city.getCityId() + city.getCityName() + city.getSortLetter());
        }
        assertEquals(Arrays.asList("4401广州市G", "4403深圳市S", "4419东莞市D"), cities);
        BasicInfoResult none = BasicInfoJsonParser.getCityResult(context, "99");
        // An unknown province gives status "E" with the null-source message as its value.
        assertEquals("E" + context.getString(R.string.text_city_sourcejson_null), none.getReturnStatus() + none.getReturnValue());
        List<String> models = new ArrayList<>();
        // The brand id is matched regardless of case: "b05" finds the M05 models.
        for (Models model : BasicInfoJsonParser.getModelsResult(context, "b05").getModelsList()) {
            models.add(model.getModelId() + model.getModelName());
        }
        assertEquals(Arrays.asList("M0501CLG856", "M0502CLG922E", "M0503CLG835", "M0504CLG777A"), models);
        // An unknown brand gives status "E".
        assertEquals("E", BasicInfoJsonParser.getModelsResult(context, "B99").getReturnStatus());
        assertEquals("大型挖掘装载机", BasicInfoJsonParser.getVehicleSpecificationResult(context, "3")
                .getVehicleSpecificationList().get(1).getVehicleSpecificationName());

        // Ids are matched regardless of case here as well. Lookup by brand returns that brand's
        // first model.
        Models byModel = BasicInfoJsonParser.getVehicleRelationshipByModelsId(context, "m0204");
        assertEquals("M0204 420F 3", byModel.getModelId() + " " + byModel.getModelName() + " " + byModel.getVehicleType());
        Models byBrand = BasicInfoJsonParser.getVehicleRelationshipByBrandId(context, "B05");
        assertEquals("M0501 CLG856 2", byBrand.getModelId() + " " + byBrand.getModelName() + " " + byBrand.getVehicleType());
        // An unknown model still returns a Models object, but its vehicle type is null.
        assertNull(BasicInfoJsonParser.getVehicleRelationshipByModelsId(context, "M9999").getVehicleType());
    }

    @Test
    public void datesParseByLengthAndFormatAsFormsAndListsShowThem() throws Exception {
        // Single-digit month and day are accepted. A date alone is read as midnight.
        assertEquals("2015-03-07 00:00", format(GlobalUtil.parseDateTime("2015-3-7")));
        assertEquals("2015-03-01 00:00", format(GlobalUtil.parseDateTime("2015-03-01")));
        assertEquals("2015-03-01 08:30", format(GlobalUtil.parseDateTime("2015-03-01 08:30:00")));
        // Text that is neither a date nor a date-time, such as a bare year-month or an empty
        // string, gives null.
        assertNull(GlobalUtil.parseDateTime("2015-03"));
        assertNull(GlobalUtil.parseDateTime(""));
        assertEquals("2018年5月", GlobalUtil.formatDateString("2018-05-01", "yyyy年M月"));
        assertEquals("18年5月09日", GlobalUtil.formatDateString("2018-05-09 13:45:10", "yy年M月dd日"));
        assertEquals("05-09", GlobalUtil.formatDateString("2018-05-09 13:45:10", "MM-dd"));
        // Text that does not parse as a date formats to an empty string instead of throwing.
        assertEquals("", GlobalUtil.formatDateString("", "MM-dd"));
        assertEquals("", GlobalUtil.formatDateString("2018-05", "yyyy年M月"));
        assertTrue(GlobalUtil.checkIsDate("2015-3-7", "yyyy-MM-dd"));
        // Day 30 of February is rejected, so dates are checked strictly and not rolled over.
        assertTrue(!GlobalUtil.checkIsDate("2015-02-30", "yyyy-MM-dd") && !GlobalUtil.checkIsDate("2015-03", "yyyy-MM-dd"));

        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment"));
        DateTimeView field = (DateTimeView) top(form).getView().findViewById(R.id.dtvPurchaseDate);
        field.setValue("2018-05-01");
        // setValue keeps only the field's own year-month format.
        assertEquals("2018-05", field.getValue());
        field.setValue("null");
        // The literal text "null" counts as empty.
        assertTrue(field.isNullOrEmpty());
    }

    @Test
    public void decimalsBelowOneMayHaveZerosAfterThePoint() {
        // A decimal below one may start with zeros after the point, but zero itself is not
        // positive.
        assertTrue(GlobalUtil.isPositiveDecimal("0.05") && GlobalUtil.isPositiveDecimal("0.5") && !GlobalUtil.isPositiveDecimal("0.0"));
        // Negative zero, "-0.00", is not negative.
        assertTrue(GlobalUtil.isNegativeDecimal("-0.05") && GlobalUtil.isNegativeDecimal("-1.5") && !GlobalUtil.isNegativeDecimal("-0.00"));
    }

    /** A stream that tells nothing is available (as a network stream may) is read to its end, its text whole. */
    @Test
    public void aStreamWithNothingAvailableIsReadToItsEnd() throws Exception {
        // 100 copies of a CJK string, so the result is long and made of multi-byte characters.
        String text = String.join("", Collections.nCopies(100, "工程帮手"));
        InputStream stream = new ByteArrayInputStream(text.getBytes()) {
            @Override
            public synchronized int available() {
                return 0;
            }
        };
        // Run on another thread with a 20-second limit, so a reader that waits on available()
        // fails the test and does not hang it.
        assertEquals(text, Executors.newSingleThreadExecutor()
                .submit(() -> GlobalUtil.convertInputStreamToString(stream)).get(20, TimeUnit.SECONDS));
    }

    @Test
    public void fragmentHelperKeepsAPageStackPerActivity() throws Exception {
        KernelModuleActivity activity = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "AboutUsFragment"));
        Fragment root = top(activity);
        View rootView = root.getView();
        Fragment terms = UsingProtocolFragment.newInstance();
        Bundle args = new Bundle();
        // The new page goes in over root. Root stays added and keeps its view while hidden.
        FragmentHelper.enterNewF(activity, R.id.fl_body, root, terms, args);
        assertSame(terms, top(activity));
        // The very Bundle passed in becomes the new page's arguments.
        assertSame(args, terms.getArguments());
        assertSame(root, FragmentHelper.getPreviousFragment(activity));
        assertTrue(root.isHidden() && root.isAdded() && root.getView() == rootView);

        Fragment about = AboutUsFragment.newInstance();
        // replace swaps the top page without touching the stack below it, so root is still the
        // page before.
        FragmentHelper.replace(activity, R.id.fl_body, terms, about, null);
        assertSame(about, top(activity));
        assertTrue(!terms.isAdded() && about.isAdded());
        assertSame(root, FragmentHelper.getPreviousFragment(activity));

        // exitF drops the top page and shows root again with its original view. Nothing is left
        // below it.
        FragmentHelper.exitF(activity);
        assertSame(root, top(activity));
        assertTrue(!about.isAdded() && !root.isHidden() && root.getView() == rootView);
        assertNull(FragmentHelper.getPreviousFragment(activity));

        activity.setActivityResultCode(2000);
        // exitF at the bottom page finishes the activity with the result code set beforehand.
        FragmentHelper.exitF(activity);
        assertTrue(activity.isFinishing());
        assertEquals(2000, shadowOf(activity).getResultCode());
    }

    @Test
    public void backOnTheLoadingBarLeavesOnePage() throws Exception {
        KernelModuleActivity activity = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "AboutUsFragment"));
        Fragment root = top(activity);
        FragmentHelper.enterNewF(activity, R.id.fl_body, root, UsingProtocolFragment.newInstance(), new Bundle());
        activity.showLoadingBar();
        Dialog loading = ShadowDialog.getLatestDialog();
        // A full back press, down then up, on the loading dialog goes back one page and does not
        // close the activity.
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        loading.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertSame(root, top(activity));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void fieldsAndBarsBuiltInCodeWorkAsFromALayout() throws Exception {
        KernelModuleActivity form = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "RentFormFragment"));
        PicklistView picklist = new PicklistView(form);
        // The control is built in code, not inflated, and given its items from the picklist file.
        picklist.initDialogParameters(new PicklistParser(form, R.raw.picklist_global).getItemList("UserType"));
        pick(form, picklist, "个人");
        assertEquals(2, picklist.getValue().getValue());
        TwoOptionsView twoOptions = new TwoOptionsView(form);
        // With null parameters the control still toggles, and one tap sets it to 是, true.
        twoOptions.initParameters(null);
        click(twoOptions, R.id.llAttribute);
        assertTrue(twoOptions.getValue().isValue());
        assertEquals("是", text(twoOptions, R.id.etText));

        LookupView lookup = new LookupView(form);
        lookup.setValue(new LookupValue("山东 济南市", "3701"));
        FormTabView tab = new FormTabView(form);
        tab.setValue(new LookupValue("机身", "1"));
        TextBoxView box = new TextBoxView(form);
        box.setValue("5吨");
        TextCellView cell = new TextCellView(form);
        cell.setValue("8000");
        assertEquals("3701 1 5吨 8000", lookup.getValue().getValue() + " " + tab.getValue().getValue()
                + " " + box.getValue() + " " + cell.getValue());

        // The top bar reports its button taps to its context when that context implements the
        // listener. This host records the bundle it gets.
        class Host extends ContextWrapper implements TopBarTwoBtnBackView.OnTopBarTwoBtnBackViewListener {
            Bundle tapped;

            Host() {
                super(form);
            }

            @Override
            public void onTopBarTwoBtnBackViewCallBack(Bundle bundleParam) {
                tapped = bundleParam;
            }
        }
        Host host = new Host();
        click(new TopBarTwoBtnBackView(host), R.id.tv_back);
        // The bundle names the tapped view's id under "clickedid".
        assertEquals(R.id.tv_back, host.tapped.getInt("clickedid"));
    }

    @Test
    public void pinyinFirstLettersSortTheLookupLists() {
        assertEquals("K", GlobalUtil.getChinesePinYinFirstLetter("卡特彼勒"));
        assertEquals("L", GlobalUtil.getChinesePinYinFirstLetter("柳工"));
        // A Latin first character gives that letter in upper case, and a digit gives "#".
        assertEquals("S", GlobalUtil.getChinesePinYinFirstLetter("sy215"));
        assertEquals("#", GlobalUtil.getChinesePinYinFirstLetter("3号车"));
        List<SortModel> list = new ArrayList<>();
        for (String s : "#1 X2 @3 B4 X5 A6 #7".split(" ")) {
            SortModel m = new SortModel();
            m.setSortLetter(s.substring(0, 1));
            m.setSortText(s);
            list.add(m);
        }
        Collections.sort(list, new PinYinComparator());
        List<String> sorted = new ArrayList<>();
        for (SortModel m : list) {
            sorted.add(m.getSortText());
        }
        // "@" comes before A to Z and "#" after them. Ties such as X2 and X5 keep their input
        // order, because Collections.sort is stable.
        assertEquals(Arrays.asList("@3", "A6", "B4", "X2", "X5", "#1", "#7"), sorted);
    }

    @Test
    public void wheelsWrapWhenCyclicAndStopAtTheEndsOtherwise() throws Exception {
        KernelModuleActivity activity = start(KernelModuleActivity.class,
                new Intent().putExtra("FragmentName", "AboutUsFragment"));
        List<String> picked = new ArrayList<>();
        DateTimeDialog.getInstance(activity).show(activity, "2016-01-31", "yyyy-MM-dd",
                (fragment, bundle) -> picked.add(bundle.getString("text")));
        idle();
        View wheels = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DateTimeDialogFragment")).getView();
        WheelView year = (WheelView) wheels.findViewById(R.id.wvYear);
        WheelView month = (WheelView) wheels.findViewById(R.id.wvMonth);
        WheelView day = (WheelView) wheels.findViewById(R.id.wvDay);
        // Item 30 is day 31 of January 2016.
        assertEquals(30, day.getCurrentItem());
        swipe(month, 1);
        // Moving to February 2016 clamps the day to item 28, the 29th, because 2016 has a 29th of
        // February.
        assertEquals(28, day.getCurrentItem());
        swipe(year, -1);
        // Moving to 2015 clamps the day again, to item 27, the 28th.
        assertEquals(27, day.getCurrentItem());
        swipe(month, -2);
        // Two back from February wraps to December. The day then goes from item 27 by 5 to 32,
        // which wraps in 31 days to item 1, the 2nd, giving 2015-12-2.
        swipe(day, 5);
        click(wheels, R.id.tvOK);
        assertEquals(Arrays.asList("2015-12-2"), picked);

        year.setCurrentItem(-1);
        // On the cyclic year wheel, -1 wraps to the last item, 2100, which is item 200.
        assertEquals(2100 - 1900, year.getCurrentItem());
        swipe(year, 1);
        // One further from the last item wraps to item 0, which is 1900.
        assertEquals(0, year.getCurrentItem());

        WheelView plain = new WheelView(activity, null);
        plain.setAdapter(new NumericWheelAdapter(1, 12));
        plain.setCurrentItem(12);
        // A plain wheel ignores an out-of-range item. 12 is past the 12 items, so the wheel stays
        // at 0.
        assertEquals(0, plain.getCurrentItem());
        swipe(plain, -3);
        assertEquals(0, plain.getCurrentItem());
        swipe(plain, 20);
        // Without wrapping, drags stop at the ends: -3 from 0 stays at 0, and +20 stops at item
        // 11.
        assertEquals(11, plain.getCurrentItem());
        plain.setAdapter(new NumericWheelAdapter(1, 6));
        // A shorter adapter clamps the current item to its last one, so 11 becomes 5.
        assertEquals(5, plain.getCurrentItem());
    }

    private static View openDateWheels(KernelModuleActivity activity, View field) {
        // Tapping the field's row opens its date dialog, which this reads back by its tag.
        click(field, R.id.llAttribute);
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DateTimeDialogFragment")).getView();
    }

    private static String format(java.util.Date date) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static String items(List<Map<String, Object>> items) {
        List<String> list = new ArrayList<>();
        for (Map<String, Object> item : items) {
            // Each item map is shown as "text=value", which matches the parser assertions.
            list.add(item.get("text") + "=" + item.get("value"));
        }
        return list.toString();
    }

    private static String options(List<TwoOptionsValue> options) {
        List<String> list = new ArrayList<>();
        for (TwoOptionsValue option : options) {
            list.add(option.getText() + "=" + option.isValue());
        }
        return list.toString();
    }

    /** Touches the letter on the side bar (down, move or up), as the finger does. */
    private static void touchLetter(SideBar bar, String letter, int action) {
        // Aims at the middle of the letter's slot. If the bar had 20 letters over 400 pixels,
        // index 2 would give y = 2.5 * 20 = 50.
        float y = (Arrays.asList(SideBar.letters).indexOf(letter) + 0.5f) * bar.getHeight() / SideBar.letters.length;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 5, y, 0));
        idle();
    }

    /** Drags the wheel by whole items: positive moves on to later items (finger up), as the user does. */
    private static void swipe(WheelView wheel, int items) {
        long t = SystemClock.uptimeMillis();
        // Each item is taken as twice TEXT_SIZE pixels of drag. The sign is flipped so that a
        // positive count moves the finger upward.
        float y = 200, dy = -items * wheel.TEXT_SIZE * 2;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // The drag goes in two halves 50 ms apart and lifts where it ended, so the wheel settles
        // on whole items.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, y + dy / 2, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, y + dy, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 10, y + dy, 0));
        idle();
    }

    /** Taps the on-screen row whose text is this (the lookup's listener marks that very view); hides JobTest's. */
    protected static void tapRow(ListView list, String text) {
        // The position comes from the rows' text. The on-screen child is passed so the listener
        // marks that very view.
        int position = rows(list, R.id.tvText).indexOf(text);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        idle();
    }
}
