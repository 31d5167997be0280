/*
 * Dialog that picks a date, time or both on up to five scroll wheels (year, month, day, hour,
 * minute) and returns the choice as text. initDialog must be called before it is shown to supply
 * the activity, the starting value, one of the format constants and the listener. On view creation
 * the wheels are found, given their ranges and then set up by initFragment, which parses the
 * starting value, hides the wheels the format does not use and calls initDateTimePicker to place
 * each wheel and link day counts to year and month. The OK button builds the text with getDateTime
 * and passes it to the listener under the key "text".
 */
package cn.talmevo.www.talmevo_1.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.activity.BaseActivity;
import cn.talmevo.www.talmevo_1.adapter.OnFragmentListener;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;

import com.talmevo.library.wheelview.NumericWheelAdapter;
import com.talmevo.library.wheelview.OnWheelChangedListener;
import com.talmevo.library.wheelview.ScreenInfo;
import com.talmevo.library.wheelview.WheelView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/**
 * 自定义控件 DialogFragment（WheelView滚轮）类
 */
public class DateTimeDialogFragment extends DialogFragment {
    //<editor-fold desc="Fields ———— 变量 (公用控件)">
    private WheelView wvYear;
    private WheelView wvMonth;
    private WheelView wvDay;
    private WheelView wvHour;
    private WheelView wvMinute;

    private TextView tvCancel;
    private TextView tvOK;

    private int screenHeight;
    private boolean hasSelectTime;
    //</editor-fold>

    //<editor-fold desc="Constants ———— 常量">
    public static final String DATEFORMAT_YYYY_MM_DD = "yyyy-MM-dd";
    public static final String DATEFORMAT_HH_MM = "HH:mm";
    public static final String DATEFORMAT_YYYY_MM = "yyyy-MM";
    public static final String DATEFORMAT_YYYY_MM_DD_HH_MM = "yyyy-MM-dd HH:mm";
    public static final String DATEFORMAT_YYYY = "yyyy";
    //</editor-fold>

    //<editor-fold desc="IOC ———— 事件">
    private View viewBody;
    OnFragmentListener mListener;
    //</editor-fold>

