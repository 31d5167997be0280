/*
 * Defines the message shapes for fetching one find-job record: a request carrying the record id
 * and the asking user's id, and a flat response holding status fields plus every detail of the
 * record. RequestBean holds the two ids, and Request wraps it under a single FindJob member, so
 * the outgoing shape nests one level deep. Response is filled field by field through its setters
 * and read back through its getters. No method computes or checks anything, so each value is
 * exactly what was last set, or the Java default (null, 0 or false) if never set.
 */
package cn.talmevo.www.talmevo_1.model;

import java.io.Serializable;

/**
 * FindJobDetail
 * 找工作明细
 */

public class FindJobDetail {

    /**
     * Holds the two identifiers that select the record and the user asking for it; both are plain
     * Strings with no format or null check here.
     */
    public static class RequestBean {
        private String FindJobId;
        private String AppUserId;

        /**
         * This is the only constructor, so there is no no-arg constructor and callers must supply
         * both ids up front, though either may still be null and the setters can replace them
         * later.
         */
        public RequestBean(String findJobId, String appUserId) {
            FindJobId = findJobId;
            AppUserId = appUserId;
        }

        public String getFindJobId() {
            return FindJobId;
        }

        public void setFindJobId(String findJobId) {
            FindJobId = findJobId;
        }

        public String getAppUserId() {
            return AppUserId;
        }

        public void setAppUserId(String appUserId) {
            AppUserId = appUserId;
        }
    }

    /**
     * Outer wrapper whose sole member FindJob nests the RequestBean, giving the request the shape
     * { FindJob: { FindJobId, AppUserId } } when it is mapped by field name.
     */
    public static class Request {
        private RequestBean FindJob;

        /**
         * Like RequestBean, only a one-argument constructor exists; passing null leaves FindJob
         * null, and getFindJob then returns null.
         */
        public Request(RequestBean findJob) {
            FindJob = findJob;
        }

        public RequestBean getFindJob() {
            return FindJob;
        }

        public void setFindJob(RequestBean findJob) {
            FindJob = findJob;
        }
    }

    /**
     * Implements Serializable without declaring serialVersionUID, so Java computes one from the
     * class shape; adding, removing or retyping a field changes it, and instances serialized
     * before the change can no longer be read back. It has only the implicit no-arg constructor,
     * and every field keeps its Java default until a setter runs.
     */
    public static class Response implements Serializable{

        /**
         * Status pair carried alongside the record itself; nothing in this class ties their values
         * to whether the detail fields below were filled.
         */
        private String ReturnStatus;
        private String ReturnValue;
        private String FindJobId;//项目ID
        private String Subject;//项目主题
        /**
         * The numeric code and its display name are independent fields: setVehicleType does not
         * touch VehicleTypeName, so updating one without the other leaves them disagreeing. The
         * same holds for every code and name pair below, such as ProjectType and RecordStatus.
         */
        private int VehicleType;//车辆类型
        private String VehicleTypeName;//车辆类型
        /**
         * The id and name pairs for specification, brand, model, province and city are all
         * Strings, so ids compare as text; "07" and "7" are different values.
         */
        private String VehicleSpecificationId;//车辆规格ID
        private String VehicleSpecificationName;//车辆规格
        private String BrandId;//品牌ID
        private String BrandName;//品牌
        private String ModelId;//车型ID
        private String ModelName;//车型
        private String ProvinceId;//省ID
        private String ProvinceName;//省
        private String CityId;//市ID
        private String CityName;//市
        private int ProjectType;//项目类型
        private String ProjectTypeName;//项目类型
        /**
         * These three ints default to 0 when unset, so a zero cannot be told apart from a value
         * that was never filled; no range or unit is enforced here.
         */
        private int ExperienceYears;//经验年数
        private int MonthSalary;//月薪
        private int SettleCycle;//结算周期
        /**
         * Boolean flag with a separate text label; isDrivingLicense returns false both when the
         * flag was set to false and when it was never set.
         */
        private boolean DrivingLicense;//持有驾照
        private String DrivingLicenseName;//持有驾照
        /**
         * The eight Good flags follow one pattern, each a boolean plus a Name string, with an
         * is-getter and setter for the flag and a get/set pair for the name; adding another means
         * adding both fields and all four methods.
         */
        private boolean GoodWJ;
        private String GoodWJName;
        private boolean GoodZZ;
        private String GoodZZName;
        private boolean GoodPS;
        private String GoodPSName;
        private boolean GoodPZ;
        private String GoodPZName;
        private boolean GoodKG;
        private String GoodKGName;
        private boolean GoodZQ;
        private String GoodZQName;
        private boolean GoodDG;
        private String GoodDGName;
        private boolean GoodCQ;
        private String GoodCQName;
        /**
         * Free-text fields with no length or content check; any String, including null or empty,
         * is stored as given.
         */
        private String GoodOther;	//其他
        private String Description;	//描述
        private String ContactName;	//联系人
        private String Phone;	//联系人电话
        /**
         * RecordStatus is an int code with RecordStatusName as its label, unlike PublisherType
         * below, which is a String code paired with PublisherTypeName.
         */
        private int RecordStatus;	//记录状态
        private String RecordStatusName;	//记录状态名称
        private String PublisherId;	//发布人ID
        private String PublisherName;	//发布人名称
        /**
         * The date is kept as a String, so no parsing or validation happens here and its format is
         * whatever the sender supplied.
         */
        private String PublishDate;	//发布日期
        private String PublisherType;	//发布人类型
        private String PublisherTypeName;//发布人类型名称
        /**
         * The verification flag is a boolean while its label is a String, the same pairing the
         * Good flags use.
         */
        private boolean PublisherVerify;	//发布人认证信息
        private String PublisherVerifyName;	//发布人认证信息

