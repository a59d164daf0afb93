/*
 * Persists an order's header through ORMLite: its id, creation time, contact, address, comment,
 * status and total, plus a repair amount and comment and an admin phone. The order's lines travel
 * in products. That field is not a database column, so the lines are neither saved nor loaded with
 * the row.
 */
package com.tordeza.library.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

/**
 * An order, keyed by its order id (the table's id column). Money is in tenths of a yuan; times
 * are epoch milliseconds. The type parameter T is not used by
 * any field read here.
 */
@DatabaseTable(tableName = "orderEntity")
public class OrderEntity<T> implements Serializable {
    /**
     * The field is orderId but the column is named id, so raw queries and query builders on this
     * table must use "id". The key is taken as set, not generated.
     */
    @DatabaseField(id = true, columnName = "id")
    private long orderId;
    /**
     * A long, because epoch milliseconds are far beyond the int range.
     */
    @DatabaseField
    private long createTime;
    /**
     * Held in the same tenths as total, so 50 here means 5 yuan.
     */
    @DatabaseField
    private int repairAmount;
    @DatabaseField
    private String repairComment;
    @DatabaseField
    private String adminPhone;
    @DatabaseField
    private String comment;
    @DatabaseField
    private String name;
    @DatabaseField
    private String mobile;
    @DatabaseField
    private String address;
    // 0 unpaid, 1 paid, 2 cancelled
    @DatabaseField
    private int status;
    /**
     * In tenths, so a total of 1234 is 123.4 yuan; an int holds sums up to about 214 million yuan.
     */
    @DatabaseField
    private int total;
    // the order's lines, as cart rows
    private List<CartEntity> products;

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getRepairAmount() {
        return repairAmount;
    }

    public void setRepairAmount(int repairAmount) {
        this.repairAmount = repairAmount;
    }

    public String getRepairComment() {
        return repairComment;
    }

    public void setRepairComment(String repairComment) {
        this.repairComment = repairComment;
    }

    public String getAdminPhone() {
        return adminPhone;
    }

    public void setAdminPhone(String adminPhone) {
        this.adminPhone = adminPhone;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * Null for orders loaded from the table until set, because the list is not a column.
     */
    public List<CartEntity> getProducts() {
        return products;
    }

    public void setProducts(List<CartEntity> products) {
        this.products = products;
    }
}
