/*
 * Declares a class constructed from a `DetailModel2` target, with no body.
 */
package unnamed

class TargetChecker(target: DetailModel2)
