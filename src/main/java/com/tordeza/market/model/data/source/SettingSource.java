/*
 * Holds a money amount, a bonus amount and a message count, and formats both amounts for display
 * in yuan. The two-argument constructor leaves bonus at 0, so getBonus then shows 0.0元.
 */
package com.tordeza.market.model.data.source;

public class SettingSource {


    private int bonus;
    private int money;
    private int message;

    public SettingSource(int money,int bonus,int message)
    {
        super();
        this.money=money;
        this.bonus=bonus;
        this.message=message;
    }

    public SettingSource(int money,int message)
    {
        super();
        this.money=money;
        this.message=message;
    }

    public SettingSource() {

    }

    public int getMessage() {
        return message;
    }

    public void setMessage(int message) {
        this.message = message;
    }

    /**
     * Amounts are stored in tenths and divided by 10 as a float before the 元 suffix is appended,
     * so 125 shows as 12.5元 and 100 as 10.0元.
     */
    public String getMoney() {
        return money/10f+"元";
    }

    public String getBonus() {
        return bonus/10f+"元";
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }
}
