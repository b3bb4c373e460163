package unnamed;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered query parameters of one request. EXTRA_KEY is the domain whose login cookies go with an
 * upload.
 */
public class ParamBuilder {

    public static final String EXTRA_KEY = RequestParams.domain;

    private final List<NameValuePair> params = new ArrayList<NameValuePair>();

    public ParamBuilder append(String key, Object value) {
        params.add(new BasicNameValuePair(key, value == null ? "" : String.valueOf(value)));
        return this;
    }

    public ParamBuilder put(String key, Object value) {
        return append(key, value);
    }

    public List<NameValuePair> build() {
        return params;
    }
}
