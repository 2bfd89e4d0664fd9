package com.zalvitor.yiwu.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;

/**
 * 替身: the app's shop server (www.shop.example, www.mall.example, ...: the app sends every host
 * here, so only the path counts). Goods, categories, announcements and the user come from
 * shop-data.json; sessions, carts, addresses, order tokens and codes live in this instance.
 */
public class ShopServer {

    private static final int PAGE_SIZE = 10;
    private static final String COOKIE = "JSESSIONID";
    private static final String[] CHANNEL_NAMES = {"", "大易物", "中易物", "小易物"};

    private final Gson mGson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random mRandom = new Random();
    private final Data mData;
    private final Map<Integer, Goods> mGoods = new HashMap<>();
    private final Map<Integer, Category> mCategories = new HashMap<>();
    private final Map<String, User> mUsers = new HashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();     // 会话 -> 用户名
    private final Map<String, String> mTokens = new HashMap<>();       // 会话 -> 最近的下单令牌
    private final Map<String, String> mCodes = new HashMap<>();        // 手机号 -> 验证码
    private final Map<String, List<Line>> mCarts = new HashMap<>();    // 用户名 -> 购物车
    private int mNextLineId = 1;
    private int mNextAddressId = 1;
    private HttpServer mServer;
    /** For tests: a request whose path and query contain it gets a 200 answer that is not JSON. */
    public volatile String notJson;

