/*
 * Holds the request and response shapes for reading one account's details. Request wraps a
 * RequestBean that carries only the account id, nested under Account as in the sample, and
 * Response holds a status, a message and the account's descriptive fields. Field names match the
 * sample keys letter for letter, capitals included.
 */
package cn.talmevo.www.talmevo_1.model;

import java.util.List;

/**
 * 账户详情
 * <p/>
 */
public class AccountDetail {
    /**
     * There is no no-argument constructor, so a RequestBean must be supplied; the reference is
     * stored as given, null included.
     */
    public static class Request {


        /**
         * Account : {"AccountId":1}
         */

        private RequestBean Account;

        public Request(RequestBean account) {
            Account = account;
        }

        public RequestBean getAccount() {
            return Account;
        }

        public void setAccount(RequestBean Account) {
            this.Account = Account;
        }

    }

    /**
     * Stores the id as a String though the sample shows 1; only the constructor or the setter
     * writes it, and there is no getter.
     */
    public static class RequestBean {
        /**
         * AccountId : 1
         */

        private String AccountId;

        public RequestBean(String accountId) {
            AccountId = accountId;
        }

        public void setAccountId(String AccountId) {
            this.AccountId = AccountId;
        }
    }


    /**
     * No method here assigns these fields, so a new Response returns null from each String getter
     * and from getPictures, and 0 from the two int getters.
     */
    public static class Response {

        /**
         * ReturnStatus : 1
         * ReturnValue : 系统错误或者该账户不存在。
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
         * Pictures : [{"ImageName":"","AttachmentDataBase64":""}]
         */

        private String ReturnStatus;
        private String ReturnValue;
        private String AccountId;
        /**
         * Name, Address, Phone, Description and CertificateNumber are fields here but have no key
         * in the sample above.
         */
        private String Name;
        /**
         * The two type codes are int while their names are separate Strings, as in the sample that
         * pairs AccountType 3 with an AccountTypeName.
         */
        private int AccountType;
        private String AccountTypeName;
        private int VehicleType;
        private String VehicleTypeName;
        /**
         * The sample 471,4,1,28,45, is a comma-separated list that ends in a comma, and BrandName
         * lists five names in the same form.
         */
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
        /**
         * Each element is a ModuleImages.Picture; the sample gives each an ImageName and an
         * AttachmentDataBase64, both empty.
         */
        private List<ModuleImages.Picture> Pictures;

        public String getReturnStatus() {
            return ReturnStatus;
        }

        public String getReturnValue() {
            return ReturnValue;
        }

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

        public List<ModuleImages.Picture> getPictures() {
            return Pictures;
        }

    }
}
