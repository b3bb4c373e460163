/*
 * Declares no members beyond those inherited from BaseContract.
 */
package unnamed;

public interface LoginWebContract extends BaseContract {
}
