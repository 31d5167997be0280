/*
 * Builds the JSON request bodies for a sales listing: a paged search query, a full record to
 * create, a full record to update, and a follow or unfollow toggle. Each static method fills an
 * inner HashMap with one key per value it reads, wraps that map under a single root key, and
 * returns the String produced by the inherited getJson. The methods share no state and can be
 * called in any order. The create and update builders write the same block of field keys, so a
 * field added to one must also be added to the other.
 */
package cn.talmevo.www.talmevo_1.json;

import android.text.TextUtils;

import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;
import cn.talmevo.www.talmevo_1.model.Sales;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless helper: all members are static, and each builder creates fresh maps per call, so calls
 * from different threads touch no common data. The UpdateSection constants are the labels that
 * callers may pass to getUpdateSales.
 */
public class SalesJsonMaker extends JsonMakerBase{
    /**
     * The only constant this file reads itself. getUpdateSales falls back to it when the caller
     * passes null or an empty string as the section.
     */
    public static final String UpdateSection_Base = "Base";
    /**
     * The section labels from ZTWG through Procedure match the key prefixes of the field groups
     * written by getCreateSales and getUpdateSales, for example "ZTWG" and "ZTWG_FDJG".
     */
    public static final String UpdateSection_ZTWG = "ZTWG";
    public static final String UpdateSection_JSS = "JSS";
    public static final String UpdateSection_GZZZ = "GZZZ";
    public static final String UpdateSection_Engine = "Engine";
    public static final String UpdateSection_YYXT = "YYXT";
    public static final String UpdateSection_XZZZ = "XZZZ";
    public static final String UpdateSection_Procedure = "Procedure";
    /**
     * A label callers may pass to getUpdateSales. Like every other label, it changes nothing about
     * which keys are written, because that method always writes every group.
     */
    public static final String UpdateSection_All = "All";

    /**
     * Copies every filter and paging value from p into one map under the root key "SalesQuery". No
     * value is checked or defaulted here, so whatever the getters return, including null, goes
     * into the map as is. A null p fails with a NullPointerException on the first getter call.
     */
    public static String getRetrieveMultipleSales(RetrieveRequestInputParameter p){
        // The outer map holds exactly one entry, the root key, so the body has one top-level
        // property wrapping the query.
        Map<String, Object> map_0 = new HashMap<String, Object>();
        // A HashMap imposes no order on its keys, so the order of properties in the output is not
        // the order of these put calls.
        Map<String, Object> map_1 = new HashMap<String, Object>();
        map_1.put("PageNumber", p.getPageNumber());
        map_1.put("PageSize", p.getPageSize());
        map_1.put("QueryType", p.getQueryType());
        map_1.put("Sorting", p.getSorting());
        map_1.put("VehicleType", p.getVehicleType());
        // The JSON key is "VehicleSpecificationId" while the getter is getVehicleSpecification, so
        // renaming either side must keep this key text unchanged.
        map_1.put("VehicleSpecificationId", p.getVehicleSpecification());
        map_1.put("BrandId", p.getBrandId());
        map_1.put("ModelId", p.getModelId());
        map_1.put("ProvinceId", p.getProvinceId());
        map_1.put("CityId", p.getCityId());
        map_1.put("Price", p.getPrice());
        map_1.put("ProductionYears", p.getProductionYears());
        map_1.put("Procedure", p.getProcedure());
        map_1.put("Crusher", p.getCrusher());
        map_1.put("VehicleSource", p.getVehicleSource());
        map_1.put("AppUserId", p.getAppUserId());
        map_1.put("AccountId", p.getAccountId());

        // The root key here is "SalesQuery". The create, update and follow builders use "Sales"
        // instead.
        map_0.put("SalesQuery", map_1);
        // getJson receives the nested map and its result is returned unchanged; how null values
        // are rendered is decided there.
        return getJson(map_0);
    }

