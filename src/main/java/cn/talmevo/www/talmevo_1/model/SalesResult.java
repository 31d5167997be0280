/*
 * Adds a list of Sales records to the status and value passed to BaseResult's constructor; the
 * list stays null until setSalesList is called.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseResult;

import java.util.List;

/**
 * 车辆销售结果返回
 */

public class SalesResult extends BaseResult {
    private List<Sales> salesList;
    public SalesResult(String strReturnStatus, String strReturnValue) {
        super(strReturnStatus, strReturnValue);
    }

    public List<Sales> getSalesList() {
        return salesList;
    }

    public void setSalesList(List<Sales> salesList) {
        this.salesList = salesList;
    }
}
