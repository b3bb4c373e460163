package unnamed;

import de.greenrobot.dao.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WhereCollector<T> {
    public final fd1<T, ?> dao;
    public final List<fe1> conditions;

    public WhereCollector(fd1<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        conditions = new ArrayList<>();
    }

    /**
     * Adds conditions; all collected conditions are joined with AND.
     */
    public void addCondition(fe1 cond, fe1... condMore) {
        // Each condition is checked before it is added. If one in condMore fails, the earlier ones
        // stay added.
        checkCondition(cond);
        conditions.add(cond);
        for (fe1 add : condMore) {
            checkCondition(add);
            conditions.add(add);
        }
    }


    public void appendWhereClause(StringBuilder builder, String tablePrefix, List<Object> values) {
        for (ListIterator<fe1> iter = conditions.listIterator(); iter.hasNext(); ) {
            // hasPrevious is checked before next(), so AND goes between conditions and never
            // before the first.
            if (iter.hasPrevious()){
                builder.append(" AND ");
            }

            fe1 cond = iter.next();
            cond.b(builder, tablePrefix);
            cond.a(values);
        }
    }

    public void checkCondition(fe1 cond) {
        // Only conditions of the nested b type are checked. Others are added unchecked.
        if (cond instanceof fe1.b) {
            checkProperty(((fe1.b) cond).d);
        }
    }

    public void checkProperty(kd1 property) {
        // With no dao nothing is checked. Properties are compared by identity, not by equals.
        if (dao != null) {
            boolean found = false;
            for (kd1 p : dao.getProperties()) {
                if (property == p) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException("Property '" + property.c + "' is not part of " + dao);
            }
        }
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }
}
