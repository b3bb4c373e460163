/*
 * Requests the robot-switch setting for a time range on the io scheduler and picks one of three
 * views on the main thread. The subscription goes into the inherited disposables, and detach drops
 * the view reference after the parent's detach.
 */
package unnamed;



import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import com.fenlezo.zhe800.im.model.resp.RobotSwitchResp;

public class RobotSwitchPresenter extends EventSender {

    public RobotSwitchView view;

    public RobotSwitchPresenter(RobotSwitchView view) {
        this.view = view;
    }

    @Override
    public void detach() {
        super.detach();
        view = null;
    }

    @Override
    public void sendEvent(String startTimes, String endTimes) {
        disposables.add(ImApiClient2.getInstance()
                .getRobotSwitch(startTimes, endTimes)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<RobotSwitchResp>() {
                    @Override
                    public void onNext(RobotSwitchResp robotSwitchResp) {
                        if (robotSwitchResp != null && robotSwitchResp.isSuccess() && robotSwitchResp.getData() != null) {
                            RobotSwitchResp.DataBean data = robotSwitchResp.getData();
                            // The one-shot "msg_center_isjump_smart" flag forces the fallback even
                            // when the switch is on; with the flag false and the switch on, type 1
                            // shows page one and any other type page two. The flag is reset
                            // whenever data arrives, so a true flag makes one call fall back and
                            // the next call can show a page.
                            if (!PrefsStore.getBoolean("msg_center_isjump_smart", false) & data.isSwitchX()) {
                                if (data.getType() == 1) {
                                    view.showPageOne();
                                } else {
                                    view.showPageTwo();
                                }
                            } else {
                                view.showFallback();
                            }
                            PrefsStore.putBoolean("msg_center_isjump_smart", false);
                        } else {
                            view.showFallback();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showFallback();
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
