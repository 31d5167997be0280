/*
 * Holds a list of RentOut entries and passes the two constructor strings unchanged to BaseResult.
 */
package cn.talmevo.www.talmevo_1.model;

import com.talmevo.library.model.BaseResult;

import java.util.List;

/**
 * 车辆租出结果返回
 */

public class RentOutResult extends BaseResult {
    /**
     * The list stays null until setRentOutList is called.
     */
    private List<RentOut> rentOutList;
    public RentOutResult(String strReturnStatus, String strReturnValue) {
        super(strReturnStatus, strReturnValue);
    }

    public List<RentOut> getRentOutList() {
        return rentOutList;
    }

    public void setRentOutList(List<RentOut> rentOutList) {
        this.rentOutList = rentOutList;
    }
}
