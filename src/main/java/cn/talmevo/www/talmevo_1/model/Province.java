/*
 * Holds a province's id and name as a SortModel entry; City carries the same ProvinceId and
 * ProvinceName fields to tie each city to its province.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.SortModel;

/**
 * 省份实体
 */

public class Province extends SortModel {
    private String ProvinceId;
    private String ProvinceName;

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
}
