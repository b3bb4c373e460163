/*
 * Declares a generic class with two type parameters and no members or behaviour.
 */
package unnamed;


public class EntityDao<T0,T1> {

}
