/*
 * Carries one rental listing as plain text fields, each with its own getter and setter, and moves
 * it between Android components through Parcelable. writeToParcel writes every field in
 * declaration order, and the Parcel constructor reads them back in that same order. The two lists
 * must stay in step: adding, removing or reordering a field in one without the other shifts every
 * later value into the wrong field. Android calls that constructor through the CREATOR field, and
 * the empty constructor lets code build an instance and fill it through the setters.
 */
package cn.talmevo.www.talmevo_1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmevo.library.model.BaseModel;

/**
 * 车辆租出实体
 */

public class RentOut extends BaseModel implements Parcelable{
    /**
     * All 43 fields are Strings, including dates, prices and mileage. This class stores them as
     * given and never parses or checks their format, so any conversion falls to the caller and may
     * fail on text that is not a number or date.
     */
    private String RentOutId;
    private String  Subject;
    private String VehicleType;
    /**
     * Several fields come in pairs such as VehicleType and VehicleTypeName. Each half is stored
     * separately, and nothing here keeps the two in agreement, so setting one leaves the other as
     * it was.
     */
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
    private String ProductionDate;
    private String PurchaseDate;
    private String WorkHourMileage;
    private String Procedure;
    private String ProcedureName;
    private String Crusher;
    private String CrusherName;
    private String SettleUnit;
    private String SettleUnitName;
    private String UnitPrice;
    private String SettleCycle;
    private String ProjectType;
    private String ProjectTypeName;
    private String ProjectRequirement;
    private String Description;
    private String ContactName;
    private String Phone;
    private String RecordStatus;
    private String RecordStatusName;
    private String PublisherId;
    private String PublisherName;
    private String PublishDate;
    private String PublisherType;
    private String PublisherTypeName;
    private String PublisherVerify;
    private String PublisherVerifyName;
    private String AppUserAttention;
    private String AppUserAttentionName;
    /**
     * ImageUrl is the last value in the parcel. A field appended after it must be written at the
     * end of writeToParcel and read at the end of the Parcel constructor.
     */
    private String ImageUrl;

    /**
     * Getters return the stored reference directly. Before a setter or the Parcel constructor
     * runs, the value is null, since the empty constructor assigns nothing.
     */
    public String getBrandId() {
        return BrandId;
    }

    /**
     * Setters assign without any null or empty check, so null is accepted and is later written to
     * the parcel as null.
     */
    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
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

    public String getContactName() {
        return ContactName;
    }

    public void setContactName(String contactName) {
        ContactName = contactName;
    }

    public String getCrusher() {
        return Crusher;
    }

    public void setCrusher(String crusher) {
        Crusher = crusher;
    }

    public String getCrusherName() {
        return CrusherName;
    }

