/*
 * Stand-in for the app's own HTTP API, the paths the older leftovers call: the verify service as VerifyManager
 * calls it (t/verify/token, miao/api/verifycheck) and the legacy common banners (tao800/commonbanner.json).
 * As for the points exchange's t/verify/get_token, only the image captcha is offered (no Geetest server): the
 * token's answer is stored in captchas.json, and the check (vtype 2, the typed content) marks it passed, or
 * answers status 0 with the error. The legacy banners are the live common_banners of the asked ad_type, as the
 * bare array the legacy parser reads.
 */
package backend;

import com.google.gson.JsonObject;

import backend.Router.Resp;

final class LeftoversRoutes {
    private LeftoversRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("V", "/t/verify/token", r -> {
            JsonObject c = new JsonObject();
            String token = "vt" + java.util.UUID.randomUUID().toString().replace("-", "");
            c.addProperty("validate_token", token);
            c.addProperty("business_code", r.p("business_code"));
            c.addProperty("answer", String.format("%04d", new java.util.Random().nextInt(10000)));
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
            return Resp.json(out);
        });
        rt.add("V", "/miao/api/verifycheck", r -> {
            JsonObject c = s.find("captchas", "validate_token", r.p("validate_token"));
            JsonObject out = new JsonObject();
            synchronized (s) {
                if (c == null || !"2".equals(r.p("vtype")) || !Store.s(c, "answer").equals(r.p("content"))) {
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
            return Resp.json(out);
        });
        rt.add("A", "/tao800/commonbanner.json", r -> Resp.json(Store.array(
                s.where("common_banners", o -> CoreRoutes.live(o) && CoreRoutes.match(o, "ad_type", r, "ad_type")))));
    }
}
