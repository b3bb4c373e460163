/*
 * Base for tasks: BaseImHandler subclasses that must implement a no-argument execute().
 */
package unnamed;

public abstract class AbstractTask extends BaseImHandler{
    public abstract void execute();
}
