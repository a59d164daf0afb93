/*
 * Persists one top-up package through ORMLite: its key, the paid money, the bonus and a comment.
 */
package com.tordeza.library.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A top-up package: pay money, get presentMoney on top (both in tenths of a yuan).
 */
@DatabaseTable(tableName = "rechargeEntity")
public class RechargeEntity {
    /**
     * id = true makes ORMLite use this long as given for the row key.
     */
    @DatabaseField(id = true)
    private long rechargeId;
    /**
     * In tenths: money 1000 with presentMoney 100 means paying 100 yuan and receiving 110 in
     * total.
     */
    @DatabaseField
    private int money;
    @DatabaseField
    private int presentMoney;
    @DatabaseField
    private String comment;

    public long getRechargeId() {
        return rechargeId;
    }

    public void setRechargeId(long rechargeId) {
        this.rechargeId = rechargeId;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public int getPresentMoney() {
        return presentMoney;
    }

    public void setPresentMoney(int presentMoney) {
        this.presentMoney = presentMoney;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
