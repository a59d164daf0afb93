package com.tordeza.library.enums;

/**
 * Http请求方式; getMethod() is the upper-case verb, as OkHttp's request.method() gives it.
 */
public enum HttpMethod {
    GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE");

    /**
     * Keep this upper-case if it is compared with the verb OkHttp reports.
     */
    String method;

    HttpMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
