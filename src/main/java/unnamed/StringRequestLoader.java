/*
 * Wraps a NetworkWorker GET in an RxJava Observable. Nothing is sent until subscription, and each
 * subscriber triggers its own request. A 200 response emits the body once and completes; any other
 * code ends the stream with an Exception that carries no message.
 */
package unnamed;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import com.fenlezo.zhe800.framework.net.NetworkWorker;

public class StringRequestLoader extends BaseModel<String> {
    public Observable<String> requestString(String url) {
        return Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                NetworkWorker.getInstance().get(url, new NetworkWorker.ICallback() {
                    @Override
                    public void onResponse(int code, String result) {
                        // Only exactly 200 counts as success, so a 204 or 304 also goes to
                        // onError.
                        if (code == 200) {
                            emitter.onNext(result);
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Exception());
                        }
                    }
                }, new Object[0]);
            }
        });
    }

}
