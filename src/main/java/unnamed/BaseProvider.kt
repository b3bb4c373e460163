package unnamed

/** Common supertype of the provider interfaces; it declares no members. */
interface BaseProvider
