package unnamed;

import java.util.List;

/** A list adapter whose rows can be replaced. */
public interface AdapterContract {
    void setList(List list);
}
