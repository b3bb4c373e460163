/*
 * Stand-in for the app's own HTTP API: the legacy category sync:
 * v6/tags answers every category, top-level and child, as the bare array the legacy
 * CategorySynchTask parses; the student-only ones only when the request says student=1.
 */
package backend;

import backend.Router.Resp;

final class LegacyCategoryRoutes {
    private LegacyCategoryRoutes() {
    }

    static void add(Router rt, Store s) {
        rt.add("A", "/v6/tags", r -> Resp.json(Store.array(s.where("categories",
                o -> "1".equals(r.p("student")) || !"1".equals(Store.s(o, "student_only"))))));
    }
}
