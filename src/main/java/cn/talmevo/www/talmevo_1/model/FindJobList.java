/*
 * Groups the plain data holders for a job-listing query. Request wraps a single RequestBean of
 * paging and filter values, all held as strings. Response carries a status string, a value string
 * and a list of ResponseBean rows, each row holding one listing with typed codes and their
 * matching display names. Apart from accessors, the only behaviour is RequestBean.reset, which
 * blanks the filter fields but keeps the paging and user fields, so one bean can be reused for a
 * new search.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Has no fields or methods of its own; it only namespaces the four nested static classes, which
 * can be created without an outer instance.
 */
public class FindJobList {

    /**
     * Holds one RequestBean under FindJobsQuery; no constructor fills it, so it stays null until
     * setFindJobsQuery is called.
     */
    public static class Request {
        /**
         * The capitalised field is assigned without this. in the setter, which works only because
         * the parameter is spelled findJobsQuery with a lower-case f.
         */
        private RequestBean FindJobsQuery;

        public RequestBean getFindJobsQuery() {
            return FindJobsQuery;
        }

        public void setFindJobsQuery(RequestBean findJobsQuery) {
            FindJobsQuery = findJobsQuery;
        }
    }

    /**
     * Every value here is a String, even those that ResponseBean keeps as int or boolean
     * (VehicleType, ProjectType, ExperienceYears, MonthSalary, DrivingLicense), so a value taken
     * from a result row must be turned into text first, e.g. a MonthSalary of 5000 becomes "5000"
     * through String.valueOf.
     */
    public static class RequestBean  {
        /**
         * PageNumber and PageSize are text too, and nothing in this class checks that they parse
         * as numbers or are positive.
         */
        private String PageNumber;
        private String PageSize;
        private String QueryType;
        private String AppUserId;
        private String Sorting;
        private String VehicleType;
        private String ProvinceId;
        private String CityId;
        private String Crusher;
        private String ProjectType;
        private String ExperienceYears;
        private String MonthSalary;
        private String DrivingLicense;
        private String VehicleSpecificationId;
        private String BrandId;
        private String ModelId;

        /**
         * Sets twelve filter fields to the empty string and leaves PageNumber, PageSize, QueryType
         * and AppUserId as they were, so the bean keeps the same user and page settings. Cleared
         * fields read back as "" rather than null, so a check for null alone would treat them as
         * still set. A new filter field is not cleared unless a line for it is added here.
         */
        public void reset() {
            setSorting("");
            setVehicleType("");
            setVehicleSpecificationId("");
            setBrandId("");
            setModelId("");
            setProvinceId("");
            setCityId("");
            setCrusher("");
            setProjectType("");
            setExperienceYears("");
            setMonthSalary("");
            setDrivingLicense("");
        }

        public String getPageNumber() {
            return PageNumber;
        }

        /**
         * Because reset leaves paging alone, a caller starting a fresh search has to set the page
         * number back itself.
         */
        public void setPageNumber(String pageNumber) {
            PageNumber = pageNumber;
        }

        public String getPageSize() {
            return PageSize;
        }

        public void setPageSize(String pageSize) {
            PageSize = pageSize;
        }

        public String getQueryType() {
            return QueryType;
        }

        public void setQueryType(String queryType) {
            QueryType = queryType;
        }

        public String getSorting() {
            return Sorting;
        }

        public void setSorting(String sorting) {
            Sorting = sorting;
        }

        public String getVehicleType() {
            return VehicleType;
        }

        public void setVehicleType(String vehicleType) {
            VehicleType = vehicleType;
        }

        public String getVehicleSpecificationId() {
            return VehicleSpecificationId;
        }

