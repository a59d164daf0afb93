/*
 * Holds the parsed reply envelope: the status code, the message in msg and the payload of type T
 * in data. The no-argument constructor and setters let a JSON mapper fill it in.
 */
package com.tordeza.library.net.http;

/**
 * Response envelope of every request: {"code":200,"msg":"...","data":...}; only code 200 is a
 * success.
 */
public class DataResponseEntity<T> {
    private int code;
    private String msg;
    /**
     * T is chosen per request, so one envelope type serves every endpoint.
     */
    private T data;

    public DataResponseEntity() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
