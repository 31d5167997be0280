/*
 * Carries many lookup lists in one result on top of the status and message held by BaseResult.
 * Each list is held by reference through a plain getter and setter pair, with no copying or
 * defaults, so a list stays null until it is set or filled from JSON, and a caller that edits a
 * returned list edits the one held here.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseResult;

import java.util.List;

/**
 * 基础信息结果返回（用户、版本及各类查找数据源）
 */

public class BasicInfoResult extends BaseResult {
    /**
     * Under Gson's default naming these field names, such as appUserList, are the JSON keys a
     * response must use.
     */
    private List<AppUser> appUserList;
    private List<AppVersion> appVersionList;
    private List<VehicleType> vehicleTypeList;
    private List<VehicleSpecification> vehicleSpecificationList;
    private List<Province> provinceList;
    private List<City> cityList;
    private List<Brand> brandList;
    private List<Models> modelsList;
    private List<ProductionYears> productionYearsList;
    private List<Sorting> sortingList;
    private List<Crusher> crusherList;
    private List<Procedure> procedureList;
    private List<ProjectType> projectTypeList;
    private List<VehicleSource> vehicleSourceList;
    private List<ExperienceYears> experienceYearsList;
    private List<MonthSalary> monthSalaryList;
    private List<DrivingLicense> drivingLicenseList;
    private List<Price> priceList;
    private List<AccountType> accountTypeList;

    /**
     * Passes the status and its message text to BaseResult; none of the lists is set here.
     */
    public BasicInfoResult(String strReturnStatus, String strReturnValue) {
        super(strReturnStatus, strReturnValue);
    }

    public List<AppUser> getAppUserList() {
        // Null until set, so callers need a null check before iterating.
        return appUserList;
    }

    public void setAppUserList(List<AppUser> appUserList) {
        // Stores the given list itself, so later changes made by the caller show up here.
        this.appUserList = appUserList;
    }

    public List<AppVersion> getAppVersionList() {
        return appVersionList;
    }

    public void setAppVersionList(List<AppVersion> appVersionList) {
        this.appVersionList = appVersionList;
    }

    public List<VehicleType> getVehicleTypeList() {
        return vehicleTypeList;
    }

    public void setVehicleTypeList(List<VehicleType> vehicleTypeList) {
        this.vehicleTypeList = vehicleTypeList;
    }

    public List<VehicleSpecification> getVehicleSpecificationList() {
        return vehicleSpecificationList;
    }

    public void setVehicleSpecificationList(List<VehicleSpecification> vehicleSpecificationList) {
        this.vehicleSpecificationList = vehicleSpecificationList;
    }

    public List<Province> getProvinceList() {
        // provinceList and cityList are held separately; nothing here links a city to its
        // province.
        return provinceList;
    }

    public void setProvinceList(List<Province> provinceList) {
        this.provinceList = provinceList;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }

    public List<Brand> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<Brand> brandList) {
        this.brandList = brandList;
    }

    public List<Models> getModelsList() {
        return modelsList;
    }

    public void setModelsList(List<Models> modelsList) {
        this.modelsList = modelsList;
    }

    public List<ProductionYears> getProductionYearsList() {
        return productionYearsList;
    }

    public void setProductionYearsList(List<ProductionYears> productionYearsList) {
        this.productionYearsList = productionYearsList;
    }

    public List<Sorting> getSortingList() {
        return sortingList;
    }

    public void setSortingList(List<Sorting> sortingList) {
        this.sortingList = sortingList;
    }

    public List<Crusher> getCrusherList() {
        return crusherList;
    }

    public void setCrusherList(List<Crusher> crusherList) {
        this.crusherList = crusherList;
    }

    public List<Procedure> getProcedureList() {
        return procedureList;
    }

    public void setProcedureList(List<Procedure> procedureList) {
        this.procedureList = procedureList;
    }

    public List<ProjectType> getProjectTypeList() {
        return projectTypeList;
    }

    public void setProjectTypeList(List<ProjectType> projectTypeList) {
        this.projectTypeList = projectTypeList;
    }

    public List<VehicleSource> getVehicleSourceList() {
        return vehicleSourceList;
    }

    public void setVehicleSourceList(List<VehicleSource> vehicleSourceList) {
        this.vehicleSourceList = vehicleSourceList;
    }

    public List<ExperienceYears> getExperienceYearsList() {
        return experienceYearsList;
    }

    public void setExperienceYearsList(List<ExperienceYears> experienceYearsList) {
        this.experienceYearsList = experienceYearsList;
    }

    public List<MonthSalary> getMonthSalaryList() {
        return monthSalaryList;
    }

    public void setMonthSalaryList(List<MonthSalary> monthSalaryList) {
        this.monthSalaryList = monthSalaryList;
    }

    public List<DrivingLicense> getDrivingLicenseList() {
        return drivingLicenseList;
    }

    public void setDrivingLicenseList(List<DrivingLicense> drivingLicenseList) {
        this.drivingLicenseList = drivingLicenseList;
    }

    public List<Price> getPriceList() {
        return priceList;
    }

    public void setPriceList(List<Price> priceList) {
        this.priceList = priceList;
    }

    public List<AccountType> getAccountTypeList() {
        return accountTypeList;
    }

    public void setAccountTypeList(List<AccountType> accountTypeList) {
        // Passing null clears the list; the argument is not checked.
        this.accountTypeList = accountTypeList;
    }
}
