/*
 * Holds the filter, sort, paging and account values for one query, all as Strings except the two
 * page ints, with a getter and setter for each. A new instance starts with every String null and
 * both ints 0, and nothing here checks ranges or formats. resetConditons clears the filter and
 * account values to empty text but leaves AppUserId, QueryType, PageNumber and PageSize untouched,
 * so one object can be reused across searches.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * 查询参数。
 */

public class RetrieveRequestInputParameter {
    /**
     * AppUserId and QueryType are outside resetConditons, so once set they persist across every
     * later reset.
     */
    private String AppUserId;
    private String Sorting;//排序方式
    private String QueryType;
    private String VehicleType; // 车辆类型
    private String VehicleSpecification;//车辆详细规格
    private String BrandId; // 品牌
    private String ModelId; // 车型
    private String ProvinceId; //省
    private String CityId; // 市
    private String ProductionYears;//生产年代
    private String VehicleSource;//车辆来源
    private String Procedure;//工艺
    private String Crusher;//破碎机
    private String ProjectType;//项目类型
    private String ExperienceYears;//司机经验
    private String MonthSalary;//月薪
    private String DrivingLicense;//司机驾照
    private String Price;//价格
    /**
     * PageNumber and PageSize are plain ints with no bounds check. Zero or negative values are
     * stored as given, and both start at 0.
     */
    private int PageNumber; // 页码
    private int PageSize;  // 页尺寸
    /**
     * AccountType and AccountId are cleared by resetConditons along with the filters, unlike
     * AppUserId.
     */
    private String AccountType; // 账号类型
    private String AccountId; // 账号id

    /**
     * 重置查询条件
     */
    public void resetConditons() {
        // Sets 18 of the 20 String fields to empty text rather than null, so after a reset these
        // fields differ from a fresh instance, where they are null. For example, with PageNumber 3
        // and a BrandId chosen, a reset blanks BrandId but PageNumber stays 3, so the caller must
        // set the page itself.
        this.setSorting("");
        this.setVehicleType("");
        this.setVehicleSpecification("");
        this.setBrandId("");
        this.setModelId("");
        this.setProvinceId("");
        this.setCityId("");
        this.setProductionYears("");
        this.setVehicleSource("");
        this.setProcedure("");
        this.setCrusher("");
        this.setProjectType("");
        this.setExperienceYears("");
        this.setMonthSalary("");
        this.setDrivingLicense("");
        this.setPrice("");
        this.setAccountType("");
        this.setAccountId("");
    }

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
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


    public String getModelId() {
        return ModelId;
    }

    public void setModelId(String modelId) {
        ModelId = modelId;
    }

    public int getPageNumber() {
        return PageNumber;
    }

    /**
     * Accepts any int without adjustment.
     */
    public void setPageNumber(int pageNumber) {
        PageNumber = pageNumber;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int pageSize) {
        PageSize = pageSize;
    }

    public String getProcedure() {
        return Procedure;
    }

    public void setProcedure(String procedure) {
        Procedure = procedure;
    }

    public String getProductionYears() {
        return ProductionYears;
    }

    public void setProductionYears(String productionYears) {
        ProductionYears = productionYears;
    }

    public String getProjectType() {
        return ProjectType;
    }

    public void setProjectType(String projectType) {
        ProjectType = projectType;
    }

    public String getProvinceId() {
        return ProvinceId;
    }

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public String getSorting() {
        return Sorting;
    }

    public void setSorting(String sorting) {
        Sorting = sorting;
    }

    public String getVehicleSource() {
        return VehicleSource;
    }

    public void setVehicleSource(String vehicleSource) {
        VehicleSource = vehicleSource;
    }

    public String getVehicleSpecification() {
        return VehicleSpecification;
    }

    public void setVehicleSpecification(String vehicleSpecification) {
        VehicleSpecification = vehicleSpecification;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getDrivingLicense() {
        return DrivingLicense;
    }

    public void setDrivingLicense(String drivingLicense) {
        DrivingLicense = drivingLicense;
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

    public String getPrice() {
        return Price;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getAppUserId() {
        return AppUserId;
    }

    /**
     * Since resetConditons does not touch this field, a value set here stays until this setter is
     * called again.
     */
    public void setAppUserId(String appUserId) {
        AppUserId = appUserId;
    }

    public String getQueryType() {
        return QueryType;
    }

    /**
     * Like AppUserId, QueryType survives resetConditons and changes only through this setter.
     */
    public void setQueryType(String queryType) {
        QueryType = queryType;
    }

    public String getAccountType() {
        return AccountType;
    }

    public void setAccountType(String accountType) {
        AccountType = accountType;
    }

    public String getAccountId() {
        return AccountId;
    }

    public void setAccountId(String accountId) {
        AccountId = accountId;
    }
}
