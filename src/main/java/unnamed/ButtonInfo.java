package unnamed;

/** A gender or age button of the custom category header, as configured on the server. */
public class ButtonInfo extends SelectInfo {

    public ButtonInfo(int id, String name) {
        super(id, name);
    }

    public ButtonInfo(int id, String name, int max, int min) {
        super(id, name, max, min);
    }
}