        /**
         * Attention state is held as a String rather than a boolean, unlike the Follow flag sent
         * by FindJobFollow, so it must be compared as text.
         */
        private String AppUserAttention;	//是否关注
        private String AppUserAttentionName;	//是否关注

        /**
         * Every accessor below only reads or writes its one field; none copies, trims or
         * validates, so a value is returned exactly as it was set.
         */
        public String getReturnStatus() {
            return ReturnStatus;
        }

        public void setReturnStatus(String returnStatus) {
            ReturnStatus = returnStatus;
        }

        public String getReturnValue() {
            return ReturnValue;
        }

        public void setReturnValue(String returnValue) {
            ReturnValue = returnValue;
        }

        public String getFindJobId() {
            return FindJobId;
        }

        public void setFindJobId(String findJobId) {
            FindJobId = findJobId;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String subject) {
            Subject = subject;
        }

        public int getVehicleType() {
            return VehicleType;
        }

        public void setVehicleType(int vehicleType) {
            VehicleType = vehicleType;
        }

        public String getVehicleTypeName() {
            return VehicleTypeName;
        }

        public void setVehicleTypeName(String vehicleTypeName) {
            VehicleTypeName = vehicleTypeName;
        }

        public String getVehicleSpecificationId() {
            return VehicleSpecificationId;
        }

        public void setVehicleSpecificationId(String vehicleSpecificationId) {
            VehicleSpecificationId = vehicleSpecificationId;
        }

        public String getVehicleSpecificationName() {
            return VehicleSpecificationName;
        }

        public void setVehicleSpecificationName(String vehicleSpecificationName) {
            VehicleSpecificationName = vehicleSpecificationName;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String brandName) {
            BrandName = brandName;
        }

        public String getModelId() {
            return ModelId;
        }

        public void setModelId(String modelId) {
            ModelId = modelId;
        }

        public String getModelName() {
            return ModelName;
        }

        public void setModelName(String modelName) {
            ModelName = modelName;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String provinceId) {
            ProvinceId = provinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String provinceName) {
            ProvinceName = provinceName;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String cityName) {
            CityName = cityName;
        }

        public int getProjectType() {
            return ProjectType;
        }

        public void setProjectType(int projectType) {
            ProjectType = projectType;
        }

        public String getProjectTypeName() {
            return ProjectTypeName;
        }

        public void setProjectTypeName(String projectTypeName) {
            ProjectTypeName = projectTypeName;
        }

        public int getExperienceYears() {
            return ExperienceYears;
        }

        public void setExperienceYears(int experienceYears) {
            ExperienceYears = experienceYears;
        }

        public int getMonthSalary() {
            return MonthSalary;
        }

        public void setMonthSalary(int monthSalary) {
            MonthSalary = monthSalary;
        }

        public int getSettleCycle() {
            return SettleCycle;
        }

        public void setSettleCycle(int settleCycle) {
            SettleCycle = settleCycle;
        }

        /**
         * Boolean fields use is-prefixed getters while all others use get, which matters to any
         * tool that discovers properties by accessor name.
         */
        public boolean isDrivingLicense() {
            return DrivingLicense;
        }

        public void setDrivingLicense(boolean drivingLicense) {
            DrivingLicense = drivingLicense;
        }

        public String getDrivingLicenseName() {
            return DrivingLicenseName;
        }

        public void setDrivingLicenseName(String drivingLicenseName) {
            DrivingLicenseName = drivingLicenseName;
        }

