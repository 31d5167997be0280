/*
 * Parses the server replies to the rental listing calls into RentOutResult objects. Every method
 * first reads the ReturnStatus and ReturnValue envelope. When the status is "S",
 * getRetrieveMultipleRentOuts then turns the RentOuts array into a list of RentOut models.
 * getCreateRentOut wraps the returned RentOutId in a one-element list, and the update and follow
 * parsers stop at the envelope. Malformed JSON or a missing required key reaches the caller as a
 * JSONException.
 */
package cn.talmevo.www.talmevo_1.json;

import android.text.TextUtils;

import cn.talmevo.www.talmevo_1.common.GlobalUtil;
import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.RentOutResult;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RentOutJsonParser extends JsonParserBase {

    /**
     * 解析获取多个出租信息的出参json
     * @param strJson
     * @return
     * @throws JSONException
     */
    public static RentOutResult getRetrieveMultipleRentOuts(String strJson) throws JSONException{
        JSONObject jo_main = new JSONObject(strJson);
        RentOutResult result=new RentOutResult(jo_main.getString("ReturnStatus"),jo_main.getString("ReturnValue"));
        // Only a status of exactly "S" reads the list. For any other status the result list is
        // never set, so callers should check the status before reading it.
        if("S".equals(result.getReturnStatus())) {
            JSONArray ja_list=null;
            // get throws if RentOuts is absent, even on success. An explicit JSON null is accepted
            // and leaves ja_list null.
            if(jo_main.get("RentOuts")!=JSONObject.NULL)
                ja_list=jo_main.getJSONArray("RentOuts");
            // The list is created before the null and length checks, so a successful reply with a
            // null or empty RentOuts still yields an empty list rather than none.
            List<RentOut> list=new ArrayList<RentOut>();
            if(ja_list!=null&&ja_list.length()>0) {
                for (int i = 0; i < ja_list.length(); i++) {
                    // getJSONObject throws if an array element is not an object.
                    JSONObject jo_list = ja_list.getJSONObject(i);
                    RentOut single=new RentOut();
                    // getString throws when a key is missing, so each element must carry every key
                    // read below. One missing key aborts the whole parse and loses the entries
                    // already built. Each value passes through GlobalUtil.dealNullString before it
                    // is stored.
                    single.setRentOutId(GlobalUtil.dealNullString(jo_list.getString("RentOutId")));
                    single.setSubject(GlobalUtil.dealNullString(jo_list.getString("Subject")));
                    single.setVehicleType(GlobalUtil.dealNullString(jo_list.getString("VehicleType")));
                    single.setVehicleTypeName(GlobalUtil.dealNullString(jo_list.getString("VehicleTypeName")));
                    single.setVehicleSpecificationId(GlobalUtil.dealNullString(jo_list.getString("VehicleSpecificationId")));
                    single.setVehicleSpecificationName(GlobalUtil.dealNullString(jo_list.getString("VehicleSpecificationName")));
                    single.setBrandId(GlobalUtil.dealNullString(jo_list.getString("BrandId")));
                    single.setBrandName(GlobalUtil.dealNullString(jo_list.getString("BrandName")));
                    single.setModelId(GlobalUtil.dealNullString(jo_list.getString("ModelId")));
                    single.setModelName(GlobalUtil.dealNullString(jo_list.getString("ModelName")));
                    single.setProvinceId(GlobalUtil.dealNullString(jo_list.getString("ProvinceId")));
                    single.setProvinceName(GlobalUtil.dealNullString(jo_list.getString("ProvinceName")));
                    single.setCityId(GlobalUtil.dealNullString(jo_list.getString("CityId")));
                    single.setCityName(GlobalUtil.dealNullString(jo_list.getString("CityName")));
                    single.setProductionDate(GlobalUtil.dealNullString(jo_list.getString("ProductionDate")));
                    single.setPurchaseDate(GlobalUtil.dealNullString(jo_list.getString("PurchaseDate")));
                    single.setWorkHourMileage(GlobalUtil.dealNullString(jo_list.getString("WorkHourMileage")));
                    single.setProcedure(GlobalUtil.dealNullString(jo_list.getString("Procedure")));
                    single.setProcedureName(GlobalUtil.dealNullString(jo_list.getString("ProcedureName")));
                    single.setCrusher(GlobalUtil.dealNullString(jo_list.getString("Crusher")));
                    single.setCrusherName(GlobalUtil.dealNullString(jo_list.getString("CrusherName")));
                    single.setSettleUnit(GlobalUtil.dealNullString(jo_list.getString("SettleUnit")));
                    single.setSettleUnitName(GlobalUtil.dealNullString(jo_list.getString("SettleUnitName")));
                    single.setUnitPrice(GlobalUtil.dealNullString(jo_list.getString("UnitPrice")));
                    single.setSettleCycle(GlobalUtil.dealNullString(jo_list.getString("SettleCycle")));
                    single.setProjectType(GlobalUtil.dealNullString(jo_list.getString("ProjectType")));
                    single.setProjectTypeName(GlobalUtil.dealNullString(jo_list.getString("ProjectTypeName")));
                    single.setProjectRequirement(GlobalUtil.dealNullString(jo_list.getString("ProjectRequirement")));
                    single.setDescription(GlobalUtil.dealNullString(jo_list.getString("Description")));
                    single.setContactName(GlobalUtil.dealNullString(jo_list.getString("ContactName")));
                    single.setPhone(GlobalUtil.dealNullString(jo_list.getString("Phone")));
                    single.setRecordStatus(GlobalUtil.dealNullString(jo_list.getString("RecordStatus")));
                    single.setRecordStatusName(GlobalUtil.dealNullString(jo_list.getString("RecordStatusName")));
                    single.setPublisherId(GlobalUtil.dealNullString(jo_list.getString("PublisherId")));
                    single.setPublisherName(GlobalUtil.dealNullString(jo_list.getString("PublisherName")));
                    single.setPublishDate(GlobalUtil.dealNullString(jo_list.getString("PublishDate")));
                    // PublisherTypeName is read first because it decides whether PublisherType is
                    // read at all.
                    String strPublisherTypeName=GlobalUtil.dealNullString(jo_list.getString("PublisherTypeName"));
                    // When the processed name is empty, PublisherType is not read and the model
                    // keeps the publisher type it was constructed with. For example, a name of ""
                    // skips the PublisherType key even if it is present. A missing PublisherType
                    // throws only when the name is non-empty.
                    if(!TextUtils.isEmpty(strPublisherTypeName)){
                        single.setPublisherType(GlobalUtil.dealNullString(jo_list.getString("PublisherType")));
                    }
                    // The name is stored in either case, empty or not.
                    single.setPublisherTypeName(strPublisherTypeName);
                    single.setPublisherVerify(GlobalUtil.dealNullString(jo_list.getString("PublisherVerify")));
                    single.setPublisherVerifyName(GlobalUtil.dealNullString(jo_list.getString("PublisherVerifyName")));
                    single.setAppUserAttention(GlobalUtil.dealNullString(jo_list.getString("AppUserAttention")));
                    single.setAppUserAttentionName(GlobalUtil.dealNullString(jo_list.getString("AppUserAttentionName")));
                    single.setImageUrl(GlobalUtil.dealNullString(jo_list.getString("ImageUrl")));

                    // Entries keep the order of the JSON array.
                    list.add(single);
                }
            }
            result.setRentOutList(list);
        }
        return result;
    }

    /**
     * Always returns a one-element list, whatever the status. If the key is absent, optString
     * gives the empty string as the id, so check ReturnStatus before using it.
     */
    public static RentOutResult getCreateRentOut(String strJson) throws JSONException{
        JSONObject jo_main = new JSONObject(strJson);
        RentOutResult result=new RentOutResult(jo_main.getString("ReturnStatus"),jo_main.getString("ReturnValue"));
        RentOut single=new RentOut();
        single.setRentOutId(jo_main.optString("RentOutId"));//失败的返回可能没有RentOutId
        List<RentOut> list=new ArrayList<RentOut>();
        list.add(single);
        result.setRentOutList(list);
        return result;
    }

    /**
     * Reads only the envelope. Any other keys in the reply are ignored and no list is set.
     */
    public static RentOutResult getUpdateRentOut(String strJson) throws JSONException{
        JSONObject jo_main = new JSONObject(strJson);
        RentOutResult result=new RentOutResult(jo_main.getString("ReturnStatus"),jo_main.getString("ReturnValue"));
        return result;
    }

    /**
     * Like getUpdateRentOut, this returns only ReturnStatus and ReturnValue, so whether the follow
     * took effect must be judged from the status.
     */
    public static RentOutResult getRentOutFollow(String strJson) throws JSONException{
        JSONObject jo_main = new JSONObject(strJson);
        RentOutResult result=new RentOutResult(jo_main.getString("ReturnStatus"),jo_main.getString("ReturnValue"));
        return result;
    }
}
