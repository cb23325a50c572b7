/*
 * Turns a server JSON reply into a list of ad entries, each holding a name, type, link, content
 * location and visibility flag. parseList first checks the reply's top-level code. If it is not 0,
 * it throws a ServerException built from the "status" object. Otherwise it walks data.ads and
 * creates one BigSurprise per element. The resulting objects are plain holders whose setters let
 * callers change any field afterwards.
 */
package com.dalretec.miaodou.sdk.core.model;

import com.dalretec.miaodou.sdk.common.util.AppUtil;
import com.dalretec.miaodou.sdk.common.util.ResponseStatus;
import com.dalretec.miaodou.sdk.common.util.ServerException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BigSurprise {

    private int code;
    private String rname;
    private String rtype;
    private String curl;
    private String rcontenturi;
    private int visiable;

    /**
     * Prefix joined in front of each item's rcontent value to form rcontenturi.
     */
    private final static String resourceUri = "http://open.lockvendor.example/file/img/";

    public BigSurprise(int code, String rname, String rtype, String curl,
            String rcontent, int visiable) {
        super();
        this.code = code;
        this.rcontenturi = rcontent;
        this.rname = rname;
        this.rtype = rtype;
        this.curl = curl;
        this.visiable = visiable;
    }

    public static List<BigSurprise> parseList(JSONObject jsonObject) throws ServerException {
        JSONObject status = AppUtil.getJSONObject(jsonObject, "status");
        // A missing "code" reads as -1, so it counts as a failure and throws just like any other
        // non-zero code.
        int code = AppUtil.getInt(jsonObject, "code", -1);
        if (code != 0) {
            ResponseStatus errorCode = ResponseStatus.parse(status);
            throw new ServerException(errorCode.getCode(),
                    errorCode.getMessage());
        }

        // An empty ads array yields an empty list, not null.
        List<BigSurprise> result = new ArrayList<>();
        JSONObject data = AppUtil.getJSONObject(jsonObject, "data");

        JSONArray ads = AppUtil.getJSONArray(data, "ads");
        for (int i = 0; i < ads.length(); i++) {
            JSONObject adsItem = AppUtil.getJSONObject(ads, i);
            String rtype = AppUtil.getString(adsItem, "rtype");
            String rname = AppUtil.getString(adsItem, "rname");
            String curl = AppUtil.getString(adsItem, "curl");
            // Example: an rcontent of "a.png" becomes resourceUri followed directly by "a.png",
            // with no separator added.
            String rcontenturi = resourceUri + AppUtil.getString(adsItem, "rcontent");
            // A non-numeric "visiable" throws NumberFormatException, which is not a ServerException
            // and aborts the whole list.
            int visiable = Integer.valueOf(AppUtil.getString(adsItem, "visiable"));

            // Each entry receives the reply's top-level code, which is always 0 here because any
            // other value has already thrown.
            result.add(new BigSurprise(code, rname, rtype, curl, rcontenturi,
                    visiable));
        }
        return result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getRname() {
        return rname;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public String getRtype() {
        return rtype;
    }

    public void setRtype(String rtype) {
        this.rtype = rtype;
    }

    public String getCurl() {
        return curl;
    }

    public void setCurl(String curl) {
        this.curl = curl;
    }

    public String getRcontenturi() {
        return rcontenturi;
    }

    public void setRcontenturi(String rcontenturi) {
        this.rcontenturi = rcontenturi;
    }

    /**
     * Returns the int parsed from "visiable" unchanged, not a boolean, despite the "is" prefix.
     */
    public int isVisiable() {
        return visiable;
    }

    public void setVisiable(int visiable) {
        this.visiable = visiable;
    }

}
