package unnamed;

import com.fenlezo.zhe800.framework.net.AbstractCookie;
import com.fenlezo.zhe800.framework.net.HttpRequester;

import java.util.ArrayList;
import java.util.List;

/** What a request carries besides its url: here the stored login cookies. */
public class RequestHeaders extends HttpRequester {

    /** Adds the cookies to those the request carries. */
    public void add(List<AbstractCookie> cookies) {
        if (cookies == null) {
            return;
        }
        List<AbstractCookie> all = new ArrayList<AbstractCookie>(mCookies);
        all.addAll(cookies);
        setCookie(all);
    }
}
