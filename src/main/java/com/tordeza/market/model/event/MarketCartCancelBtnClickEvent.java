package com.tordeza.market.model.event;

/**
 * description: 超市购物车取消按钮点击事件
 */

public class MarketCartCancelBtnClickEvent {
}
