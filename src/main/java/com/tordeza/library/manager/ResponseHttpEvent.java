/*
 * Holds the outcome of one HTTP request. A subclass fixes Data as the payload type and Request as
 * the request event it answers, and implements onSuccess and onError, both of which are handed
 * that request. Plain setters let whatever handles the request fill in the success flag, code,
 * data, message, the request itself and an exception.
 */
package com.tordeza.library.manager;

/**
 * Http返回对象; posted on the event bus after onSuccess or onError has run on the network thread.
 */
public abstract class ResponseHttpEvent<Data, Request extends RequestHttpEvent> {
    private boolean success;
    private int code;
    private Data data;
    private String message;
    private Request request;
    private Exception e;

    public abstract void onSuccess(Request request);

    public abstract void onError(Request request);

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public void setE(Exception e) {
        this.e = e;
    }
}
