package unnamed;

/** EventBus event a pay-type row posts when tapped: the server pay code and its pay params. */
public class PayPostEvent {
    public String payType;
    public String payParams;

    public PayPostEvent(String payType, String payParams) {
        this.payType = payType;
        this.payParams = payParams;
    }
}