        public void setVehicleSpecificationId(String vehicleSpecificationId) {
            VehicleSpecificationId = vehicleSpecificationId;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public String getModelId() {
            return ModelId;
        }

        public void setModelId(String modelId) {
            ModelId = modelId;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String provinceId) {
            ProvinceId = provinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public String getCrusher() {
            return Crusher;
        }

        public void setCrusher(String crusher) {
            Crusher = crusher;
        }

        public String getProjectType() {
            return ProjectType;
        }

        public void setProjectType(String projectType) {
            ProjectType = projectType;
        }

        public String getExperienceYears() {
            return ExperienceYears;
        }

        public void setExperienceYears(String experienceYears) {
            ExperienceYears = experienceYears;
        }

        public String getMonthSalary() {
            return MonthSalary;
        }

        public void setMonthSalary(String monthSalary) {
            MonthSalary = monthSalary;
        }

        public String getDrivingLicense() {
            return DrivingLicense;
        }

        public void setDrivingLicense(String drivingLicense) {
            DrivingLicense = drivingLicense;
        }

        public String getAppUserId() {
            return AppUserId;
        }

        public void setAppUserId(String appUserId) {
            AppUserId = appUserId;
        }
    }

    /**
     * ReturnStatus and ReturnValue are kept as raw strings with no parsing here. FindJobs stays
     * null until set, so a response that never filled it gives null, not an empty list.
     */
    public static class Response {
        private String ReturnStatus;
        private String ReturnValue;
        private List<ResponseBean> FindJobs;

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

        public List<ResponseBean> getFindJobs() {
            return FindJobs;
        }

        /**
         * Stores the given list reference itself, so later changes to that list are seen through
         * getFindJobs.
         */
        public void setFindJobs(List<ResponseBean> findJobs) {
            FindJobs = findJobs;
        }
    }

    /**
     * One listing row. Codes that RequestBean sends as strings come back here as int or boolean,
     * and most of them sit next to a String *Name field holding text for the same item. Each of
     * the two is set on its own, and nothing here keeps them in step. The class's own fields are
     * all String, int or boolean, which Java serialization handles without extra code.
     */
    public static class ResponseBean extends BaseModel implements Serializable {
        private String FindJobId;
        private String Subject;
        /**
         * Unset int fields read as 0 and unset boolean fields as false, so a missing value cannot
         * be told apart from a real 0 or false.
         */
        private int VehicleType;
        private String VehicleTypeName;
        private String VehicleSpecificationId;
        private String VehicleSpecificationName;
        private String BrandId;
        private String BrandName;
        private String ModelId;
        private String ModelName;
        private String ProvinceId;
        private String ProvinceName;
        private String CityId;
        private String CityName;
        private int ProjectType;
        private String ProjectTypeName;
        private int ExperienceYears;
        private int MonthSalary;
        private int SettleCycle;
        private boolean DrivingLicense;
        private String DrivingLicenseName;
        /**
         * Each Good.. flag pairs with a Good..Name string in the same way; GoodOther has only a
         * string and no flag.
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
        private String GoodOther;
        private String Description;
        private String ContactName;
        private String Phone;
        private int RecordStatus;
        private String RecordStatusName;
        private boolean PublisherVerify;
        private String PublisherVerifyName;
        private String PublisherId;
        private String PublisherName;
        /**
         * Kept as text; no date parsing or format check happens in this class.
         */
        private String PublishDate;
        private String PublisherType;
        private String PublisherTypeName;
        /**
         * Unlike the other flag-and-name pairs, this one is a String and not a boolean.
         */
        private String AppUserAttention;
        private String AppUserAttentionName;
        private String ImageUrl;

        public String getFindJobId() {
            return FindJobId;
        }

        public void setFindJobId(String FindJobId) {
            this.FindJobId = FindJobId;
        }

        public String getSubject() {
            return Subject;
        }

        public void setSubject(String Subject) {
            this.Subject = Subject;
        }

        public int getVehicleType() {
            return VehicleType;
        }

        public void setVehicleType(int VehicleType) {
            this.VehicleType = VehicleType;
        }

        public String getVehicleTypeName() {
            return VehicleTypeName;
        }

        public void setVehicleTypeName(String VehicleTypeName) {
            this.VehicleTypeName = VehicleTypeName;
        }

        public String getVehicleSpecificationId() {
            return VehicleSpecificationId;
        }

        public void setVehicleSpecificationId(String VehicleSpecificationId) {
            this.VehicleSpecificationId = VehicleSpecificationId;
        }

        public String getVehicleSpecificationName() {
            return VehicleSpecificationName;
        }

        public void setVehicleSpecificationName(String VehicleSpecificationName) {
            this.VehicleSpecificationName = VehicleSpecificationName;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String BrandId) {
            this.BrandId = BrandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public void setBrandName(String BrandName) {
            this.BrandName = BrandName;
        }

        public String getModelId() {
            return ModelId;
        }

        public void setModelId(String ModelId) {
            this.ModelId = ModelId;
        }

        public String getModelName() {
            return ModelName;
        }

        public void setModelName(String ModelName) {
            this.ModelName = ModelName;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public void setProvinceName(String ProvinceName) {
            this.ProvinceName = ProvinceName;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public void setCityName(String CityName) {
            this.CityName = CityName;
        }

        public int getProjectType() {
            return ProjectType;
        }

        public void setProjectType(int ProjectType) {
            this.ProjectType = ProjectType;
        }

        public String getProjectTypeName() {
            return ProjectTypeName;
        }

        public void setProjectTypeName(String ProjectTypeName) {
            this.ProjectTypeName = ProjectTypeName;
        }

        public int getExperienceYears() {
            return ExperienceYears;
        }

        public void setExperienceYears(int ExperienceYears) {
            this.ExperienceYears = ExperienceYears;
        }

        public int getMonthSalary() {
            return MonthSalary;
        }

        public void setMonthSalary(int MonthSalary) {
            this.MonthSalary = MonthSalary;
        }

        public int getSettleCycle() {
            return SettleCycle;
        }

        public void setSettleCycle(int SettleCycle) {
            this.SettleCycle = SettleCycle;
        }

        /**
         * Boolean getters use the is prefix, while RequestBean exposes getDrivingLicense returning
         * a String, so the same name carries two types across request and response.
         */
        public boolean isDrivingLicense() {
            return DrivingLicense;
        }

        public void setDrivingLicense(boolean DrivingLicense) {
            this.DrivingLicense = DrivingLicense;
        }

        public String getDrivingLicenseName() {
            return DrivingLicenseName;
        }

        public void setDrivingLicenseName(String DrivingLicenseName) {
            this.DrivingLicenseName = DrivingLicenseName;
        }

        public boolean isGoodWJ() {
            return GoodWJ;
        }

        public void setGoodWJ(boolean GoodWJ) {
            this.GoodWJ = GoodWJ;
        }

        public String getGoodWJName() {
            return GoodWJName;
        }

        public void setGoodWJName(String GoodWJName) {
            this.GoodWJName = GoodWJName;
        }

        public boolean isGoodZZ() {
            return GoodZZ;
        }

        public void setGoodZZ(boolean GoodZZ) {
            this.GoodZZ = GoodZZ;
        }

        public String getGoodZZName() {
            return GoodZZName;
        }

        public void setGoodZZName(String GoodZZName) {
            this.GoodZZName = GoodZZName;
        }

        public boolean isGoodPS() {
            return GoodPS;
        }

        public void setGoodPS(boolean GoodPS) {
            this.GoodPS = GoodPS;
        }

        public String getGoodPSName() {
            return GoodPSName;
        }

        public void setGoodPSName(String GoodPSName) {
            this.GoodPSName = GoodPSName;
        }

        public boolean isGoodPZ() {
            return GoodPZ;
        }

        public void setGoodPZ(boolean GoodPZ) {
            this.GoodPZ = GoodPZ;
        }

        public String getGoodPZName() {
            return GoodPZName;
        }

        public void setGoodPZName(String GoodPZName) {
            this.GoodPZName = GoodPZName;
        }

        public boolean isGoodKG() {
            return GoodKG;
        }

        public void setGoodKG(boolean GoodKG) {
            this.GoodKG = GoodKG;
        }

        public String getGoodKGName() {
            return GoodKGName;
        }

        public void setGoodKGName(String GoodKGName) {
            this.GoodKGName = GoodKGName;
        }

        public boolean isGoodZQ() {
            return GoodZQ;
        }

        public void setGoodZQ(boolean GoodZQ) {
            this.GoodZQ = GoodZQ;
        }

        public String getGoodZQName() {
            return GoodZQName;
        }

        public void setGoodZQName(String GoodZQName) {
            this.GoodZQName = GoodZQName;
        }

        public boolean isGoodDG() {
            return GoodDG;
        }

        public void setGoodDG(boolean GoodDG) {
            this.GoodDG = GoodDG;
        }

        public String getGoodDGName() {
            return GoodDGName;
        }

        public void setGoodDGName(String GoodDGName) {
            this.GoodDGName = GoodDGName;
        }

        public boolean isGoodCQ() {
            return GoodCQ;
        }

        public void setGoodCQ(boolean GoodCQ) {
            this.GoodCQ = GoodCQ;
        }

        public String getGoodCQName() {
            return GoodCQName;
        }

        public void setGoodCQName(String GoodCQName) {
            this.GoodCQName = GoodCQName;
        }

        public String getGoodOther() {
            return GoodOther;
        }

        public void setGoodOther(String GoodOther) {
            this.GoodOther = GoodOther;
        }

        public String getDescription() {
            return Description;
        }

        public void setDescription(String Description) {
            this.Description = Description;
        }

        public String getContactName() {
            return ContactName;
        }

        public void setContactName(String ContactName) {
            this.ContactName = ContactName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public int getRecordStatus() {
            return RecordStatus;
        }

        public void setRecordStatus(int RecordStatus) {
            this.RecordStatus = RecordStatus;
        }

        public String getRecordStatusName() {
            return RecordStatusName;
        }

        public void setRecordStatusName(String RecordStatusName) {
            this.RecordStatusName = RecordStatusName;
        }

        public boolean isPublisherVerify() {
            return PublisherVerify;
        }

        public void setPublisherVerify(boolean PublisherVerify) {
            this.PublisherVerify = PublisherVerify;
        }

        public String getPublisherVerifyName() {
            return PublisherVerifyName;
        }

        public void setPublisherVerifyName(String PublisherVerifyName) {
            this.PublisherVerifyName = PublisherVerifyName;
        }

        public String getPublisherId() {
            return PublisherId;
        }

        public void setPublisherId(String PublisherId) {
            this.PublisherId = PublisherId;
        }

        public String getPublisherName() {
            return PublisherName;
        }

        public void setPublisherName(String PublisherName) {
            this.PublisherName = PublisherName;
        }

        public String getPublishDate() {
            return PublishDate;
        }

        public void setPublishDate(String PublishDate) {
            this.PublishDate = PublishDate;
        }

        public String getPublisherType() {
            return PublisherType;
        }

        public void setPublisherType(String PublisherType) {
            this.PublisherType = PublisherType;
        }

        public String getPublisherTypeName() {
            return PublisherTypeName;
        }

        public void setPublisherTypeName(String PublisherTypeName) {
            this.PublisherTypeName = PublisherTypeName;
        }

        public String getAppUserAttention() {
            return AppUserAttention;
        }

        public void setAppUserAttention(String AppUserAttention) {
            this.AppUserAttention = AppUserAttention;
        }

        /**
         * Returned exactly as stored; nothing here checks that it is a well-formed URL.
         */
        public String getImageUrl() {
            return ImageUrl;
        }

        public void setImageUrl(String ImageUrl) {
            this.ImageUrl = ImageUrl;
        }

        public String getAppUserAttentionName() {
            return AppUserAttentionName;
        }

        public void setAppUserAttentionName(String AppUserAttentionName) {
            this.AppUserAttentionName = AppUserAttentionName;
        }
    }
}
