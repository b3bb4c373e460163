package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import com.fenlezo.zhe800.pintuan.view.comment.PintuanDetailHeader;

/** Holds the group-buy detail's header; bind fills it from the product's data. */
public class HeaderViewHolder2 extends RecyclerView.ViewHolder {

    private final PintuanDetailHeader header;

    public HeaderViewHolder2(PintuanDetailHeader header) {
        super(header);
        this.header = header;
    }

    public void bind() {
        header.bindProduct();
    }
}
