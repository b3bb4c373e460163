package unnamed;

import java.util.ArrayList;
import java.util.List;

/** One special (child) of a brand row: title a, b, scheme c, label type d, deals e, discount f, static key i; id and type are sent on a click. */
public class BrandItem2 implements DealInfo {
    public String a = "";
    public String b = "";
    public String c = "";
    public int d;
    public List e = new ArrayList();
    public String f = "";
    public String i = "";
    public String id = "";
    public int type;

    public String getId() { return id; }
    public String getIaID() { return ""; }
    public String getDealType() { return ""; }
    public String getModelName() { return ""; }
    public String getZid() { return ""; }
    public boolean isNeedStatistic() { return false; }
    public String getItemIndex() { return ""; }
    public String getStaticKey() { return i; }
}