    /**
     * Produces the body for a new record: the base fields and then seven groups of condition and
     * paperwork fields, all under the root key "Sales". It writes no "SalesId" and no
     * "UpdateSection", which are the only keys that set it apart from getUpdateSales. A null model
     * throws a NullPointerException on the first getter.
     */
    public static String getCreateSales(Sales model){
        Map<String, Object> map_0 = new HashMap<String, Object>();
        Map<String, Object> map_1 = new HashMap<String, Object>();
        // Each key is a fixed string literal; a typo or a repeated key would silently overwrite or
        // drop a value, since HashMap.put replaces an existing entry.
        map_1.put("Subject", model.getSubject());
        map_1.put("ModelId", model.getModelId());
        map_1.put("ProvinceId", model.getProvinceId());
        map_1.put("CityId", model.getCityId());
        map_1.put("WorkHourMileage", model.getWorkHourMileage());
        map_1.put("ProductionDate", model.getProductionDate());
        map_1.put("PurchaseDate", model.getPurchaseDate());
        map_1.put("VIN", model.getVIN());
        map_1.put("Price", model.getPrice());
        map_1.put("VehicleEvaluation", model.getVehicleEvaluation());
        map_1.put("LookAddress", model.getLookAddress());
        map_1.put("Description", model.getDescription());
        map_1.put("ContactName", model.getContactName());
        map_1.put("Phone", model.getPhone());
        map_1.put("RecordStatus", model.getRecordStatus());
        map_1.put("PublisherId", model.getPublisherId());

        // From here the keys come in groups, each led by a key equal to a section label, such as
        // "ZTWG", and followed by keys that carry that label plus an underscore.
        map_1.put("ZTWG", model.getZTWG());
        map_1.put("ZTWG_FDJG", model.getZTWG_FDJG());
        map_1.put("ZTWG_RYX", model.getZTWG_RYX());
        map_1.put("ZTWG_YYYX", model.getZTWG_YYYX());
        map_1.put("ZTWG_DPX", model.getZTWG_DPX());
        map_1.put("ZTWG_PZ", model.getZTWG_PZ());
        map_1.put("ZTWG_ZTQM", model.getZTWG_ZTQM());
        map_1.put("ZTWG_ZTQMRemark", model.getZTWG_ZTQMRemark());
        map_1.put("ZTWG_ZCM", model.getZTWG_ZCM());
        map_1.put("ZTWG_YCM", model.getZTWG_YCM());
        map_1.put("ZTWG_HCM", model.getZTWG_HCM());
        map_1.put("ZTWG_Repair", model.getZTWG_Repair());
        map_1.put("ZTWG_RepairRemark", model.getZTWG_RepairRemark());

        map_1.put("JSS", model.getJSS());
        map_1.put("JSS_JSSD", model.getJSS_JSSD());
        map_1.put("JSS_NS", model.getJSS_NS());
        map_1.put("JSS_ZY", model.getJSS_ZY());
        map_1.put("JSS_BL", model.getJSS_BL());
        map_1.put("JSS_KT", model.getJSS_KT());
        map_1.put("JSS_YBP", model.getJSS_YBP());
        map_1.put("JSS_SB", model.getJSS_SB());
        map_1.put("JSS_Repair", model.getJSS_Repair());
        map_1.put("JSS_RepairRemark", model.getJSS_RepairRemark());

        // This group has a plain "GZZZ_Remark" in addition to its "_Repair" and "_RepairRemark"
        // pair, unlike most other groups.
        map_1.put("GZZZ", model.getGZZZ());
        map_1.put("GZZZ_CD", model.getGZZZ_CD());
        map_1.put("GZZZ_DB", model.getGZZZ_DB());
        map_1.put("GZZZ_XB", model.getGZZZ_XB());
        map_1.put("GZZZ_TTB", model.getGZZZ_TTB());
        map_1.put("GZZZ_PSGL", model.getGZZZ_PSGL());
        map_1.put("GZZZ_PSC", model.getGZZZ_PSC());
        map_1.put("GZZZ_PSCRemark", model.getGZZZ_PSCRemark());
        map_1.put("GZZZ_DongB", model.getGZZZ_DongB());
        map_1.put("GZZZ_YB", model.getGZZZ_YB());
        map_1.put("GZZZ_Remark", model.getGZZZ_Remark());
        map_1.put("GZZZ_Repair", model.getGZZZ_Repair());
        map_1.put("GZZZ_RepairRemark", model.getGZZZ_RepairRemark());

        map_1.put("Engine", model.getEngine());
        map_1.put("Engine_QD", model.getEngine_QD());
        map_1.put("Engine_PYYS", model.getEngine_PYYS());
        map_1.put("Engine_WLZYQ", model.getEngine_WLZYQ());
        map_1.put("Engine_XPQ", model.getEngine_XPQ());
        map_1.put("Engine_XPQRemark", model.getEngine_XPQRemark());
        map_1.put("Engine_XYQ", model.getEngine_XYQ());
        map_1.put("Engine_SRQ", model.getEngine_SRQ());
        map_1.put("Engine_SB", model.getEngine_SB());
        map_1.put("Engine_ZLQ", model.getEngine_ZLQ());
        map_1.put("Engine_KTB", model.getEngine_KTB());
        map_1.put("Engine_FDJ", model.getEngine_FDJ());
        map_1.put("Engine_Repair", model.getEngine_Repair());
        map_1.put("Engine_RepairRemark", model.getEngine_RepairRemark());

        map_1.put("YYXT", model.getYYXT());
        map_1.put("YYXT_DB", model.getYYXT_DB());
        map_1.put("YYXT_ZKF", model.getYYXT_ZKF());
        map_1.put("YYXT_HZJT", model.getYYXT_HZJT());
        map_1.put("YYXT_CDYG", model.getYYXT_CDYG());
        map_1.put("YYXT_HZMD", model.getYYXT_HZMD());
        map_1.put("YYXT_XBYG", model.getYYXT_XBYG());
        map_1.put("YYXT_TBYG", model.getYYXT_TBYG());
        map_1.put("YYXT_ZXZMD", model.getYYXT_ZXZMD());
        map_1.put("YYXT_YXZMD", model.getYYXT_YXZMD());
        map_1.put("YYXT_DBZYG", model.getYYXT_DBZYG());
        map_1.put("YYXT_DBYYG", model.getYYXT_DBYYG());
        map_1.put("YYXT_ZXXT", model.getYYXT_ZXXT());
        map_1.put("YYXT_ZXYG", model.getYYXT_ZXYG());
        map_1.put("YYXT_YLQ", model.getYYXT_YLQ());
        map_1.put("YYXT_DongBZYG", model.getYYXT_DongBZYG());
        map_1.put("YYXT_DongBYYG", model.getYYXT_DongBYYG());
        map_1.put("YYXT_SRQ", model.getYYXT_SRQ());
        map_1.put("YYXT_QZYF", model.getYYXT_QZYF());
        map_1.put("YYXT_Repair", model.getYYXT_Repair());
        map_1.put("YYXT_RepairRemark", model.getYYXT_RepairRemark());

        // The largest group: 27 keys counted from "XZZZ" through "XZZZ_RepairRemark".
        map_1.put("XZZZ", model.getXZZZ());
        map_1.put("XZZZ_HZZC", model.getXZZZ_HZZC());
        map_1.put("XZZZ_LTMSZ", model.getXZZZ_LTMSZ());
        map_1.put("XZZZ_LTMSY", model.getXZZZ_LTMSY());
        map_1.put("XZZZ_LBMSZ", model.getXZZZ_LBMSZ());
        map_1.put("XZZZ_LBMSY", model.getXZZZ_LBMSY());
        map_1.put("XZZZ_CJS", model.getXZZZ_CJS());
        map_1.put("XZZZ_CJX", model.getXZZZ_CJX());
        map_1.put("XZZZ_YDLZ", model.getXZZZ_YDLZ());
        map_1.put("XZZZ_YDLY", model.getXZZZ_YDLY());
        map_1.put("XZZZ_QDLZ", model.getXZZZ_QDLZ());
        map_1.put("XZZZ_QDLY", model.getXZZZ_QDLY());
        map_1.put("XZZZ_TLLZ", model.getXZZZ_TLLZ());
        map_1.put("XZZZ_TLLY", model.getXZZZ_TLLY());
        map_1.put("XZZZ_ZZLZ", model.getXZZZ_ZZLZ());
        map_1.put("XZZZ_ZZLY", model.getXZZZ_ZZLY());
        map_1.put("XZZZ_LLZ", model.getXZZZ_LLZ());
        map_1.put("XZZZ_LLY", model.getXZZZ_LLY());
        map_1.put("XZZZ_LDBZ", model.getXZZZ_LDBZ());
        map_1.put("XZZZ_LDBY", model.getXZZZ_LDBY());
        map_1.put("XZZZ_SS", model.getXZZZ_SS());
        map_1.put("XZZZ_SCQ", model.getXZZZ_SCQ());
        map_1.put("XZZZ_CQZ", model.getXZZZ_CQZ());
        map_1.put("XZZZ_CQY", model.getXZZZ_CQY());
        map_1.put("XZZZ_BSX", model.getXZZZ_BSX());
        map_1.put("XZZZ_BJQ", model.getXZZZ_BJQ());
        map_1.put("XZZZ_Repair", model.getXZZZ_Repair());
        map_1.put("XZZZ_RepairRemark", model.getXZZZ_RepairRemark());

        // The Procedure group has no Repair pair; its last key is "Procedure_Remark".
        map_1.put("Procedure", model.getProcedure());
        map_1.put("Procedure_Invoice", model.getProcedure_Invoice());
        map_1.put("Procedure_Certification", model.getProcedure_Certification());
        map_1.put("Procedure_Remark", model.getProcedure_Remark());

        // Same root key as the update and follow bodies, so each of those builders returns a body
        // with one "Sales" property at the top.
        map_0.put("Sales", map_1);
        return getJson(map_0);
    }

