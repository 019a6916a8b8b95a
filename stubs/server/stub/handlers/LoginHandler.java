package stub.handlers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Random;
import java.util.UUID;

import stub.Exchange;
import stub.Handler;

/**
 * The login part's endpoints: SMS codes, code, password and one-tap login, registration, passwords,
 * binding a phone to WeChat, the profile's grade and name.
 * <ul>
 * <li>"login/sms/MOBILE": the last code sent to MOBILE ({"code":"123456"}), kept until a login,
 * registration or reset uses it. Tests read the code from here.</li>
 * <li>"login/users/MOBILE": a user ({id, mobileNo, nickname, accountNumber, userType, gradeId,
 * gradeName, password, openId}); password is kept as the app sends it (already encrypted by the app);
 * openId is the WeChat account bound to the user (a code's account is "wx-" + code).
 * "login/userList" lists the mobiles of all users (a test seeding a user adds it there too).</li>
 * <li>"login/tokens/TOKEN": the mobile an access token belongs to; "login/pending/TOKEN" the mobile
 * a one-tap token stands for until that number registers; "login/events/MOBILE" the login events reported.</li>
 * <li>"login/captcha/MOBILE": the captcha challenge issued to MOBILE (api1) until api2 passes it;
 * "login/captchaId": the captcha id (gt) that api1 sends.</li>
 * <li>"login/guideBgUrl": background of the one-tap auth page; "login/grades": the grade phases
 * of the profile screen; "login/gradeSubjects": grades and subjects of the registration screen.</li>
 * </ul>
 */
public class LoginHandler implements Handler {
    private static final Random RANDOM = new Random();

