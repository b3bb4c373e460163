package unnamed;

import com.fenlezo.tao800.R;

/** Resource ids used through this holder; each one is the value the resource build gives in R. */
public final class AddressLayout {
    public static final int address_input_activity = R.layout.address_input_activity;
    public static final int layer_simple_address_list = R.layout.layer_simple_address_list;
}
