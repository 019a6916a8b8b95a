package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The integral part's endpoints: the rainbow coin center (balance, rules, transform), its income,
 * consume and withdraw records, withdrawing (payout account, pay password, tax and daily limit
 * checks) and the coupon exchange. Data lives in the store under "integral/...":
 * <ul>
 * <li>"integral/points/USERID": the balance of the token's user (totalPointsCount,
 * withdrawPointsCount, transformPointsCount, totalFrozenPoints, remainingPointsCountInDay); an
 * unknown token holds nothing. Coins granted or spent elsewhere ({@link #grant}, {@link #spend}:
 * sign-in, paper downloads, the replay's red packet and question, the live red packet and sign-in)
 * go into it and into the records. "integral/rule": the points rule info.</li>
 * <li>"integral/income/USERID", "integral/consume/USERID", "integral/withdraws/USERID": the
 * user's records, newest first.</li>
 * <li>"integral/account/USERID": the payout account (account, accountName) or absent;
 * "integral/payPassword/USERID": the pay password as sent (encoded); "integral/payTokens": tokens
 * handed out by the code and password checks; "integral/payErrors/USERID": wrong passwords in a row.</li>
 * <li>"integral/commodities": the exchangeable coupons; "integral/orders/USERID": the exchanges
 * made, whose coupon joins the user's coupons (purchase part).</li>
 * </ul>
 * USERID is the id of the token's user ({@link #mine}); a token no user holds keeps its own.
 * Verification codes are the ones the login part's sendVCode stored under "login/sms/(mobile)".
 */
public class IntegralHandler implements Handler {

    private static final int PAY_TRIES = 5;

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/bc-mt/rainBow/info")) {
            JsonObject data = new JsonObject();
            data.add("pointsRuleInfo", rule(ex));
            data.add("userPointsInfo", points(ex));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/rainBow/ruleText")) {
            JsonObject data = new JsonObject();
            data.add("rulePageUrl", ex.store.get("integral/rulePage", "<p>每完成一个任务可得彩虹币，满100彩虹币可提现。</p>"));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/rainBow/transform")) {
            JsonObject points = points(ex);
            int count = intParam(ex, "pointsNum");
            if (count <= 0 || count > points.get("transformPointsCount").getAsInt()) {
                ex.error("1", "可转换彩虹币不足");
            } else {
                add(points, "transformPointsCount", -count);
                add(points, "totalPointsCount", count);
                add(points, "withdrawPointsCount", count);
                list(ex, mine(ex, "integral/income")).add(record(ex.store, count, "彩虹币转换"));
                ex.ok(true);
            }
        } else if (path.endsWith("/bc-mt/lotteryAct/exchangeToken")) {
            JsonObject data = new JsonObject();
            data.addProperty("token", token(ex, "prize"));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/rainBow/queryIncomeItemList")) {
            ex.ok(page(ex, list(ex, mine(ex, "integral/income"))));
        } else if (path.endsWith("/bc-mt/rainBow/queryConsumeItemList")) {
            ex.ok(page(ex, list(ex, mine(ex, "integral/consume"))));
        } else if (path.endsWith("/bc-mt/rainBow/queryWithdrawItemList")) {
            ex.ok(page(ex, list(ex, mine(ex, "integral/withdraws"))));
        } else if (path.endsWith("/bc-mt/rainBow/queryItemList")) {
            JsonObject data = new JsonObject();
            data.add("data", page(ex, list(ex, mine(ex, "integral/income"))));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/rainBow/queryWithdrawItemDetail")) {
            JsonObject item = find(list(ex, mine(ex, "integral/withdraws")), "withdrawItemId", ex.param("withdrawItemId"));
            if (item == null) {
                ex.error("1", "提现记录不存在");
            } else {
                ex.ok(item);
            }
        } else if (path.endsWith("/bc-mt/payAccount/queryAccounts")) {
            JsonObject data = new JsonObject();
            data.addProperty("hasPassWord", ex.store.get(mine(ex, "integral/payPassword")).isJsonPrimitive() ? 1 : 0);
            JsonArray accounts = new JsonArray();
            JsonElement account = ex.store.get(mine(ex, "integral/account"));
            if (account.isJsonObject()) {
                accounts.add(account);
            }
            data.add("payAccountInfoVoList", accounts);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/payAccount/bind")) {
            if (!codeMatches(ex, ex.param("vCode"))) {
                ex.error("error_vcode", "验证码错误,请重新获取");
            } else {
                JsonObject account = new JsonObject();
                account.addProperty("account", ex.param("account"));
                account.addProperty("accountName", ex.param("accountName"));
                account.addProperty("type", 1);
                account.addProperty("order", 1);
                ex.store.put(mine(ex, "integral/account"), account);
                ex.ok("绑定成功");
            }
        } else if (path.endsWith("/bc-mt/payAccount/unbind")) {
            ex.store.put(mine(ex, "integral/account"), null);
            ex.ok("解绑成功");
        } else if (path.endsWith("/oauth/mobile/v1/loginByAccount")) {
            // The app unbinds the payout account here: the account and the code check's token.
            JsonElement account = ex.store.get(mine(ex, "integral/account"));
            JsonArray tokens = ex.store.get("integral/payTokens", new JsonArray()).getAsJsonArray();
            String secret = ex.param("secret");
            if (secret == null || !tokens.remove(new JsonPrimitive(secret))) {
                ex.error("1", "验证已失效，请重新验证");
            } else if (!account.isJsonObject() || !account.getAsJsonObject().get("account").getAsString().equals(ex.param("account"))) {
                ex.error("1", "账户不存在");
            } else {
                ex.store.put(mine(ex, "integral/account"), null);
                ex.ok("解绑成功");
            }
        } else if (path.endsWith("/oauth/mobile/v1/checkPayVCode")) {
            if (!codeMatches(ex, ex.param("vcode"))) {
                ex.error("error_vcode", "验证码错误,请重新获取");
            } else {
                ex.ok(token(ex, "code"));
            }
        } else if (path.endsWith("/bc-mt/payAccount/changePassWord")) {
            JsonElement tokens = ex.store.get("integral/payTokens", new JsonArray());
            String secret = ex.param("secret");
            if (secret == null || !tokens.getAsJsonArray().contains(new JsonPrimitive(secret))) {
                ex.error("1", "验证已失效，请重新验证");
            } else {
                tokens.getAsJsonArray().remove(new JsonPrimitive(secret));
                ex.store.put(mine(ex, "integral/payPassword"), ex.param("password"));
                ex.store.put(mine(ex, "integral/payErrors"), 0);
                ex.ok("设置成功");
            }
        } else if (path.endsWith("/bc-mt/payAccount/verify")) {
            verifyPassword(ex, ex.param("password"), true);
        } else if (path.endsWith("/bc-mt/rainBow/getTaxMoney")) {
            int count = intParam(ex, "pointsCount");
            double money = count / (double) rule(ex).get("ratio").getAsInt();
            JsonObject data = new JsonObject();
            data.addProperty("tax", 0d);
            data.addProperty("taxPercents", 20);
            data.addProperty("nonTaxIncomeMoney", 800d);
            data.addProperty("totalIncomeAmount", money);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/rainBow/isOverMax")) {
            // The remaining daily allowance when the count is over it, otherwise -1.
            int count = intParam(ex, "pointsCount");
            int remaining = points(ex).get("remainingPointsCountInDay").getAsInt();
            ex.ok(count > remaining ? remaining : -1);
        } else if (path.endsWith("/bc-mt/rainBow/withdraw")) {
            withdraw(ex);
        } else if (path.endsWith("/bc-mt/points/queryCommodityList")) {
            JsonObject data = new JsonObject();
            data.add("data", page(ex, commodities(ex)));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/points/queryCommodityDetail")) {
            JsonObject commodity = find(commodities(ex), "id", ex.param("commodityId"));
            if (commodity == null) {
                ex.error("1", "商品不存在");
            } else {
                JsonObject data = new JsonObject();
                data.add("commodity", commodity);
                data.addProperty("totalPointsCount", points(ex).get("totalPointsCount").getAsInt());
                ex.ok(data);
            }
        } else if (path.endsWith("/bc-mt/points/purchaseCommodity")) {
            purchase(ex);
        } else if (path.endsWith("/bc-mt/points/queryCommodityOrderDetail")) {
            JsonObject order = find(list(ex, mine(ex, "integral/orders")), "id", ex.param("orderId"));
            if (order == null) {
                ex.error("1", "订单不存在");
            } else {
                ex.ok(order);
            }
        } else {
            return false;
        }
        return true;
    }

    /** Answers a password check; a right one gives a token, five wrong ones in a row lock it. */
    private static boolean verifyPassword(Exchange ex, String password, boolean answer) {
        int errors = ex.store.get(mine(ex, "integral/payErrors"), 0).getAsInt();
        JsonElement stored = ex.store.get(mine(ex, "integral/payPassword"));
        String message = null;
        String code = null;
        if (errors >= PAY_TRIES) {
            code = "ERROR_FORBIDDEN";
            message = "您已输错5次提现密码，无法继续提现。请两小时后再试";
        } else if (!stored.isJsonPrimitive() || !stored.getAsString().equals(password)) {
            errors++;
            ex.store.put(mine(ex, "integral/payErrors"), errors);
            code = errors >= PAY_TRIES ? "ERROR_FORBIDDEN" : "ERROR_PASSWORD";
            message = "密码错误，您还可错误" + (PAY_TRIES - errors) + "次";
        }
        if (code != null) {
            JsonObject body = new JsonObject();
            body.addProperty("code", code);
            body.addProperty("message", message);
            JsonObject data = new JsonObject();
            data.addProperty("code", code);
            data.addProperty("num", PAY_TRIES - errors);
            body.add("data", data);
            ex.json(200, body);
            return false;
        }
        ex.store.put(mine(ex, "integral/payErrors"), 0);
        if (answer) {
            ex.ok(token(ex, "pay"));
        }
        return true;
    }

    private static void withdraw(Exchange ex) {
        JsonElement account = ex.store.get(mine(ex, "integral/account"));
        JsonObject points = points(ex);
        int count = intParam(ex, "pointsCount");
        if (!account.isJsonObject()) {
            ex.error("1", "请先添加收款账户");
        } else if (count <= 0 || count > points.get("withdrawPointsCount").getAsInt()) {
            ex.error("1", "可提现彩虹币不足");
        } else if (verifyPassword(ex, ex.param("passWord"), false)) {
            add(points, "withdrawPointsCount", -count);
            add(points, "totalPointsCount", -count);
            add(points, "remainingPointsCountInDay", -count);
            int id = ex.store.get("integral/nextWithdrawId", 1).getAsInt();
            ex.store.put("integral/nextWithdrawId", id + 1);
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("withdrawItemId", id);
            item.addProperty("itemType", 1);
            item.addProperty("points", count);
            item.addProperty("amount", intParam(ex, "pointsAmount"));
            item.addProperty("realAmount", (double) intParam(ex, "pointsAmount"));
            item.addProperty("auditStatus", "1");
            item.addProperty("description", "提现到" + account.getAsJsonObject().get("account").getAsString());
            item.addProperty("submitTime", String.valueOf(System.currentTimeMillis()));
            list(ex, mine(ex, "integral/withdraws")).add(item);
            ex.ok(id);
        }
    }

    private static void purchase(Exchange ex) {
        JsonObject commodity = find(commodities(ex), "id", ex.param("commodityId"));
        JsonObject points = points(ex);
        if (commodity == null) {
            ex.error("1", "商品不存在");
            return;
        }
        int cost = commodity.get("expensePoints").getAsInt();
        if (cost > points.get("totalPointsCount").getAsInt()) {
            ex.error("1", "彩虹币不足");
            return;
        }
        int id = ex.store.get("integral/nextOrderId", 1).getAsInt();
        ex.store.put("integral/nextOrderId", id + 1);
        JsonObject order = new JsonObject();
        order.addProperty("id", id);
        order.addProperty("commoditiesId", commodity.get("id").getAsInt());
        order.addProperty("commodityName", commodity.get("commodityName").getAsString());
        order.addProperty("expensePoints", cost);
        order.addProperty("pointsConsumption", cost);
        order.addProperty("orderStatus", 1);
        order.addProperty("userId", ex.param("userId"));
        list(ex, mine(ex, "integral/orders")).add(order);
        JsonObject consume = spend(ex.store, ex.param("access_token"), cost, "兑换" + commodity.get("commodityName").getAsString());
        consume.addProperty("orderId", String.valueOf(id));
        if (commodity.has("couponDetail")) {
            PurchaseHandler.addCoupon(ex, commodity.getAsJsonObject("couponDetail"));
        }
        ex.ok(null);
    }

    /** The key of the token's user's own entry: key/USERID (key/TOKEN for a token no user holds). */
    static String mine(Exchange ex, String key) {
        return key + "/" + owner(ex.store, ex.param("access_token"));
    }

    /** The id of the token's user; the token itself when no user holds it. */
    static String owner(JsonStore store, String token) {
        String user = userId(store, token);
        return user == null ? token : user;
    }

    private static String userId(JsonStore store, String token) {
        JsonElement mobile = store.get("login/tokens/" + token);
        JsonElement user = mobile.isJsonPrimitive() ? store.get("login/users/" + mobile.getAsString()) : mobile;
        return user.isJsonObject() ? user.getAsJsonObject().get("id").getAsString() : null;
    }

    /** The balance of the token's user (each user starts with the seed); an unknown token's is empty and not kept. */
    static JsonObject points(Exchange ex) {
        return points(ex.store, ex.param("access_token"));
    }

    static JsonObject points(JsonStore store, String token) {
        String owner = userId(store, token);
        boolean user = owner != null;
        JsonObject seed = new JsonObject();
        seed.addProperty("totalPointsCount", user ? 1200 : 0);
        seed.addProperty("withdrawPointsCount", user ? 1000 : 0);
        seed.addProperty("transformPointsCount", user ? 200 : 0);
        seed.addProperty("totalFrozenPoints", 0);
        seed.addProperty("remainingPointsCountInDay", user ? 2000 : 0);
        return user ? store.get("integral/points/" + owner, seed).getAsJsonObject() : seed;
    }

    /** Adds coins to the token's user's balance and an income record (description) of them. */
    static void grant(JsonStore store, String token, int coins, String description) {
        if (coins > 0) {
            add(points(store, token), "totalPointsCount", coins);
            store.add("integral/income/" + owner(store, token), record(store, coins, description));
        }
    }

    /** Takes cost coins off the token's user's balance, the withdrawable ones as far as they go, and records it. */
    static JsonObject spend(JsonStore store, String token, int cost, String description) {
        JsonObject points = points(store, token);
        add(points, "totalPointsCount", -cost);
        add(points, "withdrawPointsCount", -Math.min(cost, points.get("withdrawPointsCount").getAsInt()));
        int id = store.get("integral/nextConsumeId", 1).getAsInt();
        store.put("integral/nextConsumeId", id + 1);
        JsonObject consume = new JsonObject();
        consume.addProperty("id", id);
        consume.addProperty("itemType", 2);
        consume.addProperty("points", cost);
        consume.addProperty("description", description);
        consume.addProperty("consumeTime", String.valueOf(System.currentTimeMillis()));
        store.add("integral/consume/" + owner(store, token), consume);
        return consume;
    }

    private static JsonObject rule(Exchange ex) {
        JsonObject seed = new JsonObject();
        seed.addProperty("ratio", 100);
        seed.addProperty("minPointsCount", 100);
        seed.addProperty("dailyWithdrawAmountLimit", 20);
        seed.addProperty("announcement", "");
        seed.addProperty("tmailUrl", "");
        seed.addProperty("ruleText", "100彩虹币可提现1元，每日最多提现2000彩虹币。");
        seed.addProperty("transformRuleText", "任务得到的彩虹币转换后可提现。");
        seed.addProperty("unfreezeRuleText", "冻结的彩虹币在活动结束后解冻。");
        return ex.store.get("integral/rule", seed).getAsJsonObject();
    }

    private static JsonArray commodities(Exchange ex) {
        JsonObject detail = new JsonObject();
        detail.addProperty("id", 11);
        detail.addProperty("name", "满100减10优惠券");
        detail.addProperty("benefitType", 2);
        detail.addProperty("benefitTypeText", "满减券");
        detail.addProperty("benefitMoney", 10);
        detail.addProperty("minPrice", "100");
        detail.addProperty("ruleText", "购买课程时使用");
        JsonObject commodity = new JsonObject();
        commodity.addProperty("id", 1);
        commodity.addProperty("commodityName", "满100减10优惠券");
        commodity.addProperty("commodityType", 1);
        commodity.addProperty("expensePoints", 500);
        commodity.addProperty("refPrice", 800);
        commodity.addProperty("stock", 100);
        commodity.add("couponDetail", detail);
        JsonArray seed = new JsonArray();
        seed.add(commodity);
        return ex.store.get("integral/commodities", seed).getAsJsonArray();
    }

    private static JsonArray list(Exchange ex, String key) {
        return ex.store.get(key, new JsonArray()).getAsJsonArray();
    }

    /** One page (pageNo from 1, pageSize), newest first. */
    private static JsonArray page(Exchange ex, JsonArray all) {
        int pageNo = Math.max(1, intParam(ex, "pageNo"));
        int pageSize = intParam(ex, "pageSize") <= 0 ? 10 : intParam(ex, "pageSize");
        JsonArray page = new JsonArray();
        for (int i = all.size() - 1 - (pageNo - 1) * pageSize; i >= 0 && page.size() < pageSize; i--) {
            page.add(all.get(i));
        }
        return page;
    }

    private static JsonObject record(JsonStore store, int points, String description) {
        JsonObject item = new JsonObject();
        int id = store.get("integral/nextIncomeId", 1).getAsInt();
        store.put("integral/nextIncomeId", id + 1);
        item.addProperty("id", id);
        item.addProperty("points", points);
        item.addProperty("pointsType", 1);
        item.addProperty("description", description);
        item.addProperty("transTime", String.valueOf(System.currentTimeMillis()));
        return item;
    }

    private static JsonObject find(JsonArray items, String field, String value) {
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (value != null && o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    private static String token(Exchange ex, String kind) {
        String token = kind + "-" + Long.toHexString(System.nanoTime());
        ex.store.add("integral/payTokens", new JsonPrimitive(token));
        return token;
    }

    private static boolean codeMatches(Exchange ex, String code) {
        // The bind call carries no mobile: the code went to the signed-in user's number.
        String mobile = ex.param("mobile");
        JsonElement owner = ex.store.get("login/tokens/" + ex.param("access_token"));
        if (mobile == null && owner.isJsonPrimitive()) {
            mobile = owner.getAsString();
        }
        JsonElement sms = ex.store.get("login/sms/" + mobile);
        return code != null && sms.isJsonObject() && code.equals(sms.getAsJsonObject().get("code").getAsString());
    }

    private static int intParam(Exchange ex, String name) {
        String value = ex.param(name);
        try {
            return value == null ? 0 : (int) Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static void add(JsonObject o, String field, int delta) {
        o.addProperty(field, o.get(field).getAsInt() + delta);
    }
}
