/*
 * Defines the paged account search. Request wraps a RequestBean of paging and filter values under
 * the AccountsQuery key, and Response returns a status, a message and a list of ResponseBean rows.
 * reset clears the five filters but keeps the paging and query-type values, so one bean can be
 * reused while only its filters or page change. Each ResponseBean extends BaseModel and carries
 * one account's summary fields plus an image URL.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseModel;

import java.util.List;

/**
 * function: 账户列表
 */
public class AccountList {
    /**
     * Needs the query bean at construction; only the reference is stored, so later changes made
     * through the bean's setters show up in this request.
     */
    public static class Request {


        /**
         * AccountsQuery : {"PageNumber":1,"PageSize":1,"QueryType":2,"AccountType":1,"VehicleType":1,"BrandId":1,"ProvinceId":1,"CityId":1}
         */

        private RequestBean AccountsQuery;

        public Request(RequestBean accountsQuery) {
            AccountsQuery = accountsQuery;
        }

        public RequestBean getAccountsQuery() {
            return AccountsQuery;
        }

        public void setAccountsQuery(RequestBean AccountsQuery) {
            this.AccountsQuery = AccountsQuery;
        }

    }

    /**
     * All eight values are Strings, even where the sample shows numbers such as PageSize 1, so an
     * empty string and null are both possible here and are different values.
     */
    public static class RequestBean {
        /**
         * PageNumber : 1
         * PageSize : 1
         * QueryType : 2
         * AccountType : 1
         * VehicleType : 1
         * BrandId : 1
         * ProvinceId : 1
         * CityId : 1
         */

        private String PageNumber;
        private String PageSize;
        private String QueryType;
        private String AccountType;
        private String VehicleType;
        private String BrandId;
        private String ProvinceId;
        private String CityId;

        /**
         * 重置搜索条件
         */
        public void reset() {
            // Sets the five filters to the empty string rather than null and leaves PageNumber,
            // PageSize and QueryType as they were; for example, a query on page 3 with CityId 21
            // still asks for page 3 after this call, with CityId now "".
            setAccountType("");
            setVehicleType("");
            setBrandId("");
            setProvinceId("");
            setCityId("");
        }

        public String getPageNumber() {
            return PageNumber;
        }

        public void setPageNumber(String PageNumber) {
            this.PageNumber = PageNumber;
        }

        public String getPageSize() {
            return PageSize;
        }

        public void setPageSize(String PageSize) {
            this.PageSize = PageSize;
        }

        public String getQueryType() {
            return QueryType;
        }

        public void setQueryType(String QueryType) {
            this.QueryType = QueryType;
        }

        public String getAccountType() {
            return AccountType;
        }

        public void setAccountType(String AccountType) {
            this.AccountType = AccountType;
        }

        public String getVehicleType() {
            return VehicleType;
        }

        public void setVehicleType(String VehicleType) {
            this.VehicleType = VehicleType;
        }

        public String getBrandId() {
            return BrandId;
        }

        public void setBrandId(String BrandId) {
            this.BrandId = BrandId;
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
    }

    /**
     * No method here assigns these fields, so an unfilled Response returns null from getAccounts
     * rather than an empty list, and callers must handle both cases.
     */
    public static class Response {

        /**
         * ReturnStatus : 1
         * ReturnValue : 系统错误或者没有数据。
         */

        private String ReturnStatus;
        private String ReturnValue;
        /**
         * AccountId : 1
         * AccountType : 3
         * AccountTypeName : 养车场
         * VehicleType : 2
         * VehicleTypeName : 摩托车
         * BrandId : 471,4,1,28,45,
         * BrandName : 雅马哈,本田,大长江,宗申,隆鑫,
         * ProvinceId : 20
         * ProvinceName : 广东
         * CityId : 21
         * CityName : 深圳市
         * ContactId : 3
         * ContactName : 联系人名字
         * BusinessVerify : 302
         * BusinessVerifyName : 已认证
         */

        private List<ResponseBean> Accounts;

        public String getReturnStatus() {
            return ReturnStatus;
        }


        public String getReturnValue() {
            return ReturnValue;
        }


        public List<ResponseBean> getAccounts() {
            return Accounts;
        }

    }

    /**
     * One row of the list; it repeats the detail response's account fields, but a single ImageUrl
     * String takes the place of the Pictures list.
     */
    public static class ResponseBean extends BaseModel {
        private String AccountId;
        private String Name;
        /**
         * AccountType and VehicleType are int, so a row where they were never set reads 0 for
         * both, while the unset String fields read null.
         */
        private int AccountType;
        private String AccountTypeName;
        private int VehicleType;
        private String VehicleTypeName;
        private String BrandId;
        private String BrandName;
        private String ProvinceId;
        private String ProvinceName;
        private String CityId;
        private String CityName;
        private String Address;
        private String ContactId;
        private String ContactName;
        private String Phone;
        private String Description;
        private String BusinessVerify;
        private String BusinessVerifyName;
        private String CertificateNumber;
        private String ImageUrl;

        public String getAccountId() {
            return AccountId;
        }

        public String getName() {
            return Name;
        }

        public int getAccountType() {
            return AccountType;
        }

        public String getAccountTypeName() {
            return AccountTypeName;
        }

        public int getVehicleType() {
            return VehicleType;
        }

        public String getVehicleTypeName() {
            return VehicleTypeName;
        }

        public String getBrandId() {
            return BrandId;
        }

        public String getBrandName() {
            return BrandName;
        }

        public String getProvinceId() {
            return ProvinceId;
        }

        public String getProvinceName() {
            return ProvinceName;
        }

        public String getCityId() {
            return CityId;
        }

        public String getCityName() {
            return CityName;
        }

        public String getAddress() {
            return Address;
        }

        public String getContactId() {
            return ContactId;
        }

        public String getContactName() {
            return ContactName;
        }

        public String getPhone() {
            return Phone;
        }

        public String getDescription() {
            return Description;
        }

        public String getBusinessVerify() {
            return BusinessVerify;
        }

        public String getBusinessVerifyName() {
            return BusinessVerifyName;
        }

        public String getCertificateNumber() {
            return CertificateNumber;
        }

        /**
         * Returns the ImageUrl field under the name getPicturePath; no other accessor exposes
         * ImageUrl.
         */
        public String getPicturePath() {
            return ImageUrl;
        }
    }
}
