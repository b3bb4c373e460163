/*
 * Stand-in for the app's own HTTP API: account endpoints
 * (notes/backend.md §4.2): SMS/voice codes (kept in sms_codes.json, where a test reads them as a
 * user reads an SMS), quick (SMS) login, register, password set/change, phone change, password
 * and wallet-password state, real-name state, nickname, address book (addresses.json), baby
 * info and the user's babies (babies.json) with their page, the user centre notice, the area
 * tree; the picture captcha (captchas.json, a code and its image), the verify service's captcha before a
 * code is sent (the senders take only a token it holds as passed) and binding a phone to an account that has none;
 * the third-party accounts bound to the user; the head picture upload, which sets the user's image. Sessions and the cookie are those of CoreRoutes.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.Random;
import java.util.UUID;

import backend.Router.Req;
import backend.Router.Resp;

final class AccountRoutes {
    private static final Random RANDOM = new Random();

    private AccountRoutes() {
    }

    /** {code, msg, tipKey} envelope of the newer passport calls. */
    static JsonObject tip(int code, String msg, String tipKey) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.addProperty("tipKey", tipKey);
        return o;
    }

    /** Stores a fresh 6-digit code for phone + purpose. */
    static String issueCode(Store s, String phone, String purpose) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject c = new JsonObject();
        c.addProperty("id", s.nextId("sms_codes"));
        c.addProperty("phone_number", phone);
        c.addProperty("purpose", purpose);
        c.addProperty("code", code);
        c.addProperty("time", LocalDateTime.now().format(CoreRoutes.TIME));
        synchronized (s) {
            s.arr("sms_codes").add(c);
            s.save("sms_codes");
        }
        return code;
    }

    /** True (and the code is used up) when code is the latest one issued for phone + purpose. */
    static boolean checkCode(Store s, String phone, String purpose, String code) {
        synchronized (s) {
            JsonObject last = null;
            for (JsonObject o : s.where("sms_codes", o -> phone.equals(Store.s(o, "phone_number"))
                    && purpose.equals(Store.s(o, "purpose")))) {
                last = o;
            }
            if (last == null || code.isEmpty() || !code.equals(Store.s(last, "code"))) {
                return false;
            }
            String id = Store.s(last, "id");
            s.arr("sms_codes").remove(s.find("sms_codes", "id", id));
            s.save("sms_codes");
            return true;
        }
    }

    /** A new session for the user: the user JSON (no password) with the session cookie. */
    static Resp session(Store s, Req r, JsonObject u, int status) {
        String sid = UUID.randomUUID().toString().replace("-", "");
        JsonObject sess = new JsonObject();
        sess.addProperty("id", sid);
        sess.addProperty("user_id", Store.s(u, "id"));
        sess.addProperty("time", LocalDateTime.now().format(CoreRoutes.TIME));
        synchronized (s) {
            s.arr("sessions").add(sess);
            s.save("sessions");
        }
        JsonObject out = u.deepCopy();
        out.remove("password");
        return Resp.json(status, out).header("Set-Cookie",
                CoreRoutes.COOKIE + "=" + sid + "; Domain=" + r.p("domain", "shop.example") + "; Path=/");
    }

    static JsonObject newUser(Store s, String phone, String password) {
        JsonObject u = new JsonObject();
        String id = String.valueOf(Math.max(10000, s.nextId("users")));
        u.addProperty("id", id);
        u.addProperty("phone_number", phone);
        u.addProperty("password", password);
        u.addProperty("user_name", "user" + phone);
        u.addProperty("email", "");
        u.addProperty("tuan_nick_name", "");
        u.addProperty("nike_named", 0);
        u.addProperty("access_token", "tok" + id);
        u.addProperty("active_status", 1);
        u.addProperty("image", "");
        u.addProperty("bind_partner_type", 0);
        u.addProperty("score", 0);
        u.addProperty("grade", 1);
        u.addProperty("grade_price", 0);
        u.addProperty("user_type", 0);
        u.addProperty("user_role", "0");
        synchronized (s) {
            s.arr("users").add(u);
            s.save("users");
        }
        return u;
    }

    static String md5(String text) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return String.format("%032x", new java.math.BigInteger(1, d));
    }

    /** True when the verify service holds the token as a passed captcha (the slide or picture check). */
    static boolean passed(Store s, String token) {
        JsonObject c = token.isEmpty() ? null : s.find("captchas", "validate_token", token);
        return c != null && c.get("passed").getAsBoolean();
    }

    /** A new picture captcha kept with its token until it is passed; the verify service's type-2 answer. */
    static JsonObject newCaptcha(Store s, Req r) {
        JsonObject c = new JsonObject();
        String token = "vt" + UUID.randomUUID().toString().replace("-", "");
        c.addProperty("validate_token", token);
        c.addProperty("business_code", r.p("business_code"));
        c.addProperty("answer", String.format("%04d", RANDOM.nextInt(10000)));
        c.addProperty("passed", false);
        synchronized (s) {
            s.arr("captchas").add(c);
            s.save("captchas");
        }
        JsonObject out = new JsonObject();
        out.addProperty("status", "1");
        out.addProperty("validate_type", 2);
        out.addProperty("validate_token", token);
        JsonObject adds = new JsonObject();
        adds.addProperty("image_url", "https://verify.shop.example/t/verify/image?validate_token=" + token);
        out.add("validate_adds", adds);
        return out;
    }

    /** A PNG of the code, its digits drawn as seven-segment bars (no font needed). */
    static byte[] captchaImage(String code) throws Exception {
        int[] digits = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] segs = {{2, 0, 12, 3}, {14, 2, 3, 14}, {14, 18, 3, 14}, {2, 32, 12, 3}, {0, 18, 3, 14}, {0, 2, 3, 14}, {2, 16, 12, 3}};
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(24 * code.length() + 8, 40,
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.WHITE);
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.setColor(new java.awt.Color(0x33, 0x33, 0x99));
        for (int i = 0; i < code.length(); i++) {
            for (int k = 0; k < 7; k++) {
                if ((digits[code.charAt(i) - '0'] >> k & 1) == 1) {
                    g.fillRect(6 + 24 * i + segs[k][0], 2 + segs[k][1], segs[k][2], segs[k][3]);
                }
            }
        }
        g.dispose();
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void add(Router rt, Store s) {
        // SMS / voice codes: login (GET, {code,msg,tipKey}), password retrieval, phone change
        Router.Handler quickCode = r -> {
            String phone = r.p("phoneNumber", r.p("phone_number"));
            if (!phone.matches("1[0-9]{10}")) {
                return Resp.json(tip(1, "手机号格式错误", "paramInvalid"));
            }
            if (!passed(s, r.p("validateToken"))) {
                return Resp.json(tip(1, "请先完成验证", "imageAuthCodeFailed"));
            }
            issueCode(s, phone, "login");
            return Resp.json("5".equals(r.p("validateType")) ? tip(0, "语音验证码正在拨打", "voiceVerifying")
                    : tip(0, "验证码已发送", "sendSuccess"));
        };
        rt.add("P", "/j/login/quick/send_captcha", quickCode);
        rt.add("P", "/j/login/quick", r -> {
            String phone = r.p("phone_number", r.p("phoneNumber"));
            JsonObject u = s.find("users", "phone_number", phone);
            if (!checkCode(s, phone, "login", r.p("captcha", r.p("content")))) {
                JsonObject err = new JsonObject();
                err.addProperty("message", "验证码错误");
                err.addProperty("need_captcha", false);
                err.addProperty("locked", false);
                return Resp.json(400, err);
            }
            return session(s, r, u != null ? u : newUser(s, phone, ""), 200);
        });
        // picture captcha: a code stored under a token, its image, and the check (one try per image)
        rt.add("V", "/captcha/get_image", r -> {
            JsonObject c = new JsonObject();
            c.addProperty("keywords", UUID.randomUUID().toString().replace("-", ""));
            c.addProperty("code", String.format("%04d", RANDOM.nextInt(10000)));
            synchronized (s) {
                s.arr("captchas").add(c);
                s.save("captchas");
            }
            JsonObject out = new JsonObject();
            out.addProperty("url", "http://" + r.host + "/captcha/image?keywords=" + Store.s(c, "keywords"));
            out.addProperty("keywords", Store.s(c, "keywords"));
            return Resp.json(out);
        });
        rt.add("V", "/captcha/image", r -> {
            JsonObject c = s.find("captchas", "keywords", r.p("keywords"));
            return c == null ? Resp.json(404, Store.status(404, "not found")) : Resp.bytes("image/png", captchaImage(Store.s(c, "code")));
        });
        rt.add("V", "/t/verify/image", r -> {
            JsonObject c = s.find("captchas", "validate_token", r.p("validate_token"));
            return c == null ? Resp.json(404, Store.status(404, "not found")) : Resp.bytes("image/png", captchaImage(Store.s(c, "answer")));
        });
        // the verify service before a voice code: step 1 gives a picture captcha, /validate passes it,
        // step 2 (validate_type 5) with a passed token calls the phone with a code (type 4)
        rt.add("V", "/t/bundle_verify/token", r -> {
            if (!"2".equals(r.p("step"))) {
                return Resp.json(newCaptcha(s, r));
            }
            JsonObject out = new JsonObject();
            String phone = r.p("phone_number");
            if (!passed(s, r.p("validate_token")) || !phone.matches("1[0-9]{10}")) {
                out.addProperty("status", 0);
                out.addProperty("failure_code", 1);
                JsonObject msg = new JsonObject();
                msg.addProperty("error_content", "请先完成验证");
                out.add("msg", msg);
                return Resp.json(out);
            }
            String type = r.p("source_type");
            issueCode(s, phone, "10".equals(type) ? "register" : "13".equals(type) ? "phone"
                    : "14".equals(type) ? "retrieve" : "20".equals(type) || "11".equals(type) ? "confirm" : "login");
            out.addProperty("status", 1);
            out.addProperty("validate_type", 4);
            out.addProperty("validate_token", r.p("validate_token"));
            return Resp.json(out);
        });
        Router.Handler validate = r -> {
            JsonObject c = s.find("captchas", "validate_token", r.p("validate_token"));
            JsonObject out = new JsonObject();
            synchronized (s) {
                if (c == null || !Store.s(c, "answer").equals(r.p("content"))) {
                    out.addProperty("status", "0");
                    JsonObject msg = new JsonObject();
                    msg.addProperty("error_content", "验证码错误");
                    out.add("msg", msg);
                    return Resp.json(out);
                }
                c.addProperty("passed", true);
                s.save("captchas");
            }
            out.addProperty("status", "1");
            out.addProperty("validate_token", Store.s(c, "validate_token"));
            return Resp.json(out);
        };
        rt.add("V", "/t/verify/do_validate", validate);
        rt.add("V", "/t/bundle_verify/validate", validate);
        rt.add("V", "/miao/api/verifycheck", validate); // VerifyManager's check of the picture captcha
        // register / bind-phone code (old form): 201 on success, 400 with a message, 401 for a wrong picture captcha
        rt.add("P", "/m/phone_confirmations_v2", r -> {
            String phone = r.p("phone_number");
            boolean registered = s.find("users", "phone_number", phone) != null;
            JsonObject captcha = s.find("captchas", "keywords", r.p("captcha_keywords"));
            synchronized (s) {
                s.arr("captchas").remove(captcha);
                s.save("captchas");
            }
            if (captcha == null || !Store.s(captcha, "code").equals(r.p("captcha").trim())) {
                return Resp.json(401, Store.status(401, "图片验证码错误"));
            }
            if (!phone.matches("1[0-9]{10}")) {
                return Resp.json(400, Store.status(400, "手机号格式错误"));
            }
            if ("true".equals(r.p("registered")) != registered) {
                return Resp.json(400, Store.status(400, registered ? "该手机号已注册" : "该手机号未注册"));
            }
            issueCode(s, phone, "confirm");
            return Resp.json(201, Store.status(201, "验证码已发送"));
        });
        rt.add("P", "/m/users", r -> {
            String phone = r.p("phone_number");
            if (s.find("users", "phone_number", phone) != null) {
                return Resp.json(400, Store.status(400, "该手机号已注册"));
            }
            if (!r.p("password").equals(r.p("password_confirmation", r.p("password")))) {
                return Resp.json(400, Store.status(400, "两次输入的密码不一致"));
            }
            if (r.p("password").length() < 6) {
                return Resp.json(400, Store.status(400, "密码为6-24位字符"));
            }
            if (!checkCode(s, phone, "confirm", r.p("phone_confirmation"))) {
                return Resp.json(400, Store.status(400, "验证码错误"));
            }
            JsonObject u = newUser(s, phone, r.p("password"));
            synchronized (s) {
                u.addProperty("invite_code", r.p("school_spread_info[wireless_invite_code]"));  // the inviter's, if any
                s.save("users");
            }
            return session(s, r, u, 200);
        });
        // password retrieval (validated phone code, then the new password)
        rt.add("P", "//j/m/get_verification_code", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            String phone = u != null ? Store.s(u, "phone_number") : r.p("phoneNumber");
            if (phone.isEmpty()) {
                return Resp.json(tip(1, "请先登录", "userNotLogin"));
            }
            issueCode(s, phone, "password");
            return Resp.json("5".equals(r.p("validateType")) ? tip(0, "语音验证码正在拨打", "voiceVerifying")
                    : tip(0, "验证码已发送", "sendSuccess"));
        });
        rt.add("P", "//j/m/set_change_password", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return Resp.json(tip(1, "请先登录", "userNotLogin"));
            }
            String pw = r.p("password");
            if (pw.length() < 6) {
                return Resp.json(tip(1, "密码过短", "passwordShort"));
            }
            if (pw.length() > 24) {
                return Resp.json(tip(1, "密码过长", "passwordLong"));
            }
            if (pw.contains(" ")) {
                return Resp.json(tip(1, "密码不能含空格", "passwordContainSpaces"));
            }
            if (!checkCode(s, Store.s(u, "phone_number"), "password", r.p("content"))) {
                return Resp.json(tip(1, "验证码错误", "verificationCodeError"));
            }
            boolean had = !Store.s(u, "password").isEmpty();
            synchronized (s) {
                u.addProperty("password", pw);
                s.save("users");
            }
            return Resp.json(had ? tip(0, "修改密码成功", "changePasswordSuccess") : tip(0, "设置密码成功", "setPasswordSuccess"));
        });
        // register: a code to a new phone, the code check (gives a register token), the password
        rt.add("P", "/j/register/captcha", r -> {
            String phone = r.p("phoneNumber");
            if (!phone.matches("1[0-9]{10}")) {
                return Resp.json(tip(1, "手机号格式错误", "paramInvalid"));
            }
            if (!passed(s, r.p("validateToken"))) {
                return Resp.json(tip(1, "请先完成验证", "imageAuthCodeFailed"));
            }
            issueCode(s, phone, "register");
            return Resp.json("5".equals(r.p("validateType")) ? tip(0, "语音验证码正在拨打", "voiceVerifying")
                    : tip(0, "验证码已发送", "sendSuccess"));
        });
        rt.add("P", "/j/register/check_captcha", r -> {
            String phone = r.p("phoneNumber");
            if (s.find("users", "phone_number", phone) != null) {
                return Resp.json(tip(1, "该手机号已注册，请直接登录", "oldUser"));
            }
            if (!checkCode(s, phone, "register", r.p("content"))) {
                return Resp.json(tip(1, "验证码错误", "verificationCodeError"));
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            JsonObject t = new JsonObject();
            t.addProperty("id", s.nextId("register_tokens"));
            t.addProperty("token", token);
            t.addProperty("phone_number", phone);
            synchronized (s) {
                s.arr("register_tokens").add(t);
                s.save("register_tokens");
            }
            JsonObject out = tip(0, "验证成功，请设置密码", "checkSuccess");
            out.addProperty("registerToken", token);
            return Resp.json(out);
        });
        rt.add("P", "/j/register/set_pwd", r -> {
            JsonObject t = s.find("register_tokens", "token", r.p("register_token"));
            JsonObject out = new JsonObject();
            out.addProperty("code", 200);
            JsonObject data = new JsonObject();
            out.add("data", data);
            String pw = r.p("pwd");
            if (t == null || pw.length() < 6 || s.find("users", "phone_number", Store.s(t, "phone_number")) != null) {
                JsonObject reason = new JsonObject();
                reason.addProperty("id", t == null ? 9 : 2);
                reason.addProperty("description", t == null ? "验证已失效，请重新获取验证码" : "密码或手机号不可用");
                data.add("failureReason", reason);
                return Resp.json(out);
            }
            synchronized (s) {
                s.arr("register_tokens").remove(t);
                s.save("register_tokens");
            }
            JsonObject u = newUser(s, Store.s(t, "phone_number"), pw);
            JsonObject user = new JsonObject();
            user.addProperty("id", u.get("id").getAsInt());
            user.addProperty("userName", Store.s(u, "user_name"));
            user.addProperty("nickName", Store.s(u, "tuan_nick_name"));
            user.addProperty("setedNickName", false);
            user.addProperty("accessToken", Store.s(u, "access_token"));
            user.addProperty("activeStatus", 1);
            user.addProperty("phoneNumber", Store.s(u, "phone_number"));
            user.addProperty("avatar", "");
            user.addProperty("inviteCode", "");
            user.addProperty("email", "");
            JsonObject login = new JsonObject();
            login.add("user", user);
            data.add("loginResponse", login);
            Resp session = session(s, r, u, 200);
            Resp resp = Resp.json(out);
            resp.headers.addAll(session.headers);
            return resp;
        });
        // forgotten password: a code to a registered phone, then the new password with it
        rt.add("P", "/j/m/send_retrieve_pwd_captcha", r -> {
            String phone = r.p("phoneNumber");
            if (s.find("users", "phone_number", phone) == null) {
                return Resp.json(tip(1, "该手机号未注册", "paramInvalid"));
            }
            if (!passed(s, r.p("validateToken"))) {
                return Resp.json(tip(1, "请先完成验证", "imageAuthCodeFailed"));
            }
            issueCode(s, phone, "retrieve");
            return Resp.json("5".equals(r.p("validateType")) ? tip(0, "语音验证码正在拨打", "voiceVerifying")
                    : tip(0, "验证码已发送", "sendSuccess"));
        });
        rt.add("P", "/j/m/retrieve_pwd", r -> {
            String phone = r.p("phoneNumber");
            JsonObject u = s.find("users", "phone_number", phone);
            String pw = r.p("password");
            if (u == null) {
                return Resp.json(tip(1, "该手机号未注册", "paramInvalid"));
            }
            if (pw.length() < 6 || pw.length() > 24 || pw.contains(" ")) {
                return Resp.json(tip(1, "密码为6-24位字符", "passwordConformity"));
            }
            if (!checkCode(s, phone, "retrieve", r.p("content"))) {
                return Resp.json(tip(1, "验证码错误", "verificationCodeError"));
            }
            synchronized (s) {
                u.addProperty("password", pw);
                s.save("users");
            }
            return Resp.json(tip(0, "密码修改成功", "changePasswordSuccess"));
        });
        // phone change: a code to the new number, then the change
        rt.add("P", "//j/m/validate_and_get_verification_code", r -> {
            String phone = r.p("phoneNumber");
            if (CoreRoutes.user(s, r) == null) {
                return Resp.json(tip(1, "请先登录", "userNotLogin"));
            }
            if (s.find("users", "phone_number", phone) != null) {
                return Resp.json(tip(1, "该手机号已绑定其他账号", "phoneBound"));
            }
            issueCode(s, phone, "phone");
            return Resp.json(tip(0, "验证码已发送", "sendSuccess"));
        });
        rt.add("P", "//j/m/change_phone_number", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return Resp.json(tip(1, "请先登录", "userNotLogin"));
            }
            String phone = r.p("phoneNumber", r.p("phone_number"));
            if (!checkCode(s, phone, "phone", r.p("content", r.p("validateCode")))) {
                return Resp.json(tip(1, "验证码错误", "verificationCodeError"));
            }
            synchronized (s) {
                u.addProperty("phone_number", phone);
                s.save("users");
            }
            return Resp.json(tip(0, "修改成功", "changeSuccess"));
        });
        rt.add("P", "/j/users/is_pwd_set", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.addProperty("is_pwd_set", !Store.s(u, "password").isEmpty());
            return Resp.json(o);
        });
        // the third-party accounts bound to the user (users.json oauth_bound: type, nickname)
        rt.add("P", "/j/users/getOauthBoundList", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject o = new JsonObject();
            o.addProperty("code", u == null ? "401" : "200");
            o.addProperty("message", u == null ? "请先登录" : "ok");
            o.add("data", u != null && u.has("oauth_bound") ? u.get("oauth_bound").deepCopy() : new JsonArray());
            return Resp.json(o);
        });
        rt.add("P", "/j/users/v2/getIdCard", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject data = new JsonObject();
            data.addProperty("code", Store.s(u, "id_card").isEmpty() ? 1 : 0);
            JsonObject o = new JsonObject();
            o.addProperty("code", 200);
            o.add("data", data);
            return Resp.json(o);
        });
        rt.add("WAL", "/pay/wallet/password/is_set", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            JsonObject o = new JsonObject();
            o.addProperty("is_success", u == null ? "F" : "T");
            o.addProperty("pwd_status", u != null && !Store.s(u, "pay_password").isEmpty() ? 1 : 0);
            return Resp.json(o);
        });
        // bind a phone to the logged-in account: the SSO jump redirects to the passport call, which checks the code
        // (the session goes on in the link, as the cookie stays with this host)
        rt.add("SSO", "/m/jump_to", r -> CoreRoutes.user(s, r) == null ? CoreRoutes.loginRequired()
                : Resp.text(302, "text/plain", "").header("Location", r.p("return_to") + (r.p("return_to").contains("?") ? "&" : "?")
                        + "user_id=" + Store.s(CoreRoutes.user(s, r), "id") + "&access_token=" + Store.s(CoreRoutes.user(s, r), "access_token")
                        // the jump's other params go on (a list behind it appends its page to the jump's link)
                        + r.params.entrySet().stream().filter(e -> !"return_to".equals(e.getKey()))
                                .map(e -> "&" + e.getKey() + "=" + java.net.URLEncoder.encode(e.getValue(), java.nio.charset.StandardCharsets.UTF_8))
                                .collect(java.util.stream.Collectors.joining())));
        rt.add("P", "/m/account/bind_mobiles/bind_v2", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            String phone = r.p("phone_number");
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            if (!checkCode(s, phone, "confirm", r.p("phone_confirmation").trim())) {
                return Resp.json(Store.status(0, "验证码错误"));
            }
            synchronized (s) {
                u.addProperty("phone_number", phone);
                u.addProperty("active_status", 1);
                s.save("users");
            }
            return Resp.json(Store.status(200, "绑定成功"));
        });
        // a ticket for the logged-in user, which the nickname change carries in place of the session
        rt.add("SSO", "/m/generate_ticket", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject out = Store.status(1, "ok");
            out.addProperty("ticket", UUID.randomUUID().toString());
            synchronized (s) {
                u.addProperty("ticket", Store.s(out, "ticket"));
                s.save("users");
            }
            return Resp.json(out);
        });
        rt.add("P", "/m/account/user_name", r -> {
            JsonObject u = r.p("ticket").isEmpty() ? CoreRoutes.user(s, r) : s.find("users", "ticket", r.p("ticket"));
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String name = r.p("nick_name", r.p("user_name", r.p("name")));
            if (name.isEmpty()) {
                return Resp.json(400, Store.status(400, "昵称不能为空"));
            }
            synchronized (s) {
                u.addProperty("tuan_nick_name", name);
                u.addProperty("nike_named", 1);
                s.save("users");
            }
            JsonObject out = Store.status(200, "ok");
            out.addProperty("nick_name", name);
            return Resp.json(out);
        });
        // the head picture (part "avatarImg"), kept under uploads/; code "0" + its url in token
        rt.add("P", "/j/m/users/avatar_upload", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            byte[] img = r.files.get("avatarImg");
            JsonObject out = new JsonObject();
            if (u == null || img == null || img.length == 0) {
                out.addProperty("status", "1");
                out.addProperty("errors", u == null ? "请先登录" : "请选择头像图片");
                return Resp.json(out);
            }
            String url = "http://img.shop.example/uploads/" + CoreRoutes.keep(s, img) + ".jpg";
            synchronized (s) {
                u.addProperty("image", url);
                s.save("users");
            }
            out.addProperty("code", "0");
            out.addProperty("token", url);
            return Resp.json(out);
        });

        // address book of the logged-in user: {ret, msg, data}
        rt.add("T", "/address/", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            return Resp.json(Store.ret(0, "ok", Store.array(s.where("addresses", o -> uid.equals(Store.s(o, "userId"))))));
        });
        Router.Handler save = r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            String uid = Store.s(u, "id");
            if (r.p("receiver_name").isEmpty() || !r.p("mobile").matches("1[0-9]{10}") || r.p("address").isEmpty()) {
                JsonObject err = Store.ret(1, "请填写完整的收货信息", null);
                err.addProperty("isShowDialog", false);
                return Resp.json(err);
            }
            synchronized (s) {
                JsonObject a;
                if (r.path.endsWith("/add")) {
                    a = new JsonObject();
                    a.addProperty("id", String.valueOf(s.nextId("addresses")));
                    a.addProperty("userId", uid);
                    s.arr("addresses").add(a);
                } else {
                    a = s.find("addresses", "id", r.p("id"));
                    if (a == null || !uid.equals(Store.s(a, "userId"))) {
                        return Resp.json(Store.ret(1, "地址不存在", null));
                    }
                }
                String[][] fields = {{"receiverName", "receiver_name"}, {"mobile", "mobile"}, {"postCode", "post_code"},
                        {"provinceId", "province_id"}, {"provinceName", "province_name"}, {"cityId", "city_id"},
                        {"cityName", "city_name"}, {"countyId", "county_id"}, {"countyName", "county_name"},
                        {"address", "address"}};
                for (String[] f : fields) {
                    if (r.params.containsKey(f[1])) {
                        a.addProperty(f[0], r.p(f[1]).trim());
                    }
                }
                boolean isDefault = "1".equals(r.p("isDefault"))
                        || s.where("addresses", o -> uid.equals(Store.s(o, "userId"))).size() == 1;
                if (isDefault) {
                    for (JsonObject o : s.where("addresses", o -> uid.equals(Store.s(o, "userId")))) {
                        s.find("addresses", "id", Store.s(o, "id")).addProperty("isDefault", 0);
                    }
                }
                a.addProperty("isDefault", isDefault ? 1 : a.has("isDefault") ? a.get("isDefault").getAsInt() : 0);
                s.save("addresses");
                JsonObject out = Store.ret(0, "ok", null);
                out.addProperty("data", Store.s(a, "id"));
                return Resp.json(out);
            }
        };
        rt.add("T", "/address/add", save).add("T", "/address/edit", save);
        rt.add("T", "/address/delete", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            synchronized (s) {
                JsonObject a = s.find("addresses", "id", r.p("id"));
                if (a == null || !Store.s(u, "id").equals(Store.s(a, "userId"))) {
                    return Resp.json(Store.ret(1, "地址不存在", null));
                }
                s.arr("addresses").remove(a);
                s.save("addresses");
            }
            return Resp.json(Store.ret(0, "ok", null));
        });

        // user centre header notice of the logged-in user (user_notices.json; none = empty)
        rt.add("A", "/homepromotion/personal/notice/v1", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject data = new JsonObject();
            for (JsonObject o : s.where("user_notices", o -> Store.s(u, "id").equals(Store.s(o, "user_id"))
                    && CoreRoutes.live(o))) {
                data = o;
            }
            data.remove("user_id");
            JsonObject out = Store.status(200, "ok");
            out.add("data", data);
            return Resp.json(out);
        });

        // user centre menu rows (user_menus.json): icon, title, type (2 wallet, 3 help, else url a link)
        rt.add("A", "/homepromotion/personal/list/v1", r -> {
            JsonObject out = Store.status(200, "ok");
            out.add("data", s.arr("user_menus"));
            return Resp.json(out);
        });

        // area tree of the address picker (areas.json): its md5, then the data as one JSON text
        rt.add("A", "/areainfo/getallareainfomd5", r -> {
            JsonObject out = new JsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("code", 0);
            out.add("result", result);
            out.addProperty("md5", md5(s.arr("areas").toString()));
            return Resp.json(out);
        });
        rt.add("A", "/areainfo/getallareainfo", r -> {
            JsonObject out = new JsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("code", 0);
            out.add("result", result);
            out.addProperty("areaInfoJson", s.arr("areas").toString());
            return Resp.json(out);
        });

        // baby profile of the logged-in user (sex, birthday in ms; "0" clears it)
        rt.add("Z", "/cn/shop_n_api/muying/update_baby_info", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            synchronized (s) {
                JsonObject b = new JsonObject();
                b.addProperty("sex", r.p("sex", r.p("gender")));
                b.addProperty("birthday", r.p("birthday"));
                u.add("baby", b);
                s.save("users");
            }
            return Resp.json(Store.status(0, "ok"));
        });

        // the user's babies (babies.json): list, save (no id = add), delete; and the baby page of the
        // user centre, which links the app's baby manager
        rt.add("Z", "/cn/shop_n_api/muying/baby/list", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            JsonObject out = Store.status(0, "ok");
            out.add("babies", Store.array(s.where("babies", o -> Store.s(u, "id").equals(Store.s(o, "user_id")))));
            return Resp.json(out);
        });
        rt.add("Z", "/cn/shop_n_api/muying/baby/save", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            if (!r.p("birthday").matches("\\d{4}-\\d{2}-\\d{2}") || !r.p("sex").matches("[012]")
                    || r.p("nickname").length() > 6) {
                return Resp.json(Store.status(1, "请填写正确的宝宝信息"));
            }
            synchronized (s) {
                JsonObject b = r.p("id").isEmpty() ? new JsonObject() : s.find("babies", "id", r.p("id"));
                if (b == null || (b.has("user_id") && !Store.s(u, "id").equals(Store.s(b, "user_id")))) {
                    return Resp.json(Store.status(1, "宝宝不存在"));
                }
                if (!b.has("id")) {
                    b.addProperty("id", String.valueOf(s.nextId("babies")));
                    b.addProperty("user_id", Store.s(u, "id"));
                    s.arr("babies").add(b);
                }
                b.addProperty("nickname", r.p("nickname"));
                b.addProperty("sex", Integer.parseInt(r.p("sex")));
                b.addProperty("birthday", r.p("birthday"));
                s.save("babies");
                JsonObject out = Store.status(0, "ok");
                out.addProperty("id", Store.s(b, "id"));
                return Resp.json(out);
            }
        });
        rt.add("Z", "/cn/shop_n_api/muying/baby/delete", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            if (u == null) {
                return CoreRoutes.loginRequired();
            }
            synchronized (s) {
                JsonObject b = s.find("babies", "id", r.p("id"));
                if (b == null || !Store.s(u, "id").equals(Store.s(b, "user_id"))) {
                    return Resp.json(Store.status(1, "宝宝不存在"));
                }
                s.arr("babies").remove(b);
                s.save("babies");
            }
            return Resp.json(Store.status(0, "ok"));
        });
        rt.add("W", "/cn/mz/h5/come/on/baby", r -> {
            JsonObject u = CoreRoutes.user(s, r);
            StringBuilder b = new StringBuilder();
            for (JsonObject o : u == null ? java.util.List.<JsonObject>of()
                    : s.where("babies", o -> Store.s(u, "id").equals(Store.s(o, "user_id")))) {
                b.append("<p>").append(PageRoutes.esc(Store.s(o, "nickname"))).append(" ")
                        .append(Store.s(o, "birthday")).append("</p>");
            }
            return PageRoutes.html(200, "我的宝宝", b + "<p><a href=\"shopapp://m.shop.example/mid/baby/manage?id="
                    + PageRoutes.esc(r.p("id")) + "\">宝宝管理</a></p>");
        });
    }
}
