/*
 * Contract that adds an enabled flag and a settings descriptor to BaseFunctionDescriptor.
 */
package unnamed;

public interface BaseContract extends BaseFunctionDescriptor {

    boolean isEnabled();

    KotlinPropertyDescriptor getSettings();
}