        public boolean isGoodWJ() {
            return GoodWJ;
        }

        public void setGoodWJ(boolean goodWJ) {
            GoodWJ = goodWJ;
        }

        public String getGoodWJName() {
            return GoodWJName;
        }

        public void setGoodWJName(String goodWJName) {
            GoodWJName = goodWJName;
        }

        public boolean isGoodZZ() {
            return GoodZZ;
        }

        public void setGoodZZ(boolean goodZZ) {
            GoodZZ = goodZZ;
        }

        public String getGoodZZName() {
            return GoodZZName;
        }

        public void setGoodZZName(String goodZZName) {
            GoodZZName = goodZZName;
        }

        public boolean isGoodPS() {
            return GoodPS;
        }

        public void setGoodPS(boolean goodPS) {
            GoodPS = goodPS;
        }

        public String getGoodPSName() {
            return GoodPSName;
        }

        public void setGoodPSName(String goodPSName) {
            GoodPSName = goodPSName;
        }

        public boolean isGoodPZ() {
            return GoodPZ;
        }

        public void setGoodPZ(boolean goodPZ) {
            GoodPZ = goodPZ;
        }

        public String getGoodPZName() {
            return GoodPZName;
        }

        public void setGoodPZName(String goodPZName) {
            GoodPZName = goodPZName;
        }

        public boolean isGoodKG() {
            return GoodKG;
        }

        public void setGoodKG(boolean goodKG) {
            GoodKG = goodKG;
        }

        public String getGoodKGName() {
            return GoodKGName;
        }

        public void setGoodKGName(String goodKGName) {
            GoodKGName = goodKGName;
        }

        public boolean isGoodZQ() {
            return GoodZQ;
        }

        public void setGoodZQ(boolean goodZQ) {
            GoodZQ = goodZQ;
        }

        public String getGoodZQName() {
            return GoodZQName;
        }

        public void setGoodZQName(String goodZQName) {
            GoodZQName = goodZQName;
        }

        public boolean isGoodDG() {
            return GoodDG;
        }

        public void setGoodDG(boolean goodDG) {
            GoodDG = goodDG;
        }

        public String getGoodDGName() {
            return GoodDGName;
        }

        public void setGoodDGName(String goodDGName) {
            GoodDGName = goodDGName;
        }

        public boolean isGoodCQ() {
            return GoodCQ;
        }

        public void setGoodCQ(boolean goodCQ) {
            GoodCQ = goodCQ;
        }

        public String getGoodCQName() {
            return GoodCQName;
        }

        public void setGoodCQName(String goodCQName) {
            GoodCQName = goodCQName;
        }

        public String getGoodOther() {
            return GoodOther;
        }

        public void setGoodOther(String goodOther) {
            GoodOther = goodOther;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String contactName) {
            ContactName = contactName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public int getRecordStatus() {
            return RecordStatus;
        }

        public void setRecordStatus(int recordStatus) {
            RecordStatus = recordStatus;
        }

        public String getRecordStatusName() {
            return RecordStatusName;
        }

        public void setRecordStatusName(String recordStatusName) {
            RecordStatusName = recordStatusName;
        }

        public String getPublisherId() {
            return PublisherId;
        }

        public void setPublisherId(String publisherId) {
            PublisherId = publisherId;
        }

        public String getPublisherName() {
            return PublisherName;
        }

        public void setPublisherName(String publisherName) {
            PublisherName = publisherName;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String publishDate) {
            PublishDate = publishDate;
        }

        public String getPublisherType() {
            return PublisherType;
        }

        public void setPublisherType(String publisherType) {
            PublisherType = publisherType;
        }

        public String getPublisherTypeName() {
            return PublisherTypeName;
        }

        public void setPublisherTypeName(String publisherTypeName) {
            PublisherTypeName = publisherTypeName;
        }

        public boolean isPublisherVerify() {
            return PublisherVerify;
        }

        public void setPublisherVerify(boolean publisherVerify) {
            PublisherVerify = publisherVerify;
        }

        public String getPublisherVerifyName() {
            return PublisherVerifyName;
        }

        public void setPublisherVerifyName(String publisherVerifyName) {
            PublisherVerifyName = publisherVerifyName;
        }

        /**
         * Returns the String as stored, which is null if the response never set it.
         */
        public String getAppUserAttention() {
            return AppUserAttention;
        }

        public void setAppUserAttention(String appUserAttention) {
            AppUserAttention = appUserAttention;
        }

        public String getAppUserAttentionName() {
            return AppUserAttentionName;
        }

        public void setAppUserAttentionName(String appUserAttentionName) {
            AppUserAttentionName = appUserAttentionName;
        }
    }
}