    public void setCrusherName(String crusherName) {
        CrusherName = crusherName;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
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

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getProcedure() {
        return Procedure;
    }

    public void setProcedure(String procedure) {
        Procedure = procedure;
    }

    public String getProcedureName() {
        return ProcedureName;
    }

    public void setProcedureName(String procedureName) {
        ProcedureName = procedureName;
    }

    public String getProductionDate() {
        return ProductionDate;
    }

    public void setProductionDate(String productionDate) {
        ProductionDate = productionDate;
    }

    public String getProjectRequirement() {
        return ProjectRequirement;
    }

    public void setProjectRequirement(String projectRequirement) {
        ProjectRequirement = projectRequirement;
    }

    public String getProjectType() {
        return ProjectType;
    }

    public void setProjectType(String projectType) {
        ProjectType = projectType;
    }

    public String getProjectTypeName() {
        return ProjectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        ProjectTypeName = projectTypeName;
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

    public String getPublishDate() {
        return PublishDate;
    }

    public void setPublishDate(String publishDate) {
        PublishDate = publishDate;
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

    public String getPublisherVerify() {
        return PublisherVerify;
    }

    public void setPublisherVerify(String publisherVerify) {
        PublisherVerify = publisherVerify;
    }

    public String getPublisherVerifyName() {
        return PublisherVerifyName;
    }

    public void setPublisherVerifyName(String publisherVerifyName) {
        PublisherVerifyName = publisherVerifyName;
    }

    public String getPurchaseDate() {
        return PurchaseDate;
    }

    public void setPurchaseDate(String purchaseDate) {
        PurchaseDate = purchaseDate;
    }

    public String getRecordStatus() {
        return RecordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        RecordStatus = recordStatus;
    }

    public String getRecordStatusName() {
        return RecordStatusName;
    }

    public void setRecordStatusName(String recordStatusName) {
        RecordStatusName = recordStatusName;
    }

    /**
     * RentOutId is declared first and is the first value written and read, so it anchors the
     * parcel layout. It is set like every other field, with no uniqueness check.
     */
    public String getRentOutId() {
        return RentOutId;
    }

    public void setRentOutId(String rentOutId) {
        RentOutId = rentOutId;
    }

    public String getSettleCycle() {
        return SettleCycle;
    }

    public void setSettleCycle(String settleCycle) {
        SettleCycle = settleCycle;
    }

    public String getSettleUnit() {
        return SettleUnit;
    }

    public void setSettleUnit(String settleUnit) {
        SettleUnit = settleUnit;
    }

    public String getSettleUnitName() {
        return SettleUnitName;
    }

    public void setSettleUnitName(String settleUnitName) {
        SettleUnitName = settleUnitName;
    }

    public String getSubject() {
        return Subject;
    }

    public void setSubject(String subject) {
        Subject = subject;
    }

    public String getUnitPrice() {
        return UnitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        UnitPrice = unitPrice;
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

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public String getVehicleTypeName() {
        return VehicleTypeName;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public String getWorkHourMileage() {
        return WorkHourMileage;
    }

    public void setWorkHourMileage(String workHourMileage) {
        WorkHourMileage = workHourMileage;
    }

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

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors, which is the only
     * special content this method reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes exactly 43 strings and calls no superclass method, so only fields declared in this
     * class go into the parcel; whatever BaseModel holds is not written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value goes in by position only, and the parcel records no field names, so the read
        // order in the Parcel constructor is the sole link between a value and its field. A null
        // value is written as null and read back as null.
        dest.writeString(this.getRentOutId());
        dest.writeString(this.getSubject());
        dest.writeString(this.getVehicleType());
        dest.writeString(this.getVehicleTypeName());
        dest.writeString(this.getVehicleSpecificationId());
        dest.writeString(this.getVehicleSpecificationName());
        // An example of positions: BrandId is the 7th value and BrandName the 8th. The constructor
        // must call setBrandId on the 7th readString and setBrandName on the 8th, or the two swap
        // silently.
        dest.writeString(this.getBrandId());
        dest.writeString(this.getBrandName());
        dest.writeString(this.getModelId());
        dest.writeString(this.getModelName());
        dest.writeString(this.getProvinceId());
        dest.writeString(this.getProvinceName());
        dest.writeString(this.getCityId());
        dest.writeString(this.getCityName());
        dest.writeString(this.getProductionDate());
        dest.writeString(this.getPurchaseDate());
        // WorkHourMileage is the 17th value. Inserting a field anywhere before it moves every
        // later position by one, in both this method and the constructor.
        dest.writeString(this.getWorkHourMileage());
        dest.writeString(this.getProcedure());
        dest.writeString(this.getProcedureName());
        dest.writeString(this.getCrusher());
        dest.writeString(this.getCrusherName());
        dest.writeString(this.getSettleUnit());
        dest.writeString(this.getSettleUnitName());
        dest.writeString(this.getUnitPrice());
        dest.writeString(this.getSettleCycle());
        dest.writeString(this.getProjectType());
        dest.writeString(this.getProjectTypeName());
        dest.writeString(this.getProjectRequirement());
        dest.writeString(this.getDescription());
        dest.writeString(this.getContactName());
        dest.writeString(this.getPhone());
        dest.writeString(this.getRecordStatus());
        dest.writeString(this.getRecordStatusName());
        dest.writeString(this.getPublisherId());
        dest.writeString(this.getPublisherName());
        dest.writeString(this.getPublishDate());
        dest.writeString(this.getPublisherType());
        dest.writeString(this.getPublisherTypeName());
        dest.writeString(this.getPublisherVerify());
        dest.writeString(this.getPublisherVerifyName());
        dest.writeString(this.getAppUserAttention());
        dest.writeString(this.getAppUserAttentionName());
        // This is the last write. The flags argument is not used, so the output is the same
        // whatever flags the caller passes.
        dest.writeString(this.getImageUrl());
    }

    /**
     * Android finds this public static final field by the name CREATOR when rebuilding RentOut
     * objects, so its name and modifiers must stay as they are.
     */
    public static final Parcelable.Creator<RentOut> CREATOR = new Parcelable.Creator<RentOut>() {
        // Delegates to the Parcel constructor, which consumes the next 43 strings from the
        // source's current position.
        public RentOut createFromParcel(Parcel source) {
            return new RentOut(source);
        }

        // Returns an array of the requested size with every slot null; filling it is left to the
        // caller.
        public RentOut[] newArray(int size) {
            return new RentOut[size];
        }
    };

    /**
     * Rebuilds an instance by reading strings in the exact order writeToParcel wrote them. Because
     * it reads through the setters, any logic later added to a setter also runs during
     * unparceling.
     */
    public RentOut(Parcel in) {
        this.setRentOutId(in.readString());
        this.setSubject(in.readString());
        this.setVehicleType(in.readString());
        this.setVehicleTypeName(in.readString());
        this.setVehicleSpecificationId(in.readString());
        this.setVehicleSpecificationName(in.readString());
        this.setBrandId(in.readString());
        this.setBrandName(in.readString());
        this.setModelId(in.readString());
        this.setModelName(in.readString());
        this.setProvinceId(in.readString());
        this.setProvinceName(in.readString());
        this.setCityId(in.readString());
        this.setCityName(in.readString());
        this.setProductionDate(in.readString());
        this.setPurchaseDate(in.readString());
        // Position 17 matches the 17th write, getWorkHourMileage. A mismatch here raises no error;
        // readString simply hands back whichever string sits at that position, and the text lands
        // in the wrong field.
        this.setWorkHourMileage(in.readString());
        this.setProcedure(in.readString());
        this.setProcedureName(in.readString());
        this.setCrusher(in.readString());
        this.setCrusherName(in.readString());
        this.setSettleUnit(in.readString());
        this.setSettleUnitName(in.readString());
        this.setUnitPrice(in.readString());
        this.setSettleCycle(in.readString());
        this.setProjectType(in.readString());
        this.setProjectTypeName(in.readString());
        this.setProjectRequirement(in.readString());
        this.setDescription(in.readString());
        this.setContactName(in.readString());
        this.setPhone(in.readString());
        this.setRecordStatus(in.readString());
        this.setRecordStatusName(in.readString());
        this.setPublisherId(in.readString());
        this.setPublisherName(in.readString());
        this.setPublishDate(in.readString());
        this.setPublisherType(in.readString());
        this.setPublisherTypeName(in.readString());
        this.setPublisherVerify(in.readString());
        this.setPublisherVerifyName(in.readString());
        this.setAppUserAttention(in.readString());
        this.setAppUserAttentionName(in.readString());
        // This is the last read, pairing with the final write of getImageUrl. After it, the parcel
        // position sits just past this object's data.
        this.setImageUrl(in.readString());
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor.
     * It leaves every field null.
     */
    public RentOut() {

    }

}
