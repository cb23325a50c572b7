/*
 * Filled by fastjson from the door_list JSON; data stays a raw string for later parsing.
 */
package com.raltedex.hybrid.model;

/**
 * 秒兜钥匙列表：用户 id 和门禁服务器返回的钥匙（含 bizobj 数组的 json）
 */
public class DoorKeyList {
    public String user_id;
    public String data;
}
