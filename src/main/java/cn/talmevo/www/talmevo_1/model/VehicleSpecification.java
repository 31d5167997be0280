/*
 * Holds one vehicle specification's id and name together with the vehicle type it belongs to, as a
 * SortModel entry for the letter-sorted list. The vehicle type fields can be set but have no
 * getters here, so only the specification id and name are read back.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.SortModel;

/**
 * 车辆规格实体
 */

public class VehicleSpecification extends SortModel {
    private String VehicleType;
    private String VehicleTypeName;
    private String VehicleSpecificationId;
    private String VehicleSpecificationName;

    public void setVehicleType(String vehicleType) {
        VehicleType = vehicleType;
    }

    public void setVehicleTypeName(String vehicleTypeName) {
        VehicleTypeName = vehicleTypeName;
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
}