    /**
     * Produces the body for editing an existing record. It writes the same keys as getCreateSales
     * plus "UpdateSection" and "SalesId". updateSection is not checked against the constants; any
     * non-empty string is sent unchanged, and every group is written whichever section is named.
     * For example, passing "Engine" still writes the ZTWG, JSS and Procedure keys.
     */
    public static String getUpdateSales(Sales model, String updateSection){
        Map<String, Object> map_0 = new HashMap<String, Object>();
        Map<String, Object> map_1 = new HashMap<String, Object>();
        // TextUtils.isEmpty is true for both null and a zero-length string, so either one becomes
        // "Base"; a string holding only spaces is not empty and is sent as given.
        map_1.put("UpdateSection", TextUtils.isEmpty(updateSection) ? UpdateSection_Base : updateSection);

        // The record identifier comes from the model, not from a separate argument, so the caller
        // must set it on the Sales object before this call.
        map_1.put("SalesId", model.getSalesId());
        map_1.put("Subject", model.getSubject());
        map_1.put("ModelId", model.getModelId());
        map_1.put("ProvinceId", model.getProvinceId());
        map_1.put("CityId", model.getCityId());
        map_1.put("WorkHourMileage", model.getWorkHourMileage());
        map_1.put("ProductionDate", model.getProductionDate());
        map_1.put("PurchaseDate", model.getPurchaseDate());
        map_1.put("VIN", model.getVIN());
        map_1.put("Price", model.getPrice());
        map_1.put("VehicleEvaluation", model.getVehicleEvaluation());
        map_1.put("LookAddress", model.getLookAddress());
        map_1.put("Description", model.getDescription());
        map_1.put("ContactName", model.getContactName());
        map_1.put("Phone", model.getPhone());
        map_1.put("RecordStatus", model.getRecordStatus());
        map_1.put("PublisherId", model.getPublisherId());

        // From this point to the Procedure group, the keys repeat getCreateSales key for key,
        // including the odd spacing in some put calls, which has no effect on the result.
        map_1.put("ZTWG", model.getZTWG());
        map_1.put("ZTWG_FDJG", model.getZTWG_FDJG());
        map_1.put("ZTWG_RYX", model.getZTWG_RYX());
        map_1.put("ZTWG_YYYX", model.getZTWG_YYYX());
        map_1.put("ZTWG_DPX", model.getZTWG_DPX());
        map_1.put("ZTWG_PZ", model.getZTWG_PZ());
        map_1.put("ZTWG_ZTQM", model.getZTWG_ZTQM());
        map_1.put("ZTWG_ZTQMRemark", model.getZTWG_ZTQMRemark());
        map_1.put("ZTWG_ZCM", model.getZTWG_ZCM());
        map_1.put("ZTWG_YCM", model.getZTWG_YCM());
        map_1.put("ZTWG_HCM", model.getZTWG_HCM());
        map_1.put("ZTWG_Repair", model.getZTWG_Repair());
        map_1.put("ZTWG_RepairRemark", model.getZTWG_RepairRemark());

        map_1.put("JSS",model.getJSS());
        map_1.put("JSS_JSSD", model.getJSS_JSSD());
        map_1.put("JSS_NS", model.getJSS_NS());
        map_1.put("JSS_ZY", model.getJSS_ZY());
        map_1.put("JSS_BL", model.getJSS_BL());
        map_1.put("JSS_KT", model.getJSS_KT());
        map_1.put("JSS_YBP", model.getJSS_YBP());
        map_1.put("JSS_SB", model.getJSS_SB());
        map_1.put("JSS_Repair", model.getJSS_Repair());
        map_1.put("JSS_RepairRemark", model.getJSS_RepairRemark());

        map_1.put("GZZZ",model.getGZZZ());
        map_1.put("GZZZ_CD", model.getGZZZ_CD());
        map_1.put("GZZZ_DB", model.getGZZZ_DB());
        map_1.put("GZZZ_XB", model.getGZZZ_XB());
        map_1.put("GZZZ_TTB", model.getGZZZ_TTB());
        map_1.put("GZZZ_PSGL", model.getGZZZ_PSGL());
        map_1.put("GZZZ_PSC", model.getGZZZ_PSC());
        map_1.put("GZZZ_PSCRemark", model.getGZZZ_PSCRemark());
        map_1.put("GZZZ_DongB", model.getGZZZ_DongB());
        map_1.put("GZZZ_YB", model.getGZZZ_YB());
        map_1.put("GZZZ_Remark", model.getGZZZ_Remark());
        map_1.put("GZZZ_Repair", model.getGZZZ_Repair());
        map_1.put("GZZZ_RepairRemark", model.getGZZZ_RepairRemark());

        map_1.put("Engine",  model.getEngine());
        map_1.put("Engine_QD", model.getEngine_QD());
        map_1.put("Engine_PYYS", model.getEngine_PYYS());
        map_1.put("Engine_WLZYQ", model.getEngine_WLZYQ());
        map_1.put("Engine_XPQ", model.getEngine_XPQ());
        map_1.put("Engine_XPQRemark", model.getEngine_XPQRemark());
        map_1.put("Engine_XYQ", model.getEngine_XYQ());
        map_1.put("Engine_SRQ", model.getEngine_SRQ());
        map_1.put("Engine_SB", model.getEngine_SB());
        map_1.put("Engine_ZLQ", model.getEngine_ZLQ());
        map_1.put("Engine_KTB", model.getEngine_KTB());
        map_1.put("Engine_FDJ", model.getEngine_FDJ());
        map_1.put("Engine_Repair", model.getEngine_Repair());
        map_1.put("Engine_RepairRemark", model.getEngine_RepairRemark());

        map_1.put("YYXT", model.getYYXT());
        map_1.put("YYXT_DB", model.getYYXT_DB());
        map_1.put("YYXT_ZKF", model.getYYXT_ZKF());
        map_1.put("YYXT_HZJT", model.getYYXT_HZJT());
        map_1.put("YYXT_CDYG", model.getYYXT_CDYG());
        map_1.put("YYXT_HZMD", model.getYYXT_HZMD());
        map_1.put("YYXT_XBYG", model.getYYXT_XBYG());
        map_1.put("YYXT_TBYG", model.getYYXT_TBYG());
        map_1.put("YYXT_ZXZMD", model.getYYXT_ZXZMD());
        map_1.put("YYXT_YXZMD", model.getYYXT_YXZMD());
        map_1.put("YYXT_DBZYG", model.getYYXT_DBZYG());
        map_1.put("YYXT_DBYYG", model.getYYXT_DBYYG());
        map_1.put("YYXT_ZXXT", model.getYYXT_ZXXT());
        map_1.put("YYXT_ZXYG", model.getYYXT_ZXYG());
        map_1.put("YYXT_YLQ", model.getYYXT_YLQ());
        map_1.put("YYXT_DongBZYG", model.getYYXT_DongBZYG());
        map_1.put("YYXT_DongBYYG", model.getYYXT_DongBYYG());
        map_1.put("YYXT_SRQ", model.getYYXT_SRQ());
        map_1.put("YYXT_QZYF", model.getYYXT_QZYF());
        map_1.put("YYXT_Repair", model.getYYXT_Repair());
        map_1.put("YYXT_RepairRemark", model.getYYXT_RepairRemark());

        map_1.put("XZZZ",  model.getXZZZ());
        map_1.put("XZZZ_HZZC", model.getXZZZ_HZZC());
        map_1.put("XZZZ_LTMSZ", model.getXZZZ_LTMSZ());
        map_1.put("XZZZ_LTMSY", model.getXZZZ_LTMSY());
        map_1.put("XZZZ_LBMSZ", model.getXZZZ_LBMSZ());
        map_1.put("XZZZ_LBMSY", model.getXZZZ_LBMSY());
        map_1.put("XZZZ_CJS", model.getXZZZ_CJS());
        map_1.put("XZZZ_CJX", model.getXZZZ_CJX());
        map_1.put("XZZZ_YDLZ", model.getXZZZ_YDLZ());
        map_1.put("XZZZ_YDLY", model.getXZZZ_YDLY());
        map_1.put("XZZZ_QDLZ", model.getXZZZ_QDLZ());
        map_1.put("XZZZ_QDLY", model.getXZZZ_QDLY());
        map_1.put("XZZZ_TLLZ", model.getXZZZ_TLLZ());
        map_1.put("XZZZ_TLLY", model.getXZZZ_TLLY());
        map_1.put("XZZZ_ZZLZ", model.getXZZZ_ZZLZ());
        map_1.put("XZZZ_ZZLY", model.getXZZZ_ZZLY());
        map_1.put("XZZZ_LLZ", model.getXZZZ_LLZ());
        map_1.put("XZZZ_LLY", model.getXZZZ_LLY());
        map_1.put("XZZZ_LDBZ", model.getXZZZ_LDBZ());
        map_1.put("XZZZ_LDBY", model.getXZZZ_LDBY());
        map_1.put("XZZZ_SS", model.getXZZZ_SS());
        map_1.put("XZZZ_SCQ", model.getXZZZ_SCQ());
        map_1.put("XZZZ_CQZ", model.getXZZZ_CQZ());
        map_1.put("XZZZ_CQY", model.getXZZZ_CQY());
        map_1.put("XZZZ_BSX", model.getXZZZ_BSX());
        map_1.put("XZZZ_BJQ", model.getXZZZ_BJQ());
        map_1.put("XZZZ_Repair", model.getXZZZ_Repair());
        map_1.put("XZZZ_RepairRemark", model.getXZZZ_RepairRemark());

        map_1.put("Procedure", model.getProcedure());
        map_1.put("Procedure_Invoice", model.getProcedure_Invoice());
        map_1.put("Procedure_Certification", model.getProcedure_Certification());
        map_1.put("Procedure_Remark", model.getProcedure_Remark());


        // Root key "Sales", the same as in the create body.
        map_0.put("Sales", map_1);
        return getJson(map_0);
    }

    /**
     * Builds the follow or unfollow body from an id, a user id and a flag, all under the root key
     * "Sales". The strings are stored as given with no null or empty check. Example: ("12", "34",
     * true) gives the map {"Sales": {"SalesId": "12", "AppUserId": "34", "Follow": "true"}}.
     */
    public static String getSalesFollow(String strId, String strAppUserId, boolean blnFollow){
        Map<String, Object> map_0 = new HashMap<String, Object>();
        Map<String, Object> map_1 = new HashMap<String, Object>();
        map_1.put("SalesId", strId);
        map_1.put("AppUserId", strAppUserId);
        // String.valueOf turns the boolean into the text "true" or "false", so the map holds a
        // String here, not a Boolean object.
        map_1.put("Follow", String.valueOf(blnFollow));
        // Only these three keys go into this body, unlike the full field set written by the create
        // and update builders.
        map_0.put("Sales", map_1);
        return getJson(map_0);
    }

}
