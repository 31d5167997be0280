/*
 * Holds one app user's profile as plain String properties, each with a getter and a setter, and
 * extends BaseModel. Codes come in pairs with their display names, such as GenderCode with
 * GenderCodeName and UserType with UserTypeName, and each side is set on its own, so nothing keeps
 * a code and its name in step. Every value is stored as a String, including the ids and codes that
 * the sample shows as numbers.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseModel;

/**
 * function: APP用户信息
 * <p/>
 */
public class AppUser extends BaseModel{

    /**
     * AppUserId : 1
     * UserType : 1
     * UserTypeName : 商家
     * ProvinceId : 20
     * ProvinceName : 广东
     * CityId : 21
     * CityName : 深圳市
     * CustomerId : 3
     * MobilePhone :
     * QQ :
     * WeiXin :
     * GenderCode : 1
     * GenderCodeName : 男
     * GovernmentIDVerify : 302
     * GovernmentIDVerifyName : 已经认证
     */

    private String AppUserId;
    /**
     * AppUserName, CustomerName, JoinCareerDate and GovernmentID are fields here but not in the
     * sample above, and the sample's keys come in a different order from these declarations.
     */
    private String AppUserName;
    private String ProvinceId;
    private String ProvinceName;
    private String CityId;
    private String CityName;
    private String CustomerId;
    private String CustomerName;
    /**
     * MobilePhone, QQ and WeiXin are empty in the sample, so an empty string is a value to expect
     * here, as well as null.
     */
    private String MobilePhone;
    private String QQ;
    private String WeiXin;
    private String GenderCode;
    private String GenderCodeName;
    private String JoinCareerDate;
    private String GovernmentID;
    /**
     * GovernmentIDVerify holds the code, 302 in the sample, and GovernmentIDVerifyName holds its
     * text; setting one does not update the other.
     */
    private String GovernmentIDVerify;
    private String GovernmentIDVerifyName;
    private String UserType;
    private String UserTypeName;


    public String getAppUserId() {
        return AppUserId;
    }

    public void setAppUserId(String AppUserId) {
        this.AppUserId = AppUserId;
    }

    public String getAppUserName() {
        return AppUserName;
    }

    public void setAppUserName(String AppUserName) {
        this.AppUserName = AppUserName;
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


    public String getCustomerId() {
        return CustomerId;
    }

    public void setCustomerId(String CustomerId) {
        this.CustomerId = CustomerId;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String CustomerName) {
        this.CustomerName = CustomerName;
    }



    public String getGenderCode() {
        return GenderCode;
    }

    public void setGenderCode(String GenderCode) {
        this.GenderCode = GenderCode;
    }

    public String getGenderCodeName() {
        return GenderCodeName;
    }

    public void setGenderCodeName(String GenderCodeName) {
        this.GenderCodeName = GenderCodeName;
    }

    public String getGovernmentID() {
        return GovernmentID;
    }

    public void setGovernmentID(String GovernmentID) {
        this.GovernmentID = GovernmentID;
    }

    public String getGovernmentIDVerify() {
        return GovernmentIDVerify;
    }

    public void setGovernmentIDVerify(String GovernmentIDVerify) {
        this.GovernmentIDVerify = GovernmentIDVerify;
    }

    public String getGovernmentIDVerifyName() {
        return GovernmentIDVerifyName;
    }

    public void setGovernmentIDVerifyName(String GovernmentIDVerifyName) {
        this.GovernmentIDVerifyName = GovernmentIDVerifyName;
    }

    /**
     * JoinCareerDate is a plain String, so no date format is checked when it is set or read.
     */
    public String getJoinCareerDate() {
        return JoinCareerDate;
    }

    public void setJoinCareerDate(String JoinCareerDate) {
        this.JoinCareerDate = JoinCareerDate;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String MobilePhone) {
        this.MobilePhone = MobilePhone;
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

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
    }

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String UserType) {
        this.UserType = UserType;
    }

    public String getUserTypeName() {
        return UserTypeName;
    }

    public void setUserTypeName(String UserTypeName) {
        this.UserTypeName = UserTypeName;
    }

    public String getWeiXin() {
        return WeiXin;
    }

    public void setWeiXin(String WeiXin) {
        this.WeiXin = WeiXin;
    }

}
