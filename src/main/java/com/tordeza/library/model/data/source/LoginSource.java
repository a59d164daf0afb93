package com.tordeza.library.model.data.source;

/**
 * Login form: the phone, the SMS code, and whether the send-code button may be pressed (true
 * until a code is sent and its countdown runs).
 */
public class LoginSource {
    private String phone;
    private String code;
    /**
     * Starts true so the send-code button is enabled before any code has been sent.
     */
    private boolean getCode = true;

    public LoginSource() {
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isGetCode() {
        return getCode;
    }

    public void setGetCode(boolean getCode) {
        this.getCode = getCode;
    }
}
