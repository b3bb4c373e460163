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
        if (json == null || json instanceof JsonObject2) {
            return onCallBackData(id, custom1, custom2, (JsonObject2) json, tag);
        }
        return false;
    }

    public boolean onCallBackData(int id, Object custom1, Object custom2, JsonObject2 json, long tag) {
        return false;
    }

    public abstract boolean onCallBackErr(int id, Object custom);
}
