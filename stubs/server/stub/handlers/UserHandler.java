package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import stub.Exchange;
import stub.Handler;

/**
 * The user part's endpoints: user info and avatar, addresses, feedback, exchange codes, the
 * message center and logistic status, WeChat binding, log out and account logoff, push device
 * binding, the TMall page. Data lives in the store under "user/...":
 * <ul>
 * <li>"user/addresses/USERID": the token's user's addresses (id, addresseeName, mobileNo, province,
 * city, district, address, isDefault), none at first; "user/nextAddressId" numbers all users' addresses.</li>
 * <li>"user/feedback": the feedback received (mobile, feedback, appealType, accountNumber).</li>
 * <li>"user/exchangeCodes": code -> "unused" | "used" (seed: YK2024A, YK2024B); a code is used by
 * the order made with it, so it redeems once, and the course joins the user's courses (mycourse part).
 * "user/redeem/courses": what codes redeem (prodId of the home part's catalogue, gradeId,
 * subjectId, subject, editionId, timeSegmentId); "user/area/...": the cities and districts.</li>
 * <li>"user/messages": messages (messageId, messageType 1 activity, 2 course, 3 homework, 5
 * logistics, 6 buy course, 7 coupon, messageName, message, messageTime, isView, ...); a list
 * read marks its messages viewed.</li>
 * <li>"user/info": name, avatar and grade of the user; the WeChat binding is the user's openId (login part);
 * "user/logoff": the logoff requests; "user/devices": bound push device tokens.</li>
 * </ul>
 */
