/*
 * Turns JSON into BasicInfoResult objects from two kinds of source: response strings the caller
 * passes in (login, registration, app version) and lookup tables bundled as raw resources, read
 * through GlobalUtil.getJsonFromRawResource or PicklistParser. Each lookup method reads its
 * resource again on every call, builds a list of model objects in file order, and stores that list
 * in the matching field of a new BasicInfoResult. The status is "S" on success and "E" with a
 * message when a resource read fails or the source is empty. Child lookups (specifications,
 * cities, models, sorting, crusher) read only the children of the first top-level entry whose id
 * equals the argument, ignoring case. JSONException from a missing or mistyped key is declared and
 * reaches the caller, while the two getVehicleRelationship methods parse with fastjson and return
 * a Models object directly.
 */
package cn.talmevo.www.talmevo_1.json;

import android.content.Context;
import android.text.TextUtils;

import cn.talmevo.www.talmevo_1.R;
import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.common.PicklistParser;
import cn.talmevo.www.talmevo_1.model.AccountType;
import cn.talmevo.www.talmevo_1.model.AppUser;
import cn.talmevo.www.talmevo_1.model.AppVersion;
import cn.talmevo.www.talmevo_1.model.BasicInfoResult;
import cn.talmevo.www.talmevo_1.model.Brand;
import cn.talmevo.www.talmevo_1.model.City;
import cn.talmevo.www.talmevo_1.model.Crusher;
import cn.talmevo.www.talmevo_1.model.DrivingLicense;
import cn.talmevo.www.talmevo_1.model.ExperienceYears;
import cn.talmevo.www.talmevo_1.model.Models;
import cn.talmevo.www.talmevo_1.model.MonthSalary;
import cn.talmevo.www.talmevo_1.model.Price;
import cn.talmevo.www.talmevo_1.model.Procedure;
import cn.talmevo.www.talmevo_1.model.ProductionYears;
import cn.talmevo.www.talmevo_1.model.ProjectType;
import cn.talmevo.www.talmevo_1.model.Province;
import cn.talmevo.www.talmevo_1.model.Sorting;
import cn.talmevo.www.talmevo_1.model.VehicleSource;
import cn.talmevo.www.talmevo_1.model.VehicleSpecification;
import cn.talmevo.www.talmevo_1.model.VehicleType;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method shown is static and reads or writes no field, so each call works only on its
 * arguments and the resources it opens.
 */
public class BasicInfoJsonParser extends JsonParserBase {

    /**
     * 获取用户登录结果
     *
     * @param strJson String
     */
    public static BasicInfoResult getAppUserLoginResult(String strJson) throws JSONException {
        // Every user field below is read with getString, so the response must carry every key; a
        // missing one throws JSONException out of this method instead of producing an "E" result.
        JSONObject jo_main = new JSONObject(strJson);
        // ReturnStatus and ReturnValue pass straight through as the result's status and message,
        // whatever the server sent, so a failed login still comes back as a parsed result and not
        // as an exception.
        BasicInfoResult result = new BasicInfoResult(jo_main.getString("ReturnStatus"),
                jo_main.getString("ReturnValue"));
        // The user fields sit at the top level of the response object, beside ReturnStatus, not in
        // a nested node.
        AppUser single = new AppUser();
        single.setAppUserId(GlobalUtil.dealNullString(jo_main.getString("AppUserId")));
        single.setAppUserName(GlobalUtil.dealNullString(jo_main.getString("AppUserName")));
        single.setGenderCode(GlobalUtil.dealNullString(jo_main.getString("GenderCode")));
        single.setGenderCodeName(GlobalUtil.dealNullString(jo_main.getString("GenderCodeName")));
        single.setUserType(GlobalUtil.dealNullString(jo_main.getString("UserType")));
        single.setUserTypeName(GlobalUtil.dealNullString(jo_main.getString("UserTypeName")));
        single.setMobilePhone(GlobalUtil.dealNullString(jo_main.getString("MobilePhone")));
        single.setJoinCareerDate(GlobalUtil.dealNullString(jo_main.getString("JoinCareerDate")));
        single.setProvinceId(GlobalUtil.dealNullString(jo_main.getString("ProvinceId")));
        single.setProvinceName(GlobalUtil.dealNullString(jo_main.getString("ProvinceName")));
        single.setCityId(GlobalUtil.dealNullString(jo_main.getString("CityId")));
        single.setCityName(GlobalUtil.dealNullString(jo_main.getString("CityName")));
        single.setGovernmentID(GlobalUtil.dealNullString(jo_main.getString("GovernmentID")));
        single.setWeiXin(GlobalUtil.dealNullString(jo_main.getString("WeiXin")));
        single.setQQ(GlobalUtil.dealNullString(jo_main.getString("QQ")));
        single.setCustomerId(GlobalUtil.dealNullString(jo_main.getString("CustomerId")));
        single.setCustomerName(GlobalUtil.dealNullString(jo_main.getString("CustomerName")));
        single.setGovernmentIDVerify(GlobalUtil.dealNullString(jo_main.getString("GovernmentIDVerify")));
        single.setGovernmentIDVerifyName(GlobalUtil.dealNullString(jo_main.getString("GovernmentIDVerifyName")));

        // BasicInfoResult takes users only as a list, so the single parsed user is wrapped in a
        // one-element list.
        List<AppUser> list = new ArrayList<>();
        list.add(single);
        result.setAppUserList(list);
        return result;
    }

