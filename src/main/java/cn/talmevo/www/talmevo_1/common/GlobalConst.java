/*
 * Defines one constant per photo category of a used-vehicle listing; each is a one-element String
 * array holding a code from "1" to "7".
 */
package cn.talmevo.www.talmevo_1.common;

/**
 * 全局常量
 */
public class GlobalConst {
    //二手车图片的模块（上传时作为图片的Section，读取时按它筛选）
    public static final String[] ModelType_Sales_ZTWG = {"1"};      //整体外观
    public static final String[] ModelType_Sales_JSS = {"2"};       //驾驶室
    public static final String[] ModelType_Sales_GZZZ = {"3"};      //工作装置
    public static final String[] ModelType_Sales_Engine = {"4"};    //发动机
    public static final String[] ModelType_Sales_YYXT = {"5"};      //液压系统
    public static final String[] ModelType_Sales_XZZZ = {"6"};      //行走装置
    public static final String[] ModelType_Sales_Procedure = {"7"}; //手续
}
