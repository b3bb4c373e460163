package unnamed;

import android.content.Context;
import android.util.SparseArray;

import com.fenlezo.zhe800.pintuan.model.ProductGroup;

import java.util.List;

/** The group-buy home's rows in one column (the list mode): the grid's rows, one per line. */
public class PintuanLinearAdapter extends PintuanGridAdapter {
    public PintuanLinearAdapter(Context context, List<ProductGroup> list, SparseArray<Integer> headerViewTypes) {
        super(context, list, headerViewTypes);
    }
}
