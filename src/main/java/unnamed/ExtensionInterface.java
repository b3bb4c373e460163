/*
 * Declares no members of its own, so implementers take on only what BaseInterface requires.
 */
package unnamed;

public interface ExtensionInterface extends BaseInterface {}
