package com.tordeza.library.model.db.entity;

import java.io.Serializable;

/**
 * A payment offer of a market: spend fullMoney, get reduceMoney off (both in tenths of a yuan).
 */
public class PayActivityEntity implements Serializable {
    /**
     * Example: fullMoney 300 and reduceMoney 50 mean 5.0 yuan off once the order reaches 30.0
     * yuan. The class has no table annotation and is not stored.
     */
    private int fullMoney;
    private int reduceMoney;

    public int getFullMoney() {
        return fullMoney;
    }

    public void setFullMoney(int fullMoney) {
        this.fullMoney = fullMoney;
    }

    public int getReduceMoney() {
        return reduceMoney;
    }

    public void setReduceMoney(int reduceMoney) {
        this.reduceMoney = reduceMoney;
    }
}
