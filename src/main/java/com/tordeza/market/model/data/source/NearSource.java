/*
 * Holds one address text value, with a getter and a setter.
 */
package com.tordeza.market.model.data.source;

public class NearSource {

    String addressText;

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }
}
