package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

public abstract class ActionMode {

    /**
     * Opaque tag: n() stores it and f() returns it, and nothing else here reads it.
     */
    public Object a;

    /**
     * Flag stored by q() and returned by h(); nothing in this class acts on it.
     */
    public boolean b;

    public interface a {
        void a(ActionMode actionMode);

        boolean b(ActionMode actionMode, Menu menu);

        boolean c(ActionMode actionMode, Menu menu);

        boolean d(ActionMode actionMode, MenuItem menuItem);
    }

    public abstract void a();

    public abstract View b();

    public abstract Menu c();

    public abstract MenuInflater d();

    public abstract CharSequence e();

    public Object f() {
        return this.a;
    }

    public abstract CharSequence g();

    public boolean h() {
        return this.b;
    }

    public abstract void i();

    public abstract boolean j();

    public abstract void k(View view);

    public abstract void l(int i);

    public abstract void m(CharSequence charSequence);

    public void n(Object obj) {
        this.a = obj;
    }

    public abstract void o(int i);

    public abstract void p(CharSequence charSequence);

    public void q(boolean z) {
        this.b = z;
    }
}
