/*
 * Holds a server reply's status and value, which only the two-argument constructor can set, and a
 * list of BaseModel items that is set separately.
 */
package com.talmevo.library.model;

import java.util.List;

public class BaseResult
{
    private String ReturnStatus;//返回状态
    private String ReturnValue; //返回值
    /**
     * Stays null after either constructor until setModelList is called.
     */
    private List<BaseModel> modelList;

    public BaseResult()
    {
    }

    public BaseResult(String strReturnStatus ,String strReturnValue)
    {
        this.ReturnStatus = strReturnStatus;
        this.ReturnValue = strReturnValue;
    }

    public String getReturnStatus()
    {
        return this.ReturnStatus;
    }

    public String getReturnValue() {
        return ReturnValue;
    }

    public List<BaseModel> getModelList() {
        return modelList;
    }

    public void setModelList(List<BaseModel> modelList) {
        this.modelList = modelList;
    }
}
