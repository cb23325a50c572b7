package com.dalretec.miaodou.sdk.core.model;

import com.dalretec.miaodou.sdk.common.util.AppUtil;
import com.dalretec.miaodou.sdk.common.util.TimeUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * Record of one door-open attempt. Fields default to empty strings, except opentype "2" and ktype
 * "0".
 */
public class OpenDoorInfo {
	private String mac = "";
	private String tlong = "";
	private String auid = "";
	private String phone_detail = "";
	private String otime = "";
	private String community = "";
	private String errmsg = "";
	private String app_key = "";
	private String sn = "";
	private String opentype = "2";
	private String ktype = "0";
	private String result = "";
	/**
	 * @return result
	 */
	public String getResult() {
		return result;
	}

	/**
	 * @param result 要设置的 result
	 */
	public void setResult(String result) {
		this.result = result;
	}

	/**
	 * @return mac
	 */
	public String getMac() {
		return mac;
	}

	/**
	 * @param mac 要设置的 mac
	 */
	public void setMac(String mac) {
		this.mac = mac;
	}

	/**
	 * @return tlong
	 */
	public String getTlong() {
		return tlong;
	}

	/**
	 * @param tlong 要设置的 tlong
	 */
	public void setTlong(String tlong) {
		this.tlong = tlong;
	}

	/**
	 * @return auid
	 */
	public String getAuid() {
		return auid;
	}

	/**
	 * @param auid 要设置的 auid
	 */
	public void setAuid(String auid) {
		this.auid = auid;
	}

	/**
	 * @return phone_detail
	 */
	public String getPhone_detail() {
		return phone_detail;
	}

	/**
	 * @param phone_detail 要设置的 phone_detail
	 */
	public void setPhone_detail(String phone_detail) {
		this.phone_detail = phone_detail;
	}

	/**
	 * @return otime
	 */
	public String getOtime() {
		return otime;
	}

	/**
	 * @param otime 要设置的 otime
	 */
	public void setOtime(String otime) {
		this.otime = otime;
	}

	/**
	 * @return community
	 */
	public String getCommunity() {
		return community;
	}

	/**
	 * @param community 要设置的 community
	 */
	public void setCommunity(String community) {
		this.community = community;
	}

	/**
	 * @return errmsg
	 */
	public String getErrmsg() {
		return errmsg;
	}

	/**
	 * @param errmsg 要设置的 errmsg
	 */
	public void setErrmsg(String errmsg) {
		this.errmsg = errmsg;
	}

	/**
	 * @return app_key
	 */
	public String getApp_key() {
		return app_key;
	}

	/**
	 * @param app_key 要设置的 app_key
	 */
	public void setApp_key(String app_key) {
		this.app_key = app_key;
	}

	/**
	 * @return sn
	 */
	public String getSn() {
		return sn;
	}

	/**
	 * @param sn 要设置的 sn
	 */
	public void setSn(String sn) {
		this.sn = sn;
	}

	/**
	 * @return opentype
	 */
	public String getOpentype() {
		return opentype;
	}

	/**
	 * @param opentype 要设置的 opentype
	 */
	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}

	/**
	 * @return ktype
	 */
	public String getKtype() {
		return ktype;
	}

	/**
	 * @param ktype 要设置的 ktype
	 */
	public void setKtype(String ktype) {
		this.ktype = ktype;
	}

	/**
	 * Returns null for a null key, and also when building the record throws.
	 */
	public static OpenDoorInfo createOpenDetailRecord(MDVirtualKey key,
			int result,long tlong,int error_code) {
		if (key == null) {
			return null;
		}
		OpenDoorInfo info = null;
		try {
			info = new OpenDoorInfo();
			// result and error_code are stored as decimal strings, so -1 becomes "-1".
			info.setResult(Integer.toString(result));
			info.setMac(key.address);
			info.setTlong(Long.toString(tlong));
			// Values copied from key may be null and replace the "" defaults. For keys from
			// parseKeyList, userId, community and appKey are null.
			info.setAuid(key.userId);
			info.setPhone_detail(AppUtil.getPhoneDetail());
			// otime is the moment this record is built.
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(new Date());
			info.setOtime(TimeUtil.format(calendar));
			info.setCommunity(key.community);
			info.setErrmsg(Integer.toString(error_code));
			info.setApp_key(key.appKey);
			// sn takes server_id, which parseKeyList fills from "lock_validity".
			info.setSn(key.server_id);
			// Always resets opentype to "2" and ktype to "0".
			info.setOpentype("2");
			info.setKtype("0");
		} catch (Exception e) {
			e.printStackTrace();
			info = null;
		}
		return info;
	}
}
