package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/** The cart list's mode flags, shared by every row. */
public abstract class CartAdapterBase extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static boolean isEditMode;
    public static boolean isAllChecked;
    public static boolean isSkuEditing;
}
