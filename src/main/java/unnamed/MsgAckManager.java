/*
 * Marks stored outgoing messages as acknowledged when the XMPP connection receives an Ack stanza.
 * A single eagerly created instance is shared through getInstance. initDao supplies the
 * DBInterface that the listener reads later, so it must have run before any Ack arrives. Each call
 * to registerAckListener attaches a new listener to the given connection.
 */
package unnamed;

import com.fenlezo.zhe800.db.dao.DBInterface;
import com.fenlezo.zhe800.db.entity.MsgStatus;
import com.fenlezo.zhe800.im.config.IMConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.StanzaListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.filter.AbstractListFilter;
import org.jivesoftware.smack.filter.AndFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Ack;
import org.jivesoftware.smack.packet.Stanza;

public class MsgAckManager extends BaseManager {
    public static MsgAckManager instance=new MsgAckManager();
    public DBInterface dbInterface;

    public static MsgAckManager getInstance(){
        return instance;
    }

    @Override
    public void initDao() {
       dbInterface=DBInterface.instance();
    }
    public void registerAckListener(XMPPConnection connection){
        // The AndFilter holds only the Ack type filter, so the listener receives only Ack stanzas;
        // the instanceof check repeats that test.
        final StanzaTypeFilter ackFilter=new StanzaTypeFilter(Ack.class);
        AbstractListFilter packetFilter=new AndFilter();
        packetFilter.addFilter(ackFilter);
        StanzaListener ackListener=new StanzaListener() {
            @Override
            public void processStanza(Stanza packet) throws SmackException.NotConnectedException, InterruptedException {
                if(packet instanceof Ack){
                      // Locking on dbInterface keeps the query and the update together for any
                      // code that locks the same object; an ack id with no stored status is
                      // ignored.
                      synchronized (dbInterface){
                          MsgStatus status=dbInterface.queryStatusByAckId(packet.getPacketID());
                          if(status!=null){
                              status.setStatus(IMConstant.MsgStatus.ACK_SUCCESS.ordinal());
                              dbInterface.insertOrUpdateMsgStatus(status);
                          }
                      }

                }
            }
        };
        // With a null connection the listener is built but never attached, so no acks are tracked.
        if(connection!=null){
            connection.addPacketListener(ackListener,packetFilter);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {


    }
}
