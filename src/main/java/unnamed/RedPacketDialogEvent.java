/*
 * Wraps one boolean given at construction; the field stays public and writable.
 */
package unnamed;

public class RedPacketDialogEvent {
    public boolean value;

    public RedPacketDialogEvent(boolean value) {
        this.value = value;
    }
}
