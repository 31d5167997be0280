/*
 * Holds a city's id and name together with the id and name of its province, as a SortModel entry
 * for the letter-sorted list.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.SortModel;

/**
 * 城市实体
 */

public class City extends SortModel {
    /**
     * The province fields can be set but have no getters here, so only the city id and name can be
     * read back from a City.
     */
    private String ProvinceId;
    private String ProvinceName;
    private String CityId;
    private String CityName;

    public void setProvinceId(String provinceId) {
        ProvinceId = provinceId;
    }

    public void setProvinceName(String provinceName) {
        ProvinceName = provinceName;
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
}
