/*
 * Filled from the door_shake JSON. A missing data field leaves 0, which reads as the close action.
 */
package com.raltedex.hybrid.model;

/**
 * 摇一摇开门：1 打开，0 关闭，2 查询
 */
public class DoorShakeModel {
    public int data;
}
