package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

/** Section headers and footers of a sectioned grid take the whole row; items take one span. */
public class AttributeSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private final SectionedAdapter adapter;
    private final GridLayoutManager layoutManager;

    public AttributeSpanSizeLookup(SectionedAdapter adapter, GridLayoutManager layoutManager) {
        this.adapter = adapter;
        this.layoutManager = layoutManager;
    }

    @Override
    public int getSpanSize(int position) {
        return adapter.isHeader(position) || adapter.isFooter(position) ? layoutManager.getSpanCount() : 1;
    }
}
