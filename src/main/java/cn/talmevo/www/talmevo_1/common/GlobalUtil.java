/*
 * Static helpers shared across the app, with no fields or shared state. The unit converters turn
 * dp, px and sp into one another using the current display's density or scaledDensity. The
 * setEnabled family toggles a view's state and its alpha, and the alpha goes through setAlpha to
 * NineOldAndroids' ViewHelper. The is* validators all end in isMatchRegex. The date helpers build
 * a new SimpleDateFormat on each call; formatDateString parses with the length-based parseDateTime
 * and then reformats. The file also reads raw resources into strings, masks phone numbers,
 * converts picklist values and starts dial intents.
 */
package cn.talmevo.www.talmevo_1.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.talmevo.www.talmevo_1.R;

import com.talmevo.library.lettersidebar.PinYinParser;
import com.nineoldandroids.view.ViewHelper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 该类为通用功能类
 */
public class GlobalUtil {
    /**
     * 根据手机的分辨率从 dip 的单位 转成为 px
     * 
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The cast truncates, so adding 0.5f rounds half up for non-negative values. For example,
        // 3dp at density 1.5 gives 4.5 + 0.5 = 5.0, which becomes 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     * 
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The inverse of dip2px with the same rounding. For example, 10px at density 1.5 gives
        // 6.67 + 0.5 = 7.17, which becomes 7dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据字体缩放比例从 px(像素) 的单位 转成为 sp
     * 
     * @param pxValue
     * @param fontScale
     * @return
     */
    public static int px2sp(float pxValue, float fontScale) {
        // Divides by the given scale and rounds half up like px2dip. The caller supplies
        // fontScale, usually a scaledDensity.
        return (int) (pxValue / fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
     * 
     * @param activity
     * @param pxValue
     * @return
     */
    public static int px2sp(Activity activity, float pxValue) {
        // scaledDensity is the density multiplied by the user's font-size setting, so the same px
        // value maps to fewer sp when the system font is enlarged.
        return px2sp(pxValue, GlobalUtil.getDisplayMetrics(activity).scaledDensity);
    }

    /**
     * 根据字体缩放比例从 sp 的单位 转成为 px
     * 
     * @param spValue
     * @param fontScale
     * @return
     */
    public static int sp2px(float spValue, float fontScale) {
        return (int) (spValue * fontScale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px
     * 
     * @param activity
     * @param spValue
     * @return
     */
    public static int sp2px(Activity activity, float spValue) {
        return sp2px(spValue, GlobalUtil.getDisplayMetrics(activity).scaledDensity);
    }

    /**
     * 获取当前页面屏幕信息对象
     * 
     * @param activity
     * @return
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        // A new DisplayMetrics is filled from the activity's default display on every call, so
        // callers get their own object.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        return dm;
    }

    /**
     * 根据blnEnabled值设置TextView对象状态与文本颜色
     * 
     * @param tv
     * @param blnEnabled
     */
    public static void setTextViewEnabled(TextView tv, boolean blnEnabled) {
        // The enabled flag is set first, and then the colour is chosen to match it: black when
        // enabled, gray when disabled.
        tv.setEnabled(blnEnabled);

        if (blnEnabled) {
            tv.setTextColor(Color.BLACK);
        } else {
            tv.setTextColor(Color.GRAY);
        }
    }

    /**
     * 根据指定的布尔值设置控件的状态
     * 
     * @param view
     * @param blnEnabled
     */
    public static void setEnabled(View view, boolean blnEnabled) {
        // Uses fixed alphas of 1.0 and 0.5, the same values that the no-argument setEnableAlpha
        // and setDisableAlpha apply.
        if (blnEnabled) {
            GlobalUtil.setEnabledWithAlpha(view, blnEnabled, 1.0f);
        } else {
            GlobalUtil.setEnabledWithAlpha(view, blnEnabled, 0.5f);
        }
    }

    /**
     * 根据指定的布尔值设置控件的状态与透明度
     *
     * @param view
     * @param blnEnabled
     * @param ft_alpha
     */
    public static void setEnabledWithAlpha(View view, boolean blnEnabled, float ft_alpha) {
        // Focusability follows the enabled flag, so a disabled view also cannot take focus. Both
        // branches end in setAlpha with the same value, so the branch only picks which wrapper is
        // called.
        view.setEnabled(blnEnabled);
        view.setFocusable(blnEnabled);
        if (blnEnabled) {
            setEnableAlpha(view, ft_alpha);
        } else {
            setDisableAlpha(view, ft_alpha);
        }
    }

    /**
     * 设置View项目的透明度
     *
     * @param view View项目
     * @param ft_value 透明度
     */
    public static void setAlpha(View view, float ft_value) {
        // ViewHelper applies the alpha through NineOldAndroids; 0 is fully transparent and 1 is
        // opaque.
        ViewHelper.setAlpha(view, ft_value);
    }

    /**
     * 设置控件为可用状态下的透明度
     *
     * @param view
     * @param ftAlpha
     */
    public static void setEnableAlpha(View view, float ftAlpha) {
        setAlpha(view, ftAlpha);
    }

    /**
     * 设置控件为可用状态下的默认透明度
     *
     * @param view
     */
    public static void setEnableAlpha(View view) {
        setEnableAlpha(view, 1.0f);
    }

    /**
     * 设置控件为不可用状态下的透明度
     *
     * @param view
     * @param ftAlpha
     */
    public static void setDisableAlpha(View view, float ftAlpha) {
        setAlpha(view, ftAlpha);
    }

    /**
     * 设置控件为不可用状态下的默认透明度
     *
     * @param view
     */
    public static void setDisableAlpha(View view) {
        setDisableAlpha(view, 0.5f);
    }

    /**
     * 将指定的输入流转化成字符串
     * @param inputStream 输入流
     * @return String
     * @throws IOException
     */
    public static String convertInputStreamToString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The buffer size only changes how many reads are needed, because the loop below keeps
        // reading until read returns -1.
        byte[] b = new byte[Math.max(inputStream.available(), 1024)];//available()可能为0（空流、网络流）
        int n;
        while ((n = inputStream.read(b)) != -1) {
            out.write(b, 0, n);//读完再整体转换，不在分段处截断汉字
        }

        // Decodes the collected bytes with the platform default charset. The stream is left open;
        // the caller closes it, as getJsonFromRawResource does.
        return out.toString();
    }

    /**
     * 判断是否为"null"的字符串项
     *
     * @param str
     */
    public static boolean checkIsNullString(String str) {
        // Returns true only for a non-empty string equal to "null" in any letter case. "NULL"
        // gives true, while null and "" give false.
        boolean blnResult = false;
        if (!TextUtils.isEmpty(str)) {
            if ("null".equalsIgnoreCase(str)) {
                blnResult = true;
            }
        }

        return blnResult;
    }
    
    /**
     * 将值为"null"的字符串转换成空字符串
     *
     * @param str 字符串
     */
    public static String dealNullString(String str) {
        // A null input is returned as null, because checkIsNullString reports false for it. Only
        // the literal text "null" is blanked.
        return GlobalUtil.checkIsNullString(str) ? "" : str;
    }

    /**
     * <p>
     * isPositiveInteger
     * </p>
     * 判断参数为字符串格式是否为正整数.
     *
     * @return boolean
     * @param source
     */
    public static boolean isPositiveInteger(String source) {
        // Allows one optional plus sign and forbids leading zeros. "+12" is true, while "012" and
        // "0" are false; null or blank input is rejected by isMatchRegex before the pattern runs.
        String regex = "^\\+{0,1}[1-9]\\d*";
        return isMatchRegex(regex, source);
    }

    /**
     * <p>
     * isNegativeInteger
     * </p>
     * 判断参数为字符串格式是否为负整数.
     *
     * @return boolean
     * @param source
     */
    public static boolean isNegativeInteger(String source) {
        // A minus sign is required and leading zeros are not allowed, so "-5" is true and "-0" and
        // "-05" are false.
        String regex = "^-[1-9]\\d*";
        return isMatchRegex(regex, source);
    }

    /**
     * <p>
     * isWholeNumber
     * </p>
     * 判断参数为字符串格式是否为整数
     *
     * @return boolean
     * @param source
     */
    public static boolean isWholeNumber(String source) {
        // regEx1 covers zero with an optional sign ("0", "+0", "-0"), which the positive and
        // negative checks exclude. Leading zeros such as "007" still fail all three checks.
        String regEx1 = "[+-]{0,1}0";
        return isMatchRegex(regEx1, source) || GlobalUtil.isPositiveInteger(source) || GlobalUtil.isNegativeInteger(source);
    }

    /**
     * <p>
     * isPositiveDecimal
     * </p>
     * 判断参数为字符串格式是否为正小数.
     *
     * @return boolean
     * @param source
     */
    public static boolean isPositiveDecimal(String source) {
        // There are two alternatives. When the integer part is 0, the fraction needs a non-zero
        // digit, so "0.05" is true and "0.0" is false. When the integer part is non-zero, any
        // fraction is allowed, even none, so "3." and "3.0" are both true.
        String regex = "\\+{0,1}[0]\\.0*[1-9]\\d*|\\+{0,1}[1-9]\\d*\\.\\d*";
        return isMatchRegex(regex, source);
    }

    /**
     * <p>
     * isNegativeDecimal
     * </p>
     * 判断参数为字符串格式是否为负小数.
     *
     * @return boolean
     * @param source
     */
    public static boolean isNegativeDecimal(String source) {
        // Same shape as isPositiveDecimal but with a required minus sign; "-0.5" is true and
        // "-0.0" is false.
        String regex = "^-[0]\\.0*[1-9]\\d*|^-[1-9]\\d*\\.\\d*";
        return isMatchRegex(regex, source);
    }

    /**
     * <p>
     * isDecimal
     * </p>
     * 判断参数为字符串格式是否为小数.
     *
     * @return boolean
     * @param source
     */
    public static boolean isDecimal(String source) {
        // A decimal point is required, with digits on at least one side: ".5", "5." and "-1.25"
        // pass, while "." and "5" fail. Leading zeros are allowed here, unlike in the signed
        // checks.
        String regex = "[-+]{0,1}\\d+\\.\\d*|[-+]{0,1}\\d*\\.\\d+";
        return isMatchRegex(regex, source);
    }

    /**
     * <p>
     * isRealNumber
     * </p>
     * 判断参数为字符串格式是否为实数.
     *
     * @return boolean
     * @param source
     */
    public static boolean isRealNumber(String source) {
        // "5" passes through isWholeNumber and "5.5" through isDecimal, while exponent forms such
        // as "1e3" fail both.
        return isWholeNumber(source) || isDecimal(source);
    }

    /**
     * 判断是否是true/false布尔值
     *
     * @param source
     * @return
     */
    public static boolean isBoolean(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        } else {
            // The comparison ignores letter case, so "TRUE" passes, but surrounding spaces are not
            // trimmed, so " true" fails.
            return source.toLowerCase().equals("true") || source.toLowerCase().equals("false");
        }
    }

    /**
     * <p>
     * isMatchRegex
     * </p>
     * 验证参数为字符串是否跟正则相匹配.
     *
     * @return boolean
     * @param regex
     * @param source
     */
    public static boolean isMatchRegex(String regex, String source) {
        // Null or whitespace-only input fails before any pattern runs, which gives every validator
        // the same empty-input rule.
        if (source == null || source.trim().equals("")) {
            return false;
        }

        // The pattern is compiled on every call. matches() must consume the whole string, so a
        // valid prefix followed by extra characters fails.
        Pattern pattern = Pattern.compile(regex);
        Matcher isNum = pattern.matcher(source);
        return isNum.matches();
    }

    /**
     * 获取当前日期字符串
     *
     * @return
     */
    public static String getDateNowString() {
        // A fresh formatter per call means no SimpleDateFormat instance, which is not thread-safe,
        // is shared between threads. The time is rendered in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date dateNow = new Date(System.currentTimeMillis());

        return dateFormat.format(dateNow);
    }

    /**
     * 解析时间字符串转换为日期时间类型
     *
     * @param strDate
     * @param rDateFormat
     * @return
     */
    public static Date parseDateTime(String strDate, String rDateFormat) {
        // The formatter is lenient by default, so out-of-range fields roll over instead of
        // failing. Empty input or a ParseException gives null.
        SimpleDateFormat dateFormat = new SimpleDateFormat(rDateFormat);
        Date date = null;

        try {
            if (!TextUtils.isEmpty(strDate)) {
                date = dateFormat.parse(strDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * 解析时间字符串转换为日期时间类型
     *
     * @param strDate
     * @return
     */
    public static Date parseDateTime(String strDate) {
        Date date = null;

        if (!TextUtils.isEmpty(strDate)) {
            int intDateLength = strDate.length();
            // The string length picks the pattern. 8 to 10 characters (e.g. "2020-1-5" or
            // "2020-01-05") use the date pattern, and anything longer uses the date-time pattern.
            // Under 8 characters gives null, and so does "2020-01-05 10:30", which lacks the
            // seconds the pattern expects.
            if (intDateLength >= 8 && intDateLength <= 10) {
                date = parseDateTime(strDate, "yyyy-MM-dd");
            } else if (intDateLength > 10) {
                date = parseDateTime(strDate, "yyyy-MM-dd HH:mm:ss");
            }
        }

        return date;
    }

    /**
     * 将指定的日期对象解析成为指定样式的字符串
     *
     * @param date
     * @param strDateFormat
     * @return
     */
    public static String parseDateToString(Date date, String strDateFormat) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat);

        // The date must not be null, because it is passed straight to SimpleDateFormat.format.
        return dateFormat.format(date);
    }

    /**
     * 格式化日期字符串
     *
     * @param strDate
     * @param strDateFormat
     * @return
     */
    public static String formatDateString(String strDate, String strDateFormat) {
        String strResult = "";
        if (!TextUtils.isEmpty(strDate)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat(strDateFormat);
            // The input is parsed with the length-based overload and then re-rendered. For
            // example, "2020-01-05 10:30:00" with "yyyy/MM/dd" gives "2020/01/05".
            Date date = parseDateTime(strDate);
            if (date != null) {//不足8位或无法解析的日期返回空字符串
                strResult = dateFormat.format(date);
            }
        }

        return strResult;
    }

    /**
     * 判断时间字符串是否符合指定的格式要求
     *
     * @param str_input
     * @param rDateFormat
     * @return
     */
    public static boolean checkIsDate(String str_input, String rDateFormat) {
        boolean blnSuccess = false; // 默认失败

        if (!TextUtils.isEmpty(str_input)) {
            SimpleDateFormat formatter = new SimpleDateFormat(rDateFormat);
            // Non-lenient parsing rejects impossible values such as "2020-02-30" instead of
            // rolling them into March.
            formatter.setLenient(false);

            try {
                // The formatted text is thrown away; only whether parse throws decides the result.
                formatter.format(formatter.parse(str_input));
                blnSuccess = true;
            } catch (Exception e) {
                blnSuccess = false;
            }
        }

        return blnSuccess;
    }

    /**
     * 让View以动画效果进行抖动
     * 
     * @param context
     * @param view
     */
    public static void shakeView(Context context, View view) {
        // The error_shake animation is loaded on every call, and starting it replaces any
        // animation already running on the view.
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.error_shake);
        view.startAnimation(anim);
    }

    /**
     * 定制View中包括原有子View的单击事件
     * 
     */
    public static void setOnCustomizeClickListener(View view, View.OnClickListener mClickListener) {
        // setOnClickListener also makes each view clickable. Applied recursively, it means a tap
        // on any descendant reaches the same listener, but children added later do not receive it.
        view.setOnClickListener(mClickListener);

        if (view instanceof ViewGroup) {
            ViewGroup vpRoot = (ViewGroup) view;
            for (int i = 0; i < vpRoot.getChildCount(); i++) {
                View vChild = vpRoot.getChildAt(i);
                setOnCustomizeClickListener(vChild, mClickListener);
            }
        }
    }

    /**
     * 设置View的子View的Clickable和Focusable属性
     *
     * @param view
     * @param blnClickable
     * @param blnFocusable
     */
    public static void setClickAndFocusable(View view, boolean blnClickable, boolean blnFocusable) {
        // Only descendants are changed, depth-first; the root view's own clickable and focusable
        // flags are left as they are.
        if (view instanceof ViewGroup) {
            ViewGroup vpRoot = (ViewGroup) view;
            for (int i = 0; i < vpRoot.getChildCount(); i++) {
                View vChild = vpRoot.getChildAt(i);
                vChild.setClickable(blnClickable);
                vChild.setFocusable(blnFocusable);

                setClickAndFocusable(vChild, blnClickable, blnFocusable);
            }
        }
    }

    /**
     * 根据Raw中的文件获取JSon格式的字符串
     *
     * @param context
     * @param intRawResId
     * @return
     * @throws java.io.IOException
     */
    public static String getJsonFromRawResource(Context context, int intRawResId) throws java.io.IOException {
        // The stream is closed here because convertInputStreamToString leaves it open. The content
        // is returned as plain text without any JSON checks.
        InputStream inputStream = context.getResources().openRawResource(intRawResId);
        String strJson = GlobalUtil.convertInputStreamToString(inputStream);
        inputStream.close();

        return strJson;
    }

    /**
     * 获取中文词语拼音的大写首字母
     * @param strChineseWord
     * @return String
     */
    public static String getChinesePinYinFirstLetter(String strChineseWord) {
        // 将汉字转换为拼音
        PinYinParser pinYinParser = PinYinParser.getInstance();
        // Takes the first character of the string from getSelling and upper-cases it, so
        // getSelling must return at least one character.
        String sortString = pinYinParser.getSelling(strChineseWord).substring(0, 1).toUpperCase();

        // 取首字母，如果不是字母则用#代替
        String strFirstLetter;
        // A-Z letters are kept, and any other first character, such as a digit or a symbol,
        // becomes "#". For example, "3" maps to "#".
        if (sortString.matches("[A-Z]")) {
            strFirstLetter = sortString.toUpperCase();
        } else {
            strFirstLetter = "#";
        }

        return strFirstLetter;
    }

    /**
     * 保留电话号码前3位，第4至7位替换为****，长度不少于11位时保留第8位之后的部分
    * @param strOldTelephone
    * @return String
    */
   public static String replaceTelephoneNoWithStar(String strOldTelephone){
       // Each step needs a minimum length. "12345678901" becomes "123****8901". Lengths 7 to 10
       // give the first three digits plus "****" and drop the rest, lengths 3 to 6 keep only the
       // first three, and anything shorter gives "".
       String strNewTelephone = "";
       if(!TextUtils.isEmpty(strOldTelephone)){
           if(strOldTelephone.length() >= 3){
               strNewTelephone = strOldTelephone.substring(0, 3);
           }
           if(strOldTelephone.length() >= 7){
               strNewTelephone += "****";
           }
           if(strOldTelephone.length() >= 11){
               strNewTelephone += strOldTelephone.substring(7, strOldTelephone.length());
           }
       }
       return strNewTelephone;
   }

   /**
    * 获取应用在外部存储中的根目录路径
    * @return StringBuilder
    */
   public static StringBuilder getAppRootFolderPath(){
	   // Appends "TalmeVo" under the external storage root with the platform separator. A
	   // StringBuilder is returned so callers can keep appending sub-paths; no directory is
	   // created.
	   return new StringBuilder()
				.append(Environment.getExternalStorageDirectory().getAbsolutePath())
				.append(File.separator)
				.append("TalmeVo");
   }

   /**
    * 将选项值转换为JSON参数，小于等于0时返回空字符串
    * @param intPicklistValue
    * @return String
    */
   public static String formatEmptyPicklistJsonParam(int intPicklistValue){
       // Pairs with convertToPicklistValue: -1 becomes "" here, and "" becomes -1 there. 0 and
       // negative values also become "".
       String strValue = "";
       if(intPicklistValue > 0){
           strValue = String.valueOf(intPicklistValue);
       }

       return strValue;
   }

   /**
    * 把字符串转换为选项值，不是正整数时返回-1
    * @param strIntegerValue
    * @return int
    */
   public static int convertToPicklistValue(String strIntegerValue){
       int intPickListValue = -1;
       // "+5" passes isPositiveInteger, and Integer.valueOf accepts the plus sign, giving 5. "0",
       // "abc" and "" keep -1.
       if(!TextUtils.isEmpty(strIntegerValue) && GlobalUtil.isPositiveInteger(strIntegerValue)){
           intPickListValue = Integer.valueOf(strIntegerValue);
       }

       return intPickListValue;
   }

   /**
    * 把字符串转换为两项选择（true / false）值
    * @param strBooleanValue
    * @return
    */
   public static boolean convertToTwoOptionValue(String strBooleanValue){
       boolean blnTwoOptionValue = false;
       // Both isBoolean and Boolean.valueOf ignore letter case, so "TRUE" gives true and any
       // non-boolean text gives false.
       if(!TextUtils.isEmpty(strBooleanValue) && GlobalUtil.isBoolean(strBooleanValue)){
           blnTwoOptionValue = Boolean.valueOf(strBooleanValue);
       }

       return blnTwoOptionValue;
   }

   /**
    * 跳转到系统拨号页面
    * @param context
    * @param strPhoneNo 电话号码
    */
   public static void gotoSystemDialPage(Context context, String strPhoneNo){
       // ACTION_DIAL only opens the dialer with the number filled in and needs no permission. The
       // number is added to the tel: URI as given, without encoding.
       Intent iParam = new Intent(Intent.ACTION_DIAL);
       Uri uriPhoneNo = Uri.parse("tel:" + strPhoneNo);

       iParam.setData(uriPhoneNo);
       context.startActivity(iParam);
   }

   /**
    * 直接拨打电话，需要权限
    * <uses-permission android:name="android.permission.CALL_PHONE"</uses-permission>
    * @param context
    * @param strPhoneNo
    */
   public static void directDialPhone(Context context, String strPhoneNo){
       // ACTION_CALL starts the call at once. Any exception, such as a missing CALL_PHONE
       // permission, is swallowed, so a failed call is silent to the caller.
       Intent iParam = new Intent(Intent.ACTION_CALL);
       Uri uriPhoneNo = Uri.parse("tel:" + strPhoneNo);
       iParam.setData(uriPhoneNo);

       try {
           context.startActivity(iParam);
       } catch (Exception e) {
       }
   }
}
