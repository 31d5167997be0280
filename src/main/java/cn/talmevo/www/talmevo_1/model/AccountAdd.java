/*
 * Defines the request and response bodies for adding a merchant account; the field names,
 * capitalised as they are, become the JSON keys under Gson's default naming.
 */
package cn.talmevo.www.talmevo_1.model;

/**
 * function: 账户添加（我要做商家）
 */
public class AccountAdd {
    public static class Request {

        /**
         * Wraps the bean under the key Account, so the body reads {"Account": {...}}.
         */
        private RequestBean Account;

        public Request(RequestBean account) {
            Account = account;
        }
    }

    /**
     * Built through setters only; unset String fields stay null, which Gson leaves out by default,
     * while unset int fields are sent as 0.
     */
    public static class RequestBean {
        /**
         * Name : 商家名称
         * Phone : 联系电话
         * VehicleType : 1
         * AccountType : 3
         * BrandId : B01
         * ProvinceId : 44
         * CityId : 4401
         * Description : 描述
         * CertificateNumber : 营业执照号
         * Address : 地址
         * PublisherId : 1
         */

        private String Name;
        private String Phone;
        /**
         * VehicleType and AccountType go out as JSON numbers, while the ids beside them go out as
         * strings.
         */
        private int VehicleType;
        private int AccountType;
        private String BrandId;
        private String ProvinceId;
        private String CityId;
        private String Description;
        private String CertificateNumber;
        private String Address;
        private String PublisherId;

        public void setName(String name) {
            Name = name;
        }

        public void setPhone(String phone) {
            Phone = phone;
        }

        public void setVehicleType(int vehicleType) {
            VehicleType = vehicleType;
        }

        public void setAccountType(int accountType) {
            AccountType = accountType;
        }

        public void setBrandId(String brandId) {
            BrandId = brandId;
        }

        public void setProvinceId(String provinceId) {
            ProvinceId = provinceId;
        }

        public void setCityId(String cityId) {
            CityId = cityId;
        }

        public void setDescription(String description) {
            Description = description;
        }

        public void setCertificateNumber(String certificateNumber) {
            CertificateNumber = certificateNumber;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public void setPublisherId(String publisherId) {
            PublisherId = publisherId;
        }
    }

    /**
     * Has only getters; its fields are filled by Gson when the reply is parsed and stay null for
     * keys the reply lacks.
     */
    public static class Response {

        /**
         * ReturnStatus : S
         * ReturnValue : 成功
         * AccountId : 1
         */

        private String ReturnStatus;
        private String ReturnValue;
        private String AccountId;

        /**
         * The sample above shows S as the status of a successful call.
         */
        public String getReturnStatus() {
            return ReturnStatus;
        }

        public String getReturnValue() {
            return ReturnValue;
        }

        public String getAccountId() {
            return AccountId;
        }
    }
}