    //<editor-fold desc="Methods_System ———— 重载方法">
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (baseActivity == null) {//系统重建本对话框时未经 initDialog(无页面、格式与回调)：关闭它
            setShowsDialog(false);
            dismiss();
            return null;
        }
        // The title feature has to be requested before the inflated content is attached to the
        // dialog window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        viewBody = inflater.inflate(R.layout.view_datetime_dialogfragment, container);
        initViews();
        initControls();
        return viewBody;
    }

    void initViews() {
        wvYear = (WheelView) viewBody.findViewById(R.id.wvYear);
        wvMonth = (WheelView) viewBody.findViewById(R.id.wvMonth);
        wvDay = (WheelView) viewBody.findViewById(R.id.wvDay);
        wvHour = (WheelView) viewBody.findViewById(R.id.wvHour);
        wvMinute = (WheelView) viewBody.findViewById(R.id.wvMinute);

        tvOK = (TextView) viewBody.findViewById(R.id.tvOK);
        tvCancel = (TextView) viewBody.findViewById(R.id.tvCancel);
    }

    void initControls() {
        // 添加控件
        wvYear.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置“年”的显示数据
        wvYear.setCyclic(true);// 可循环滚动
        wvYear.setLabel("");// 添加文字

        // Indexes 0 to 11 line up with the zero-based Calendar.MONTH used to place the wheel.
        wvMonth.setAdapter(new NumericWheelAdapter(1, 12));
        wvMonth.setCyclic(true);
        wvMonth.setLabel("");

        // Day, hour and minute get their adapters later, in resetDayList and initDateTimePicker,
        // once the format and month are known.
        wvDay.setCyclic(true);
        wvDay.setLabel("");

        wvHour.setCyclic(true);
        wvHour.setLabel("");

        wvMinute.setCyclic(true);
        wvMinute.setLabel("");

        // Runs after initViews because it reads and hides the wheels found there.
        initFragment();

        tvOK.setOnClickListener(CustomizeClickListener);
        tvCancel.setOnClickListener(CustomizeClickListener);
    }

    //</editor-fold>

    //<editor-fold desc="Methods_Customize ———— 自定义方法">
    String strInitDateTime, strDateFormat;

    public void initDialog(BaseActivity baseActivity, String strInitDateTime, String strDateFormat, OnFragmentListener mListener) {
        this.baseActivity = baseActivity;
        this.strInitDateTime = strInitDateTime;
        this.strDateFormat = strDateFormat;
        this.mListener = mListener;
        // Replaces the default yyyy-MM-dd parser so the starting value can be read in any of the
        // supported formats.
        this.dateFormat = new SimpleDateFormat(strDateFormat);//初始值按本对话框的格式读取(含时、分)
    }

    private static int START_YEAR = 1900, END_YEAR = 2100;

    DateFormat dateFormat = new SimpleDateFormat(DATEFORMAT_YYYY_MM_DD);

    /**
     * Months kept as strings and matched with String.valueOf(month); February is in neither list
     * and so takes the leap year branch.
     */
    String[] aryBigMonths = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    String[] arySmallMonths = new String[]{"4", "6", "9", "11"};

    final List<String> listBigMonths = Arrays.asList(aryBigMonths);
    final List<String> listSmallMonths = Arrays.asList(arySmallMonths);


    void initFragment() {
        ScreenInfo dm = new ScreenInfo(baseActivity);
        setScreenHeight(dm.getHeight());//获取屏幕高度，便于设置WheelView的字体大小

        // Starts at the current date and time; it is kept when the starting value is not a valid
        // date in the format or fails to parse.
        Calendar calendar = Calendar.getInstance();

        if (GlobalUtil.checkIsDate(strInitDateTime, strDateFormat)) {
            try {
                calendar.setTime(dateFormat.parse(strInitDateTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Only the five format constants are handled; hidden wheels get 0 as a placeholder value,
        // which initDateTimePicker never reads because it checks visibility first.
        switch (strDateFormat) {
            case DATEFORMAT_YYYY_MM_DD_HH_MM:
                initDateTimePicker(year, month, day, hour, minute);
                break;
            case DATEFORMAT_YYYY_MM_DD:
                wvHour.setVisibility(View.GONE);
                wvMinute.setVisibility(View.GONE);
                initDateTimePicker(year, month, day, 0, 0);
                break;
            case DATEFORMAT_YYYY_MM:
                wvDay.setVisibility(View.GONE);
                wvHour.setVisibility(View.GONE);
                wvMinute.setVisibility(View.GONE);
                initDateTimePicker(year, month, 0, 0, 0);
                break;
            case DATEFORMAT_YYYY:
                wvMonth.setVisibility(View.GONE);
                wvDay.setVisibility(View.GONE);
                wvHour.setVisibility(View.GONE);
                wvMinute.setVisibility(View.GONE);
                initDateTimePicker(year, 0, 0, 0, 0);
                break;
            case DATEFORMAT_HH_MM:// time
                wvYear.setVisibility(View.GONE);
                wvMonth.setVisibility(View.GONE);
                wvDay.setVisibility(View.GONE);
                initDateTimePicker(0, 0, 0, hour, minute);
                break;
        }
    }

    /**
     * 弹出日期时间选择器
     *
     * @param hour
     * @param minute
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        int intTextSize;
        // 年
        if (wvYear.getVisibility() == View.VISIBLE) {
            wvYear.setCurrentItem(year - START_YEAR);// 初始化时显示的数据

            // The day count depends on year and month only when all three wheels show, so only
            // then is a listener added.
            if (wvMonth.getVisibility() == View.VISIBLE && wvDay.getVisibility() == View.VISIBLE) {
                // 添加监听
                OnWheelChangedListener wheelListener_year = new OnWheelChangedListener() {

                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // newValue is the wheel index, which is the year offset that resetDayList
                        // expects.
                        int year_num = newValue;
                        // 判断大小月及是否闰年,用来确定"日"的数据
                        int month_num = wvMonth.getCurrentItem() + 1;
                        resetDayList(year_num, month_num);
                    }
                };
                wvYear.addChangingListener(wheelListener_year);
            }
        }
        // 月
        if (wvMonth.getVisibility() == View.VISIBLE) {
            wvMonth.setCurrentItem(month);

            if (wvYear.getVisibility() == View.VISIBLE && wvDay.getVisibility() == View.VISIBLE) {
                OnWheelChangedListener wheelListener_month = new OnWheelChangedListener() {

                    public void onChanged(WheelView wheel, int oldValue, int newValue) {
                        // Passes the year index, not the year itself, because resetDayList adds
                        // START_YEAR back.
                        int year_num = wvYear.getCurrentItem();
                        int month_num = newValue + 1;
                        // 判断大小月及是否闰年,用来确定"日"的数据
                        resetDayList(year_num, month_num);
                    }
                };
                wvMonth.addChangingListener(wheelListener_month);
            }
        }
        // 日
        if (wvDay.getVisibility() == View.VISIBLE) {
            if (wvYear.getVisibility() == View.VISIBLE && wvMonth.getVisibility() == View.VISIBLE) {
                // Fills the day wheel for the starting month before placing it, so a day such as
                // the 31st has an item to land on.
                resetDayList(year - START_YEAR, month + 1);
            }
            // Item 0 is day 1, so day 15 becomes index 14.
            wvDay.setCurrentItem(day - 1);
        }
        // 时
        if (wvHour.getVisibility() == View.VISIBLE) {
            wvHour.setAdapter(new NumericWheelAdapter(0, 23));
            wvHour.setCurrentItem(hour);
        }
        // 分
        if (wvMinute.getVisibility() == View.VISIBLE) {
            wvMinute.setAdapter(new NumericWheelAdapter(0, 59));
            wvMinute.setCurrentItem(minute);
        }

        if (wvHour.getVisibility() == View.VISIBLE && wvMinute.getVisibility() == View.VISIBLE) {
            // Integer division drops the remainder first: a 1920 px tall screen gives 19 * 2 = 38
            // px with the time wheels shown and 19 * 3 = 57 px without them.
            intTextSize = screenHeight / 100 * 2;
        } else {
            intTextSize = screenHeight / 100 * 3;
        }

        // 设置字体大小
        wvYear.TEXT_SIZE = intTextSize;
        wvMonth.TEXT_SIZE = intTextSize;
        wvDay.TEXT_SIZE = intTextSize;
        wvHour.TEXT_SIZE = intTextSize;
        wvMinute.TEXT_SIZE = intTextSize;

        // The pixel size is turned into dip and applied as sp so the buttons roughly match the
        // wheel text.
        tvOK.setTextSize(TypedValue.COMPLEX_UNIT_SP, GlobalUtil.px2dip(baseActivity, intTextSize));
        tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, GlobalUtil.px2dip(baseActivity, intTextSize));
    }

    //按月份(1-12)与年份(相对 START_YEAR 的偏移)重设"日"的数据,含闰年判断
    private void resetDayList(int year, int month) {
        // The year argument is the offset from START_YEAR; for February an offset of 100 gives
        // 2000, which divides by 400 and so gets 29 days, while an offset of 0 gives 1900, which
        // divides by 100 but not 400 and gets 28.
        int min_day = 1;
        int max_day;

        if (listBigMonths.contains(String.valueOf(month))) {
            max_day = 31;
        } else if (listSmallMonths.contains(String.valueOf(month))) {
            max_day = 30;
        } else {
            // 闰年
            if (((START_YEAR + year) % 4 == 0 && (START_YEAR + year) % 100 != 0) || (START_YEAR + year) % 400 == 0)
                max_day = 29;
            else
                max_day = 28;
        }
        // A new adapter is built on each call, so the day range always follows the current month.
        wvDay.setAdapter(new NumericWheelAdapter(min_day, max_day));

        // Keeps the selection inside the new range: day 31 (index 30) moving to April, where the
        // maximum is 30, becomes index 29, the 30th.
        if (wvDay.getCurrentItem() >= max_day - 1) {
            wvDay.setCurrentItem(max_day - 1);
        }
    }

    public String getDateTime() {
        // Adds each visible wheel with its separator, then cuts the last separator; year 2024,
        // month index 2, day index 4, hour 9 and minute 5 give "2024-3-5 9:5". Values are not zero
        // padded, and hour and minute indexes equal their values because those adapters start at
        // 0.
        String strDateTimeValue = "";

        if (wvYear.getVisibility() == View.VISIBLE) {
            strDateTimeValue += (wvYear.getCurrentItem() + START_YEAR) + "-";
        }

        if (wvMonth.getVisibility() == View.VISIBLE) {
            strDateTimeValue += (wvMonth.getCurrentItem() + 1) + "-";
        }

        if (wvDay.getVisibility() == View.VISIBLE) {
            strDateTimeValue += (wvDay.getCurrentItem() + 1) + " ";
        }

        if (wvHour.getVisibility() == View.VISIBLE) {
            strDateTimeValue += wvHour.getCurrentItem() + ":";
        }

        if (wvMinute.getVisibility() == View.VISIBLE) {
            strDateTimeValue += wvMinute.getCurrentItem() + " ";
        }

        // Every visible wheel appends one trailing separator, so removing one character leaves the
        // value without it.
        if (!TextUtils.isEmpty(strDateTimeValue)) {
            strDateTimeValue = strDateTimeValue.substring(0, strDateTimeValue.length() - 1);
        }
        return strDateTimeValue;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
    //</editor-fold>

    //<editor-fold desc="Customize ———— 自定义(成员 初始化)">
    BaseActivity baseActivity;
    //</editor-fold>

    //<editor-fold desc="Customize_Listener ———— 自定义_事件">
    private View.OnClickListener CustomizeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tvOK://确定

                    // Only OK calls the listener; Cancel closes the dialog without any callback.
                    String strDateTimeValue = getDateTime();

                    Bundle bundleParam = new Bundle();
                    // The result goes to the listener under the key "text".
                    bundleParam.putString("text", strDateTimeValue);
                    mListener.onFragmentCallBack(DateTimeDialogFragment.this, bundleParam);

                    dismiss();
                    break;
                case R.id.tvCancel://取消
                    dismiss();
                    break;
            }
        }
    };
    //</editor-fold>
}
