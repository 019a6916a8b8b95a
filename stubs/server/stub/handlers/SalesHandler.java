package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stub.Exchange;
import stub.Handler;
import stub.JsonStore;

/**
 * The after-sales endpoints (rewards part, salesservice): refund check, reasons, apply and
 * progress; course change check, rules, detail, choices and the change itself.
 * Data lives in the store under "sales/...":
 * <ul>
 * <li>"sales/refunds": refunds applied here (applyRefundId, prodId, refundReason, refundRemark,
 * withoutMoney, createdAt).</li>
 * <li>"sales/reasons": the refund reason groups (title, reasons).</li>
 * <li>"sales/rules": the change and refund rules (exchang, refundRule, exchangeCourseRules).</li>
 * <li>"sales/changes": changes made here (currentProdId, exchangeCourseIds, courseRuleTag).</li>
 * </ul>
 * A course can be refunded when a paid order of it is in the token's user's orders (purchase part) and no
 * refund of it is stored; it can be changed {@link #CHANGES} times. Courses come from "home/courses".
 */
public class SalesHandler implements Handler {
    static final int CHANGES = 3;
    static final String REASONS = "[{\"title\":\"课程原因\",\"reasons\":[\"课程内容不合适\",\"上课时间冲突\"]},"
            + "{\"title\":\"其他原因\",\"reasons\":[\"不想学了\"]}]";
    static final String RULES = "{\"exchang\":[\"每门课程最多可换课3次\"],\"refundRule\":[\"开课前可全额退款\"],"
            + "\"exchangeCourseRules\":[\"每门课程最多可换课3次\",\"换课后原课程不再保留\"]}";

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/bc-mt/ukeRefund/validationRefund")) {
            validateRefund(ex, ex.param("prodId"));
        } else if (path.endsWith("/bc-mt/ukeRefund/refundReason")) {
            ex.ok(ex.store.get("sales/reasons", JsonParser.parseString(REASONS)));
        } else if (path.endsWith("/bc-mt/ukeRefund/refundWithMoney") || path.endsWith("/bc-mt/ukeRefund/refundWithoutMoney")) {
            JsonObject refund = new JsonObject();
            refund.addProperty("applyRefundId", ex.store.get("sales/refunds", new JsonArray()).getAsJsonArray().size() + 1);
            refund.addProperty("prodId", ex.param("prodId"));
            refund.addProperty("refundReason", ex.param("refundReason"));
            refund.addProperty("refundRemark", ex.param("refundRemark"));
            refund.addProperty("withoutMoney", path.endsWith("refundWithoutMoney"));
            refund.addProperty("createdAt", System.currentTimeMillis());
            ex.store.add("sales/refunds", refund);
            JsonObject data = new JsonObject();
            data.add("applyRefundId", refund.get("applyRefundId"));
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeRefund/refundProgress")) {
            progress(ex, ex.param("applyRefundId"));
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/validate")) {
            int remain = CHANGES - changes(ex, ex.param("originalProdId"));
            JsonObject data = new JsonObject();
            data.addProperty("exchangeable", remain > 0);
            data.addProperty("reason", remain > 0 ? "剩余" + remain + "次换课机会" : "换课次数已用完");
            data.addProperty("currentProdId", ex.param("originalProdId"));
            data.addProperty("currentProdVersion", Integer.parseInt(orDefault(ex.param("originalProdVersion"), "0")));
            data.addProperty("totalNum", CHANGES);
            data.addProperty("remainNum", remain);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/rule") || path.endsWith("/bc-mt/ukeChangeCourse/v1.0/rule")) {
            ex.ok(ex.store.get("sales/rules", JsonParser.parseString(RULES)));
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/getCourseDetail")) {
            detail(ex, ex.param("originalProdId"));
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/checkConflictLesson")) {
            JsonObject data = new JsonObject();
            data.addProperty("checkExist", "N");
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/exchangeCourse")) {
            JsonObject change = new JsonObject();
            change.addProperty("currentProdId", ex.param("currentProdId"));
            change.add("exchangeCourseIds", JsonParser.parseString(orDefault(ex.param("exchangeCourseIds"), "[]")));
            change.addProperty("courseRuleTag", ex.param("courseRuleTag"));
            ex.store.add("sales/changes", change);
            JsonArray results = new JsonArray();
            for (JsonElement pair : change.getAsJsonArray("exchangeCourseIds")) {
                JsonObject result = new JsonObject();
                result.addProperty("success", true);
                result.add("fromProdId", pair.getAsJsonObject().getAsJsonObject("from").get("prodId"));
                result.add("toProdId", pair.getAsJsonObject().getAsJsonObject("to").get("prodId"));
                results.add(result);
            }
            ex.ok(results);
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/courseMapping")) {
            // The first course of the old side maps to the first of the new side.
            JsonArray from = JsonParser.parseString(orDefault(ex.param("fromProdIds"), "[]")).getAsJsonArray();
            JsonArray to = JsonParser.parseString(orDefault(ex.param("toProdIds"), "[]")).getAsJsonArray();
            JsonObject data = new JsonObject();
            if (from.size() > 0 && to.size() > 0) {
                JsonObject mapping = new JsonObject();
                mapping.add("from", from.get(0));
                mapping.add("to", to.get(0));
                data.add("currCourseIdMapping", mapping);
            }
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/choose/courseDatetime")) {
            JsonArray dates = new JsonArray();
            for (JsonElement e : courses(ex)) {
                JsonObject date = new JsonObject();
                date.addProperty("courseDate", orDefault(str(e, "startTime"), "周六"));
                date.addProperty("courseRuleTag", 1);
                JsonArray times = new JsonArray();
                JsonObject time = new JsonObject();
                time.addProperty("courseTime", "09:00-10:30");
                times.add(time);
                date.add("exchangeCourseTimes", times);
                dates.add(date);
            }
            ex.ok(dates);
        } else if (path.endsWith("/bc-mt/ukeChangeCourse/v2.0/page")) {
            JsonArray groups = new JsonArray();
            for (JsonElement e : courses(ex)) {
                if (!e.getAsJsonObject().get("prodId").getAsString().equals(ex.param("currentProdId"))) {
                    JsonObject group = new JsonObject();
                    group.addProperty("courseRuleTag", 1);
                    group.addProperty("showCourseRuleTag", 1);
                    JsonArray list = new JsonArray();
                    list.add(e);
                    group.add("courses", list);
                    groups.add(group);
                }
            }
            JsonObject page = new JsonObject();
            page.addProperty("pageNum", 1);
            page.addProperty("pageSize", groups.size());
            page.addProperty("total", groups.size());
            page.add("data", groups);
            ex.ok(page);
        } else {
            return false;
        }
        return true;
    }

    private static void validateRefund(Exchange ex, String prodId) {
        JsonObject data = new JsonObject();
        JsonObject order = paidOrder(ex, prodId);
        boolean refunded = refund(ex.store, prodId) != null;
        data.addProperty("refundValid", order != null && !refunded);
        data.addProperty("realAmount", order == null ? 0 : order.get("money").getAsDouble());
        data.addProperty("remark", order == null ? "当前课程不支持退款" : refunded ? "已申请退款" : "开课前可全额退款");
        ex.ok(data);
    }

    /** The paid order (status 2) of the course in the token's user's orders ("purchase/orders/USERID"), or null. */
    static JsonObject paidOrder(Exchange ex, String prodId) {
        JsonObject order = null;
        for (JsonElement e : ex.store.get(IntegralHandler.mine(ex, "purchase/orders"), new JsonArray()).getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            if (String.valueOf(prodId).equals(str(o, "productId")) && o.get("status").getAsInt() == 2) {
                order = o;
            }
        }
        return order;
    }

    /** The refund applied for the course, or null. */
    static JsonObject refund(JsonStore store, String prodId) {
        for (JsonElement e : store.get("sales/refunds", new JsonArray()).getAsJsonArray()) {
            if (String.valueOf(prodId).equals(str(e, "prodId"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A course is served after sale (refund, change) while a paid order of it is stored and no refund of it. */
    static boolean afterSale(Exchange ex, String prodId) {
        return paidOrder(ex, prodId) != null && refund(ex.store, prodId) == null;
    }

    private static void progress(Exchange ex, String applyRefundId) {
        for (JsonElement e : ex.store.get("sales/refunds", new JsonArray()).getAsJsonArray()) {
            JsonObject refund = e.getAsJsonObject();
            if (refund.get("applyRefundId").getAsString().equals(applyRefundId)) {
                JsonArray steps = new JsonArray();
                String[] names = {"提交申请", "退款审核", "退款完成"};
                for (int i = 0; i < names.length; i++) {
                    JsonObject step = new JsonObject();
                    step.addProperty("operateType", names[i]);
                    step.addProperty("operateTime", i == 0 ? String.valueOf(new java.sql.Timestamp(refund.get("createdAt").getAsLong())) : "");
                    step.addProperty("operateDetail", i == 0 ? "退款申请已提交" : i == 1 ? "预计1-3个工作日完成审核" : "");
                    steps.add(step);
                }
                JsonObject data = new JsonObject();
                data.add("refundReason", refund.get("refundReason"));
                data.add("refundReMark", refund.get("refundRemark"));
                data.add("progress", steps);
                ex.ok(data);
                return;
            }
        }
        ex.error("1", "退款记录不存在");
    }

    private static void detail(Exchange ex, String prodId) {
        JsonObject current = null;
        for (JsonElement e : courses(ex)) {
            if (e.getAsJsonObject().get("prodId").getAsString().equals(prodId)) {
                current = e.getAsJsonObject().deepCopy();
            }
        }
        if (current == null) {
            ex.error("1", "未找到课程");
            return;
        }
        int remain = CHANGES - changes(ex, prodId);
        current.addProperty("remainNum", remain);
        current.addProperty("courseRuleTag", 1);
        JsonObject data = new JsonObject();
        data.add("currentCourse", current);
        data.add("courses", new JsonArray());
        data.addProperty("courseRuleTag", 1);
        data.addProperty("minRemainNum", remain);
        data.addProperty("allowExchangeCount", remain);
        data.add("ruleFields", new JsonArray());
        ex.ok(data);
    }

    private static int changes(Exchange ex, String prodId) {
        int n = 0;
        for (JsonElement e : ex.store.get("sales/changes", new JsonArray()).getAsJsonArray()) {
            n += String.valueOf(prodId).equals(str(e, "currentProdId")) ? 1 : 0;
        }
        return n;
    }

    private static JsonArray courses(Exchange ex) {
        return ex.store.get("home/courses", HomeHandler.seedCourses()).getAsJsonArray();
    }

    private static String str(JsonElement o, String name) {
        JsonElement e = o.getAsJsonObject().get(name);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String orDefault(String value, String other) {
        return value == null ? other : value;
    }
}