    public ShopServer() {
        try (Reader in = new InputStreamReader(ShopServer.class.getResourceAsStream("shop-data.json"),
                StandardCharsets.UTF_8)) {
            mData = mGson.fromJson(in, Data.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        for (Goods goods : mData.goods) {
            mGoods.put(goods.id, goods);
        }
        for (Category category : mData.categories) {
            mCategories.put(category.id, category);
        }
        for (User user : mData.users) {
            mUsers.put(user.userName, user);
            for (Address address : user.addresses) {
                mNextAddressId = Math.max(mNextAddressId, address.addressId + 1);
            }
        }
        // 公告: 最新的在前
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        for (Notice notice : mData.announcements) {
            try {
                notice.updateTime = format.parse(notice.date).getTime();
            } catch (ParseException e) {
                throw new IllegalStateException(e);
            }
        }
        mData.announcements.sort((a, b) -> Long.compare(b.updateTime, a.updateTime));
    }

    /** Binds 127.0.0.1 on a free port; returns the base url. */
    public String start() {
        try {
            mServer = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        mServer.createContext("/", this::handle);
        mServer.start();
        return "http://127.0.0.1:" + mServer.getAddress().getPort();
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The last code made for that mobile, or null. */
    public synchronized String verificationCode(String mobile) {
        return mCodes.get(mobile);
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod())) {
                params.putAll(parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            }
            String answer;
            synchronized (this) {
                answer = answer(ex, ex.getRequestURI().getPath(), params);
            }
            if (notJson != null && ex.getRequestURI().toString().contains(notJson)) {
                send(ex, 200, "<html>");
            } else if (answer == null) {
                send(ex, 404, "Not Found");
            } else {
                send(ex, 200, answer);
            }
        } catch (RuntimeException e) {
            send(ex, 400, String.valueOf(e));
        }
    }

    /** The JSON for a path, or null for an unknown one. */
    private String answer(HttpExchange ex, String path, Map<String, String> p) {
        String session = sessionOf(ex);
        User user = session == null ? null : mUsers.get(mSessions.get(session));
        String notSignedIn = result(false, "请先登录");
        switch (path) {
            case "/api_d/goods/list":
                return goodsList(p);
            case "/api_d/category/list":
                return categoryList(p);
            case "/api_d/goods/info":
                return goodsInfo(p);
            case "/api_d/goods/search":
                return search(p);
            case "/api_d/announcement/list":
                return announcements(p);
            case "/api_d/user/login":
                return login(ex, p);
            case "/app/api/verificationCode":
                return sendCode(p);
            case "/app/api/signin":
                return signin(ex, p);
            case "/api_d/cart/list":
                return user == null ? notSignedIn : cartList(user);
            case "/user/addShopCart":
                return user == null ? notSignedIn : addShopCart(user, p);
            case "/user/updateCartGoodsNum":
                return user == null ? notSignedIn : updateCartGoodsNum(user, p);
            case "/user/deleteShop":
                return user == null ? notSignedIn : deleteShop(user, p);
            case "/api_d/cart/buy":
                return user == null ? notSignedIn : buy(user, session, p);
            case "/app/api/user/orders":
                return user == null ? notSignedIn : orders(user, session, p);
            case "/app/api/user/address":
                return user == null ? notSignedIn : saveAddress(user, p);
            case "/api_d/address/list":
                return user == null ? notSignedIn : mGson.toJson(map("records", user.addresses));
            default:
                return null;
        }
    }

    // ---- 商品, 分类, 搜索, 公告 ----

    private String goodsList(Map<String, String> p) {
        List<Object> records = new ArrayList<>();
        boolean home = "1".equals(p.get("is_first"));
        for (Goods goods : mData.goods) {
            boolean match = home ? goods.sections.contains(p.get("type"))
                    : goods.channelId == intParam(p, "channel_id", 0) && inCategory(goods, intParam(p, "category", 0));
            if (match) {
                records.add(goodsRecord(goods));
            }
        }
        return mGson.toJson(map("total", records.size(), "records", records));
    }

    /** 0: the whole channel; else the category itself or one of its ancestors. */
    private boolean inCategory(Goods goods, int category) {
        if (category == 0) {
            return true;
        }
        int id = goods.category;
        while (true) {
            if (id == category) {
                return true;
            }
            Category c = mCategories.get(id);
            if (c == null) {
                return false;
            }
            id = c.parent;
        }
    }

    private String categoryList(Map<String, String> p) {
        int channel = intParam(p, "channel_id", 0);
        int parent = intParam(p, "category", 0);
        List<Object> records = new ArrayList<>();
        for (Category c : mData.categories) {
            if (c.channelId == channel && c.parent == parent) {
                records.add(map("id", c.id, "title", c.title));
            }
        }
        return mGson.toJson(map("records", records));
    }

    private String goodsInfo(Map<String, String> p) {
        Goods g = mGoods.get(intParam(p, "id", 0));
        if (g == null) {
            return null;
        }
        return mGson.toJson(map(
                "id", g.id,
                "categoryName", mCategories.get(g.category).title,
                "article", map("channelId", g.channelId, "title", g.title, "imgUrl", g.imgUrl,
                        "zhaiyao", g.zhaiyao, "content", g.content, "userName", g.userName,
                        "groupidsView", g.groupidsView),
                "value", map("priceType", g.priceType, "point", g.point, "sellPrice", g.sellPrice,
                        "stockQuantity", g.stockQuantity),
                "evaluations", g.evaluations == null ? Collections.emptyList() : g.evaluations));
    }

    private String search(Map<String, String> p) {
        String keyword = p.getOrDefault("keyword", "");
        List<Object> found = new ArrayList<>();
        for (Goods goods : mData.goods) {
            if (goods.title.contains(keyword)) {
                found.add(goodsRecord(goods));
            }
        }
        return mGson.toJson(map("total", found.size(), "records", page(found, p)));
    }

    private String announcements(Map<String, String> p) {
        List<Object> records = new ArrayList<>();
        for (Notice n : mData.announcements) {
            records.add(map("title", n.title,
                    "article", map("title", n.title, "content", n.content, "updateTime", n.updateTime)));
        }
        return mGson.toJson(map("total", records.size(), "records", page(records, p)));
    }

    private Map<String, Object> goodsRecord(Goods g) {
        return map("id", g.id, "title", g.title,
                "article", map("imgUrl", g.imgUrl),
                "value", map("priceType", g.priceType, "point", g.point, "sellPrice", g.sellPrice));
    }

    /** Page pageNum (from 1) of ten. */
    private static List<Object> page(List<Object> all, Map<String, String> p) {
        int from = (intParam(p, "pageNum", 1) - 1) * PAGE_SIZE;
        if (from < 0 || from >= all.size()) {
            return Collections.emptyList();
        }
        return all.subList(from, Math.min(from + PAGE_SIZE, all.size()));
    }

    // ---- 登录, 验证码, 注册 ----

    private String login(HttpExchange ex, Map<String, String> p) {
        User user = mUsers.get(p.get("userName"));
        if (user == null || !user.password.equals(p.get("password"))) {
            return result(false, "用户名或密码错误");
        }
        signIn(ex, user);
        return result(true, "登录成功");
    }

    private void signIn(HttpExchange ex, User user) {
        String session = UUID.randomUUID().toString().replace("-", "");
        mSessions.put(session, user.userName);
        ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + session + "; Path=/");
    }

    private String sendCode(Map<String, String> p) {
        String mobile = p.get("mobile");
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(mobile, code);
        // 短信网关的替身
        System.out.println("短信验证码 " + mobile + ": " + code);
        return mGson.toJson(map("success", true, "message", "验证码已发送", "entity", mobile));
    }

    private String signin(HttpExchange ex, Map<String, String> p) {
        String mobile = p.get("mobile");
        String code = mCodes.get(mobile);
        if (code == null || !code.equals(p.get("writeCode"))) {
            return result(false, "验证码错误");
        }
        if (mUsers.containsKey(p.get("userName"))) {
            return result(false, "用户名已存在");
        }
        if (p.get("password") == null || !p.get("password").equals(p.get("repeat_password"))) {
            return result(false, "两次输入的密码不一致");
        }
        User user = new User();
        user.userName = p.get("userName");
        user.password = p.get("password");
        user.addresses = new ArrayList<>();
        mUsers.put(user.userName, user);
        signIn(ex, user);
        return result(true, "注册成功");
    }

    // ---- 购物车 ----

    private List<Line> cartOf(User user) {
        return mCarts.computeIfAbsent(user.userName, k -> new ArrayList<>());
    }

    private Line lineOf(User user, int id) {
        for (Line line : cartOf(user)) {
            if (line.id == id) {
                return line;
            }
        }
        return null;
    }

    private String cartList(User user) {
        return mGson.toJson(map("records", lineRecords(cartOf(user))));
    }

    private String addShopCart(User user, Map<String, String> p) {
        int goodsId = intParam(p, "goodsId", 0);
        int quantity = intParam(p, "quantity", 1);
        for (Line line : cartOf(user)) {
            if (line.goodsId == goodsId) {
                line.quantity += quantity;
                return result(true, "已加入购物车");
            }
        }
        cartOf(user).add(new Line(mNextLineId++, goodsId, quantity));
        return result(true, "已加入购物车");
    }

    private String updateCartGoodsNum(User user, Map<String, String> p) {
        Line line = lineOf(user, intParam(p, "id", 0));
        int num = intParam(p, "goodsNum", 0);
        if (line == null) {
            return result(false, "购物车中没有该商品");
        }
        // 只拒绝超过库存的增加, 减少总是可以的
        if (num < 1 || num > line.quantity && num > mGoods.get(line.goodsId).stockQuantity) {
            return result(false, "数量超出范围");
        }
        line.quantity = num;
        return result(true, "数量已更新");
    }

    private String deleteShop(User user, Map<String, String> p) {
        Line line = lineOf(user, intParam(p, "value", 0));
        if (line == null) {
            return result(false, "购物车中没有该商品");
        }
        cartOf(user).remove(line);
        return result(true, "删除成功");
    }

    /** The lines an order or a buy names: buy now (goodsId, quantity) or the cart lines in ids. */
    private List<Line> linesOf(User user, Map<String, String> p) {
        List<Line> lines = new ArrayList<>();
        if (p.containsKey("goodsId")) {
            lines.add(new Line(0, intParam(p, "goodsId", 0), intParam(p, "quantity", 1)));
        } else {
            for (String id : p.getOrDefault("ids", "").split(",")) {
                Line line = id.trim().isEmpty() ? null : lineOf(user, Integer.parseInt(id.trim()));
                if (line != null) {
                    lines.add(line);
                }
            }
        }
        return lines;
    }

    private String buy(User user, String session, Map<String, String> p) {
        List<Line> lines = linesOf(user, p);
        // 各种支付方式的合计, 与 ShoppingCartManager.getMoney 相同
        int vouchers = 0;
        int integral = 0;
        int shoppingWater = 0;
        float money = 0;
        for (Line line : lines) {
            Goods g = mGoods.get(line.goodsId);
            if (g.priceType == 9) {
                vouchers += line.quantity * g.point;
            } else if (g.priceType == 12) {
                integral += line.quantity * g.point;
                money += line.quantity * g.sellPrice;
            } else if (g.priceType == 13) {
                integral += line.quantity * g.point;
            } else if (g.priceType == 26) {
                money += line.quantity * g.sellPrice;
            } else if (g.priceType == 28) {
                shoppingWater += line.quantity * g.point;
            }
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(session, token);
        Map<String, Object> answer = map("shopCartDetail", lineRecords(lines), "token", token,
                "total", vouchers, "point", integral, "totalQ4", shoppingWater, "countTotal", money);
        if (!user.addresses.isEmpty()) {
            answer.put("deUserAddress", user.addresses.get(0));
        }
        return mGson.toJson(answer);
    }

    private List<Object> lineRecords(List<Line> lines) {
        List<Object> records = new ArrayList<>();
        for (Line line : lines) {
            Goods g = mGoods.get(line.goodsId);
            records.add(map(
                    "categoryName", mCategories.get(g.category).title,
                    "channelName", CHANNEL_NAMES[g.channelId],
                    "shopcart", map("id", line.id, "goodsId", line.goodsId, "quantity", line.quantity),
                    "article", map("title", g.title, "imgUrl", g.imgUrl),
                    "articleAttributeValue", map("priceType", g.priceType, "point", g.point, "sellPrice", g.sellPrice),
                    "systemDictDetail", map("detailContent", payName(g.priceType))));
        }
        return records;
    }

    private static String payName(int priceType) {
        switch (priceType) {
            case 9:
                return "代金券";
            case 12:
                return "积分+现金";
            case 13:
                return "积分";
            case 26:
                return "现金";
            case 28:
                return "购物水";
            default:
                return "";
        }
    }

    // ---- 订单, 收货地址 ----

    private String orders(User user, String session, Map<String, String> p) {
        String token = mTokens.get(session);
        if (token == null || !token.equals(p.get("token"))) {
            return result(false, "订单已失效,请重新下单");
        }
        Address address = addressOf(user, p.get("acceptAddressId"));
        if (address == null) {
            return result(false, "请选择收货地址");
        }
        List<Line> lines = linesOf(user, p);
        if (lines.isEmpty()) {
            return result(false, "请选择商品");
        }
        mTokens.remove(session);
        cartOf(user).removeAll(lines);
        return result(true, "下单成功");
    }

    private Address addressOf(User user, String id) {
        for (Address address : user.addresses) {
            if (String.valueOf(address.addressId).equals(id)) {
                return address;
            }
        }
        return null;
    }

    private String saveAddress(User user, Map<String, String> p) {
        String id = p.get("addressId");
        Address address;
        if (id == null || id.isEmpty()) {
            address = new Address();
            address.addressId = mNextAddressId++;
            user.addresses.add(address);
        } else {
            address = addressOf(user, id);
            if (address == null) {
                return result(false, "收货地址不存在");
            }
        }
        address.orderUserName = p.get("orderUserName");
        address.orderUserTelphone = p.get("orderUserTelphone");
        address.orderUserMobile = p.get("orderUserMobile");
        address.provinceName = p.get("provinceName");
        address.cityName = p.get("cityName");
        address.orderUserAddress = p.get("orderUserAddress");
        address.area = p.get("area");
        return result(true, "保存成功");
    }

    // ---- HTTP ----

    private static String sessionOf(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) {
            return null;
        }
        for (String header : headers) {
            for (String cookie : header.split(";")) {
                cookie = cookie.trim();
                if (cookie.startsWith(COOKIE + "=")) {
                    return cookie.substring(COOKIE.length() + 1);
                }
            }
        }
        return null;
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> params = new HashMap<>();
        if (form == null || form.isEmpty()) {
            return params;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static int intParam(Map<String, String> p, String name, int missing) {
        String value = p.get(name);
        return value == null || value.isEmpty() ? missing : Integer.parseInt(value.trim());
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type",
                status == 200 ? "application/json; charset=UTF-8" : "text/plain; charset=UTF-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String result(boolean success, String message) {
        return mGson.toJson(map("success", success, "message", message));
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    // ---- 数据 (shop-data.json) 与状态 ----

    private static class Data {
        List<Category> categories;
        List<Goods> goods;
        List<Notice> announcements;
        List<User> users;
    }

    private static class Category {
        int id;
        int channelId;
        int parent;
        String title;
    }

    private static class Goods {
        int id;
        int channelId;
        int category;
        List<String> sections;
        String title;
        String imgUrl;
        int priceType;
        int point;
        float sellPrice;
        int stockQuantity;
        String zhaiyao;
        String content;
        String userName;
        String groupidsView;
        List<Evaluation> evaluations;
    }

    private static class Evaluation {
        String userName;
        String content;
    }

    private static class Notice {
        String title;
        String date;
        String content;
        transient long updateTime;
    }

    private static class User {
        String userName;
        String password;
        List<Address> addresses;
    }

    private static class Address {
        int addressId;
        String orderUserName;
        String orderUserMobile;
        String orderUserTelphone;
        String provinceName;
        String cityName;
        String orderUserAddress;
        String area;
    }

    private static class Line {
        int id;
        int goodsId;
        int quantity;

        Line(int id, int goodsId, int quantity) {
            this.id = id;
            this.goodsId = goodsId;
            this.quantity = quantity;
        }
    }
}
