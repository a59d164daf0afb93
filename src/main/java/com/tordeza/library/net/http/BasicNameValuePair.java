package com.tordeza.library.net.http;

/**
 * One request parameter. The name is kept as the same instance, since the parameter map is keyed
 * by identity.
 */
public class BasicNameValuePair {
    /**
     * The name is stored as passed, never copied, so identity-keyed lookups still find it. The
     * value may be null.
     */
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
