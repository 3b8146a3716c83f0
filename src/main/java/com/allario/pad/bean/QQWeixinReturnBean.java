/*
 * Carries id, token, expiry, platform, code and error fields as separate plain values with getters
 * and setters. Only the implicit no-argument constructor exists, so every field starts as null or
 * 0 until a setter or direct access fills it.
 */
package com.allario.pad.bean;

public class QQWeixinReturnBean {

    /**
     * The fields are package-private, so code in com.allario.pad.bean can read and write them
     * without going through the accessors.
     */
    String openid;
    String access_token;
    int ret;
    String msg;
    String pay_token;
    /**
     * expires_in is an int while expires_time is a long, and this class never derives one from the
     * other.
     */
    int expires_in;
    String pf;
    String pfkey;
    long expires_time;
    String unionid;
    String code;

    /**
     * errCode and errStr are kept apart from ret and msg, and nothing here links the two pairs.
     */
    int errCode;
    String errStr;
    /**
     * Distinct from openid despite the similar name: each has its own getter and setter, and
     * setting one leaves the other unchanged.
     */
    String openId;

    public String getAccess_token() {
        return access_token;
    }

    public String getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public int getExpires_in() {
        return expires_in;
    }

    public long getExpires_time() {
        return expires_time;
    }

    public String getMsg() {
        return msg;
    }

    public String getOpenId() {
        return openId;
    }

    public String getOpenid() {
        return openid;
    }

    public String getPay_token() {
        return pay_token;
    }

    public String getPf() {
        return pf;
    }

    public String getPfkey() {
        return pfkey;
    }

    public int getRet() {
        return ret;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public void setExpires_in(int expires_in) {
        this.expires_in = expires_in;
    }

    public void setExpires_time(long expires_time) {
        this.expires_time = expires_time;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setPay_token(String pay_token) {
        this.pay_token = pay_token;
    }

    public void setPf(String pf) {
        this.pf = pf;
    }

    public void setPfkey(String pfkey) {
        this.pfkey = pfkey;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    @Override
    public String toString() {
        return "QQWeixinReturnBean{" +
                "openid='" + openid + '\'' +
                ", access_token='" + access_token + '\'' +
                ", ret=" + ret +
                ", msg='" + msg + '\'' +
                ", pay_token='" + pay_token + '\'' +
                ", expires_in=" + expires_in +
                ", pf='" + pf + '\'' +
                ", pfkey='" + pfkey + '\'' +
                ", expires_time=" + expires_time +
                ", unionid='" + unionid + '\'' +
                ", code='" + code + '\'' +
                ", errCode=" + errCode +
                ", errStr='" + errStr + '\'' +
                ", openId='" + openId + '\'' +
                '}';
    }
}
