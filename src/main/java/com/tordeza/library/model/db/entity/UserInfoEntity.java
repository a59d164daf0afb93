/*
 * ORMLite-mapped record for one user, keyed by uid, holding balance, bonus, device serial number
 * and push token through plain getters and setters, and Serializable so the whole object can be
 * passed intact.
 */
package com.tordeza.library.model.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = UserInfoEntity.TABLE_NAME)
public class UserInfoEntity implements Serializable {

    /**
     * 表名
     */
    public static final String TABLE_NAME = "userInfoEntity";

    /**
     * Column names are constants so the annotations below and any query code refer to the same
     * strings.
     */
    public static final String C_UID = "uid";

    public static final String C_BALANCE = "balance";
    public static final String C_BONUS = "bonus";
    public static final String C_DEVICE_SERIAL_NO = "deviceSerialNo";
    public static final String C_PUSH_TOKEN = "pushToken";

    @DatabaseField(columnName = C_PUSH_TOKEN)
    private String pushToken;
    /**
     * uid is the table's id column, so each uid identifies exactly one row, and ORMLite's id-based
     * lookups and updates use it.
     */
    @DatabaseField(columnName = C_UID, id = true)
    private int uid;


    /**
     * The explicit 0 matches Java's int default, so an entity built in memory starts with zero
     * balance and zero bonus.
     */
    @DatabaseField(columnName = C_BALANCE)
    private int balance = 0;

    @DatabaseField(columnName = C_BONUS)
    private int bonus = 0;

    @DatabaseField(columnName = C_DEVICE_SERIAL_NO)
    private String deviceSerialNo;


    public String getPushToken() {
        return pushToken;
    }

    public void setPushToken(String pushToken) {
        this.pushToken = pushToken;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getBonus() {
        return bonus;
    }
}
