package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.Locale;

import stub.Exchange;
import stub.Handler;

/**
 * The purchase part's endpoints: orders (check, price, create, list, detail, cancel), payment
 * (pay-sign requests, HuaBei stages), the shopping cart, coupons, the user bag and logistics.
 * Data lives in the store under "purchase/...":
 * <ul>
 * <li>"purchase/coupons/USERID": the token's user's coupons (id, couponName, benefitType 1 =
 * percent off, otherwise money off, benefitMoney, benefitPercent, minPrice, drawTime, expireTime,
 * state 0 = usable, 2 = expired); coupons exchanged for points (integral part) join them.</li>
 * <li>"purchase/cart/USERID": the token's user's cart entries (shopCartId, prodId, prodVerson, checked).</li>
 * <li>"purchase/orders/USERID": the orders the token's user made here (status 0 = unpaid, 2 = paid,
 * 5 = cancelled); "purchase/orderCount": the orders made by all users, which numbers them.</li>
 * <li>"purchase/payRequests": the pay-sign requests received.</li>
 * <li>"purchase/promoCodes": the promo codes (couponNum, couponName, benefitType and benefit as a coupon's), which
 * selectDiscountProdPriceV2 checks and the price and order take (couponNum).</li>
 * <li>"purchase/combinations/ACTIVITYID": a combination activity (activity, courses, groupCourses).</li>
 * <li>"purchase/bag", "purchase/logistics/USERID" (the token's user's shipments; a shipment's address
 * is confirmed or changed to one of the user's addresses of the user part by address/bundle),
 * "purchase/lessons/PRODID", "purchase/tutors".</li>
 * </ul>
 * USERID is the id of the token's user ({@link IntegralHandler#mine}); a user's orders and cart
 * start empty, their shipments as a copy of the two sample ones (9001 shipped, 9002 waiting).
 * Courses come from the catalogue that the home part stores under "home/courses". Nothing here
 * marks an order paid: a pay request only answers the order string for the payment SDK.
 */
