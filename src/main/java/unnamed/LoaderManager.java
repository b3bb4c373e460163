package unnamed;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Abstract, and getInstance is the only factory shown here.
 */
public abstract class LoaderManager {

    public abstract <D> Loader2<D> initLoader(int id, Bundle args,
                                     LoaderCallbacks<D> callback);

    public abstract void markForRedelivery();

    public abstract <D> Loader2<D> restartLoader(int id, Bundle args,
                                     LoaderCallbacks<D> callback);

    @Deprecated
    public abstract void dump(String prefix, FileDescriptor fd,
                           PrintWriter writer, String[] args);

    /**
     * Returns an instance bound to the given owner and its view model store.
     */
    public static <T extends LifecycleHolder & nc>
    LoaderManager getInstance(T owner) {
        // The owner must be both a LifecycleHolder and an nc. It supplies itself and its view
        // model store to the pc.
        return new pc(owner, owner.getViewModelStore());
    }

    public interface LoaderCallbacks<D> {

        Loader2<D> onCreateLoader(int id, Bundle args);


        void onLoadFinished(Loader2<D> loader, D data);


        void onLoaderReset(Loader2<D> loader);
    }
}
