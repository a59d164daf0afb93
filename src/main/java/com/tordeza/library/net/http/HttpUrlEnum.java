/*
 * Names every server endpoint with its path template and HTTP method, and hands out a fresh
 * HttpUrl for each request. newInstance fills the template's %s slots with String.format and pairs
 * the result with the method name from HttpMethod.getMethod, so a caller gets the url and verb
 * together. HttpUrl keeps a changeable url, which lets a request extend a path after it is made,
 * while the enum's own template never changes.
 */
package com.tordeza.library.net.http;

import com.tordeza.library.enums.HttpMethod;

/**
 * 接口地址. Paths are absolute from the host root; a path ending in "/" gets an id appended by
 * its request, and %s is filled from the newInstance arguments. No entry uses DELETE: Retrofit
 * rejects the form-encoded DELETE of BaseHttpAPI.
 */
public enum HttpUrlEnum {
    // 登录
    getLoginCode("/api/user/login/code/%s", HttpMethod.POST),
    loginCode("/api/user/login", HttpMethod.POST),
    sellerLogin("/api/seller/login", HttpMethod.POST),
    customerPushToken("/api/user/push/token", HttpMethod.POST),
    sellerPushToken("/api/seller/push/token", HttpMethod.POST),
    videoPushToken("/api/video/push/token", HttpMethod.POST),
    servicePhone("/api/app/service/phone", HttpMethod.GET),
    videoKey("/api/app/video/key", HttpMethod.GET),
    share("/api/app/share/", HttpMethod.GET),

    // 用户
    userInfo("/api/user/info", HttpMethod.GET),
    userInviteSet("/api/user/invite", HttpMethod.POST),
    userAddress("/api/user/address", HttpMethod.GET),
    userAddAddress("/api/user/address/add", HttpMethod.POST),
    userUpdateAddress("/api/user/address/update", HttpMethod.PUT),
    userAddressRemove("/api/user/address/remove", HttpMethod.POST),
    addressSetDefault("/api/user/address/default", HttpMethod.PUT),

    // 菜场
    marketDefault("/api/market/default", HttpMethod.GET),
    marketNear("/api/market/near", HttpMethod.GET),
    marketSeach("/api/market/search", HttpMethod.GET),

    // 商家,商品
    sellerCategory("/api/seller/category", HttpMethod.GET),
    sellerListOnLine("/api/seller/online", HttpMethod.GET),
    sellerListCategroyOnLine("/api/seller/online/category", HttpMethod.GET),
    sellerVideoList("/api/seller/video", HttpMethod.GET),
    sellerProduct("/api/seller/product", HttpMethod.GET),
    sellerProductByType("/api/product/type/%s/%s", HttpMethod.GET),
    streamProduct("/api/product/stream/", HttpMethod.GET),

    // 购物车
    cart("/api/cart", HttpMethod.GET),
    cartAdd("/api/cart/add", HttpMethod.POST),
    cartDelete("/api/cart/delete", HttpMethod.POST),
    cartInc("/api/cart/inc/", HttpMethod.POST),
    cartDec("/api/cart/dec/", HttpMethod.POST),
    cartClean("/api/cart/clean", HttpMethod.POST),

    // 订单
    orderGetActivity("/api/order/activity", HttpMethod.GET),
    orderSubmit("/api/order/submit", HttpMethod.POST),
    orderRemainPay("/api/order/pay/remain", HttpMethod.POST),
    orderAliPrepay("/api/order/pay/ali", HttpMethod.POST),
    orderWxPrepay("/api/order/pay/wx", HttpMethod.POST),
    orderCancel("/api/order/cancel", HttpMethod.POST),
    orderMe("/api/order/me", HttpMethod.GET),
    orderDetailCustomer("/api/order/detail/customer", HttpMethod.GET),
    orderDetailSeller("/api/order/detail/seller", HttpMethod.GET),
    orderRefundList("/api/order/refund", HttpMethod.GET),
    orderRepairList("/api/order/repair", HttpMethod.GET),
    orderRepairPayAli("/api/order/repair/pay/ali", HttpMethod.POST),
    orderRepairPayWx("/api/order/repair/pay/wx", HttpMethod.POST),
    orderRepairSubmit("/api/order/repair/submit", HttpMethod.POST),

    // 充值
    rechargeList("/api/recharge/list", HttpMethod.GET),
    rechargeAlipay("/api/recharge/pay/ali/", HttpMethod.POST),
    rechargeWxPay("/api/recharge/pay/wx/", HttpMethod.POST);

    /**
     * Set once by the constructor and never written after, so each constant's template stays fixed
     * for every newInstance call.
     */
    String url;
    HttpMethod method;

    HttpUrlEnum(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    /**
     * A new HttpUrl on every call, since requests change its url; the template is formatted only
     * when arguments are given, so newInstance() keeps any %s for the caller.
     */
    public HttpUrl newInstance(Object... args) {
        // String.format uses the args in order and ignores surplus ones, so
        // sellerProductByType.newInstance(3, 7) gives "/api/product/type/3/7" and
        // cart.newInstance(5) gives "/api/cart"; too few args for the %s slots throws
        // MissingFormatArgumentException.
        return new HttpUrl(args.length == 0 ? url : String.format(url, args), method.getMethod());
    }

    /**
     * Holds one request's path and method name; only the url can change after construction.
     */
    public static class HttpUrl {
        String url;
        String method;

        public HttpUrl(String url, String method) {
            this.url = url;
            this.method = method;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Replaces the whole path, e.g. turning "/api/cart/inc/" into "/api/cart/inc/12" for a
         * path that takes an id; the method stays as it was.
         */
        public void setUrl(String url) {
            this.url = url;
        }

        public String getMethod() {
            return method;
        }
    }
}
