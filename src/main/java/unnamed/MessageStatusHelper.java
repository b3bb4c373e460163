/*
 * Returns an Observable that, on each subscription, reads the stored send status for a message id.
 * It then deletes the stored status by that record's packet id, emits the record once and
 * completes. Nothing is read until subscription, and the work runs on whichever thread subscribes.
 */
package unnamed;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import com.fenlezo.zhe800.db.dao.DBInterface;
import com.fenlezo.zhe800.db.entity.MsgStatus;

public class MessageStatusHelper {

    /**
     * 查询 当前 消息发送的状态
     */
    public static Observable<MsgStatus> queryAndDeleteStatus(final DBInterface db, final String msgId) {

        return Observable.create(new ObservableOnSubscribe<MsgStatus>() {

            @Override
            public void subscribe(ObservableEmitter<MsgStatus> emitter) throws Exception {
                MsgStatus msgStatus;

                // Holding the db lock over both calls keeps query and delete together against
                // other code that also synchronizes on db.
                synchronized (db) {
                    msgStatus = db.queryStatusByMsgId(msgId);
                    // Deletes by the packet id of the record found, not by msgId. If the query
                    // returns null this throws, and Observable.create delivers the exception
                    // through onError.
                    db.deleteMsgStatusByMsgId(msgStatus.getPacketId());
                }

                emitter.onNext(msgStatus);
                emitter.onComplete();
            }
        });
    }

}