    /**
     * 获取用户注册结果
     *
     * @param strJson String
     */
    public static BasicInfoResult getAppUserRegisterResult(String strJson) throws JSONException {
        JSONObject jo_main = new JSONObject(strJson);
        BasicInfoResult result = new BasicInfoResult(jo_main.getString("ReturnStatus"),
                jo_main.getString("ReturnValue"));
        // Only the id is read here; optString yields an empty string when AppUserId is absent, so
        // a failed registration still returns a one-user list instead of throwing.
        AppUser single = new AppUser();
        single.setAppUserId(GlobalUtil.dealNullString(jo_main.optString("AppUserId")));//失败的返回可能没有AppUserId

        List<AppUser> list = new ArrayList<>();
        list.add(single);
        result.setAppUserList(list);
        return result;
    }

    /**
     * 读取车辆类型数据源
     */
    public static BasicInfoResult getVehicleTypeResult(Context context) throws JSONException {
        // result is assigned on every path: first the success value, then replaced by an "E"
        // result if the array is empty or the resource cannot be read.
        BasicInfoResult result;
        try {
            // Reading the raw resource is the only step whose IOException is caught; that failure
            // becomes an "E" result carrying the exception's localized message.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_vehicletype);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            // getJSONArray throws JSONException when the key is missing or not an array, so only
            // an empty array reaches the else branch, e.g. {"VehicleTypes":[]} gives "E" with
            // text_vehicletype_sourcejson_null.
            JSONArray jaList = jo_main.getJSONArray("VehicleTypes");
            if (jaList != null && jaList.length() > 0) {
                List<VehicleType> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    VehicleType model = new VehicleType();
                    // The VehicleType key supplies the value and VehicleTypeName the display name,
                    // and that name is also used as the sort text.
                    model.setValue(joList.getString("VehicleType"));
                    model.setName(joList.getString("VehicleTypeName"));
                    model.setSortText(model.getName());
                    // The letter is derived from the name read back from the model, so setName
                    // must run before this line.
                    String strFirstLetter = GlobalUtil.getChinesePinYinFirstLetter(model.getName());
                    model.setSortLetter(strFirstLetter);
                    list.add(model);
                }
                // Entries keep the resource's order; nothing here sorts them, and the sort text
                // and letter are only stored for later use.
                result.setVehicleTypeList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_vehicletype_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取车辆规格数据源
     *
     * @param strParentId 当前父ID
     */
    public static BasicInfoResult getVehicleSpecificationResult(Context context, String strParentId)
            throws JSONException {
        BasicInfoResult result;
        try {
            // The specification resource nests children under each vehicle type: a VehicleTypes
            // array whose entries hold a VehicleSpecifications array.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_vehiclespecification);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaParentList = jo_main.getJSONArray("VehicleTypes");
            // The list is created outside the search so that "no type matched" and "type has no
            // children" both reach the size check below with an empty list.
            List<VehicleSpecification> list = new ArrayList<>();
            if (jaParentList != null && jaParentList.length() > 0) {
                for (int i = 0; i < jaParentList.length(); i++) {
                    // 解析父级的数据节点
                    JSONObject joParentSingle = jaParentList.getJSONObject(i);
                    // Both sides are lower-cased before comparing, so a stored id "Ab" matches an
                    // argument "aB"; strParentId must not be null or toLowerCase throws
                    // NullPointerException.
                    String strCurrentParentId = joParentSingle.getString("VehicleType");
                    // 判断传入值与父级的值是否一致  找到相关父级与子级关系
                    if (strCurrentParentId.toLowerCase().equals(strParentId.toLowerCase())) {
                        // 解析子级的数据节点
                        JSONArray jaChildList = joParentSingle.getJSONArray("VehicleSpecifications");
                        if (jaChildList != null && jaChildList.length() > 0) {
                            for (int j = 0; j < jaChildList.length(); j++) {
                                // 解析子集单个数据节点
                                JSONObject joChildSingle = jaChildList.getJSONObject(j);
                                VehicleSpecification model = new VehicleSpecification();
                                // Each child gets its parent's id and name copied in, so every
                                // specification in the list carries the vehicle type it belongs
                                // to.
                                model.setVehicleType(strCurrentParentId);
                                model.setVehicleTypeName(joParentSingle.getString("VehicleTypeName"));
                                model.setVehicleSpecificationId(joChildSingle.getString("VehicleSpecificationId"));
                                model.setVehicleSpecificationName(joChildSingle.getString("VehicleSpecificationName"));
                                // 设置车辆规格显示
                                model.setSortText(model.getVehicleSpecificationName());
                                // 获取汉字拼音首字母
                                String strFirstLetter = GlobalUtil.getChinesePinYinFirstLetter(
                                        model.getVehicleSpecificationName());
                                // 设置车辆规格排序首字母
                                model.setSortLetter(strFirstLetter);
                                list.add(model);
                            }
                        }
                        // Only the first parent with a matching id is read; later entries with the
                        // same id are never looked at.
                        break;
                    }
                }
            }
            // Unlike the flat lookups, this check also turns an unknown parent id or a parent with
            // no children into an "E" result with text_vehiclespecification_sourcejson_null.
            if (list != null && list.size() != 0) {
                result.setVehicleSpecificationList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_vehiclespecification_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取省份数据源
     */
    public static BasicInfoResult getProvinceResult(Context context) throws JSONException {
        // Flat lookup with the same shape as getVehicleTypeResult: read, parse, map each entry,
        // and fall back to "E" on an empty array or read failure.
        BasicInfoResult result;
        try {
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_province);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            // The top-level key in this resource is "Province", while the city resource uses
            // "Provinces"; each method must match the key spelling of its own file.
            JSONArray jaList = jo_main.getJSONArray("Province");
            if (jaList != null && jaList.length() > 0) {
                List<Province> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    Province model = new Province();
                    model.setProvinceId(joList.getString("ProvinceId"));
                    model.setProvinceName(joList.getString("ProvinceName"));
                    model.setSortText(model.getProvinceName());
                    // The pinyin letter comes from the province name, the same text used for
                    // display, so the name must be set first.
                    String strFirstLetter = GlobalUtil.getChinesePinYinFirstLetter(model.getProvinceName());
                    model.setSortLetter(strFirstLetter);
                    list.add(model);
                }
                // The list is stored only when at least one province was read; otherwise the "E"
                // result below replaces the "S" one.
                result.setProvinceList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_province_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取城市数据源
     *
     * @param strProvinceId 当前省份ID
     */
    public static BasicInfoResult getCityResult(Context context, String strProvinceId) throws JSONException {
        BasicInfoResult result;
        try {
            // Cities are grouped under their province in this resource, so looking up one
            // province's cities scans the province array first.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_city);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            // getJSONArray throws if "Provinces" is missing, so that case reaches the caller as
            // JSONException rather than an "E" result.
            JSONArray jaProvinceList = jo_main.getJSONArray("Provinces");
            List<City> list = new ArrayList<>();
            if (jaProvinceList != null && jaProvinceList.length() > 0) {
                for (int i = 0; i < jaProvinceList.length(); i++) {
                    // 解析父级的数据节点
                    JSONObject joProvinceList = jaProvinceList.getJSONObject(i);
                    // strProvinceId is compared ignoring case and must not be null; e.g. argument
                    // "p01" matches a stored "P01".
                    String strCurrentProvinceId = joProvinceList.getString("ProvinceId");
                    // 判断传入值与父级的值是否一致  找到相关父级与子级关系
                    if (strCurrentProvinceId.toLowerCase().equals(strProvinceId.toLowerCase())) {
                        // 解析子级的数据节点
                        JSONArray jaCityList = joProvinceList.getJSONArray("Citys");
                        if (jaCityList != null && jaCityList.length() > 0) {
                            for (int j = 0; j < jaCityList.length(); j++) {
                                // 解析子集单个数据节点
                                JSONObject joCityList = jaCityList.getJSONObject(j);
                                City model = new City();
                                // Province id and name are copied into every city, so each City in
                                // the list carries its province.
                                model.setProvinceId(strCurrentProvinceId);
                                model.setProvinceName(joProvinceList.getString("ProvinceName"));
                                model.setCityId(joCityList.getString("CityId"));
                                model.setCityName(joCityList.getString("CityName"));
                                // 设置城市显示
                                model.setSortText(model.getCityName());
                                // 获取汉字拼音首字母
                                String strFirstLetter = GlobalUtil.getChinesePinYinFirstLetter(model.getCityName());
                                // 设置城市排序首字母
                                model.setSortLetter(strFirstLetter);
                                list.add(model);
                            }
                        }
                        // The search stops at the first matching province, so a duplicate province
                        // id later in the file never contributes cities.
                        break;
                    }
                }
            }
            // An empty list here means either no province matched or it had no cities; both give
            // "E" with text_city_sourcejson_null.
            if (list != null && list.size() != 0) {
                result.setCityList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_city_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取品牌数据源
     */
    public static BasicInfoResult getBrandResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Brands are a flat list in their own resource; the models resource below repeats
            // brands as parents of their models.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_brand);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            // A missing "Brands" key throws JSONException, while an empty array takes the else
            // branch and yields "E".
            JSONArray jaList = jo_main.getJSONArray("Brands");
            if (jaList != null && jaList.length() > 0) {
                List<Brand> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    Brand model = new Brand();
                    model.setBrandId(joList.getString("BrandId"));
                    model.setBrandName(joList.getString("BrandName"));
                    // 设置品牌显示
                    model.setSortText(model.getBrandName());
                    // 获取汉字拼音首字母
                    String strFirstLetter = GlobalUtil.getChinesePinYinFirstLetter(model.getBrandName());
                    // 设置品牌排序首字母
                    model.setSortLetter(strFirstLetter);
                    list.add(model);
                }
                // Brand order in the list follows the resource; the sort letter set above is only
                // stored, not applied here.
                result.setBrandList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_brand_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取型号数据源
     *
     * @param strParentId 当前父ID
     */
    public static BasicInfoResult getModelsResult(Context context, String strParentId) throws JSONException {
        BasicInfoResult result;
        try {
            // The models resource is keyed by brand: a top-level "Brands" array whose entries each
            // hold a "Models" array.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_models);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaParentList = jo_main.getJSONArray("Brands");
            List<Models> list = new ArrayList<>();
            if (jaParentList != null && jaParentList.length() > 0) {
                for (int i = 0; i < jaParentList.length(); i++) {
                    // 解析父级的数据节点
                    JSONObject joParentSingle = jaParentList.getJSONObject(i);
                    // The brand id from the file is compared with strParentId ignoring case;
                    // strParentId must not be null.
                    String strCurrentParentId = joParentSingle.getString("BrandId");
                    // 判断传入值与父级的值是否一致  找到相关父级与子级关系
                    if (strCurrentParentId.toLowerCase().equals(strParentId.toLowerCase())) {
                        // 解析子级的数据节点
                        JSONArray jaChildList = joParentSingle.getJSONArray("Models");
                        if (jaChildList != null && jaChildList.length() > 0) {
                            for (int j = 0; j < jaChildList.length(); j++) {
                                // 解析子集单个数据节点
                                JSONObject joChildSingle = jaChildList.getJSONObject(j);
                                Models model = new Models();
                                // The matched brand's id and name are copied into every model so
                                // each list entry knows its brand.
                                model.setBrandId(strCurrentParentId);
                                model.setBrandName(joParentSingle.getString("BrandName"));
                                model.setModelId(joChildSingle.getString("ModelId"));
                                model.setModelName(joChildSingle.getString("ModelName"));
                                // 设置型号显示
                                model.setSortText(model.getModelName());
                                // 获取汉字拼音首字母
                                String strFirstLetter = GlobalUtil.getChinesePinYinFirstLetter(model.getModelName());
                                // 设置型号排序
                                model.setSortLetter(strFirstLetter);
                                list.add(model);
                            }
                        }
                        // Only the first brand whose id matches is expanded; later duplicates are
                        // ignored.
                        break;
                    }
                }
            }
            // No match and an empty Models array both end here with an empty list and produce "E"
            // with text_models_sourcejson_null.
            if (list != null && list.size() != 0) {
                result.setModelsList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_models_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过型号ID获取车辆对应的信息
     *
     * @param context       Context
     * @param strModelsId   String
     * @return 通过型号ID获取车辆对应的信息
     */
    public static Models getVehicleRelationshipByModelsId(Context context, String strModelsId) {
        // This object is returned as is when no row matches or the resource cannot be read, so
        // callers receive a fresh Models with none of the setters below called, never null.
        Models result = new Models();
        try {
            // This resource is one flat table in which every row already joins a model with its
            // brand, vehicle type and specification, so a single row answers the whole query.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.vehicletype_specification_brand_models);
            // Parsing uses fastjson here instead of org.json; fastjson's exceptions are unchecked,
            // which is why no JSONException appears in this method's signature.
            com.alibaba.fastjson.JSONArray jaParentList = JSON.parseObject(strJson).getJSONArray("Models");
            if (jaParentList != null && jaParentList.size() > 0) {
                for (int i = 0; i < jaParentList.size(); i++) {
                    // 解析父级的数据节点
                    com.alibaba.fastjson.JSONObject joParentSingle = jaParentList.getJSONObject(i);
                    String strCurrentModelsId = joParentSingle.getString("ModelId");
                    // 找到对应的型号ID
                    if (strCurrentModelsId.toLowerCase().equals(strModelsId.toLowerCase())) {
                        result.setModelId(joParentSingle.getString("ModelId"));
                        result.setModelName(joParentSingle.getString("ModelName"));
                        result.setBrandId(joParentSingle.getString("BrandId"));
                        result.setBrandName(joParentSingle.getString("BrandName"));
                        result.setVehicleType(joParentSingle.getString("VehicleType"));
                        result.setVehicleTypeName(joParentSingle.getString("VehicleTypeName"));
                        // The row's VehicleSpecificationId is stored through
                        // setVehicleSpecification, so that field holds the id while the next line
                        // holds the name.
                        result.setVehicleSpecification(joParentSingle.getString("VehicleSpecificationId"));
                        result.setVehicleSpecificationName(joParentSingle.getString("VehicleSpecificationName"));
                        // The first matching row wins; stopping here also avoids scanning the rest
                        // of the table.
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // A read failure is only printed, so the caller sees the same empty Models as for an
            // unknown id and cannot tell the two apart.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 通过品牌ID获取车辆对应的信息
     *
     * @param context       Context
     * @param strBrandId    String
     * @return 通过品牌ID获取车辆对应的信息
     */
    public static Models getVehicleRelationshipByBrandId(Context context, String strBrandId) {
        // Returned unchanged when no row has this brand or the read fails, giving an empty Models
        // rather than null.
        Models result = new Models();
        try {
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.vehicletype_specification_brand_models);
            com.alibaba.fastjson.JSONArray jaParentList = JSON.parseObject(strJson).getJSONArray("Models");
            if (jaParentList != null && jaParentList.size() > 0) {
                for (int i = 0; i < jaParentList.size(); i++) {
                    // 解析父级的数据节点
                    com.alibaba.fastjson.JSONObject joParentSingle = jaParentList.getJSONObject(i);
                    // A brand usually has many rows, one per model, so this lookup returns
                    // whichever row comes first in file order; e.g. if brand "b1" has rows m1 then
                    // m2, the result carries m1 and its type and specification.
                    String strCurrentBrandId = joParentSingle.getString("BrandId");
                    // 找到对应的品牌ID
                    if (strCurrentBrandId.toLowerCase().equals(strBrandId.toLowerCase())) {
                        result.setModelId(joParentSingle.getString("ModelId"));
                        result.setModelName(joParentSingle.getString("ModelName"));
                        // All eight fields come from the same row, so model, type and
                        // specification stay consistent with each other even though the model is
                        // just the brand's first.
                        result.setBrandId(joParentSingle.getString("BrandId"));
                        result.setBrandName(joParentSingle.getString("BrandName"));
                        result.setVehicleType(joParentSingle.getString("VehicleType"));
                        result.setVehicleTypeName(joParentSingle.getString("VehicleTypeName"));
                        result.setVehicleSpecification(joParentSingle.getString("VehicleSpecificationId"));
                        result.setVehicleSpecificationName(joParentSingle.getString("VehicleSpecificationName"));
                        break;
                    }
                }
            }
        } catch (IOException e) {
            // As in the model lookup, an IOException only prints its trace and the partly empty
            // result is still returned.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取生产年份数据源
     */
    public static BasicInfoResult getProductionYearsResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name list read from lookup_productionyears under the "ProductionYears"
            // key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_productionyears);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaList = jo_main.getJSONArray("ProductionYears");
            if (jaList != null && jaList.length() > 0) {
                List<ProductionYears> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    ProductionYears model = new ProductionYears();
                    // These simple lookups set no sort text or sort letter, unlike the vehicle
                    // type, province, city, brand and model lists.
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                // The "S" result keeps the list; an empty array is replaced by "E" with
                // text_productionyears_sourcejson_null.
                result.setProductionYearsList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_productionyears_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按类型读取排序数据源
     *
     * @param strModelType 当前类型
     */
    public static BasicInfoResult getSortingResult(Context context, String strModelType) throws JSONException {
        BasicInfoResult result;
        try {
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_sorting);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            // The sorting resource groups option lists by a "Type" field, one group per kind of
            // screen or model.
            JSONArray jaParentList = jo_main.getJSONArray("Sorting");
            if (jaParentList != null && jaParentList.length() > 0) {
                // The list is created before the search, so when no Type matches the method still
                // returns "S" with an empty list, unlike getVehicleSpecificationResult, which
                // returns "E" in that case.
                List<Sorting> list = new ArrayList<>();

                for (int i = 0; i < jaParentList.length(); i++) {
                    // 解析父级的数据节点
                    JSONObject joParent = jaParentList.getJSONObject(i);
                    // strModelType is compared ignoring case and must not be null, e.g. "Vehicle"
                    // matches a stored "vehicle".
                    String strType = joParent.getString("Type");
                    // 找到对应的类型数据并跳出循环
                    if (strType.toLowerCase().equals(strModelType.toLowerCase())) {
                        // 解析子集的数据节点
                        JSONArray jaItemList = joParent.getJSONArray("Items");
                        // Items has no emptiness check; an empty array simply adds nothing, and a
                        // missing Items key throws JSONException.
                        for (int j = 0; j < jaItemList.length(); j++) {
                            JSONObject joItem = jaItemList.getJSONObject(j);
                            Sorting model = new Sorting();
                            model.setValue(joItem.getString("Value"));
                            model.setName(joItem.getString("Name"));
                            list.add(model);
                        }
                        break;
                    }
                }
                // Set even when empty, so the "E" branch below is reached only when the whole
                // "Sorting" array is empty.
                result.setSortingList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_sorting_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 按类型读取碎石数据源
     *
     * @param strModelType 当前类型
     */
    public static BasicInfoResult getCrusherResult(Context context, String strModelType) throws JSONException {
        BasicInfoResult result;
        try {
            // Same grouped shape as getSortingResult, read from lookup_crusher under the "Crusher"
            // key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_crusher);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaParentList = jo_main.getJSONArray("Crusher");
            if (jaParentList != null && jaParentList.length() > 0) {
                List<Crusher> list = new ArrayList<>();
                for (int i = 0; i < jaParentList.length(); i++) {
                    // 解析父级的数据节点
                    JSONObject joParent = jaParentList.getJSONObject(i);
                    // Only the first group whose Type equals strModelType, ignoring case, is used;
                    // strModelType must not be null.
                    String strType = joParent.getString("Type");
                    // 找到对应的类型数据并跳出循环
                    if (strType.toLowerCase().equals(strModelType.toLowerCase())) {
                        // 解析子集的数据节点
                        JSONArray jaItemList = joParent.getJSONArray("Items");
                        for (int j = 0; j < jaItemList.length(); j++) {
                            JSONObject joItem = jaItemList.getJSONObject(j);
                            Crusher model = new Crusher();
                            model.setValue(joItem.getString("Value"));
                            model.setName(joItem.getString("Name"));
                            list.add(model);
                        }
                        break;
                    }
                }
                // As with sorting, an unmatched type still yields "S" with an empty list.
                result.setCrusherList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_crusher_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取施工工艺数据源
     */
    public static BasicInfoResult getProcedureResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name lookup read from lookup_procedure.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_procedure);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            // The top-level key is the singular "Procedure"; a missing key throws JSONException
            // before the empty check runs.
            JSONArray jaList = jo_main.getJSONArray("Procedure");
            if (jaList != null && jaList.length() > 0) {
                List<Procedure> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    Procedure model = new Procedure();
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                // Only a non-empty array leaves the result at "S".
                result.setProcedureList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_procedure_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取项目类型数据源
     */
    public static BasicInfoResult getProjectTypeResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name lookup read from lookup_projecttype under the "ProjectType" key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_projecttype);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaList = jo_main.getJSONArray("ProjectType");
            if (jaList != null && jaList.length() > 0) {
                List<ProjectType> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    ProjectType model = new ProjectType();
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                // An empty array replaces the result with "E" and
                // text_projecttype_sourcejson_null.
                result.setProjectTypeList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_projecttype_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取车辆来源数据源
     */
    public static BasicInfoResult getVehicleSourceResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name lookup read from lookup_vehiclesource under the "VehicleSource" key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_vehiclesource);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaList = jo_main.getJSONArray("VehicleSource");
            if (jaList != null && jaList.length() > 0) {
                List<VehicleSource> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    VehicleSource model = new VehicleSource();
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                // Entries keep resource order; no sort fields are set.
                result.setVehicleSourceList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_vehiclesource_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取驾龄数据源
     */
    public static BasicInfoResult getExperienceYearsResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name lookup read from lookup_experienceyears under the "ExperienceYears"
            // key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_experienceyears);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaList = jo_main.getJSONArray("ExperienceYears");
            if (jaList != null && jaList.length() > 0) {
                List<ExperienceYears> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    ExperienceYears model = new ExperienceYears();
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                // An empty array gives "E" with text_experienceyears_sourcejson_null instead of an
                // empty list.
                result.setExperienceYearsList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_experienceyears_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取月薪数据源
     */
    public static BasicInfoResult getMonthSalaryResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name lookup read from lookup_monthsalary under the "MonthSalary" key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_monthsalary);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaList = jo_main.getJSONArray("MonthSalary");
            if (jaList != null && jaList.length() > 0) {
                List<MonthSalary> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    MonthSalary model = new MonthSalary();
                    // Value and Name are both read with getString, so each entry must carry both
                    // keys or the whole call throws.
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                result.setMonthSalaryList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_monthsalary_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取驾照类型数据源
     */
    public static BasicInfoResult getDrivingLicenseResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name lookup read from lookup_drivinglicense under the "DrivingLicense"
            // key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_drivinglicense);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaList = jo_main.getJSONArray("DrivingLicense");
            if (jaList != null && jaList.length() > 0) {
                List<DrivingLicense> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    DrivingLicense model = new DrivingLicense();
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                // The list is stored only on the non-empty path; otherwise the error text is
                // text_drivinglicense_sourcejson_null.
                result.setDrivingLicenseList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_drivinglicense_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取价格数据源
     */
    public static BasicInfoResult getPriceResult(Context context) throws JSONException {
        BasicInfoResult result;
        try {
            // Flat Value/Name lookup read from lookup_price under the "Price" key.
            String strJson = GlobalUtil.getJsonFromRawResource(context, R.raw.lookup_price);
            result = new BasicInfoResult("S", "");
            JSONObject jo_main = new JSONObject(strJson);
            JSONArray jaList = jo_main.getJSONArray("Price");
            if (jaList != null && jaList.length() > 0) {
                List<Price> list = new ArrayList<>();
                for (int i = 0; i < jaList.length(); i++) {
                    JSONObject joList = jaList.getJSONObject(i);
                    Price model = new Price();
                    model.setValue(joList.getString("Value"));
                    model.setName(joList.getString("Name"));
                    list.add(model);
                }
                // As with the other flat lookups, an empty array gives "E" rather than an empty
                // "S" list.
                result.setPriceList(list);
            } else {
                result = new BasicInfoResult("E",
                        context.getString(R.string.text_price_sourcejson_null));
            }
        } catch (IOException e) {
            //返回信息，存储Exception的具体内容
            result = new BasicInfoResult("E", e.getLocalizedMessage());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取账户类型数据源
     */
    public static BasicInfoResult getAccountTypeResult(Context context) throws JSONException {
        BasicInfoResult result;
        List<Map<String, Object>> listDataSource = new PicklistParser(context, R.raw.picklist_account)
                .getItemList("AccountType");
        // Starts as "S" and is replaced only when the parser returns null or an empty list.
        result = new BasicInfoResult("S", "");
        if (listDataSource != null && listDataSource.size() > 0) {
            List<AccountType> list = new ArrayList<>();
            for (int i = 0; i < listDataSource.size(); i++) {
                Map<String, Object> mapItem = listDataSource.get(i);
                Set<String> keySet = mapItem.keySet();
                AccountType model = new AccountType();
                // Keys are matched ignoring case, so "Text", "TEXT" and "text" all set the name;
                // any other key is ignored.
                for (String key : keySet) {
                    Object obj = mapItem.get(key);
                    // Only String and Integer values are used; e.g. {"value": 3} sets the value to
                    // "3", while a Long, Double or Boolean value is skipped and leaves that field
                    // unset.
                    if ((obj instanceof String) || (obj instanceof Integer)) {
                        String strItemValue = String.valueOf(obj);
                        // An empty string never reaches a setter, so an empty text or value leaves
                        // the model's field as it was.
                        if (!TextUtils.isEmpty(strItemValue)) {
                            if (key.equalsIgnoreCase("text")) {
                                model.setName(strItemValue);
                            } else if (key.equalsIgnoreCase("value")) {
                                model.setValue(strItemValue);
                            }
                        }
                    }
                }
                // The model is added even when neither key was found, so the list always has one
                // entry per map, in parser order.
                list.add(model);
            }
            result.setAccountTypeList(list);
        } else {
            result = new BasicInfoResult("E",
                    context.getString(R.string.text_accounttype_sourcejson_null));
        }
        return result;
    }

    /**
     * 获取版本Json数据并进行转换
     *
     * @param strJson String
     */
    public static BasicInfoResult getAppVersionResult(String strJson) throws JSONException {
        BasicInfoResult result;
        // Null or empty input returns "E" with an empty message before any parsing;
        // TextUtils.isEmpty covers both cases.
        if (TextUtils.isEmpty(strJson)) {
            result = new BasicInfoResult("E", "");
        } else {
            // 解析Json字符串
            JSONObject jo_main = new JSONObject(strJson);
            // The server's ReturnStatus and ReturnValue become the result's status and message
            // even when no version follows.
            result = new BasicInfoResult(jo_main.getString("ReturnStatus"),
                    jo_main.getString("ReturnValue"));
            // "Version" must be present as an array or getJSONArray throws JSONException out of
            // this method.
            JSONArray ja_version = jo_main.getJSONArray("Version");
            // isNull(0) guards against a JSON null first element; with an empty array or a null
            // entry the result keeps the server's status but no version list is set.
            if (ja_version != null && ja_version.length() > 0 && !ja_version.isNull(0)) {
                // Only the first element is read; any further versions in the array are ignored.
                JSONObject jo_version = ja_version.getJSONObject(0);
                AppVersion single = new AppVersion();
                // Every version field is read with getString, so each key must exist in the first
                // element or the call throws.
                single.setVersionTypeCode(GlobalUtil.dealNullString(
                        jo_version.getString("VersionTypeCode")));
                single.setVersionTypeName(GlobalUtil.dealNullString(
                        jo_version.getString("VersionTypeName")));
                single.setVersionNo(GlobalUtil.dealNullString(
                        jo_version.getString("VersionNo")));
                single.setDownloadURL(GlobalUtil.dealNullString(
                        jo_version.getString("DownloadURL")));
                single.setVersionDesc(GlobalUtil.dealNullString(
                        jo_version.getString("VersionDesc")));
                // The single version is wrapped in a one-element list because BasicInfoResult
                // takes versions only as a list.
                List<AppVersion> list = new ArrayList<>();
                list.add(single);
                result.setAppVersionList(list);
            }
        }
        return result;
    }
}
