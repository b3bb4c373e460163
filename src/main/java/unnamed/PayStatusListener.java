package unnamed;

/** The pay sheet's owner hears whether the payment went through. */
public interface PayStatusListener {
    void onPaySuccess();

    void onPayFailed();
}
