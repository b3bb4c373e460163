/*
 * Links a ReasonStore model to a ReasonController, which is built with the store's data and this
 * object as its event sink. Each event reaching onEvent is dispatched into the store first, and
 * only then is the optional Listener told that the data changed.
 */
package unnamed;

public class CancelReasonController implements ReasonEventEmitter.ControllerListener {
    public ReasonController controller;
    public ReasonStore model;
    public Listener listener;

    public CancelReasonController(Listener listener) {
        this.listener = listener;
        this.model = new ReasonStore();
        this.controller = new ReasonController(model.getData(), this);
    }

    public interface Listener {
        void onChanged();
    }

    @Override
    public void onEvent(ReasonEvent event) {
        model.dispatch(event);
        if(this.listener != null){
            this.listener.onChanged();
        }
    }

    public ReasonController getController(){
        return controller;
    }

    public ReasonStore getModel() {
        return model;
    }

    public ReasonData getModelData(){
        return model.getData();
    }
}
