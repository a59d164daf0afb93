// Stand-in for the old WeChat SDK BaseReq (com.tencent.mm.sdk.modelbase): what every request to WeChat shares.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    public String transaction;

    /**
     * WeChat refuses a request whose required fields are missing; sendReq then returns false.
     */
    public abstract boolean checkArgs();
}
