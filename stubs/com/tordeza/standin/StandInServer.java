// Stand-in for the app's backend server: answers every HttpUrlEnum endpoint on 127.0.0.1 from in-memory state seeded by stubs/standin-data.json, and serves the placeholder images and videos.
package com.tordeza.standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tordeza.library.net.http.HttpUrlEnum;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Money is in tenths of a yuan, like the client. Users are found by the Custom-Token header.
 * Order status: 0 unpaid, 1 paid, 2 cancelled.
 */
public class StandInServer implements HttpHandler {
    public static final String DATA_FILE = "stubs/standin-data.json";
    public static final int UNPAID = 0, PAID = 1, CANCELLED = 2;

    private static final String[] CART_FIELDS = {"productId", "sid", "marketId", "name", "price", "originalPrice", "unit", "image", "salesType", "perLimit"};
    private static final String[] ADDRESS_FIELDS = {"name", "mobile", "address", "cityCode", "shortAdd", "community"};
    private static final byte[] MP4 = {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0, 'i', 's', 'o', 'm', 'm', 'p', '4', '1'};

    private final HttpServer server;
    private final JSONObject data;
    private final Map<HttpUrlEnum, Pattern> routes = new LinkedHashMap<>();
    private final Map<String, JSONObject> users = new HashMap<>();
    private final Map<String, String> loginCodes = new HashMap<>();
    // "uid:marketId" -> productId -> count
    private final Map<String, Map<Integer, Integer>> carts = new HashMap<>();
    private final List<JSONObject> addresses = new ArrayList<>();
    private final List<JSONObject> orders = new ArrayList<>();
    private final Random random = new Random();
    private int nextUid = 1001;
    private int nextAddressId = 1;
    private long nextOrderId = 5001;

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private StandInServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        for (HttpUrlEnum api : HttpUrlEnum.values()) {
            // "%s" takes one path segment; a path ending in "/" takes the id its request appends.
            String url = api.newInstance().getUrl();
            routes.put(api, Pattern.compile(Pattern.quote(url).replace("%s", "\\E([^/]+)\\Q") + (url.endsWith("/") ? "([^/]+)" : "")));
        }
        // Media paths in the data become URLs on this server.
        long now = System.currentTimeMillis();
        for (JSONObject p : list("products")) {
            p.put("marketId", find("sellers", "sid", p.getIntValue("sid")).get("marketId"));
            p.put("image", url(p.getString("image")));
            JSONArray photos = new JSONArray();
            for (Object photo : p.getJSONArray("photos")) {
                photos.add(url((String) photo));
            }
            p.put("photos", photos);
            if (p.containsKey("arriveMinutes")) {
                p.put("arriveTime", now + p.getLongValue("arriveMinutes") * 60000);
                p.remove("arriveMinutes");
            }
        }
        for (JSONObject s : list("sellers")) {
            s.put("image", url(s.getString("image")));
        }
        for (JSONObject v : list("videos")) {
            v.put("domain", "127.0.0.1:" + server.getAddress().getPort());
            v.put("picUrl", url(v.getString("picUrl")));
            v.put("recordUrl", url(v.getString("recordUrl")));
        }
        for (JSONObject m : list("markets")) {
            m.put("marketId", m.get("id"));
        }
        data.getJSONObject("share").put("image", url(data.getJSONObject("share").getString("image")));
        for (JSONObject u : list("users")) {
            newUser(u.getString("mobile")).fluentPut("balance", u.getIntValue("balance")).put("bonus", u.getIntValue("bonus"));
        }
    }

    /**
     * Binds 127.0.0.1 on a free port; the working directory must hold DATA_FILE (the project root).
     */
    public static StandInServer start() throws IOException {
        StandInServer standIn = new StandInServer();
        standIn.server.start();
        return standIn;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    ////////////////////////////////////////////////////////////////////////////////
    //                         hooks for tests and runs
    ////////////////////////////////////////////////////////////////////////////////

    /**
     * The code the last getLoginCode made for this phone, in place of the SMS; null once used.
     */
    public synchronized String getLoginCode(String phone) {
        return loginCodes.get(phone);
    }

    public synchronized int getBalance(String phone) {
        return users.get(phone).getIntValue("balance");
    }

    /**
     * productId -> count of the user's cart in that market.
     */
    public synchronized Map<Integer, Integer> getCart(String phone, int marketId) {
        return new LinkedHashMap<>(cart(users.get(phone), marketId));
    }

    /**
     * The user's orders, newest first, as the client receives them.
     */
    public synchronized JSONArray getOrders(String phone) {
        return JSON.parseArray(JSON.toJSONString(userOrders(users.get(phone))));
    }

    /**
     * What the market does after weighing: a positive amount asks the user for a supplementary
     * payment (orderRepairList), a negative one refunds the difference to the balance and queues a
     * notice (orderRefundList).
     */
    public synchronized void adjustOrder(long orderId, int amount, String comment) {
        JSONObject order = order(null, orderId);
        order.put("repairAmount", Math.abs(amount));
        order.put("repairComment", comment);
        order.put(amount > 0 ? "repairDue" : "refundNotice", true);
        if (amount < 0) {
            JSONObject user = byUid(order.getIntValue("uid"));
            user.put("balance", user.getIntValue("balance") - amount);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //                         http
    ////////////////////////////////////////////////////////////////////////////////

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            for (Map.Entry<HttpUrlEnum, Pattern> route : routes.entrySet()) {
                Matcher matcher = route.getValue().matcher(path);
                if (matcher.matches()) {
                    Map<String, String> params = new HashMap<>();
                    String query = exchange.getRequestURI().getRawQuery();
                    String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                    parse(params, query);
                    parse(params, body);
                    // What the client signs: method, path, uid, token, time, and the form body
                    // (POST/PUT) or the query, ':' escaped.
                    Headers h = exchange.getRequestHeaders();
                    String method = exchange.getRequestMethod();
                    String signed = "POST".equals(method) || "PUT".equals(method) ? body : query;
                    String text = method + "\n" + exchange.getRequestURI().getRawPath() + "\n" + h.getFirst("Custom-Uid")
                            + "\n" + h.getFirst("Custom-Token") + "\n" + h.getFirst("Custom-Time")
                            + "\n" + (signed == null ? "" : signed.replace(":", "%3A"));
                    List<String> args = new ArrayList<>();
                    for (int i = 1; i <= matcher.groupCount(); i++) {
                        args.add(matcher.group(i));
                    }
                    JSONObject result = answer(route.getKey(), args, params, h.getFirst("Custom-Token"), text, h.getFirst("Custom-Signature"));
                    send(exchange, "application/json;charset=UTF-8", result.toJSONString().getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            if (path.endsWith(".mp4")) {
                send(exchange, "video/mp4", MP4);
            } else if (path.matches(".*\\.(png|jpg|jpeg)")) {
                // PNG bytes also for .jpg paths: image decoders go by the bytes, not the name.
                send(exchange, "image/png", png(160, 90, path.hashCode() | 0x404040));
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
        } finally {
            exchange.close();
        }
    }

    private static String hmacSha256Hex(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return String.format("%064x", new BigInteger(1, mac.doFinal(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * Query string and form body alike: name=value pairs joined by "&", URL encoded.
     */
    private static void parse(Map<String, String> params, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            params.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8"), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    private synchronized JSONObject answer(HttpUrlEnum api, List<String> args, Map<String, String> p, String token,
                                           String signedText, String signature) {
        try {
            JSONObject user = null;
            for (JSONObject u : users.values()) {
                if (token != null && token.equals(u.getString("token"))) {
                    user = u;
                }
            }
            if (user != null && !hmacSha256Hex(user.getString("secret"), signedText).equals(signature)) {
                throw new Fail(403, "签名错误");
            }
            Object data = publicAnswer(api, args, p, user);
            if (data == null) {
                if (user == null) {
                    throw new Fail(459, "登录已失效, 请重新登录");
                }
                data = userAnswer(api, args, p, user);
            }
            return new JSONObject().fluentPut("code", 200).fluentPut("msg", "成功").fluentPut("data", data == NONE ? null : data);
        } catch (Fail e) {
            return new JSONObject().fluentPut("code", e.code).fluentPut("msg", e.getMessage());
        } catch (RuntimeException e) {
            e.printStackTrace();
            return new JSONObject().fluentPut("code", 500).fluentPut("msg", "服务器错误: " + e);
        }
    }

    // Success without data.
    private static final Object NONE = new Object();

    /**
     * Endpoints open without a session; null for the others.
     */
    private Object publicAnswer(HttpUrlEnum api, List<String> args, Map<String, String> p, JSONObject user) {
        switch (api) {
            case getLoginCode:
                loginCodes.put(args.get(0), String.format("%06d", random.nextInt(1000000)));
                return NONE;
            case loginCode:
            case sellerLogin: {
                String mobile = p.get("mobile");
                String code = loginCodes.get(mobile);
                if (code == null) {
                    throw new Fail(442, "验证码已失效, 请重新获取");
                }
                if (!code.equals(p.get("code"))) {
                    throw new Fail(443, "验证码错误");
                }
                loginCodes.remove(mobile);
                JSONObject u = users.containsKey(mobile) ? users.get(mobile) : newUser(mobile);
                u.put("token", UUID.randomUUID().toString().replace("-", ""));
                u.put("secret", UUID.randomUUID().toString().replace("-", ""));
                u.put("deviceSerialNo", p.get("deviceSerialNo"));
                return new JSONObject().fluentPut("token", u.get("token")).fluentPut("secret", u.get("secret"))
                        .fluentPut("uid", u.get("uid")).fluentPut("role", 1).fluentPut("marketId", u.get("marketId"));
            }
            case servicePhone:
                return new JSONObject().fluentPut("customPhone", data.getString("servicePhone"));
            case videoKey:
                return data.getJSONObject("videoKey");
            case share:
                return ((JSONObject) data.getJSONObject("share").clone()).fluentPut("type", args.get(0));
            case sellerCategory:
                return data.getJSONArray("categories");
            case marketDefault:
                for (JSONObject market : markets(p, null)) {
                    if (market.getIntValue("status") == 1) {
                        return market;
                    }
                }
                throw new Fail(500, "附近暂无营业的菜场");
            case marketNear:
                return markets(p, null);
            case marketSeach:
                return markets(p, p.get("keyWord"));
            case orderGetActivity: {
                JSONArray activities = find("markets", "id", Integer.parseInt(p.get("marketId"))).getJSONArray("activities");
                return activities == null ? new JSONArray() : activities;
            }
            case sellerListOnLine: {
                List<JSONObject> sellers = sellers(Integer.parseInt(p.get("marketId")));
                int size = p.containsKey("pagesize") ? Integer.parseInt(p.get("pagesize")) : sellers.size();
                int from = p.containsKey("page") ? (Integer.parseInt(p.get("page")) - 1) * size : 0;
                return sellers.subList(Math.min(from, sellers.size()), Math.min(from + size, sellers.size()));
            }
            case sellerListCategroyOnLine: {
                JSONObject byCategory = new JSONObject();
                for (JSONObject seller : sellers(Integer.parseInt(p.get("marketId")))) {
                    String key = seller.getString("categoryId");
                    if (!byCategory.containsKey(key)) {
                        byCategory.put(key, new JSONArray());
                    }
                    byCategory.getJSONArray(key).add(seller);
                }
                return new JSONObject().fluentPut("sellers", byCategory);
            }
            case sellerVideoList: {
                JSONArray videos = new JSONArray();
                for (JSONObject v : list("videos")) {
                    if (v.getIntValue("sid") == Integer.parseInt(p.get("sid"))) {
                        videos.add(new JSONObject().fluentPut("streamId", v.get("streamId")).fluentPut("domain", v.get("domain"))
                                .fluentPut("picUrl", v.get("picUrl")).fluentPut("recordUrl", v.get("recordUrl"))
                                .fluentPut("picUrl2", v.get("picUrl")).fluentPut("recordUrl2", v.get("recordUrl")));
                    }
                }
                return videos;
            }
            case sellerProduct:
                return products("sid", Integer.parseInt(p.get("sid")), -1, user);
            case sellerProductByType: {
                Integer type = data.getJSONObject("salesTypes").getInteger(args.get(1).toUpperCase());
                return products("marketId", Integer.parseInt(args.get(0)), type != null ? type : Integer.parseInt(args.get(1)), user);
            }
            case streamProduct: {
                JSONArray products = new JSONArray();
                JSONObject video = find("videos", "streamId", args.get(0));
                if (video == null) {
                    throw new Fail(500, "视频不存在");
                }
                for (JSONObject spot : video.getJSONArray("products").toJavaList(JSONObject.class)) {
                    JSONObject point = new JSONObject().fluentPut("x", spot.get("x")).fluentPut("y", spot.get("y"));
                    products.add(product(find("products", "productId", spot.getIntValue("productId")), user).fluentPut("points", new JSONArray().fluentAdd(point)));
                }
                return products;
            }
            case rechargeList:
                return data.getJSONArray("recharges");
            default:
                return null;
        }
    }

    /**
     * Endpoints of the logged-in user.
     */
    private Object userAnswer(HttpUrlEnum api, List<String> args, Map<String, String> p, JSONObject user) {
        switch (api) {
            case customerPushToken:
            case sellerPushToken:
            case videoPushToken:
                user.put("pushToken", p.get("pushToken"));
                return NONE;
            case userInfo:
                return new JSONObject().fluentPut("uid", user.get("uid")).fluentPut("balance", user.get("balance")).fluentPut("bonus", user.get("bonus"))
                        .fluentPut("deviceSerialNo", user.get("deviceSerialNo")).fluentPut("pushToken", user.get("pushToken")).fluentPut("inviteCode", user.get("inviteCode"));
            case userInviteSet:
                if (p.get("inviteCode") == null || p.get("inviteCode").isEmpty()) {
                    throw new Fail(500, "请输入邀请码");
                }
                user.put("inviteCode", p.get("inviteCode"));
                return NONE;
            case userAddress: {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject address : addresses) {
                    if (address.getIntValue("uid") == user.getIntValue("uid")) {
                        list.add(address.getBooleanValue("isDefault") ? 0 : list.size(), address);
                    }
                }
                return list;
            }
            case userAddAddress: {
                JSONObject address = new JSONObject().fluentPut("id", nextAddressId++).fluentPut("uid", user.get("uid"))
                        .fluentPut("isDefault", defaultAddress(user) == null);
                addresses.add(editAddress(address, p));
                return NONE;
            }
            case userUpdateAddress:
                editAddress(address(user, p.get("id")), p);
                return NONE;
            case userAddressRemove: {
                JSONObject address = address(user, p.get("id"));
                addresses.remove(address);
                if (address.getBooleanValue("isDefault")) {
                    for (JSONObject other : addresses) {
                        if (other.getIntValue("uid") == user.getIntValue("uid")) {
                            other.put("isDefault", true);
                            break;
                        }
                    }
                }
                return NONE;
            }
            case addressSetDefault: {
                JSONObject address = address(user, p.get("id"));
                defaultAddress(user).put("isDefault", false);
                address.put("isDefault", true);
                return NONE;
            }
            case cart: {
                JSONArray rows = new JSONArray();
                for (Map.Entry<Integer, Integer> item : cart(user, Integer.parseInt(p.get("marketId"))).entrySet()) {
                    rows.add(cartRow(find("products", "productId", item.getKey()), item.getValue()));
                }
                return rows;
            }
            case cartAdd:
            case cartDelete:
            case cartInc:
            case cartDec: {
                JSONObject product = find("products", "productId", Integer.parseInt(args.isEmpty() ? p.get("productId") : args.get(0)));
                if (product == null) {
                    throw new Fail(500, "商品不存在");
                }
                Map<Integer, Integer> cart = cart(user, product.getIntValue("marketId"));
                Integer old = cart.get(product.getInteger("productId"));
                int count = api == HttpUrlEnum.cartInc ? (old == null ? 1 : old + 1) : api == HttpUrlEnum.cartDec ? (old == null ? 0 : old - 1)
                        : api == HttpUrlEnum.cartAdd && p.get("count") != null ? Integer.parseInt(p.get("count")) : 0;
                if (count > 0) {
                    cart.put(product.getInteger("productId"), count);
                } else {
                    cart.remove(product.getInteger("productId"));
                }
                return api == HttpUrlEnum.cartInc || api == HttpUrlEnum.cartDec ? new JSONObject().fluentPut("count", Math.max(count, 0)) : NONE;
            }
            case cartClean:
                carts.remove(user.get("uid") + ":" + p.get("marketId"));
                return NONE;
            case orderSubmit:
                return submit(user, p);
            case orderRemainPay: {
                JSONObject order = unpaid(user, p.get("orderId"));
                int total = order.getIntValue("total");
                if (user.getIntValue("balance") < total) {
                    throw new Fail(500, "余额不足");
                }
                user.put("balance", user.getIntValue("balance") - total);
                order.put("status", PAID);
                return NONE;
            }
            case orderAliPrepay: {
                JSONObject order = unpaid(user, p.get("orderId"));
                return aliPay("order" + order.get("orderId"), order.getIntValue("total"));
            }
            case orderWxPrepay: {
                JSONObject order = unpaid(user, p.get("orderId"));
                return weChatPay("order" + order.get("orderId"), order.getIntValue("total"));
            }
            case orderCancel: {
                JSONObject order = order(user, Long.parseLong(p.get("orderId")));
                if (order.getIntValue("status") == CANCELLED) {
                    throw new Fail(500, "订单已取消");
                }
                if (order.getIntValue("status") == PAID) {
                    user.put("balance", user.getIntValue("balance") + order.getIntValue("total"));
                }
                order.put("status", CANCELLED);
                return NONE;
            }
            case orderMe:
                return userOrders(user);
            case orderDetailCustomer:
            case orderDetailSeller:
                return order(user, Long.parseLong(p.get("orderId")));
            case orderRefundList: {
                List<JSONObject> list = new ArrayList<>();
                for (JSONObject order : userOrders(user)) {
                    if (order.getBooleanValue("refundNotice")) {
                        // Each refund is told once.
                        order.put("refundNotice", false);
                        list.add(order);
                    }
                }
                return list;
            }
            case orderRepairList:
                return repairs(user);
            case orderRepairPayAli:
            case orderRepairPayWx: {
                JSONObject order = order(user, Long.parseLong(p.get("orderId")));
                if (!order.getBooleanValue("repairDue")) {
                    throw new Fail(500, "该订单无需补款");
                }
                String tradeNo = "repair" + order.get("orderId");
                return api == HttpUrlEnum.orderRepairPayAli ? aliPay(tradeNo, order.getIntValue("repairAmount")) : weChatPay(tradeNo, order.getIntValue("repairAmount"));
            }
            case orderRepairSubmit: {
                int amount = 0;
                for (JSONObject order : repairs(user)) {
                    amount += order.getIntValue("repairAmount");
                }
                if (amount == 0) {
                    throw new Fail(500, "没有需要补款的订单");
                }
                return aliPay("repair" + user.get("uid"), amount);
            }
            case rechargeAlipay:
            case rechargeWxPay: {
                JSONObject plan = find("recharges", "rechargeId", Integer.parseInt(args.get(0)));
                if (plan == null) {
                    throw new Fail(500, "充值套餐不存在");
                }
                String tradeNo = "recharge" + plan.get("rechargeId") + "u" + user.get("uid");
                return api == HttpUrlEnum.rechargeAlipay ? aliPay(tradeNo, plan.getIntValue("money")) : weChatPay(tradeNo, plan.getIntValue("money"));
            }
            default:
                throw new Fail(404, "未知接口 " + api);
        }
    }

    ////////////////////////////////////////////////////////////////////////////////
    //                         state
    ////////////////////////////////////////////////////////////////////////////////

    private List<JSONObject> list(String name) {
        return data.getJSONArray(name).toJavaList(JSONObject.class);
    }

    private JSONObject find(String name, String key, Object value) {
        for (JSONObject item : list(name)) {
            if (String.valueOf(value).equals(item.getString(key))) {
                return item;
            }
        }
        return null;
    }

    private String url(String path) {
        return path == null || path.startsWith("http") ? path : getBaseUrl() + "/" + path;
    }

    private JSONObject newUser(String mobile) {
        JSONObject user = new JSONObject().fluentPut("uid", nextUid++).fluentPut("mobile", mobile).fluentPut("balance", 0).fluentPut("bonus", 0).fluentPut("marketId", 0);
        users.put(mobile, user);
        return user;
    }

    private JSONObject byUid(int uid) {
        for (JSONObject user : users.values()) {
            if (user.getIntValue("uid") == uid) {
                return user;
            }
        }
        return null;
    }

    /**
     * Markets with their distance in metres from the request's longitude/latitude, nearest first;
     * with a keyword only those whose name or address holds it.
     */
    private List<JSONObject> markets(Map<String, String> p, String keyWord) {
        List<JSONObject> markets = new ArrayList<>();
        for (JSONObject m : list("markets")) {
            if (keyWord == null || m.getString("name").contains(keyWord) || m.getString("address").contains(keyWord)) {
                markets.add(((JSONObject) m.clone()).fluentPut("distance", distance(number(p, "latitude"), number(p, "longitude"), m.getDoubleValue("latitude"), m.getDoubleValue("longitude"))));
            }
        }
        markets.sort((a, b) -> a.getIntValue("distance") - b.getIntValue("distance"));
        return markets;
    }

    private static double number(Map<String, String> p, String key) {
        return p.get(key) == null || p.get(key).isEmpty() ? 0 : Double.parseDouble(p.get(key));
    }

    private static int distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    private List<JSONObject> sellers(int marketId) {
        List<JSONObject> sellers = new ArrayList<>();
        for (JSONObject s : list("sellers")) {
            if (s.getIntValue("marketId") == marketId && s.getBooleanValue("online")) {
                sellers.add(s);
            }
        }
        return sellers;
    }

    /**
     * Products whose key field equals value (and of that sales type unless -1), each with the
     * user's cart count.
     */
    private JSONArray products(String key, int value, int salesType, JSONObject user) {
        JSONArray products = new JSONArray();
        for (JSONObject p : list("products")) {
            if (p.getIntValue(key) == value && (salesType == -1 || p.getIntValue("salesType") == salesType)) {
                products.add(product(p, user));
            }
        }
        return products;
    }

    private JSONObject product(JSONObject product, JSONObject user) {
        Integer count = user == null ? null : cart(user, product.getIntValue("marketId")).get(product.getInteger("productId"));
        return ((JSONObject) product.clone()).fluentPut("count", count == null ? 0 : count);
    }

    private Map<Integer, Integer> cart(JSONObject user, int marketId) {
        String key = user.get("uid") + ":" + marketId;
        if (!carts.containsKey(key)) {
            carts.put(key, new LinkedHashMap<Integer, Integer>());
        }
        return carts.get(key);
    }

    private static JSONObject cartRow(JSONObject product, int count) {
        JSONObject row = new JSONObject();
        for (String field : CART_FIELDS) {
            row.put(field, product.get(field));
        }
        return row.fluentPut("count", count);
    }

    private JSONObject defaultAddress(JSONObject user) {
        for (JSONObject address : addresses) {
            if (address.getIntValue("uid") == user.getIntValue("uid") && address.getBooleanValue("isDefault")) {
                return address;
            }
        }
        return null;
    }

    private JSONObject address(JSONObject user, String id) {
        for (JSONObject address : addresses) {
            if (address.getIntValue("uid") == user.getIntValue("uid") && address.getString("id").equals(id)) {
                return address;
            }
        }
        throw new Fail(500, "地址不存在");
    }

    private static JSONObject editAddress(JSONObject address, Map<String, String> p) {
        for (String field : ADDRESS_FIELDS) {
            address.put(field, p.get(field));
        }
        return address.fluentPut("longitude", number(p, "longitude")).fluentPut("latitude", number(p, "latitude"));
    }

    /**
     * An unpaid order from the user's cart in that market, delivered to the chosen address.
     */
    private JSONObject submit(JSONObject user, Map<String, String> p) {
        JSONObject address = address(user, p.get("addressId"));
        JSONObject market = find("markets", "id", Integer.parseInt(p.get("marketId")));
        JSONArray lines = new JSONArray();
        int total = 0;
        for (Map.Entry<Integer, Integer> item : cart(user, market.getIntValue("id")).entrySet()) {
            JSONObject line = cartRow(find("products", "productId", item.getKey()), item.getValue());
            total += line.getIntValue("price") * item.getValue();
            lines.add(line);
        }
        if (lines.isEmpty()) {
            throw new Fail(500, "您在该菜场菜品为空哦");
        }
        if (total < market.getIntValue("minConsum")) {
            throw new Fail(500, "未达到起送金额");
        }
        StringBuilder where = new StringBuilder();
        for (String part : new String[]{address.getString("address"), address.getString("community"), address.getString("shortAdd")}) {
            if (part != null && !part.isEmpty()) {
                where.append(where.length() == 0 ? "" : " ").append(part);
            }
        }
        long id = nextOrderId++;
        JSONObject order = new JSONObject().fluentPut("id", id).fluentPut("orderId", id).fluentPut("uid", user.get("uid"))
                .fluentPut("marketId", market.get("id")).fluentPut("marketName", market.get("name")).fluentPut("createTime", System.currentTimeMillis())
                .fluentPut("comment", p.containsKey("comment") ? p.get("comment") : "").fluentPut("name", address.get("name")).fluentPut("mobile", address.get("mobile"))
                .fluentPut("address", where.toString()).fluentPut("status", UNPAID).fluentPut("total", total).fluentPut("products", lines)
                .fluentPut("repairAmount", 0).fluentPut("adminPhone", data.getString("servicePhone"));
        orders.add(order);
        return order;
    }

    private List<JSONObject> userOrders(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders) {
            if (order.getIntValue("uid") == user.getIntValue("uid")) {
                list.add(0, order);
            }
        }
        return list;
    }

    /**
     * The order with that id, of that user unless user is null.
     */
    private JSONObject order(JSONObject user, long orderId) {
        for (JSONObject order : orders) {
            if (order.getLongValue("orderId") == orderId && (user == null || order.getIntValue("uid") == user.getIntValue("uid"))) {
                return order;
            }
        }
        throw new Fail(500, "订单不存在");
    }

    private JSONObject unpaid(JSONObject user, String orderId) {
        JSONObject order = order(user, Long.parseLong(orderId));
        if (order.getIntValue("status") != UNPAID) {
            throw new Fail(500, "订单不是待支付状态");
        }
        return order;
    }

    private List<JSONObject> repairs(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : userOrders(user)) {
            if (order.getBooleanValue("repairDue")) {
                list.add(order);
            }
        }
        return list;
    }

    ////////////////////////////////////////////////////////////////////////////////
    //                         payment strings, media
    ////////////////////////////////////////////////////////////////////////////////

    private static JSONObject aliPay(String tradeNo, int amount) {
        // Real Alipay order strings carry the merchant's own app_id, put the order details in
        // biz_content and are signed with RSA, which Alipay verifies. Here app_id is fixed and
        // total_amount sits at the top level in yuan (125 tenths give 12.5). The sign is only an
        // MD5 of the trade number and amount, so real Alipay would reject the string.
        return new JSONObject().fluentPut("payString", "app_id=standin&out_trade_no=" + tradeNo + "&total_amount=" + amount / 10.0 + "&sign=" + md5(tradeNo + amount));
    }

    private static JSONObject weChatPay(String tradeNo, int amount) {
        JSONObject pay = new JSONObject().fluentPut("appid", "wxstandin").fluentPut("partnerId", "standin").fluentPut("prepayId", "wx" + tradeNo + "_" + amount)
                .fluentPut("nonceStr", UUID.randomUUID().toString().replace("-", "")).fluentPut("timeStamp", String.valueOf(System.currentTimeMillis() / 1000))
                .fluentPut("pkg", "Sign=WXPay");
        return pay.fluentPut("sign", md5(pay.toJSONString()).toUpperCase());
    }

    private static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A plain RGB PNG of one colour.
     */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            pixels.write(0);
            for (int x = 0; x < width; x++) {
                pixels.write(rgb >> 16);
                pixels.write(rgb >> 8);
                pixels.write(rgb);
            }
        }
        ByteArrayOutputStream deflated = new ByteArrayOutputStream();
        DeflaterOutputStream deflater = new DeflaterOutputStream(deflated);
        deflater.write(pixels.toByteArray());
        deflater.close();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream ihdr = new DataOutputStream(header);
        ihdr.writeInt(width);
        ihdr.writeInt(height);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", deflated.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
        DataOutputStream chunk = new DataOutputStream(out);
        chunk.writeInt(body.length);
        byte[] typed = (type + new String(body, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        chunk.write(typed);
        CRC32 crc = new CRC32();
        crc.update(typed);
        chunk.writeInt((int) crc.getValue());
    }
}
