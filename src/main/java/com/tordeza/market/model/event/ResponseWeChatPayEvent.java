package com.tordeza.market.model.event;

/**
 * Posted when WeChat reports a payment as done; the subscribers only refresh what was paid for.
 */
public class ResponseWeChatPayEvent {

}
