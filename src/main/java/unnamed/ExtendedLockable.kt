/*
 * Marker interface that only extends BaseLockable and adds no members.
 */
package unnamed

interface ExtendedLockable: BaseLockable
