/*
 * Filled by fastjson from the door_open JSON; data keeps the key identifier as text.
 */
package com.raltedex.hybrid.model;

/**
 * 开门：钥匙的 serial_num
 */
public class DoorKeyOne {
    public String data;
}
