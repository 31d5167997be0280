/*
 * Holds a brand's id and display name, and extends SortModel so a brand can sit in the SortModel
 * list that SortAdapter shows by letter.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.SortModel;

/**
 * 品牌实体
 */

public class Brand extends SortModel {
    private String BrandId;
    private String BrandName;

    public String getBrandId() {
        return BrandId;
    }

    public void setBrandId(String brandId) {
        BrandId = brandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }
}
