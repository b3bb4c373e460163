package unnamed;

public class SearchParamsReader {

    /**
     * item must not be null; its fields are read right away.
     */
    public SearchParamsReader(OrderDetailItem item) {
        // the fields are read but their values are not used
        String zid = item.zid;
        String shopPhone = item.shopPhone;
        int payType = item.payType;
        String createTime = item.createTime;
    }
}
