/*
 * Wraps one private SharedPreferences file named "GlobalCookie" with typed accessors for the
 * signed-in user's profile and a few app flags. Every instance opens the same file, so a value
 * written through one wrapper is visible through any other. String getters return null for absent
 * keys, and every write goes through apply, so it takes effect in memory at once and reaches disk
 * asynchronously.
 */
package cn.talmevo.www.talmevo_1.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 轻量级缓存：登录用户的信息及应用级的标记，存放在SharedPreferences中。
 */
public class GlobalCookie {
    private final SharedPreferences preferences;

    private GlobalCookie(Context context) {
        preferences = context.getSharedPreferences("GlobalCookie", Context.MODE_PRIVATE);
    }

    public static GlobalCookie getInstance(Context context) {
        // A new wrapper is made on each call; this stays cheap because the platform caches
        // SharedPreferences per file name, so all wrappers share one backing store.
        return new GlobalCookie(context);
    }

    private String getString(String key) {
        // Null, not an empty string, marks a key that was never written or was cleared by logout.
        return preferences.getString(key, null);
    }

    private void putString(String key, String value) {
        // Each setter opens and applies its own editor, so setting several fields makes one
        // separate write per field.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 是否已登录
     */
    public boolean isHasToken() {
        // Defaults to false, so a fresh install or a logged-out state reads as not logged in.
        return getBoolean("HasToken", false);
    }

    public void setHasToken(boolean hasToken) {
        putBoolean("HasToken", hasToken);
    }

    /**
     * 注销：清除登录用户的信息，保留应用级的标记（是否用过APP、最后一次提示更新的日期）
     */
    public void logout() {
        SharedPreferences.Editor editor = preferences.edit();
        // getAll gives the current keys, and removals are only collected in the editor, so the
        // loop does not change the map it iterates.
        for (String key : preferences.getAll().keySet()) {
            // Example: with keys HasToken, AppUserId and IsAlreadyUsedApp, the first two are
            // removed and IsAlreadyUsedApp stays, so isHasToken then returns false.
            if (!"IsAlreadyUsedApp".equals(key) && !"LastPromptAutoUpdateDate".equals(key)) {
                editor.remove(key);
            }
        }
        // All removals are applied together in one batch.
        editor.apply();
    }

    public String getAppUserId() {
        // Returns null when no user has signed in, or after logout.
        return getString("AppUserId");
    }

    public void setAppUserId(String value) {
        putString("AppUserId", value);
    }

    public String getAppUserName() {
        return getString("AppUserName");
    }

    public void setAppUserName(String value) {
        putString("AppUserName", value);
    }

    public String getGenderCode() {
        return getString("GenderCode");
    }

    public void setGenderCode(String value) {
        putString("GenderCode", value);
    }

    public String getGenderCodeName() {
        return getString("GenderCodeName");
    }

    public void setGenderCodeName(String value) {
        putString("GenderCodeName", value);
    }

    public String getUserType() {
        return getString("UserType");
    }

    public void setUserType(String value) {
        putString("UserType", value);
    }

    public String getUserTypeName() {
        return getString("UserTypeName");
    }

    public void setUserTypeName(String value) {
        putString("UserTypeName", value);
    }

    public String getMobilePhone() {
        return getString("MobilePhone");
    }

    public void setMobilePhone(String value) {
        putString("MobilePhone", value);
    }

    public String getJoinCareerDate() {
        return getString("JoinCareerDate");
    }

    public void setJoinCareerDate(String value) {
        putString("JoinCareerDate", value);
    }

    public String getProvinceId() {
        return getString("ProvinceId");
    }

    public void setProvinceId(String value) {
        putString("ProvinceId", value);
    }

    public String getProvinceName() {
        return getString("ProvinceName");
    }

    public void setProvinceName(String value) {
        putString("ProvinceName", value);
    }

    public String getCityId() {
        return getString("CityId");
    }

    public void setCityId(String value) {
        putString("CityId", value);
    }

    public String getCityName() {
        return getString("CityName");
    }

    public void setCityName(String value) {
        putString("CityName", value);
    }

    public String getGovernmentID() {
        return getString("GovernmentID");
    }

    public void setGovernmentID(String value) {
        putString("GovernmentID", value);
    }

    public String getWeiXin() {
        return getString("WeiXin");
    }

    public void setWeiXin(String value) {
        putString("WeiXin", value);
    }

    public String getQQ() {
        return getString("QQ");
    }

    public void setQQ(String value) {
        putString("QQ", value);
    }

    public void setCustomerId(String value) {
        putString("CustomerId", value);
    }

    public String getCustomerName() {
        return getString("CustomerName");
    }

    public void setCustomerName(String value) {
        putString("CustomerName", value);
    }

    public String getGovernmentIDVerify() {
        return getString("GovernmentIDVerify");
    }

    public void setGovernmentIDVerify(String value) {
        putString("GovernmentIDVerify", value);
    }

    public String getGovernmentIDVerifyName() {
        return getString("GovernmentIDVerifyName");
    }

    public void setGovernmentIDVerifyName(String value) {
        putString("GovernmentIDVerifyName", value);
    }

    /**
     * 最后一次提示自动更新的日期(yyyy-MM-dd)
     */
    public String getLastPromptAutoUpdateDate() {
        return getString("LastPromptAutoUpdateDate");
    }

    public void setLastPromptAutoUpdateDate(String value) {
        // logout keeps this key, so the last prompt date survives a sign-out.
        putString("LastPromptAutoUpdateDate", value);
    }
}
