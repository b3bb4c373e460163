package unnamed;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * A cache key: writes its identifying bytes into a digest. Equal keys write the same bytes, so
 * implementations also define equals and hashCode.
 */
public interface Key {
    String STRING_CHARSET_NAME = "UTF-8";
    Charset CHARSET = Charset.forName(STRING_CHARSET_NAME);

    void updateDigest(MessageDigest messageDigest);
}
