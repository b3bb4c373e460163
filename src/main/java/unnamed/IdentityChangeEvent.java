package unnamed;

/** EventBus event: the user's identity (login, role) changed; type 1 login, 2 logout, others role changes. */
public class IdentityChangeEvent {

    public int type;
    public int flag;

    public IdentityChangeEvent(int type) {
        this.type = type;
        this.flag = type;
    }
}
