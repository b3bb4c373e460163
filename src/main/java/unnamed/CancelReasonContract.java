package unnamed;

/** The presenter side of the gift list: loads the list for its view. */
public interface CancelReasonContract {
    void requestData();
}