    @Override
    public boolean handle(Exchange ex) throws Exception {
        String path = ex.path;
        if (path.endsWith("/oauth/mobile/v1/sendVCode")) {
            String code = String.format("%06d", RANDOM.nextInt(1_000_000));
            JsonObject sms = new JsonObject();
            sms.addProperty("code", code);
            sms.addProperty("type", ex.param("type"));
            ex.store.put("login/sms/" + ex.param("mobile"), sms);
            ex.ok("验证码已发送");
        } else if (path.endsWith("/oauth/mobile/v1/sendVCodeByAccountNumber")) {
            // Signed in: the code goes to the number of the account.
            JsonObject user = userWhere(ex, "accountNumber", ex.param("accountNumber"));
            if (user == null) {
                ex.error("account_non_exist", "账号不存在");
            } else {
                JsonObject sms = new JsonObject();
                sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1_000_000)));
                sms.addProperty("type", ex.param("type"));
                ex.store.put("login/sms/" + user.get("mobileNo").getAsString(), sms);
                ex.ok("验证码已发送");
            }
        } else if (path.endsWith("/oauth/mobile/v2/vCodeLogin")) {
            String mobile = ex.param("mobile");
            if (!codeMatches(ex, mobile, ex.param("vcode"))) {
                ex.error("error_vcode", "验证码错误,请重新获取");
            } else if (user(ex, mobile) == null) {
                // A new number: the code stays valid for the registration that follows.
                loginAnswer(ex, null, "account_non_exist", "该手机号未注册");
            } else {
                ex.store.put("login/sms/" + mobile, null);
                loginAnswer(ex, user(ex, mobile), null, "success");
            }
        } else if (path.endsWith("/oauth/mobile/v2/login")) {
            JsonObject user = user(ex, ex.param("mobile"));
            if (user == null) {
                loginAnswer(ex, null, "account_non_exist", "该手机号未注册");
            } else if (!user.has("password") || !user.get("password").getAsString().equals(ex.param("password"))) {
                ex.error("1", "手机号或密码错误");
            } else {
                loginAnswer(ex, user, null, "success");
            }
        } else if (path.endsWith("/oauth/mobile/v1/checkVCode")) {
            if (codeMatches(ex, ex.param("mobile"), ex.param("vcode"))) {
                ex.ok("验证通过");
            } else {
                ex.error("error_vcode", "验证码错误,请重新获取");
            }
        } else if (path.endsWith("/oauth/mobile/v1/retrievePwd")) {
            String mobile = ex.param("mobile");
            JsonObject user = user(ex, mobile);
            if (!codeMatches(ex, mobile, ex.param("vcode"))) {
                ex.error("error_vcode", "验证码错误,请重新获取");
            } else if (user == null) {
                ex.error("account_non_exist", "手机号未注册，请完善信息注册");
            } else {
                ex.store.put("login/sms/" + mobile, null);
                user.addProperty("password", ex.param("newPwd"));
                save(ex, user);
                ex.ok("密码已重置");
            }
        } else if (path.endsWith("/oauth/mobile/v2/authPass")) {
            JsonObject user = userWhere(ex, "accountNumber", ex.param("accountNumber"));
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(ex.param("password"))) {
                ex.error("1", "原密码错误");
            } else {
                ex.json(200, envelope("0", "验证通过", null));
            }
        } else if (path.endsWith("/oauth/mobile/v1/changePassword")) {
            JsonObject user = userWhere(ex, "id", ex.param("userId"));
            if (user == null || !user.has("password") || !user.get("password").getAsString().equals(ex.param("oldPwd"))) {
                ex.error("1", "原密码错误");
            } else {
                user.addProperty("password", ex.param("newPwd"));
                save(ex, user);
                ex.json(200, envelope("0", "密码修改成功", true));
            }
        } else if (path.endsWith("/oauth/mobile/v4/directLogin")) {
            String mobile = oneLoginMobile(ex.param("token"));
            if (mobile == null) {
                ex.error("1", "一键登录校验失败");
            } else if (user(ex, mobile) == null) {
                // Not registered yet: the token lets the profile screen register this number.
                String token = "tk-" + UUID.randomUUID();
                ex.store.put("login/pending/" + token, mobile);
                JsonObject data = new JsonObject();
                data.addProperty("accessToken", token);
                data.addProperty("code", "DIRECT_LOGIN");
                JsonObject usersVo = new JsonObject();
                usersVo.addProperty("mobileNo", mobile);
                data.add("usersVo", usersVo);
                ex.ok(data);
            } else {
                loginAnswer(ex, user(ex, mobile), null, "success");
            }
        } else if (path.endsWith("/oauth/mobile/v2/register") || path.endsWith("/oauth/mobile/wx/v2/wxRegister")) {
            String mobile = ex.param("mobile");
            if (!codeMatches(ex, mobile, ex.param("vcode"))) {
                ex.error("error_vcode", "验证码错误,请重新获取");
            } else if (user(ex, mobile) != null) {
                ex.error("1", "该手机号已注册");
            } else {
                ex.store.put("login/sms/" + mobile, null);
                JsonObject user = register(ex, mobile, ex.param("name"));
                if (ex.param("openId") != null) {
                    user.addProperty("openId", openId(ex));
                    save(ex, user);
                }
                loginAnswer(ex, user, null, "success");
            }
        } else if (path.endsWith("/oauth/mobile/v2/registerByVCode")) {
            String mobile = ex.param("mobile");
            JsonElement pending = ex.store.get("login/pending/" + ex.param("accessToken"));
            if (pending.isJsonNull() || !pending.getAsString().equals(mobile)) {
                ex.error("err_0005", "Token失效");
            } else if (user(ex, mobile) != null) {
                ex.error("1", "该手机号已注册");
            } else {
                ex.store.put("login/pending/" + ex.param("accessToken"), null);
                loginAnswer(ex, register(ex, mobile, ex.param("name")), null, "success");
            }
        } else if (path.endsWith("/oauth/mobile/wx/v2/wxVCodeLogin")) {
            bindWeChat(ex);
        } else if (path.endsWith("/oauth/mobile/wx/v2/wxLoginByCode")) {
            // The code's WeChat account (its openId as the binding makes it): the user it is bound to
            // logs in; an unbound one gets only its openId, for the phone that it binds to next.
            String openId = wxOpenId(ex.param("code"));
            JsonObject user = userWhere(ex, "openId", openId);
            JsonObject data = new JsonObject();
            data.addProperty("openId", openId);
            if (user != null) {
                data.addProperty("accessToken", newToken(ex, user.get("mobileNo").getAsString()));
                data.add("usersVo", usersVo(user));
            }
            ex.ok(data);
        } else if (path.endsWith("/oauth/mobile/v1/api1")) {
            // A captcha challenge for the mobile, which api2 checks the solved captcha against.
            String challenge = UUID.randomUUID().toString().replace("-", "");
            ex.store.put("login/captcha/" + ex.param("mobile"), challenge);
            JsonObject data = new JsonObject();
            data.addProperty("success", "1");
            data.add("gt", ex.store.get("login/captchaId", UUID.randomUUID().toString().replace("-", "")));
            data.addProperty("challenge", challenge);
            data.addProperty("new_captcha", true);
            ex.ok(data);
        } else if (path.endsWith("/oauth/mobile/v1/api2")) {
            // Passes once: the challenge issued to this mobile, with the captcha's validate in its seccode.
            JsonElement issued = ex.store.get("login/captcha/" + ex.param("mobile"));
            String validate = ex.param("geetest_validate");
            if (issued.isJsonNull() || !issued.getAsString().equals(ex.param("geetest_challenge"))
                    || validate == null || !(validate + "|jordan").equals(ex.param("geetest_seccode"))) {
                ex.json(403, envelope("1", "验证未通过", null));
            } else {
                ex.store.put("login/captcha/" + ex.param("mobile"), null);
                ex.json(200, envelope("0", "验证通过", null));
            }
        } else if (path.endsWith("/kids/api/grayApi/toc/plan/findPlanByCodeAndParam")) {
            JsonObject planParam = new JsonObject();
            planParam.add("bgUrl", ex.store.get("login/guideBgUrl"));
            JsonObject data = new JsonObject();
            data.add("planParam", planParam);
            ex.ok(data);
        } else if (path.endsWith("/bc-mt/index/getGradeList")) {
            ex.ok(ex.store.get("login/grades", seedGrades()));
        } else if (path.endsWith("/oauth/mobile/v2/updateUserGrade")) {
            JsonObject user = userOfToken(ex, ex.param("access_token"));
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else {
                for (String key : new String[]{"nickname", "gradeId", "gradeName"}) {
                    if (ex.param(key) != null) {
                        user.addProperty(key, ex.param(key));
                    }
                }
                save(ex, user);
                ex.ok(true);
            }
        } else if (path.endsWith("/oauth/getZmTokenByUkeToken")) {
            // the app's second token: one more token of the same user
            JsonObject user = userOfToken(ex, ex.param("ukeToken"));
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else {
                ex.ok(newToken(ex, user.get("mobileNo").getAsString()));
            }
        } else if (path.endsWith("/uke-apollo/loginJudge/loginCheck")) {
            // a login event is normal (1) when it names the token's own user
            JsonObject user = userOfToken(ex, ex.param("access_token"));
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else {
                ex.store.add("login/events/" + user.get("mobileNo").getAsString(), ex.json());
                JsonObject data = new JsonObject();
                data.addProperty("normal", user.get("id").getAsString().equals(ex.param("userId")) ? 1 : 0);
                ex.ok(data);
            }
        } else if (path.endsWith("/oauth/mobile/v1/getParams")) {
            // the push alias: the mobile of the token's user
            JsonObject user = userOfToken(ex, ex.param("access_token"));
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else {
                JsonObject data = new JsonObject();
                data.add("sendParam", user.get("mobileNo"));
                ex.ok(data);
            }
        } else if (path.endsWith("/students-api/api/user/appointments")) {
            // the registration's grade and weak subjects, sent with the app's second token
            JsonObject user = userOfToken(ex, ex.header("accessToken"));
            if (user == null) {
                ex.error("err_0005", "Token失效");
            } else {
                user.addProperty("stuGrade", ex.param("stuGrade"));
                user.addProperty("weakSubjects", ex.param("weakSubjects"));
                save(ex, user);
                ex.ok(null);
            }
        } else if (path.endsWith("/students-api/api/user/getGradeSub")) {
            ex.ok(ex.store.get("login/gradeSubjects", seedGradeSubjects()));
        } else {
            return false;
        }
        return true;
    }

    /**
     * The phone of a WeChat account: an unknown number registers first; a number already bound to
     * another WeChat asks the user (newBing "1" moves it); otherwise the number is bound and logs in.
     */
    private void bindWeChat(Exchange ex) {
        String mobile = ex.param("mobile");
        String openId = openId(ex);
        JsonObject user = user(ex, mobile);
        if (!codeMatches(ex, mobile, ex.param("vcode"))) {
            ex.error("error_vcode", "验证码错误,请重新获取");
            return;
        }
        JsonObject data = new JsonObject();
        if (user == null) {
            data.addProperty("code", "account_non_exist");
        } else if (user.has("openId") && !user.get("openId").getAsString().equals(openId) && !"1".equals(ex.param("newBing"))) {
            data.addProperty("code", "ACCOUNT_BING");
            data.addProperty("mobile", mobile);
            data.addProperty("nickname", user.has("nickname") ? user.get("nickname").getAsString() : "");
            data.addProperty("newNickname", user.has("nickname") ? user.get("nickname").getAsString() : "");
            data.addProperty("accessToken", newToken(ex, mobile));
            data.add("usersVo", usersVo(user));
        } else {
            ex.store.put("login/sms/" + mobile, null);
            user.addProperty("openId", openId);
            save(ex, user);
            data.addProperty("accessToken", newToken(ex, mobile));
            data.add("usersVo", usersVo(user));
        }
        ex.ok(data);
    }

    /** The WeChat account (openId) that a WeChat auth code stands for. */
    static String wxOpenId(String code) {
        return "wx-" + code;
    }

    /** The openId that the app sends encrypted (CryptoUtils: URL-safe Base64), read back. */
    private static String openId(Exchange ex) {
        String sent = ex.param("openId");
        return sent == null ? null : new String(Base64.getUrlDecoder().decode(sent), StandardCharsets.UTF_8);
    }

    private static boolean codeMatches(Exchange ex, String mobile, String code) {
        JsonElement sms = ex.store.get("login/sms/" + mobile);
        return code != null && sms.isJsonObject() && code.equals(sms.getAsJsonObject().get("code").getAsString());
    }

    private static JsonObject user(Exchange ex, String mobile) {
        JsonElement user = ex.store.get("login/users/" + mobile);
        return user.isJsonObject() ? user.getAsJsonObject() : null;
    }

    static JsonObject userWhere(Exchange ex, String field, String value) {
        JsonElement users = ex.store.get("login/userList");
        if (value != null && users.isJsonArray()) {
            for (JsonElement mobile : users.getAsJsonArray()) {
                JsonObject user = user(ex, mobile.getAsString());
                if (user != null && user.has(field) && value.equals(user.get(field).getAsString())) {
                    return user;
                }
            }
        }
        return null;
    }

    static JsonObject userOfToken(Exchange ex, String token) {
        JsonElement mobile = ex.store.get("login/tokens/" + token);
        return mobile.isJsonNull() ? null : user(ex, mobile.getAsString());
    }

    static void save(Exchange ex, JsonObject user) {
        ex.store.put("login/users/" + user.get("mobileNo").getAsString(), user);
    }

    private static JsonObject register(Exchange ex, String mobile, String name) {
        long id = ex.store.add("login/userList", mobile).size() + 10000L;
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("mobileNo", mobile);
        user.addProperty("nickname", name == null ? "" : name);
        user.addProperty("accountNumber", "yk" + id);
        // the app's users are students (the lesson socket joins with this role)
        user.addProperty("userType", "STUDENT");
        save(ex, user);
        return user;
    }

    private static String newToken(Exchange ex, String mobile) {
        String token = "tk-" + UUID.randomUUID();
        ex.store.put("login/tokens/" + token, mobile);
        return token;
    }

    private static JsonObject usersVo(JsonObject user) {
        JsonObject vo = user.deepCopy();
        vo.remove("password");
        return vo;
    }

    /**
     * {"accessToken", "code", "usersVo"}: a user logs in with a new token; code tells the app why
     * it did not (account_non_exist, with the message).
     */
    private static void loginAnswer(Exchange ex, JsonObject user, String code, String message) {
        JsonObject data = new JsonObject();
        if (user != null) {
            data.addProperty("accessToken", newToken(ex, user.get("mobileNo").getAsString()));
            data.add("usersVo", usersVo(user));
        }
        data.addProperty("code", code);
        ex.json(200, envelope("0", message, data));
    }

    private static JsonObject envelope(String code, String message, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new com.google.gson.Gson().toJsonTree(data));
        return o;
    }

    /** The stand-in carrier's token is the SIM's number in base64. */
    private static String oneLoginMobile(String token) {
        try {
            String mobile = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
            return mobile.matches("1\\d{10}") ? mobile : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static JsonArray seedGrades() {
        String[][] phases = {{"学前", "兴趣启蒙:-1", "青少年素养:0"}, {"小学", "一年级:1", "二年级:2", "三年级:3", "四年级:4", "五年级:5", "六年级:6"},
                {"初中", "初一:7", "初二:8", "初三:9"}, {"高中", "高一:10", "高二:11", "高三:12"}};
        JsonArray list = new JsonArray();
        for (String[] phase : phases) {
            JsonObject item = new JsonObject();
            item.addProperty("phaseName", phase[0]);
            JsonArray grades = new JsonArray();
            for (int i = 1; i < phase.length; i++) {
                JsonObject grade = new JsonObject();
                grade.addProperty("gradeName", phase[i].split(":")[0]);
                grade.addProperty("gradeCode", Integer.parseInt(phase[i].split(":")[1]));
                grade.addProperty("preselected", "一年级".equals(grade.get("gradeName").getAsString()));
                grades.add(grade);
            }
            item.add("gradeList", grades);
            list.add(item);
        }
        return list;
    }

    private static JsonObject seedGradeSubjects() {
        JsonObject data = new JsonObject();
        data.addProperty("grade", "一年级");
        data.addProperty("subject", "数学");
        JsonArray gradeSubject = new JsonArray();
        for (String grade : new String[]{"一年级", "二年级", "三年级"}) {
            JsonObject item = new JsonObject();
            item.addProperty("grade", grade);
            JsonArray subjects = new JsonArray();
            subjects.add("语文");
            subjects.add("数学");
            subjects.add("英语");
            item.add("subject", subjects);
            gradeSubject.add(item);
        }
        data.add("grade_subject", gradeSubject);
        return data;
    }
}
