package unnamed;

/** Gives a group-buy list's statistics page type (ptoday, psales, ...). */
public class PosTypeProvider {
    public interface Callback {
        String getPosType();
    }
}