public class PurchaseHandler implements Handler {

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/bc-mt/ukeShoppingCart/checkedProds")) {
            ex.ok(checkedProducts(ex));
        } else if (path.endsWith("/bc-mt/ukeMessageCenter/hasLessonGoods")) {
            // Textbooks are shipped (an address is needed) when a course sent has "hasLessonGoods".
            boolean goods = false;
            for (JsonElement e : catalogue(ex)) {
                JsonObject course = e.getAsJsonObject();
                goods |= contains(ex.json().get("prodIdList"), course.get("prodId"))
                        && course.has("hasLessonGoods") && course.get("hasLessonGoods").getAsBoolean();
            }
            ex.ok(goods);
        } else if (path.endsWith("/bc-mt/ukeOrder/getPricesBeforeOrderV3")) {
            ex.ok(price(ex, ex.json().get("prodDtoList"), ex.param("couponTicketId")));
        } else if (path.endsWith("/bc-mt/ukeOrder/selectDiscountProdPriceV2")) {
            if (promoCode(ex) == null) {
                ex.error("1", "优惠码不存在或已失效");
            } else {
                JsonObject price = price(ex, ex.json().get("prodDtoList"), null);
                JsonObject data = new JsonObject();
                data.addProperty("couponNum", ex.param("couponNum"));
                data.addProperty("couponPrice", round(price.get("totalPrice").getAsDouble() - price.get("needPayPrice").getAsDouble()));
                data.add("discountProdPrice", price.get("needPayPrice"));
                data.add("discountProdByStagingPrice", price.get("needPayPrice"));
                ex.ok(data);
            }
        } else if (path.endsWith("/bc-mt/ukeOrder/addUkeOrderV2") || path.endsWith("/bc-mt/ukeOrder/addUkeOrder")) {
            addOrder(ex);
        } else if (path.endsWith("/bc-mt/ukePay/aliPayV2")) {
            JsonObject order = order(ex, ex.param("paymentId"));
            if (order == null) {
                ex.error("1", "订单不存在");
            } else {
                // The app's own pay page (PayActivity) takes the payment from here.
                ex.ok("changeapi");
            }
        } else if (path.endsWith("/bc-mt/ukePay/aliPay")) {
            paySign(ex);
        } else if (path.endsWith("/bc-mt/ukePay/getStageAmount")) {
            ex.ok(stages(Double.parseDouble(orDefault(ex.param("amount"), "0"))));
        } else if (path.endsWith("/bc-mt/ukeOrder/queryDetailOfMulti")) {
            JsonObject order = order(ex, ex.param("paymentId"));
            JsonArray data = new JsonArray();
            if (order != null) {
                data.add(answered(ex, order));
            }
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeOrder/queryListOfMulti") || path.endsWith("/bc-mt/ukeOrder/queryList")) {
            orderList(ex);
        } else if (path.endsWith("/bc-mt/ukeOrder/cancelOrder")) {
            JsonObject order = order(ex, ex.param("paymentId"));
            if (order == null) {
                ex.error("1", "订单不存在");
            } else {
                order.addProperty("status", 5);
                ex.ok(null);
            }
        } else if (path.endsWith("/bc-mt/ukeOrder/getUnPayLessonInfo")) {
            JsonArray lessons = new JsonArray();
            for (JsonElement e : lessons(ex, ex.param("productId"))) {
                JsonObject l = e.getAsJsonObject();
                JsonObject item = new JsonObject();
                item.add("lessonId", l.get("id"));
                item.add("lessonName", l.get("title"));
                item.add("lessonTime", l.get("time"));
                item.add("status", l.get("status"));
                lessons.add(item);
            }
            ex.ok(lessons);
        } else if (path.endsWith("/bc-mt/ukeStudent/unPurchasedLessonInfo")) {
            unPurchasedLessons(ex);
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/add")) {
            addToCart(ex);
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/listWithActivity")) {
            ex.ok(cartList(ex));
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/delete")) {
            JsonElement ids = ex.json().get("shopCartId");
            JsonArray kept = new JsonArray();
            for (JsonElement e : cart(ex)) {
                if (!contains(ids, e.getAsJsonObject().get("shopCartId"))) {
                    kept.add(e);
                }
            }
            ex.store.put(IntegralHandler.mine(ex, "purchase/cart"), kept);
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/toggleCheckedProds")) {
            toggleCart(ex);
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/available/activities")) {
            ex.ok(new JsonArray());
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/getCombinationCourses")
                || path.endsWith("/bc-mt/coursePackage/info/getCombinationCourses")) {
            JsonElement combination = ex.store.get("purchase/combinations/" + ex.param("activityId"));
            if (combination.isJsonObject()) {
                ex.ok(combination);
            } else {
                ex.error("1", "暂无组合活动");
            }
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/calcCoursesAmount")) {
            calcCombination(ex);
        } else if (path.endsWith("/bc-mt/ukeShoppingCart/bound/activity")) {
            ex.store.add("purchase/boundActivities", ex.json());
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/api/myCoupon/validCoupon")) {
            JsonObject data = new JsonObject();
            JsonArray valid = coupons(ex, 0);
            data.add("myCouponList", valid);
            data.addProperty("totalCoupon", valid.size());
            data.addProperty("hasNew", false);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/api/myCoupon/invalidCoupon")) {
            ex.ok(coupons(ex, 2));
        } else if (path.endsWith("/bc-mt/api/myCoupon/refreshViewStatus")) {
            ex.ok(true);
        } else if (path.endsWith("/bc-mt/api/myCoupon/availableCoupon")) {
            ex.ok(orderCoupons(ex));
        } else if (path.endsWith("/bc-mt/api/myCoupon/availableCourse")) {
            couponCourses(ex);
        } else if (path.endsWith("/bc-mt/api/myCoupon/getNotNotifiedOrderCoupons")) {
            ex.ok(new JsonArray());
        } else if (path.endsWith("/bc-mt/virtualGoods/v1.0/getUserPackage")) {
            ex.ok(bag(ex));
        } else if (path.endsWith("/bc-mt/virtualGoods/v1.0/queryUserTypeItem")) {
            JsonObject found = null;
            for (JsonElement e : bag(ex)) {
                if (e.getAsJsonObject().get("goodsType").getAsString().equals(ex.param("goodsType"))) {
                    found = e.getAsJsonObject();
                }
            }
            ex.ok(found);
        } else if (path.endsWith("/bc-mt/virtualGoods/v1.0/useGoodsItem") || path.endsWith("/bc-mt/virtualGoods/v1.0/cancelUseGoodsItem")) {
            useItem(ex, path.endsWith("/useGoodsItem"));
        } else if (path.endsWith("/bc-mt/ukeOrder/expressList")) {
            logistics(ex);
        } else if (path.endsWith("/bc-mt/ukeOrder/address/bundle")) {
            for (JsonElement e : ex.store.get(IntegralHandler.mine(ex, "purchase/logistics"), seedLogistics()).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("paymentId").getAsString().equals(ex.param("paymentId")) && item.has("deliveryAddress")) {
                    JsonObject delivery = item.getAsJsonObject("deliveryAddress");
                    // a changed address (addressPrimaryId: one of the user's addresses) goes on the shipment
                    JsonObject address = UserHandler.address(ex, ex.param("addressPrimaryId"));
                    if (address != null) {
                        delivery.add("recieverName", address.get("addresseeName"));
                        delivery.add("recieverTel", address.get("mobileNo"));
                        for (String key : new String[]{"province", "city", "district", "address"}) {
                            delivery.add(key, address.get(key));
                        }
                    }
                    delivery.addProperty("isConfirm", Integer.parseInt(orDefault(ex.param("isConfirm"), "0")));
                }
            }
            ex.ok(null);
        } else if (path.endsWith("/bc-mt/lotteryAct/chance/order")) {
            JsonObject data = new JsonObject();
            data.addProperty("count", 0);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeMessageCenter/getTutorWechat")) {
            ex.ok(ex.store.get("purchase/tutors", new JsonArray()));
        } else {
            return false;
        }
        return true;
    }

    // ---- orders ----

    /**
     * The lessons of the token's user's class (classId, the mycourse part's) that are not bought, at the class's price
     * for them, with the class's order: its second part (subPaymentId) pays for them. The order, paid in two parts of
     * which the first is paid, joins the user's orders when it is first asked for.
     */
    private static void unPurchasedLessons(Exchange ex) {
        JsonObject course = MycourseHandler.course(ex, ex.param("classId"), null);
        if (course == null) {
            ex.error("1", "班级不存在");
            return;
        }
        JsonObject data = new JsonObject();
        for (String key : new String[]{"prodId", "version", "courseTitle", "courseLevel", "courseLevelId", "paymentId", "subPaymentId", "price"}) {
            data.add(key, course.get(key));
        }
        JsonArray lessons = new JsonArray();
        for (JsonElement e : ex.store.get("mycourse/lessons/" + course.get("id").getAsString(), new JsonArray()).getAsJsonArray()) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("bought").getAsBoolean()) {
                JsonObject item = new JsonObject();
                item.add("id", l.get("lessonId"));
                item.add("title", l.get("lessonName"));
                item.addProperty("time", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(l.get("startTime").getAsLong())));
                item.add("status", l.get("status"));
                lessons.add(item);
            }
        }
        data.add("lessons", lessons);
        if (course.has("paymentId") && order(ex, course.get("paymentId").getAsString()) == null) {
            long now = System.currentTimeMillis();
            double price = course.get("price").getAsDouble();
            JsonObject sku = new JsonObject();
            sku.add("productId", course.get("prodId"));
            sku.add("version", course.get("version"));
            sku.add("courseTitle", course.get("courseTitle"));
            sku.add("courseIntro", course.get("courseIntro"));
            sku.addProperty("price", price * 2); // the first part paid as much as the second
            sku.add("classType", course.get("classType"));
            sku.addProperty("saleType", 1);
            JsonObject order = new JsonObject();
            order.add("paymentId", course.get("paymentId"));
            order.addProperty("subPaymentId", course.get("paymentId").getAsString() + "-1");
            order.add("secondSubPaymentId", course.get("subPaymentId"));
            order.addProperty("status", 2);
            order.addProperty("secondStatus", 1);
            order.addProperty("paymentType", "15");
            order.addProperty("allMoney", price * 2);
            order.addProperty("money", price);
            order.addProperty("lastPay", price);
            order.add("productId", course.get("prodId"));
            order.addProperty("createdAt", now);
            order.addProperty("expiredAt", now + 30 * 60 * 1000L);
            order.addProperty("currTime", now);
            order.addProperty("skuInfoType", "course");
            JsonArray skus = new JsonArray();
            skus.add(sku);
            order.add("skuInfoList", skus);
            ex.store.add(IntegralHandler.mine(ex, "purchase/orders"), order);
        }
        ex.ok(data);
    }

    /** The courses asked for (activityDTOList: prodId, version), as the order page lists them. */
    private static JsonObject checkedProducts(Exchange ex) {
        JsonArray list = new JsonArray();
        JsonElement asked = ex.json().get("activityDTOList");
        if (asked != null && asked.isJsonArray()) {
            for (JsonElement e : asked.getAsJsonArray()) {
                JsonObject course = course(ex, e.getAsJsonObject().get("prodId").getAsString());
                if (course != null) {
                    JsonObject item = course.deepCopy();
                    item.addProperty("version", String.valueOf(course.get("prodVerson").getAsInt()));
                    item.addProperty("status", 1);
                    item.addProperty("userSelect", true);
                    if (!item.has("classType")) {
                        item.addProperty("classType", 0);
                    }
                    if (!item.has("originalPrice")) {
                        item.add("originalPrice", course.get("currentPrice"));
                    }
                    list.add(item);
                }
            }
        }
        JsonObject judge = new JsonObject();
        judge.add("continuousCourseList", list);
        judge.add("activityList", new JsonArray());
        JsonObject data = new JsonObject();
        data.add("continuousJudgeVO", judge);
        data.add("discountCourses", new JsonArray());
        data.addProperty("showCoupon", coupons(ex, 0).size() > 0);
        JsonObject protocol = new JsonObject();
        protocol.addProperty("title", "《购课协议》");
        protocol.addProperty("url", "https://m.shop.example/agreement");
        JsonArray protocols = new JsonArray();
        protocols.add(protocol);
        data.add("protocols", protocols);
        return data;
    }

    /** Total of the products (prodId, version; a class's lessons left to buy at the class's price), the discount of the coupon with id couponTicketId and of the promo code (couponNum). */
    private static JsonObject price(Exchange ex, JsonElement products, String couponTicketId) {
        double total = 0;
        if (products != null && products.isJsonArray()) {
            for (JsonElement e : products.getAsJsonArray()) {
                String prodId = e.getAsJsonObject().get("prodId").getAsString();
                JsonObject course = course(ex, prodId);
                if (course != null) {
                    total += course.get("currentPrice").getAsDouble();
                } else {
                    // a class's lessons left to buy (not in the catalogue), at the class's price as unPurchasedLessons answers them
                    JsonObject left = MycourseHandler.course(ex, null, prodId);
                    if (left != null && left.has("price")) {
                        total += left.get("price").getAsDouble();
                    }
                }
            }
        }
        double discount = 0;
        JsonArray infos = new JsonArray();
        JsonObject coupon = coupon(ex, couponTicketId);
        if (coupon != null && coupon.get("state").getAsInt() == 0 && total >= coupon.get("minPrice").getAsDouble()) {
            discount = discount(coupon, total);
            JsonObject info = new JsonObject();
            info.addProperty("activityType", 1);
            info.addProperty("discountPrice", discount);
            info.add("discountName", coupon.get("couponName"));
            infos.add(info);
        }
        JsonObject promo = promoCode(ex);
        if (promo != null) {
            double cut = discount(promo, total - discount);
            discount += cut;
            JsonObject info = new JsonObject();
            info.addProperty("activityType", 2);
            info.addProperty("discountPrice", cut);
            info.add("discountName", promo.get("couponName"));
            infos.add(info);
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalPrice", round(total));
        data.addProperty("needPayPrice", round(Math.max(total - discount, 0)));
        data.add("discountInfoList", infos);
        data.addProperty("nowDate", System.currentTimeMillis());
        return data;
    }

    private static double discount(JsonObject coupon, double total) {
        if (coupon.get("benefitType").getAsInt() == 1) {
            return round(total * (1 - coupon.get("benefitPercent").getAsDouble() / 10));
        }
        return Math.min(coupon.get("benefitMoney").getAsDouble(), total);
    }

    private static void addOrder(Exchange ex) {
        JsonElement products = ex.json().get("prodDtoList");
        if ((products == null || !products.isJsonArray() || products.getAsJsonArray().size() == 0) && ex.param("prodId") != null) {
            JsonObject one = new JsonObject();
            one.addProperty("prodId", ex.param("prodId"));
            products = new JsonArray();
            products.getAsJsonArray().add(one);
        }
        JsonObject price = price(ex, products, ex.param("couponTicketId"));
        JsonArray skus = new JsonArray();
        if (products != null && products.isJsonArray()) {
            for (JsonElement e : products.getAsJsonArray()) {
                JsonObject course = course(ex, e.getAsJsonObject().get("prodId").getAsString());
                if (course != null) {
                    JsonObject sku = new JsonObject();
                    sku.add("productId", course.get("prodId"));
                    sku.add("version", course.get("prodVerson"));
                    sku.add("courseTitle", course.get("courseTitle"));
                    sku.add("courseIntro", course.get("courseIntro"));
                    sku.add("price", course.get("currentPrice"));
                    sku.addProperty("classType", course.has("classType") ? course.get("classType").getAsInt() : 0);
                    sku.addProperty("saleType", 1);
                    skus.add(sku);
                }
            }
        }
        if (skus.size() == 0) {
            ex.error("1", "课程不存在");
            return;
        }
        int n = ex.store.get("purchase/orderCount", 0).getAsInt() + 1;
        ex.store.put("purchase/orderCount", n);
        long now = System.currentTimeMillis();
        JsonObject order = new JsonObject();
        order.addProperty("paymentId", String.valueOf(10000 + n));
        order.addProperty("subPaymentId", String.valueOf(20000 + n));
        order.addProperty("status", 0);
        order.addProperty("secondStatus", 0);
        order.addProperty("paymentType", "0");
        order.add("allMoney", price.get("totalPrice"));
        order.add("money", price.get("needPayPrice"));
        order.addProperty("couponPrice", round(price.get("totalPrice").getAsDouble() - price.get("needPayPrice").getAsDouble()));
        order.addProperty("couponTicketId", ex.param("couponTicketId"));
        order.add("productId", skus.get(0).getAsJsonObject().get("productId"));
        order.addProperty("createdAt", now);
        order.addProperty("expiredAt", now + 30 * 60 * 1000L);
        order.addProperty("currTime", now);
        order.addProperty("skuInfoType", "course");
        order.add("skuInfoList", skus);
        ex.store.add(IntegralHandler.mine(ex, "purchase/orders"), order);

        JsonObject data = new JsonObject();
        data.add("paymentId", order.get("paymentId"));
        data.add("subPaymentId", order.get("subPaymentId"));
        data.add("orderAmount", order.get("money"));
        data.addProperty("state", 0);
        data.add("courseTitle", skus.get(0).getAsJsonObject().get("courseTitle"));
        data.addProperty("currTime", now);
        data.add("expiredAt", order.get("expiredAt"));
        ex.ok(data);
    }

    /**
     * The order as answered: while it is paid (status 2) each course offers after-sales (refund,
     * change) until a refund of it is stored ("sales/refunds", after-sales part), which it then shows.
     */
    private static JsonObject answered(Exchange ex, JsonObject order) {
        JsonObject item = order.deepCopy();
        item.addProperty("currTime", System.currentTimeMillis());
        boolean paid = order.get("status").getAsInt() == 2;
        for (JsonElement e : item.getAsJsonArray("skuInfoList")) {
            JsonObject sku = e.getAsJsonObject();
            JsonObject refund = paid ? SalesHandler.refund(ex.store, sku.get("productId").getAsString()) : null;
            sku.addProperty("showAfterSale", paid && refund == null);
            sku.addProperty("showRefund", paid && refund == null);
            if (refund != null) {
                sku.add("applyRefundId", refund.get("applyRefundId"));
                sku.addProperty("latestRefundProgressDesc", "退款中");
            }
        }
        return item;
    }

    /**
     * The pay-sign request: answers the order string that the payment SDK is handed. tradeType
     * "2001" is Alipay (jsonData holds callMessage), otherwise WeChat (jsonData holds the WeChat
     * pay parameters). The order stays unpaid.
     */
    private static void paySign(Exchange ex) {
        JsonObject order = order(ex, ex.param("paymentId"));
        if (order == null) {
            ex.error("1", "订单不存在");
            return;
        }
        String tradeType = orDefault(ex.param("tradeType"), "2001");
        JsonObject request = new JsonObject();
        request.add("paymentId", order.get("paymentId"));
        request.addProperty("tradeType", tradeType);
        request.addProperty("stageNum", ex.param("stageNum"));
        ex.store.add("purchase/payRequests", request);

        JsonObject json = new JsonObject();
        if ("2001".equals(tradeType)) {
            // In this stub the Alipay order string has a fixed app_id and sign instead of being
            // signed by the server with the merchant's key, so the Alipay SDK cannot verify the
            // order, unlike a real Alipay app payment.
            json.addProperty("callMessage", "app_id=stand-in&biz_content={\"out_trade_no\":\""
                    + order.get("paymentId").getAsString() + "\",\"total_amount\":\"" + order.get("money").getAsDouble()
                    + "\"}&method=alipay.trade.app.pay&sign=stand-in");
        } else {
            // In this stub appid, partnerid and sign are fixed values and prepayid is built from
            // the paymentId. In WeChat Pay, prepayid comes from the unified-order call and sign is
            // computed over these parameters, so the WeChat SDK rejects this request.
            json.addProperty("appid", "stand-in");
            json.addProperty("partnerid", "stand-in");
            json.addProperty("prepayid", "wx" + order.get("paymentId").getAsString());
            json.addProperty("package", "Sign=WXPay");
            json.addProperty("noncestr", order.get("subPaymentId").getAsString());
            json.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            json.addProperty("sign", "stand-in");
        }
        JsonObject data = new JsonObject();
        data.addProperty("payType", "2001".equals(tradeType) ? 2 : 1);
        data.add("subPaymentId", order.get("subPaymentId"));
        data.addProperty("tradeType", tradeType);
        data.addProperty("jsonData", json.toString());
        ex.ok(data);
    }

    private static JsonObject stages(double amount) {
        JsonArray list = new JsonArray();
        int[] nums = {3, 6, 12};
        double[] rates = {0.023, 0.045, 0.075};
        for (int i = 0; i < nums.length; i++) {
            double fee = round(amount * rates[i] / nums[i]);
            JsonObject stage = new JsonObject();
            stage.addProperty("stageNum", nums[i]);
            stage.addProperty("prin", round(amount / nums[i]));
            stage.addProperty("fee", fee);
            stage.addProperty("totalRepayAmount", round(amount + fee * nums[i]));
            list.add(stage);
        }
        JsonObject data = new JsonObject();
        data.add("stagePaymentList", list);
        return data;
    }

    /** status -1 (or none) lists every order; 0 the unpaid, 2 the paid, 5 the cancelled. */
    private static void orderList(Exchange ex) {
        String status = ex.param("status");
        JsonArray orders = ex.store.get(IntegralHandler.mine(ex, "purchase/orders"), new JsonArray()).getAsJsonArray();
        JsonArray list = new JsonArray();
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject order = orders.get(i).getAsJsonObject();
            if (status == null || status.equals("-1") || status.equals(order.get("status").getAsString())) {
                list.add(answered(ex, order));
            }
        }
        int pageNum = Integer.parseInt(orDefault(ex.param("curPageNum"), "1"));
        int pageSize = Integer.parseInt(orDefault(ex.param("pageSize"), "10"));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < list.size() && i < pageNum * pageSize; i++) {
            page.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("curPageNum", String.valueOf(pageNum));
        data.addProperty("pageSize", String.valueOf(pageSize));
        data.addProperty("totalCount", list.size());
        data.add("list", page);
        ex.ok(data);
    }

    // ---- cart ----

    private static void addToCart(Exchange ex) {
        String prodId = ex.param("prodId");
        if (course(ex, prodId) == null) {
            ex.error("1", "课程不存在");
            return;
        }
        for (JsonElement e : cart(ex)) {
            if (e.getAsJsonObject().get("prodId").getAsString().equals(prodId)) {
                ex.error("1", "课程已在购物车中");
                return;
            }
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("shopCartId", System.nanoTime() % 1_000_000_000L);
        entry.addProperty("prodId", prodId);
        entry.addProperty("prodVerson", Integer.parseInt(orDefault(ex.param("version"), "1")));
        entry.addProperty("checked", true);
        ex.store.add(IntegralHandler.mine(ex, "purchase/cart"), entry);
        JsonObject data = new JsonObject();
        data.addProperty("gift", 0);
        data.addProperty("autoAddRelatedCourse", false);
        ex.ok(data);
    }

    private static JsonObject cartList(Exchange ex) {
        JsonArray courses = new JsonArray();
        double total = 0;
        for (JsonElement e : cart(ex)) {
            JsonObject entry = e.getAsJsonObject();
            JsonObject course = course(ex, entry.get("prodId").getAsString());
            if (course == null) {
                continue;
            }
            JsonObject item = course.deepCopy();
            item.add("shopCartId", entry.get("shopCartId"));
            item.add("checked", entry.get("checked"));
            item.addProperty("status", 1);
            if (!item.has("originalPrice")) {
                item.add("originalPrice", course.get("currentPrice"));
            }
            if (!item.has("classType")) {
                item.addProperty("classType", 0);
            }
            courses.add(item);
            if (entry.get("checked").getAsBoolean()) {
                total += course.get("currentPrice").getAsDouble();
            }
        }
        JsonArray groups = new JsonArray();
        if (courses.size() > 0) {
            JsonObject group = new JsonObject();
            group.add("courses", courses);
            groups.add(group);
        }
        JsonObject data = new JsonObject();
        data.add("shopCartCourses", groups);
        data.addProperty("totalPrice", round(total));
        data.addProperty("discountPrice", 0);
        data.addProperty("nowDate", System.currentTimeMillis());
        return data;
    }

    private static void toggleCart(Exchange ex) {
        JsonElement courses = ex.json().get("courses");
        boolean checked = Boolean.parseBoolean(orDefault(ex.param("checked"), "false"));
        JsonArray ids = new JsonArray();
        if (courses != null && courses.isJsonArray()) {
            for (JsonElement c : courses.getAsJsonArray()) {
                ids.add(c.getAsJsonObject().get("shopCartId"));
            }
        }
        for (JsonElement e : cart(ex)) {
            if (contains(ids, e.getAsJsonObject().get("shopCartId"))) {
                e.getAsJsonObject().addProperty("checked", checked);
            }
        }
        JsonObject list = cartList(ex);
        JsonObject data = new JsonObject();
        data.add("totalPrice", list.get("totalPrice"));
        data.addProperty("discountPrice", 0);
        data.addProperty("gracePeriodPrice", 0);
        data.addProperty("gracePeriodOriginalPrice", 0);
        data.addProperty("gracePeriodStartDate", 0);
        data.addProperty("gracePeriodEndDate", 0);
        data.addProperty("displayStartDate", 0);
        data.addProperty("displayEndDate", 0);
        data.add("nowDate", list.get("nowDate"));
        ex.ok(data);
    }

    /**
     * The discount of a combination activity ("purchase/combinations/ID": activity.discountType 2 =
     * money off, 3 = percent off) over the courses sent (courses: activityId, products).
     */
    private static void calcCombination(Exchange ex) {
        double discount = 0;
        JsonElement courses = ex.json().get("courses");
        if (courses != null && courses.isJsonArray()) {
            for (JsonElement e : courses.getAsJsonArray()) {
                JsonObject req = e.getAsJsonObject();
                JsonElement combination = ex.store.get("purchase/combinations/" + req.get("activityId").getAsString());
                if (!combination.isJsonObject()) {
                    continue;
                }
                JsonObject activity = combination.getAsJsonObject().getAsJsonObject("activity");
                double total = price(ex, req.get("products"), null).get("totalPrice").getAsDouble();
                discount += activity.get("discountType").getAsInt() == 3
                        ? total * (1 - activity.get("benefitPercent").getAsDouble() / 10)
                        : Math.min(activity.get("benefitMoney").getAsDouble(), total);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalDiscountAmount", round(discount));
        ex.ok(data);
    }

    // ---- coupons ----

    /** The token's user's coupons (each user starts with the seed). */
    private static JsonArray userCoupons(Exchange ex) {
        return ex.store.get(IntegralHandler.mine(ex, "purchase/coupons"), seedCoupons()).getAsJsonArray();
    }

    /** A coupon of the template (id, name, benefitType, benefitMoney, minPrice) joins the token's user's coupons, usable for a year. */
    static void addCoupon(Exchange ex, JsonObject template) {
        JsonArray coupons = userCoupons(ex);
        int id = 100;
        for (JsonElement e : coupons) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject coupon = JsonParser.parseString(coupon(id + 1, template.get("name").getAsString(),
                template.get("benefitType").getAsInt(), template.get("benefitMoney").getAsDouble(), 0,
                template.get("minPrice").getAsDouble(), LocalDate.now().toString(), LocalDate.now().plusYears(1).toString(), 0))
                .getAsJsonObject();
        coupon.add("couponId", template.get("id"));
        coupons.add(coupon);
    }

    /** Coupons in state (0 usable, 2 expired), as the coupon list shows them. */
    private static JsonArray coupons(Exchange ex, int state) {
        JsonArray list = new JsonArray();
        for (JsonElement e : userCoupons(ex)) {
            if (e.getAsJsonObject().get("state").getAsInt() == state) {
                list.add(e);
            }
        }
        return list;
    }

    private static JsonObject coupon(Exchange ex, String id) {
        if (id == null) {
            return null;
        }
        for (JsonElement e : userCoupons(ex)) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The promo code sent (couponNum) among "purchase/promoCodes", or null. */
    private static JsonObject promoCode(Exchange ex) {
        for (JsonElement e : ex.store.get("purchase/promoCodes", seedPromoCodes()).getAsJsonArray()) {
            if (e.getAsJsonObject().get("couponNum").getAsString().equals(ex.param("couponNum"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The usable coupons split by whether the courses sent (courseList) reach their minimum price. */
    private static JsonObject orderCoupons(Exchange ex) {
        JsonObject price = price(ex, ex.json().get("courseList"), null);
        double total = price.get("totalPrice").getAsDouble();
        JsonArray available = new JsonArray();
        JsonArray unavailable = new JsonArray();
        for (JsonElement e : coupons(ex, 0)) {
            JsonObject coupon = e.getAsJsonObject();
            if (total >= coupon.get("minPrice").getAsDouble()) {
                available.add(coupon);
            } else {
                JsonObject item = new JsonObject();
                item.add("couponInfo", coupon);
                item.addProperty("minPriceNotSatisfied", true);
                item.addProperty("notSatisfiedText", "未达到最低价");
                unavailable.add(item);
            }
        }
        JsonObject data = new JsonObject();
        data.add("availableCoupon", available);
        data.add("unavailableCoupon", unavailable);
        return data;
    }

    /** The catalogue courses that reach the minimum price of the coupon (couponId: the coupon's template). */
    private static void couponCourses(Exchange ex) {
        JsonObject coupon = null;
        for (JsonElement e : userCoupons(ex)) {
            if (e.getAsJsonObject().get("couponId").getAsString().equals(ex.param("couponId"))) {
                coupon = e.getAsJsonObject();
            }
        }
        if (coupon == null) {
            ex.error("1", "优惠券不存在");
            return;
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue(ex)) {
            if (e.getAsJsonObject().get("currentPrice").getAsDouble() >= coupon.get("minPrice").getAsDouble()) {
                list.add(e);
            }
        }
        int pageNum = Integer.parseInt(orDefault(ex.param("curPageNum"), "1"));
        int pageSize = Integer.parseInt(orDefault(ex.param("pageSize"), "15"));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < list.size() && i < pageNum * pageSize; i++) {
            page.add(list.get(i));
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", list.size());
        ex.ok(data);
    }

    // ---- bag ----

    private static JsonArray bag(Exchange ex) {
        return ex.store.get("purchase/bag", seedBag()).getAsJsonArray();
    }

    private static void useItem(Exchange ex, boolean use) {
        String itemId = ex.param("itemId");
        for (JsonElement e : bag(ex)) {
            JsonObject type = e.getAsJsonObject();
            for (JsonElement i : type.getAsJsonArray("itemList")) {
                JsonObject item = i.getAsJsonObject();
                if (item.get("itemId").getAsString().equals(itemId)) {
                    item.addProperty("useStatus", use ? 1 : 0);
                    ex.ok(true);
                    return;
                }
            }
        }
        ex.error("1", "物品不存在");
    }

    // ---- logistics ----

    /** expressStatus 0 lists everything, 1 what waits to be shipped, 2 what is shipped (status 3). */
    private static void logistics(Exchange ex) {
        String status = orDefault(ex.param("expressStatus"), "0");
        JsonArray list = new JsonArray();
        for (JsonElement e : ex.store.get(IntegralHandler.mine(ex, "purchase/logistics"), seedLogistics()).getAsJsonArray()) {
            boolean shipped = e.getAsJsonObject().get("expressStatus").getAsInt() == 3;
            if (status.equals("0") || status.equals("1") && !shipped || status.equals("2") && shipped) {
                list.add(e);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", list.size());
        data.addProperty("pageNo", Integer.parseInt(orDefault(ex.param("pageNo"), "1")));
        data.addProperty("pageSize", Integer.parseInt(orDefault(ex.param("pageSize"), "10")));
        data.addProperty("pages", 1);
        data.add("list", list);
        ex.ok(data);
    }

    // ---- helpers ----

    private static JsonObject course(Exchange ex, String prodId) {
        for (JsonElement e : catalogue(ex)) {
            JsonObject course = e.getAsJsonObject();
            if (course.has("prodId") && course.get("prodId").getAsString().equals(prodId)) {
                return course;
            }
        }
        return null;
    }

    /** The home part's catalogue, with the same seed as the home part's. */
    private static JsonArray catalogue(Exchange ex) {
        return ex.store.get("home/courses", HomeHandler.seedCourses()).getAsJsonArray();
    }

    private static JsonObject order(Exchange ex, String paymentId) {
        for (JsonElement e : ex.store.get(IntegralHandler.mine(ex, "purchase/orders"), new JsonArray()).getAsJsonArray()) {
            if (e.getAsJsonObject().get("paymentId").getAsString().equals(paymentId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray cart(Exchange ex) {
        return ex.store.get(IntegralHandler.mine(ex, "purchase/cart"), new JsonArray()).getAsJsonArray();
    }

    /** The lessons of a course: "purchase/lessons/PRODID", else the course's own "lessons". */
    private static JsonArray lessons(Exchange ex, String prodId) {
        JsonElement stored = ex.store.get("purchase/lessons/" + prodId);
        if (stored.isJsonArray()) {
            return stored.getAsJsonArray();
        }
        JsonObject course = course(ex, prodId);
        return course != null && course.has("lessons") ? course.getAsJsonArray("lessons") : new JsonArray();
    }

    private static boolean contains(JsonElement list, JsonElement value) {
        if (list == null || value == null) {
            return false;
        }
        if (!list.isJsonArray()) {
            return list.getAsString().equals(value.getAsString());
        }
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsString().equals(value.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // ---- seed data ----

    private static JsonArray seedCoupons() {
        return JsonParser.parseString("["
                + coupon(101, "满90减20", 2, 20, 0, 90, "2026-01-01", "2027-12-31", 0) + ","
                + coupon(102, "满300减50", 2, 50, 0, 300, "2026-01-01", "2027-12-31", 0) + ","
                + coupon(103, "满50减10", 2, 10, 0, 50, "2025-01-01", "2025-06-30", 2) + "]").getAsJsonArray();
    }

    private static JsonArray seedPromoCodes() {
        return JsonParser.parseString("[{\"couponNum\":\"YH2026SPRING\",\"couponName\":\"春季优惠码\",\"benefitType\":2,\"benefitMoney\":30},"
                + "{\"couponNum\":\"ZK90CODE2026\",\"couponName\":\"九折优惠码\",\"benefitType\":1,\"benefitPercent\":9}]").getAsJsonArray();
    }

    private static String coupon(int id, String name, int type, double money, double percent, double min,
                                 String drawTime, String expireTime, int state) {
        return "{\"id\":" + id + ",\"couponId\":" + (id - 100) + ",\"couponName\":\"" + name + "\",\"benefitType\":" + type
                + ",\"benefitMoney\":" + money + ",\"benefitPercent\":" + percent + ",\"minPrice\":" + min
                + ",\"drawTime\":\"" + drawTime + "\",\"expireTime\":\"" + expireTime + "\",\"expireSoon\":false"
                + ",\"couponType\":1,\"couponTypeName\":\"通用券\",\"gradeState\":\"\",\"subjectState\":\"\",\"termState\":\"\""
                + ",\"useCondition\":\"全部课程可用\",\"state\":" + state + "}";
    }

    private static JsonArray seedBag() {
        return JsonParser.parseString("[{\"goodsType\":4,\"title\":\"皮肤\",\"imgUrl\":\"https://img.example/skin.png\","
                + "\"count\":1,\"countText\":\"共1件\",\"usingText\":\"未使用\",\"canMultiSelected\":false,\"remark\":\"使用后在课堂中生效\","
                + "\"itemList\":[{\"itemId\":1,\"goodsKey\":\"skin_blue\",\"goodsName\":\"蓝色皮肤\",\"goodsType\":4,"
                + "\"previewImg\":\"https://img.example/skin_blue.png\",\"useStatus\":0}]}]").getAsJsonArray();
    }

    private static JsonArray seedLogistics() {
        return JsonParser.parseString("[{\"id\":1,\"paymentId\":\"9001\",\"activeOrderId\":\"A9001\",\"expressStatus\":3,"
                + "\"latestItem\":{\"time\":\"2026-03-01 10:00\",\"content\":\"已发货\"},"
                + "\"goodsList\":[{\"edition\":\"人教版\",\"subject\":\"数学\",\"goodsName\":\"数学讲义\"}]},"
                + "{\"id\":2,\"paymentId\":\"9002\",\"activeOrderId\":\"A9002\",\"expressStatus\":1,"
                + "\"deliveryAddress\":{\"recieverName\":\"张三\",\"recieverTel\":\"13800000000\",\"province\":\"北京市\","
                + "\"city\":\"北京市\",\"district\":\"海淀区\",\"address\":\"中关村大街1号\",\"isConfirm\":0},"
                + "\"goodsList\":[{\"edition\":\"人教版\",\"subject\":\"语文\",\"goodsName\":\"语文讲义\"}]}]").getAsJsonArray();
    }
}
