/*
 * Holds the seven string fields of a payment reply. Gson fills them when HttpOrderWeCatPay and
 * HttpOrderRepairWeCatPay parse their DataResponseEntity, and they are read back through plain
 * getters with no checks.
 */
package com.tordeza.market.model.entity;

/**
 * The server-signed fields of a WeChat Pay request; each is copied as is into the SDK's PayReq.
 */
public class WeChatPayEntity {

    String appid;
    String partnerId;
    String prepayId;
    String nonceStr;
    String timeStamp;
    /**
     * Named pkg because package is a Java keyword. With Gson's default naming, this field is
     * filled from a reply key named pkg.
     */
    String pkg;
    /**
     * Kept exactly as parsed; nothing here checks it or builds it.
     */
    String sign;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public void setPrepayId(String prepayId) {
        this.prepayId = prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getPkg() {
        return pkg;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

}
