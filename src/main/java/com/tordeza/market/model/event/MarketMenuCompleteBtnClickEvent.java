package com.tordeza.market.model.event;

/**
 * description: 超市菜单完成按钮点击事件
 */

public class MarketMenuCompleteBtnClickEvent {
}
