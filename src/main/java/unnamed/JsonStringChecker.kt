package unnamed

/** Tells apart JSON text that holds no object to parse. */
object JsonStringChecker {
    /** True for null, blank, "null", or text that is not a non-empty JSON object. */
    @JvmStatic
    fun isInvalid(json: String?): Boolean {
        if (json == null) return true
        val s = json.trim()
        return s.isEmpty() || s == "null" || !s.startsWith("{") || s == "{}"
    }
}
