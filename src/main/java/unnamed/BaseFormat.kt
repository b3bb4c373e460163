package unnamed

/** Common base of the formatting helpers; it declares no members. */
open class BaseFormat
