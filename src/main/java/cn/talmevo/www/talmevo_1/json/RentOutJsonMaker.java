/*
 * Builds the JSON request bodies for the rental listing calls: a paged and filtered query, create,
 * update and follow. Each method copies its input into an inner HashMap and nests it under one
 * wrapper key, "RentOutsQuery" for the query and "RentOut" for the rest. It then serializes the
 * map with the inherited getJson. Getter values pass through unchanged, so their JSON types are
 * whatever the model returns, and any null value leaves its key out of the output.
 */
package cn.talmevo.www.talmevo_1.json;

import cn.talmevo.www.talmevo_1.model.RentOut;
import cn.talmevo.www.talmevo_1.model.RetrieveRequestInputParameter;

import java.util.HashMap;
import java.util.Map;

public class RentOutJsonMaker extends JsonMakerBase {

    /**
     * 构建获取多个出租信息的入参json
     * @param params
     * @return
     */
    public static String getRetrieveMultipleRentOuts(RetrieveRequestInputParameter params){
        // Every filter is copied whether set or not. A filter whose getter returns null does not
        // appear, so only filters that carry a value reach the request.
        Map<String,Object> parentLevel = new HashMap<String,Object>();
        Map<String,Object> childLevel = new HashMap<String, Object>();
        // A null params throws NullPointerException at this first getter.
        childLevel.put("PageNumber", params.getPageNumber());
        childLevel.put("PageSize", params.getPageSize());
        childLevel.put("QueryType", params.getQueryType());
        childLevel.put("Sorting", params.getSorting());
        childLevel.put("VehicleType", params.getVehicleType());
        // The value of getVehicleSpecification is sent under the key VehicleSpecificationId, so
        // the request key differs from the getter name.
        childLevel.put("VehicleSpecificationId", params.getVehicleSpecification());
        childLevel.put("BrandId", params.getBrandId());
        childLevel.put("ModelId", params.getModelId());
        childLevel.put("ProvinceId", params.getProvinceId());
        childLevel.put("CityId", params.getCityId());
        childLevel.put("ProductionYears", params.getProductionYears());
        childLevel.put("VehicleSource", params.getVehicleSource());
        childLevel.put("Procedure", params.getProcedure());
        childLevel.put("Crusher", params.getCrusher());
        childLevel.put("ProjectType", params.getProjectType());
        childLevel.put("AppUserId", params.getAppUserId());
        parentLevel.put("RentOutsQuery",childLevel);
        return getJson(parentLevel);
    }

    /**
     * 获取新建一个出租信息的json
     * @param single
     * @return
     */
    public static String getCreateRentOut(RentOut single){
        // Create sends the editable listing fields plus RecordStatus and PublisherId, but no
        // RentOutId. Vehicle type, specification and brand are not sent; only ModelId is.
        Map<String,Object> parentLevel = new HashMap<String,Object>();
        Map<String,Object> childLevel = new HashMap<String, Object>();
        childLevel.put("Subject", single.getSubject());
        childLevel.put("ModelId", single.getModelId());
        childLevel.put("ProvinceId", single.getProvinceId());
        childLevel.put("CityId", single.getCityId());
        childLevel.put("ProductionDate", single.getProductionDate());
        childLevel.put("PurchaseDate", single.getPurchaseDate());
        childLevel.put("WorkHourMileage", single.getWorkHourMileage());
        childLevel.put("Procedure", single.getProcedure());
        childLevel.put("Crusher", single.getCrusher());
        childLevel.put("SettleUnit", single.getSettleUnit());
        childLevel.put("UnitPrice", single.getUnitPrice());
        childLevel.put("SettleCycle", single.getSettleCycle());
        childLevel.put("ProjectType", single.getProjectType());
        childLevel.put("ProjectRequirement", single.getProjectRequirement());
        childLevel.put("Description", single.getDescription());
        childLevel.put("ContactName", single.getContactName());
        childLevel.put("Phone", single.getPhone());
        // RecordStatus and PublisherId are taken from the model as the caller set them, and
        // neither is filled in here.
        childLevel.put("RecordStatus",single.getRecordStatus());
        childLevel.put("PublisherId",single.getPublisherId());
        parentLevel.put("RentOut", childLevel);
        return getJson(parentLevel);
    }

    /**
     * 获取更新一个出租信息的json
     *
     * @param single
     * @return
     */
    public static String getUpdateRentOut(RentOut single) {
        // Uses the same keys as getCreateRentOut plus RentOutId, which is the only difference
        // between the two bodies. Keep both key lists in step when a field is added.
        Map<String, Object> parentLevel = new HashMap<String, Object>();
        Map<String, Object> childLevel = new HashMap<String, Object>();
        childLevel.put("RentOutId", single.getRentOutId());
        childLevel.put("Subject", single.getSubject());
        childLevel.put("ModelId", single.getModelId());
        childLevel.put("ProvinceId", single.getProvinceId());
        childLevel.put("CityId", single.getCityId());
        childLevel.put("ProductionDate", single.getProductionDate());
        childLevel.put("PurchaseDate", single.getPurchaseDate());
        childLevel.put("WorkHourMileage", single.getWorkHourMileage());
        childLevel.put("Procedure", single.getProcedure());
        childLevel.put("Crusher", single.getCrusher());
        childLevel.put("SettleUnit", single.getSettleUnit());
        childLevel.put("UnitPrice", single.getUnitPrice());
        childLevel.put("SettleCycle", single.getSettleCycle());
        childLevel.put("ProjectType", single.getProjectType());
        childLevel.put("ProjectRequirement", single.getProjectRequirement());
        childLevel.put("Description", single.getDescription());
        childLevel.put("ContactName", single.getContactName());
        childLevel.put("Phone", single.getPhone());
        childLevel.put("RecordStatus",single.getRecordStatus());
        childLevel.put("PublisherId",single.getPublisherId());
        parentLevel.put("RentOut", childLevel);
        return getJson(parentLevel);
    }

    /**
     * 记录用户对出租信息的关注或取消关注
     * @param strId
     * @param strAppUserId
     * @param blnFollow
     * @return
     */
    public static String getRentOutFollow(String strId,String strAppUserId,boolean blnFollow){
        Map<String,Object> parentLevel = new HashMap<String,Object>();
        Map<String,Object> childLevel = new HashMap<String, Object>();
        childLevel.put("RentOutId",strId);
        childLevel.put("AppUserId",strAppUserId);
        // Follow is sent as the string "true" or "false", not a JSON boolean, so blnFollow = false
        // gives "Follow":"false".
        childLevel.put("Follow",String.valueOf(blnFollow));
        // Uses the same "RentOut" wrapper as create and update, giving
        // {"RentOut":{"RentOutId":...,"AppUserId":...,"Follow":"true"}}.
        parentLevel.put("RentOut",childLevel);
        return getJson(parentLevel);
    }
}
