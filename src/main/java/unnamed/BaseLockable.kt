package unnamed

/** Common supertype of the lockable types; it declares no members. */
interface BaseLockable
