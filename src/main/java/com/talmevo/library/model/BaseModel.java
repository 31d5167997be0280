package com.talmevo.library.model;

/**
 * 实体基类（列表、查找等数据实体的共同父类）
 */
public class BaseModel
{
}
