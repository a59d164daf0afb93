/*
 * Maps numeric app and server result codes to string resource IDs. findByCode scans values() in
 * declaration order, returns the first constant whose code matches, and otherwise falls back to
 * UNKNOWN_SERVER_ERROR.
 */
package com.tordeza.library.enums;

import android.content.Context;

import com.tordeza.library.R;

public enum  AppCode
{
    //app本地code
    RELOAD(-1,R.string.reload),SETTING_SECT(-2,R.string.reload),NETWORK_ERROR(403,R.string.network_disconnect),ACCESS_DENIED(403,R.string.
        hint_access_denied),

    // 成功
    SUCCESS(200, R.string.hint_success),

    // 500服务器异常
    SERVER_ERROR(500, R.string.hint_server_error),

    ACCOUNT_ERROR(452,R.string.account_error),
    ACCOUNT_OUT(459,R.string.account_out),
    CODE_SPEED_ERROR(785,R.string.code_speed_error),

    //未知服务端错误
    UNKNOWN_SERVER_ERROR(-500,R.string.unknown_server_error),
    PHONE_CODE_OUT(442,R.string.phone_code_out),
    /**
     * Shares 452 with ACCOUNT_ERROR, so findByCode(452) returns ACCOUNT_ERROR, the earlier
     * constant.
     */
    USER_STATUS_ERROR(452,R.string.user_status_error),
    PHONE_CODE_ERROR(443,R.string.phone_code_error);
    int code;
    int strResId;

    AppCode(
            int code,int resCode)
    {
        this.code = code;
        this.strResId= resCode;
    }

    public static void showHint(Context context,int code){
    }


    /**
     * The first match wins, so 403 resolves to NETWORK_ERROR rather than ACCESS_DENIED.
     */
    public static AppCode findByCode(int code)
    {
        for(AppCode appCode : AppCode.values())
        {
            if(appCode.getCode() == code)
                return appCode;
        }

        // Any unlisted code, such as 404, lands here with code -500.
        return UNKNOWN_SERVER_ERROR;
    }

    public int getCode()
    {
        return code;
    }

    public int getStrResId() {
        return strResId;
    }
}
