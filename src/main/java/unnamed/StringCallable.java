/*
 * Abstract String Callable with a public result field that starts as null.
 */
package unnamed;

import java.util.concurrent.Callable;

/**
 * Callable of String.
 */
public abstract class StringCallable implements Callable<String> {
	public String result = null;

	@Override
	public abstract String call() throws Exception;
}