public class UserHandler implements Handler {
    /** Plain seed data: the cities of each province and the districts of each city, by code. */
    private static final Map<String, String[]> AREAS = Map.of(
            "110000", new String[]{"北京市:110100"}, "440000", new String[]{"广州市:440100", "深圳市:440300"},
            "110100", new String[]{"海淀区:110108", "朝阳区:110105"}, "440100", new String[]{"天河区:440106", "越秀区:440104"},
            "440300", new String[]{"南山区:440305", "福田区:440304"});

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/bc-mt/ukeAddress/list")) {
            JsonArray list = ex.store.get(IntegralHandler.mine(ex, "user/addresses"), new JsonArray()).getAsJsonArray();
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("pageNo", 1);
            data.addProperty("pageSize", ex.param("size") == null ? 20 : Integer.parseInt(ex.param("size")));
            data.addProperty("total", list.size());
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeAddress/insert")) {
            JsonObject address = addressFrom(ex, new JsonObject());
            address.addProperty("id", ex.store.get("user/nextAddressId", 1).getAsInt());
            ex.store.put("user/nextAddressId", address.get("id").getAsInt() + 1);
            ex.store.add(IntegralHandler.mine(ex, "user/addresses"), address);
            ex.ok(address);
        } else if (path.endsWith("/bc-mt/ukeAddress/update")) {
            JsonObject address = address(ex, ex.param("id"));
            if (address == null) {
                ex.error("1", "地址不存在");
            } else {
                addressFrom(ex, address);
                ex.ok("修改成功");
            }
        } else if (path.endsWith("/bc-mt/ukeAddress/delete")) {
            JsonObject address = address(ex, ex.param("id"));
            if (address == null) {
                ex.error("1", "地址不存在");
            } else {
                ex.store.get(IntegralHandler.mine(ex, "user/addresses")).getAsJsonArray().remove(address);
                ex.ok("删除成功");
            }
        } else if (path.endsWith("/common/api/common/area/province")) {
            ex.ok(ex.store.get("user/area/provinces", labels("北京市:110000", "广东省:440000")));
        } else if (path.endsWith("/common/api/common/area/city")) {
            ex.ok(ex.store.get("user/area/cities/" + ex.param("province"), labels(AREAS.getOrDefault(String.valueOf(ex.param("province")), new String[0]))));
        } else if (path.endsWith("/common/api/common/area/county")) {
            ex.ok(ex.store.get("user/area/counties/" + ex.param("city"), labels(AREAS.getOrDefault(String.valueOf(ex.param("city")), new String[0]))));
        } else if (path.endsWith("/bc-mt/ukeMine/appealType")) {
            ex.ok(ex.store.get("user/appealTypes", strings("课程问题", "教材物流", "功能建议", "其他")));
        } else if (path.endsWith("/bc-mt/ukeMine/v1.1/feedback")) {
            JsonObject feedback = new JsonObject();
            for (String key : new String[]{"mobile", "feedback", "appealType", "accountNumber"}) {
                feedback.addProperty(key, ex.param(key));
            }
            ex.store.add("user/feedback", feedback);
            ex.ok("提交成功");
        } else if (path.endsWith("/bc-mt/common/courseExchangeCode/verify")) {
            String state = codeState(ex, ex.param("exchangeCode"));
            if (state == null) {
                ex.error("1", "兑换码不存在");
            } else if ("used".equals(state)) {
                ex.error("2", "兑换码已使用");
            } else {
                ex.ok("兑换码可用");
            }
        } else if (path.endsWith("/bc-mt/redeemCodeDict/queryGrade")) {
            ex.ok(ex.store.get("user/redeem/grades", codes("一年级:1", "二年级:2", "三年级:3")));
        } else if (path.endsWith("/bc-mt/redeemCodeDict/querySubject")) {
            ex.ok(ex.store.get("user/redeem/subjects", codes("数学:1", "语文:2", "英语:3")));
        } else if (path.endsWith("/bc-mt/redeemCodeDict/queryEdition")) {
            ex.ok(ex.store.get("user/redeem/editions", codes("人教版:1", "北师大版:2")));
        } else if (path.endsWith("/bc-mt/redeemCode/timeSegments")) {
            JsonArray segments = new JsonArray();
            segments.add(segment(1, "周六 09:00-10:30"));
            segments.add(segment(2, "周日 14:00-15:30"));
            ex.ok(ex.store.get("user/redeem/timeSegments", segments));
        } else if (path.endsWith("/bc-mt/redeemCode/queryCourse")) {
            ex.ok(redeemable(ex));
        } else if (path.endsWith("/bc-mt/common/courseExchangeCode/addOrder")) {
            String code = ex.param("exchangeCode");
            if (!"unused".equals(codeState(ex, code))) {
                ex.error("2", "兑换码不可用");
            } else {
                ex.store.get("user/exchangeCodes").getAsJsonObject().addProperty(code, "used");
                JsonObject order = new JsonObject();
                order.addProperty("exchangeCode", code);
                order.add("prodDtoList", ex.json().get("prodDtoList"));
                ex.store.add("user/exchangeOrders", order);
                for (JsonElement item : order.getAsJsonArray("prodDtoList")) {
                    joinMyCourses(ex, item.getAsJsonObject().get("prodId").getAsString(), "EXCHANGE-" + code);
                }
                ex.ok(new JsonObject());
            }
        } else if (path.endsWith("/bc-mt/ukeMessageCenter/getMessageList")) {
            ex.ok(messageTypes(ex));
        } else if (path.endsWith("/bc-mt/ukeMessageCenter/getUnreadList")) {
            ex.ok(messagePage(ex));
        } else if (path.endsWith("/bc-mt/ukeMessageCenter/getNewView")) {
            JsonObject data = new JsonObject();
            data.addProperty("status", unread(ex, 0) > 0 ? 1 : 0);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeMessageCenter/changeViewStatusById")) {
            for (JsonElement message : messages(ex)) {
                if (message.getAsJsonObject().get("messageId").getAsString().equals(ex.param("messageId"))) {
                    message.getAsJsonObject().addProperty("isView", 1);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("status", unread(ex, 0) > 0 ? 1 : 0);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/api/myCoupon/checkUserCouponExpired")) {
            JsonObject data = new JsonObject();
            data.addProperty("expired", couponExpired(ex, ex.param("userCouponId")));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeOrder/expressDetail")) {
            JsonElement detail = ex.store.get("user/express/" + ex.param("paymentId"));
            if (detail.isJsonNull()) {
                JsonObject pending = new JsonObject();
                pending.addProperty("activeOrderId", ex.param("activeOrderId"));
                pending.addProperty("paymentId", ex.param("paymentId"));
                pending.addProperty("expressStatus", 2);
                JsonObject payment = new JsonObject();
                JsonArray addresses = ex.store.get(IntegralHandler.mine(ex, "user/addresses"), new JsonArray()).getAsJsonArray();
                JsonObject address = addresses.size() > 0 ? addresses.get(0).getAsJsonObject() : new JsonObject();
                for (String[] key : new String[][]{{"province", "province"}, {"city", "city"}, {"area", "district"},
                        {"address", "address"}, {"customerName", "addresseeName"}, {"customerTel", "mobileNo"}}) {
                    payment.addProperty(key[0], address.has(key[1]) ? address.get(key[1]).getAsString() : "");
                }
                pending.add("paymentsDetail", payment);
                pending.add("productInfoList", new JsonArray());
                detail = pending;
            }
            ex.ok(detail);
        } else if (path.endsWith("/bc-mt/ukeOrder/noLogisticsProduct")) {
            ex.ok(ex.store.get("user/noLogisticsProducts", new JsonArray()));
        } else if (path.endsWith("/bc-mt/ukeOrder/logisticsServiceTelephone")) {
            ex.ok(ex.store.get("user/serviceTelephone", "55550100"));
        } else if (path.endsWith("/bc-mt/ukeOrder/unconfirmedAddressesNumber")) {
            JsonObject data = new JsonObject();
            data.addProperty("number", ex.store.get("user/unconfirmedAddresses", 0).getAsInt());
            ex.ok(data);
        } else if (path.endsWith("/oauth/mobile/v1/getCurrentUserInfo")) {
            ex.ok(info(ex));
        } else if (path.endsWith("/bc-mt/ukeStudent/studentAvatarUpload")) {
            String url = "https://img.learnapp.example/avatar/" + System.currentTimeMillis() + ".jpg";
            ex.store.add("user/avatarUploads", url);
            ex.ok(url);
        } else if (path.endsWith("/oauth/updateUserInfo")) {
            JsonObject info = info(ex);
            info.addProperty("avatar", ex.param("avatar"));
            ex.store.put("user/info", info);
            ex.ok(ex.param("avatar"));
        } else if (path.endsWith("/bc-mt/api/wxLogin/queryBindings")) {
            JsonObject user = LoginHandler.userOfToken(ex, ex.param("access_token"));
            ex.ok(user != null && user.has("openId") ? bound(user.get("openId").getAsString()) : unbound());
        } else if (path.endsWith("/bc-mt/api/wxLogin/getBindInfoByCode/v2")) {
            // The code's WeChat account binds to the token's user (no list); when another user has it,
            // both are listed, and the app offers to move it.
            JsonObject user = LoginHandler.userOfToken(ex, ex.param("access_token"));
            String openId = LoginHandler.wxOpenId(ex.param("code"));
            JsonObject other = LoginHandler.userWhere(ex, "openId", openId);
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else if (other != null && !other.get("id").equals(user.get("id"))) {
                JsonArray states = new JsonArray();
                states.add(bindState(user, true, openId));
                states.add(bindState(other, false, openId));
                ex.ok(states);
            } else {
                user.addProperty("openId", openId);
                LoginHandler.save(ex, user);
                ex.ok(null);
            }
        } else if (path.endsWith("/bc-mt/api/wxLogin/changeBind")) {
            // The WeChat account of user lastUserId moves to the token's user.
            JsonObject user = LoginHandler.userOfToken(ex, ex.param("access_token"));
            JsonObject last = LoginHandler.userWhere(ex, "id", ex.param("lastUserId"));
            if (user == null || last == null || !last.has("openId")) {
                ex.error("1", "绑定失败");
            } else {
                user.add("openId", last.remove("openId"));
                LoginHandler.save(ex, last);
                LoginHandler.save(ex, user);
                JsonArray states = new JsonArray();
                states.add(bindState(user, true, user.get("openId").getAsString()));
                ex.ok(states);
            }
        } else if (path.endsWith("/bc-mt/api/wxLogin/unBinding") || path.endsWith("/bc-mt/api/wxLogin/binding") && ex.param("mobile") == null) {
            // (the binding screen's 解绑 posts its openId to wxLogin/binding)
            JsonObject user = LoginHandler.userOfToken(ex, ex.param("access_token"));
            if (user != null) {
                user.remove("openId");
                LoginHandler.save(ex, user);
            }
            ex.ok("解绑成功");
        } else if (path.endsWith("/oauth/mobile/v1/accountSettings")) {
            ex.ok(ex.param("accountNumber"));
        } else if (path.endsWith("/oauth/mobile/v1/isPayUser")) {
            // A paying user is one with a paid order (status 2); paying users can't log off.
            boolean paid = false;
            for (JsonElement order : ex.store.get(IntegralHandler.mine(ex, "purchase/orders"), new JsonArray()).getAsJsonArray()) {
                paid |= order.getAsJsonObject().get("status").getAsInt() == 2;
            }
            ex.ok(paid);
        } else if (path.endsWith("/oauth/mobile/v2/logoff")) {
            JsonObject request = new JsonObject();
            request.addProperty("userId", ex.param("userId"));
            request.addProperty("logoffReason", ex.param("logoffReason"));
            ex.store.add("user/logoff", request);
            ex.ok(true);
        } else if (path.endsWith("/bc-mt/ukeMessagePush/bindDeviceToken")) {
            ex.store.add("user/devices", ex.param("deviceToken"));
            ex.ok(true);
        } else if (path.endsWith("/bc-mt/ukeMessagePush/unBindDeviceToken")) {
            ex.store.put("user/devices", new JsonArray());
            ex.ok(true);
        } else if (path.endsWith("/bc-mt/shopping/signature/generate")) {
            JsonObject data = new JsonObject();
            data.addProperty("url", "https://mall.learnapp.example/index");
            data.addProperty("sign", Integer.toHexString(String.valueOf(ex.param("access_token")).hashCode()));
            ex.ok(data);
        } else {
            return false;
        }
        return true;
    }

    private static JsonObject addressFrom(Exchange ex, JsonObject address) {
        for (String key : new String[]{"addresseeName", "mobileNo", "province", "city", "district", "address"}) {
            if (ex.param(key) != null) {
                address.addProperty(key, ex.param(key));
            }
        }
        if (ex.param("isDefault") != null) {
            address.addProperty("isDefault", Integer.parseInt(ex.param("isDefault")));
        }
        return address;
    }

    static JsonObject address(Exchange ex, String id) {
        for (JsonElement address : ex.store.get(IntegralHandler.mine(ex, "user/addresses"), new JsonArray()).getAsJsonArray()) {
            if (address.getAsJsonObject().get("id").getAsString().equals(id)) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray labels(String... pairs) {
        JsonArray list = new JsonArray();
        for (String pair : pairs) {
            JsonObject item = new JsonObject();
            item.addProperty("label", pair.split(":")[0]);
            item.addProperty("value", pair.split(":")[1]);
            list.add(item);
        }
        return list;
    }

    private static JsonArray codes(String... pairs) {
        JsonArray list = new JsonArray();
        for (String pair : pairs) {
            JsonObject item = new JsonObject();
            item.addProperty("value", pair.split(":")[0]);
            item.addProperty("code", Integer.parseInt(pair.split(":")[1]));
            list.add(item);
        }
        return list;
    }

    private static JsonArray strings(String... values) {
        JsonArray list = new JsonArray();
        for (String value : values) {
            list.add(value);
        }
        return list;
    }

    private static JsonObject segment(int id, String time) {
        JsonObject segment = new JsonObject();
        segment.addProperty("id", id);
        segment.addProperty("time", time);
        return segment;
    }

    /**
     * One page (curPageNum, pageSize) of the catalogue's courses that a code redeems for the sent
     * grade, subject, edition and time segment.
     */
    private static JsonObject redeemable(Exchange ex) {
        JsonArray courses = new JsonArray();
        for (JsonElement element : ex.store.get("user/redeem/courses", seedRedeemable()).getAsJsonArray()) {
            JsonObject entry = element.getAsJsonObject();
            JsonObject course = HomeHandler.find(ex, entry.get("prodId").getAsString());
            boolean sent = true;
            for (String key : new String[]{"gradeId", "subjectId", "editionId", "timeSegmentId"}) {
                sent &= entry.get(key).getAsString().equals(ex.param(key));
            }
            if (sent && course != null) {
                JsonObject item = course.deepCopy();
                entry.entrySet().forEach(field -> item.add(field.getKey(), field.getValue()));
                courses.add(item);
            }
        }
        int pageNum = ex.param("curPageNum") == null ? 1 : (int) Double.parseDouble(ex.param("curPageNum"));
        int pageSize = ex.param("pageSize") == null ? 20 : (int) Double.parseDouble(ex.param("pageSize"));
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i >= 0 && i < courses.size() && page.size() < pageSize; i++) {
            page.add(courses.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", courses.size());
        data.add("data", page);
        return data;
    }

    /** Plain seed data: the catalogue's math course for grade 3 (人教版, Saturday), its English one on Sunday. */
    private static JsonArray seedRedeemable() {
        JsonArray courses = new JsonArray();
        String[][] seed = {{"p1", "3", "1", "数学", "1", "1"}, {"p2", "3", "3", "英语", "1", "2"}};
        for (String[] s : seed) {
            JsonObject entry = new JsonObject();
            entry.addProperty("prodId", s[0]);
            entry.addProperty("gradeId", Integer.parseInt(s[1]));
            entry.addProperty("subjectId", Integer.parseInt(s[2]));
            entry.addProperty("subject", s[3]);
            entry.addProperty("editionId", Integer.parseInt(s[4]));
            entry.addProperty("timeSegmentId", Integer.parseInt(s[5]));
            courses.add(entry);
        }
        return courses;
    }

    /** A course redeemed with a code (or taken free) joins the token's user's courses (the mycourse part's classes) as a new class with its lessons. */
    static void joinMyCourses(Exchange ex, String prodId, String paymentId) {
        JsonObject course = HomeHandler.find(ex, prodId);
        if (course == null) {
            return;
        }
        JsonArray classes = MycourseHandler.courses(ex);
        int id = 101;
        for (JsonElement c : classes) {
            id = Math.max(id, c.getAsJsonObject().get("id").getAsInt() + 1);
        }
        while (!ex.store.get("mycourse/lessons/" + id).isJsonNull()) {
            id++; // another user's class has this id: its lessons are kept under it
        }
        JsonObject entry = null;
        for (JsonElement e : ex.store.get("user/redeem/courses", seedRedeemable()).getAsJsonArray()) {
            entry = prodId.equals(e.getAsJsonObject().get("prodId").getAsString()) ? e.getAsJsonObject() : entry;
        }
        JsonObject joined = new JsonObject();
        joined.addProperty("id", id);
        joined.addProperty("prodId", prodId);
        joined.add("version", course.get("prodVerson"));
        for (String key : new String[]{"courseTitle", "courseIntro", "teacherName", "tutorName", "courseLevel", "courseLevelId"}) {
            joined.add(key, course.get(key));
        }
        for (String key : new String[]{"subject", "subjectId", "gradeId"}) {
            joined.add(key, entry == null ? null : entry.get(key));
        }
        joined.add("totalLessonNum", course.get("courseCount"));
        joined.addProperty("classType", 1);
        joined.addProperty("classStatus", 1);
        joined.addProperty("playType", 0);
        joined.addProperty("buyType", 1);
        joined.addProperty("bought", true);
        joined.addProperty("refunding", false);
        joined.addProperty("showAfterSale", false);
        joined.addProperty("readyOfTheClass", false);
        joined.addProperty("originalProdIdState", 1);
        joined.addProperty("remainLectures", 0);
        joined.addProperty("paymentId", paymentId);
        MycourseHandler.addLessons(ex.store, joined, course.has("startTime") ? course.get("startTime").getAsLong() : System.currentTimeMillis());
        classes.add(joined);
    }

    private static String codeState(Exchange ex, String code) {
        JsonObject codes = new JsonObject();
        codes.addProperty("YK2024A", "unused");
        codes.addProperty("YK2024B", "unused");
        JsonElement state = ex.store.get("user/exchangeCodes", codes).getAsJsonObject().get(code == null ? "" : code);
        return state == null ? null : state.getAsString();
    }

    private static JsonArray messages(Exchange ex) {
        return ex.store.get("user/messages", seedMessages()).getAsJsonArray();
    }

    private static JsonArray seedMessages() {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        JsonArray list = new JsonArray();
        list.add(message(1, 1, "活动提醒", "暑期活动开始啦", now));
        list.add(message(2, 2, "上课提醒", "你的课程今晚19:00开课", now));
        list.add(message(3, 3, "随堂巩固提醒", "有一份随堂巩固待完成", now));
        return list;
    }

    private static JsonObject message(long id, int type, String name, String text, String time) {
        JsonObject message = new JsonObject();
        message.addProperty("messageId", id);
        message.addProperty("messageType", type);
        message.addProperty("messageName", name);
        message.addProperty("message", text);
        message.addProperty("messageTime", time);
        message.addProperty("isView", 0);
        if (type == 1) {
            message.addProperty("hdTitle", name);
            message.addProperty("hdContent", text);
            message.addProperty("hdStatus", 2);
        }
        return message;
    }

    /** Unread messages of a type; type 0 counts all. */
    private static int unread(Exchange ex, int type) {
        int count = 0;
        for (JsonElement message : messages(ex)) {
            JsonObject m = message.getAsJsonObject();
            if ((type == 0 || m.get("messageType").getAsInt() == type) && m.get("isView").getAsInt() == 0) {
                count++;
            }
        }
        return count;
    }

    private static JsonArray messageTypes(Exchange ex) {
        JsonArray types = new JsonArray();
        for (int type : new int[]{1, 2, 3, 5, 6, 7}) {
            JsonObject latest = null;
            for (JsonElement message : messages(ex)) {
                if (message.getAsJsonObject().get("messageType").getAsInt() == type) {
                    latest = message.getAsJsonObject();
                }
            }
            if (latest != null) {
                JsonObject item = new JsonObject();
                item.addProperty("messageType", type);
                item.addProperty("messageCount", unread(ex, type));
                item.addProperty("messageTime", latest.get("messageTime").getAsString());
                item.addProperty("message", latest.get("message").getAsString());
                types.add(item);
            }
        }
        return types;
    }

    /** One page of a type's messages, newest last as stored; the page read is marked viewed. */
    private static JsonObject messagePage(Exchange ex) {
        int type = Integer.parseInt(ex.param("messageType"));
        int pageSize = Integer.parseInt(ex.param("pageSize"));
        int pageNum = Integer.parseInt(ex.param("curPageNum"));
        JsonArray ofType = new JsonArray();
        for (JsonElement message : messages(ex)) {
            if (message.getAsJsonObject().get("messageType").getAsInt() == type) {
                ofType.add(message);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < ofType.size() && i < pageNum * pageSize; i++) {
            page.add(ofType.get(i).deepCopy());
            ofType.get(i).getAsJsonObject().addProperty("isView", 1);
        }
        JsonObject data = new JsonObject();
        data.add("data", page);
        data.addProperty("pageNum", pageNum);
        data.addProperty("pageSize", pageSize);
        data.addProperty("total", ofType.size());
        return data;
    }

    private static boolean couponExpired(Exchange ex, String userCouponId) {
        // Read without storing, so the purchase part's seed coupons stay in place.
        JsonElement coupons = ex.store.get("purchase/coupons");
        for (JsonElement coupon : coupons.isJsonArray() ? coupons.getAsJsonArray() : new JsonArray()) {
            JsonObject c = coupon.getAsJsonObject();
            if (c.has("id") && c.get("id").getAsString().equals(userCouponId)) {
                return c.has("state") && c.get("state").getAsInt() == 2;
            }
        }
        return false;
    }

    private static JsonObject info(Exchange ex) {
        JsonObject seed = new JsonObject();
        seed.addProperty("userName", "学员");
        seed.addProperty("avatar", "");
        seed.addProperty("gradeId", 1);
        seed.addProperty("grade", "一年级");
        return ex.store.get("user/info", seed).getAsJsonObject();
    }

    private static JsonObject bound(String openId) {
        JsonObject wx = new JsonObject();
        wx.addProperty("isBing", true);
        JsonObject detail = new JsonObject();
        detail.addProperty("openId", openId);
        detail.addProperty("nickName", "微信用户");
        wx.add("tbsThirdpartyWechatDetailDTO", detail);
        return wx;
    }

    /** A user that a WeChat account is (or is to be) bound to; isCurr: the token's user. */
    private static JsonObject bindState(JsonObject user, boolean current, String openId) {
        JsonObject state = new JsonObject();
        state.addProperty("isCurr", current);
        state.add("lastUserId", user.get("id"));
        state.addProperty("openId", openId);
        state.add("mobile", user.get("mobileNo"));
        state.addProperty("nickname", "微信用户");
        state.add("userName", user.get("nickname"));
        state.addProperty("createTime", System.currentTimeMillis());
        return state;
    }

    private static JsonObject unbound() {
        JsonObject wx = new JsonObject();
        wx.addProperty("isBing", false);
        return wx;
    }
}
