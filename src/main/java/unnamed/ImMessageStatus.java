package unnamed;

/**
 * Result of an IM request: the answer parsed as JSON, or an error code with what went wrong.
 * Callers hand the answer to onCallBackData(..., JsonObjectWrapper, ...); a callback that reads
 * the answer as a JsonObject2 overrides that overload instead and gets it from there.
 */
public abstract class ImMessageStatus {

    /**
     * @param id      the request's id
     * @param custom1 the request's own data
     * @param custom2 the raw answer
     * @param json    the answer parsed
     * @param tag     when the answer came (epoch millis)
     */
    public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObjectWrapper json, long tag) {
        if (handingOn || !(json == null || json instanceof JsonObject2)) {
            return false;
        }
        handingOn = true;
        try {
            return onCallBackData(id, custom1, custom2, (JsonObject2) json, tag);
        } finally {
            handingOn = false;
        }
    }

    /** A call written with a null answer lands here: it goes on to the other overload, which a callback may override instead. */
    public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObject2 json, long tag) {
        return onCallBackData(id, custom1, custom2, (JsonObjectWrapper) json, tag);
    }

    /** Set while one overload hands the answer to the other, so a callback that overrides neither ends there. */
    private boolean handingOn;

    public abstract boolean onCallBackErr(int id, Object custom);
}
