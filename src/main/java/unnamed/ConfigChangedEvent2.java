/*
 * Empty class with no fields or methods; only its type distinguishes it.
 */
package unnamed;


public class ConfigChangedEvent2 {

}
