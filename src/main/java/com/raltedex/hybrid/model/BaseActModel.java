package com.raltedex.hybrid.model;

/**
 * 接口返回实体的基类
 */
public class BaseActModel {
}
