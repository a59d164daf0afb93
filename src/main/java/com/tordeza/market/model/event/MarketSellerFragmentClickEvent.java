package com.tordeza.market.model.event;

/**
 * description: 超市 销售者界面 点击事件
 */

public class MarketSellerFragmentClickEvent {
}
