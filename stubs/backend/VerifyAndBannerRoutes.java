/*
 * Stand-in for the app's own HTTP API, the paths older screens call: the verify service's token as
 * VerifyManager asks it (t/verify/token; its check miao/api/verifycheck is the verify service's validate in
 * AccountRoutes) and the legacy common banners (tao800/commonbanner.json).
 * As for the points exchange's t/verify/get_token, only the image captcha is offered (no Geetest server). The
 * legacy banners are the live common_banners of the asked ad_type, as the bare array the legacy parser reads.
 */
package backend;

import backend.Router.Resp;

final class VerifyAndBannerRoutes {
    private VerifyAndBannerRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("V", "/t/verify/token", r -> Resp.json(AccountRoutes.newCaptcha(s, r)));
        rt.add("A", "/tao800/commonbanner.json", r -> Resp.json(Store.array(
                s.where("common_banners", o -> CoreRoutes.live(o) && CoreRoutes.match(o, "ad_type", r, "ad_type")))));
    }
}
