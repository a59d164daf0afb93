package com.tordeza.market.model.entity;

/**
 * Answer to a cart lowered by one: the product's new count in the cart.
 */
public class CartDecEntity {

    /**
     * The count after the decrease. It stays 0 until set.
     */
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

}
