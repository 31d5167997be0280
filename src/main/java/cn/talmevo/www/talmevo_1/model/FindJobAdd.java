/*
 * Defines the payloads for adding a find-job posting. Request wraps one RequestBean under the
 * FindJob key, and Response returns a status, a message and the new posting's FindJobId.
 * RequestBean mixes Strings for ids and free text, ints for codes and amounts, and booleans for a
 * set of flags, each with a getter and a setter. Unlike the account requests, Request has no
 * constructor that takes the bean, so FindJob starts null and setFindJob must be called before
 * use.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * function: 找工作添加
 * <p/>
 */
public class FindJobAdd {
    public static class Request {

        private RequestBean FindJob;

        public RequestBean getFindJob() {
            return FindJob;
        }

        public void setFindJob(RequestBean FindJob) {
            this.FindJob = FindJob;
        }


    }

    /**
     * Fields that are never set keep Java defaults: Strings are null, ints 0 and booleans false,
     * so an untouched flag reads false and an untouched MonthSalary reads 0.
     */
    public static class RequestBean {
        /**
         * Description : 1.能吃苦耐劳;2.有摩托车维修经验;3.有责任心
         * RecordStatus : 301
         * PublisherId : 1
         * VehicleType : 2
         * VehicleSpecificationId : 0
         * BrandId : 471,4,1,28,45,45,45,45
         * ModelId : 0
         * ProvinceId : 20
         * CityId : 23
         * ProjectType : 1
         * ExperienceYears : 1
         * MonthSalary : 7000
         * SettleCycle : 201
         * DrivingLicense : false
         * GoodWJ : true
         * GoodZZ : false
         * GoodPS : false
         * GoodPZ : false
         * GoodKG : false
         * GoodZQ : false
         * GoodDG : false
         * GoodCQ : true
         * GoodOther : 车架穿火
         */

        private String Subject;
        /**
         * Subject, ContactName and Phone have no key in the sample above; in the sample,
         * Description is a single string with its items separated by semicolons.
         */
        private String Description;
        private String ContactName;
        private String Phone;
        private int RecordStatus;
        private String PublisherId;
        private int VehicleType;
        /**
         * VehicleSpecificationId and ModelId are Strings where the sample shows 0, so "0" and null
         * are different values here.
         */
        private String VehicleSpecificationId;
        /**
         * The sample BrandId 471,4,1,28,45,45,45,45 repeats 45 four times and has no trailing
         * comma; the setter stores the string exactly as given and removes no duplicates.
         */
        private String BrandId;
        private String ModelId;
        private String ProvinceId;
        private String CityId;
        private int ProjectType;
        private int ExperienceYears;
        /**
         * MonthSalary is an int, 7000 in the sample; RecordStatus 301 and SettleCycle 201 are int
         * codes too, with no name field beside them.
         */
        private int MonthSalary;
        private int SettleCycle;
        private boolean DrivingLicense;
        /**
         * Eight boolean flags start here, each read through an is-prefixed getter; GoodOther is a
         * String that is set separately from them.
         */
        private boolean GoodWJ;
        private boolean GoodZZ;
        private boolean GoodPS;
        private boolean GoodPZ;
        private boolean GoodKG;
        private boolean GoodZQ;
        private boolean GoodDG;
        private boolean GoodCQ;
        private String GoodOther;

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

        public String getVehicleSpecificationId() {
            return VehicleSpecificationId;
        }

        public void setVehicleSpecificationId(String VehicleSpecificationId) {
            this.VehicleSpecificationId = VehicleSpecificationId;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String BrandId) {
            this.BrandId = BrandId;
        }

        public String getModelId() {
            return ModelId;
        }

        public void setModelId(String ModelId) {
            this.ModelId = ModelId;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public void setProvinceId(String ProvinceId) {
            this.ProvinceId = ProvinceId;
        }

        public String getCityId() {
            return CityId;
        }

        public void setCityId(String CityId) {
            this.CityId = CityId;
        }

        public int getProjectType() {
            return ProjectType;
        }

        public void setProjectType(int ProjectType) {
            this.ProjectType = ProjectType;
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

        public boolean isDrivingLicense() {
            return DrivingLicense;
        }

        public void setDrivingLicense(boolean DrivingLicense) {
            this.DrivingLicense = DrivingLicense;
        }

        public boolean isGoodWJ() {
            return GoodWJ;
        }

        public void setGoodWJ(boolean GoodWJ) {
            this.GoodWJ = GoodWJ;
        }

        public boolean isGoodZZ() {
            return GoodZZ;
        }

        public void setGoodZZ(boolean GoodZZ) {
            this.GoodZZ = GoodZZ;
        }

        public boolean isGoodPS() {
            return GoodPS;
        }

        public void setGoodPS(boolean GoodPS) {
            this.GoodPS = GoodPS;
        }

        public boolean isGoodPZ() {
            return GoodPZ;
        }

        public void setGoodPZ(boolean GoodPZ) {
            this.GoodPZ = GoodPZ;
        }

        public boolean isGoodKG() {
            return GoodKG;
        }

        public void setGoodKG(boolean GoodKG) {
            this.GoodKG = GoodKG;
        }

        public boolean isGoodZQ() {
            return GoodZQ;
        }

        public void setGoodZQ(boolean GoodZQ) {
            this.GoodZQ = GoodZQ;
        }

        public boolean isGoodDG() {
            return GoodDG;
        }

        public void setGoodDG(boolean GoodDG) {
            this.GoodDG = GoodDG;
        }

        public boolean isGoodCQ() {
            return GoodCQ;
        }

        public void setGoodCQ(boolean GoodCQ) {
            this.GoodCQ = GoodCQ;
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

        /**
         * Parameter names here start in lower case, so the bare assignment reaches the field;
         * renaming a parameter to match its field exactly would make the line assign the parameter
         * to itself and leave the field unchanged.
         */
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

        public String getPublisherId() {
            return PublisherId;
        }

        public void setPublisherId(String publisherId) {
            PublisherId = publisherId;
        }
    }

    /**
     * Unlike the account responses, this one has setters as well as getters; FindJobId is a String
     * even though the sample gives 1.
     */
    public static class Response {

        /**
         * ReturnStatus : 1
         * ReturnValue : 成功
         * FindJobId : 1
         */

        private String ReturnStatus;
        private String ReturnValue;
        private String FindJobId;

        public String getReturnValue() {
            return ReturnValue;
        }

        public void setReturnValue(String ReturnValue) {
            this.ReturnValue = ReturnValue;
        }

        public String getReturnStatus() {
            return ReturnStatus;
        }

        public void setReturnStatus(String ReturnStatus) {
            this.ReturnStatus = ReturnStatus;
        }

        public String getFindJobId() {
            return FindJobId;
        }

        public void setFindJobId(String FindJobId) {
            this.FindJobId = FindJobId;
        }
    }
}
