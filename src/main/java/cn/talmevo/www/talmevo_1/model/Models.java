/*
 * Holds one vehicle model with the ids and names of its brand, vehicle type and specification, and
 * implements Parcelable so it can be passed between Android components. writeToParcel writes the
 * eight string fields in a fixed order, and the Parcel constructor reads them back in that same
 * order. Android rebuilds the object through the CREATOR field. Only these eight fields travel in
 * the parcel.
 */
package cn.talmevo.www.talmevo_1.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.talmevo.library.model.SortModel;

/**
 * 型号实体（也用作型号对应的品牌、车辆类型、规格关系）
 */

public class Models extends SortModel implements Parcelable {
    private String ModelId;
    private String ModelName;
    private String BrandId;
    private String BrandName;
    private String VehicleType;
    private String VehicleTypeName;
    private String VehicleSpecification;
    private String VehicleSpecificationName;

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

    /**
     * BrandId, BrandName, VehicleTypeName and both specification fields have setters but no
     * getters; in this class they are read only when writing to a parcel.
     */
    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getVehicleType() {
        return VehicleType;
    }

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
    }

    public void setVehicleSpecification(String vehicleSpecification) {
        VehicleSpecification = vehicleSpecification;
    }

    public void setVehicleSpecificationName(String vehicleSpecificationName) {
        VehicleSpecificationName = vehicleSpecificationName;
    }

    @Override
    public int describeContents() {
        // 0 says no field is a file descriptor needing special handling.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in Models(Parcel); swapping two writes swaps the values
        // read back, so ModelId could come back in ModelName.
        dest.writeString(ModelId);
        dest.writeString(ModelName);
        dest.writeString(BrandId);
        dest.writeString(BrandName);
        dest.writeString(VehicleType);
        dest.writeString(VehicleTypeName);
        dest.writeString(VehicleSpecification);
        dest.writeString(VehicleSpecificationName);
    }

    /**
     * Android looks up this public static field named CREATOR to unparcel a Models; newArray backs
     * arrays of Models read from a parcel.
     */
    public static final Parcelable.Creator<Models> CREATOR = new Parcelable.Creator<Models>() {
        public Models createFromParcel(Parcel source) {
            return new Models(source);
        }

        public Models[] newArray(int size) {
            return new Models[size];
        }
    };

    public Models(Parcel in) {
        // Reads in the order writeToParcel wrote; a null string that was written comes back as
        // null.
        ModelId = in.readString();
        ModelName = in.readString();
        BrandId = in.readString();
        BrandName = in.readString();
        VehicleType = in.readString();
        VehicleTypeName = in.readString();
        VehicleSpecification = in.readString();
        VehicleSpecificationName = in.readString();
    }

    /**
     * Needed because declaring Models(Parcel) removes the implicit no-argument constructor.
     */
    public Models() {

    }
}
