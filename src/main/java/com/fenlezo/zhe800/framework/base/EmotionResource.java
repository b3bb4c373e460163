package com.fenlezo.zhe800.framework.base;

import java.io.Serializable;

/**
 * One downloadable emotion set from the IM login answer (emoInfo): its code (also the name of the
 * directory it is unpacked into), the zip archive's url and the set's version.
 */
public class EmotionResource implements Serializable {
    public String code;
    public String url;
    public String version;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }

    public String getVersion() {
        return version;
    }
}
