/*
 * Read-only contract for a deal item: its identifiers, type, model name and list position, plus a
 * flag and a key that govern statistics reporting.
 */
package unnamed;

public interface DealInfo {
    public abstract String getId();

    public abstract String getIaID();

    public abstract String getDealType();

    public abstract String getModelName();

    public abstract String getZid();

    public abstract boolean isNeedStatistic();

    public abstract String getItemIndex();

    public abstract String getStaticKey();
}
