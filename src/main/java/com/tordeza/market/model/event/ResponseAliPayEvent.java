package com.tordeza.market.model.event;

import java.util.Map;

/**
 * The result map of an Alipay payment (keys such as "resultStatus"), posted from the paying thread.
 */
public class ResponseAliPayEvent {

    Map<String, String> result;

    /**
     * The map is kept as given, not copied. A null map is kept as null too.
     */
    public ResponseAliPayEvent(Map<String, String> result) {
        this.result = result;
    }

    public Map<String, String> getResult() {
        return result;
    }

}
