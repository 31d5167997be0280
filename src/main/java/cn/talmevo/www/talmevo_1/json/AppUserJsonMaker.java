/*
 * Builds the JSON request body for updating a user. getUpdateAppUser copies the user's profile
 * fields into an inner map, nests it under the key "AppUser" and passes the outer map to the
 * inherited getJson, giving {"AppUser":{...}}.
 */
package cn.talmevo.www.talmevo_1.json;

import cn.talmevo.www.talmevo_1.model.AppUser;

import java.util.HashMap;
import java.util.Map;

public class AppUserJsonMaker extends JsonMakerBase {

    /**
     * 返回用更新AppUser（用户）的Json字符串
     * @param single
     * @return
     */
    public static String getUpdateAppUser(AppUser single){
        Map<String,Object> parentLevel = new HashMap<String,Object>();
        Map<String,Object> childLevel = new HashMap<String, Object>();
        // A null single throws NullPointerException here. A getter that returns null leaves its
        // key out of the JSON, because getJson hands each value to JSONObject.put, which drops
        // nulls.
        childLevel.put("AppUserId",single.getAppUserId());
        childLevel.put("AppUserName",single.getAppUserName());
        childLevel.put("UserType",single.getUserType());
        childLevel.put("GenderCode",single.getGenderCode());
        childLevel.put("MobilePhone",single.getMobilePhone());
        childLevel.put("JoinCareerDate",single.getJoinCareerDate());
        childLevel.put("ProvinceId",single.getProvinceId());
        childLevel.put("CityId",single.getCityId());
        childLevel.put("GovernmentID",single.getGovernmentID());
        childLevel.put("WeiXin",single.getWeiXin());
        childLevel.put("QQ",single.getQQ());
        childLevel.put("UserType",single.getUserType());
        parentLevel.put("AppUser",childLevel);
        return getJson(parentLevel);
    }
}
