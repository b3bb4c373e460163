package unnamed;

import android.os.Bundle;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Abstract, and b is the only factory shown here.
 */
public abstract class oc {

    public abstract <D> Loader2<D> c(int id, Bundle args,
                                     a<D> callback);

    public abstract void d();

    public abstract <D> Loader2<D> e(int id, Bundle args,
                                     a<D> callback);

    @Deprecated
    public abstract void a(String prefix, FileDescriptor fd,
                           PrintWriter writer, String[] args);

    /**
     * Returns an instance bound to the given owner and its view model store.
     */
    public static <T extends LifecycleHolder & nc>
    oc b(T owner) {
        // The owner must be both a LifecycleHolder and an nc. It supplies itself and its view
        // model store to the pc.
        return new pc(owner, owner.getViewModelStore());
    }

    public interface a<D> {

        Loader2<D> b(int id, Bundle args);


        void a(Loader2<D> loader, D data);


        void c(Loader2<D> loader);
    }
}
