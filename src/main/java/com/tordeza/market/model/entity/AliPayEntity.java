/*
 * Serializable holder for a single pay string, stored and returned exactly as given.
 */
package com.tordeza.market.model.entity;

import java.io.Serializable;

public class AliPayEntity implements Serializable {

    String payString;

    public String getPayString() {
        return payString;
    }

    public void setPayString(String payString) {
        this.payString = payString;
    }

}
