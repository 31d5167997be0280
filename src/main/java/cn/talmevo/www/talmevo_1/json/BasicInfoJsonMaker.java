/*
 * Builds the JSON request bodies for login, the two SMS verification requests, registration and
 * the user operation log. Each method fills a HashMap with its arguments and serializes it through
 * the inherited getJson. Login, registration and the log nest their fields under "AppUser", while
 * the two SMS requests send a flat object holding only MobilePhone.
 */
package cn.talmevo.www.talmevo_1.json;

import java.util.HashMap;
import java.util.Map;

public class BasicInfoJsonMaker extends JsonMakerBase {

    /**
     * 返回用于App登录的Json字符串
     * @param strMobilePhone
     * @param strPassword
     * @return
     */
    public static String getAppUserLogin(String strMobilePhone,String strPassword){
        Map<String,Object> parentLevel = new HashMap<String,Object>();
        Map<String,Object> childLevel = new HashMap<String, Object>();
        // Arguments are stored as given, and a null argument drops its key from the JSON. For
        // example, getAppUserLogin(phone, null) yields {"AppUser":{"MobilePhone":...}} with no
        // Password.
        childLevel.put("MobilePhone",strMobilePhone);
        childLevel.put("Password",strPassword);
        parentLevel.put("AppUser",childLevel);
        return getJson(parentLevel);
    }

    /**
     * 返回用于发送注册短信验证码的Json字符串
     * @param strMobilePhone
     * @return
     */
    public static String getSendRegisterSMS(String strMobilePhone){
        // Unlike the other requests, this map is the top level, so the output is just
        // {"MobilePhone":"..."}.
        Map<String,Object> mapRequest = new HashMap<String,Object>();
        mapRequest.put("MobilePhone",strMobilePhone);
        return getJson(mapRequest);
    }

    /**
     * 返回用于发送用户找回密码短信验证码的Json字符串
     * @param strMobilePhone
     * @return
     */
    public static String getSendGetPasswordSMS(String strMobilePhone){
        // For the same phone number this produces output identical to getSendRegisterSMS.
        Map<String,Object> mapRequest = new HashMap<String,Object>();
        mapRequest.put("MobilePhone",strMobilePhone);
        return getJson(mapRequest);
    }

    /**
     * 返回用于App用户注册的Json字符串
     * @param strMobilePhone
     * @param intUserType
     * @param strVerificationCode
     * @param strPassword
     * @return
     */
    public static String getAppUserRegister(String strMobilePhone,int intUserType,String strVerificationCode,String strPassword){
        Map<String,Object> parentLevel = new HashMap<String,Object>();
        Map<String,Object> childLevel = new HashMap<String, Object>();
        childLevel.put("MobilePhone",strMobilePhone);
        // The int is boxed to Integer and written as a JSON number, so 2 becomes "UserType":2, not
        // "2".
        childLevel.put("UserType",intUserType);
        childLevel.put("VerificationCode",strVerificationCode);
        childLevel.put("Password",strPassword);
        parentLevel.put("AppUser",childLevel);
        return getJson(parentLevel);
    }

    /**
     * 返回用于CreateAppUserOperationLog的Json字符串
     * @param strAppUserId
     * @param intOperationType
     * @return
     */
    public static String getAppUserOperationLog(String strAppUserId,int intOperationType){
        Map<String,Object> parentLevel = new HashMap<String,Object>();
        Map<String,Object> childLevel = new HashMap<String, Object>();
        childLevel.put("AppUserId",strAppUserId);
        // OperationType is likewise written as a JSON number, and the log entry reuses the
        // "AppUser" wrapper key.
        childLevel.put("OperationType",intOperationType);
        parentLevel.put("AppUser",childLevel);
        return getJson(parentLevel);
    }
}
