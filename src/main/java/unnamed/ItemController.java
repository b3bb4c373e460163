/*
 * Contract for counting, selecting, binding items of type T and scrolling.
 */
package unnamed;

public interface ItemController<T> {
    int getCount();

    void selectTab(int i);

    int bindItem(int i, T t);

    int getSelected();

    void scrollTo(int i);
}
