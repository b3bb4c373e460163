/*
 * Collects greenDAO WhereConditions for one DAO and renders them as a single AND-joined SQL
 * fragment. addCondition checks each property condition against the DAO's own properties before
 * storing it, so a bad property fails when it is added. appendWhereClause later writes each
 * condition's SQL and its bind values in list order, keeping placeholders and values aligned.
 */
package unnamed;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.DaoException;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class WhereCollector<T> {
    public final AbstractDao<T, ?> dao;
    public final List<WhereCondition> conditions;

    public WhereCollector(AbstractDao<T, ?> dao, String tablePrefix) {
        this.dao = dao;
        conditions = new ArrayList<>();
    }

    /**
     * Adds conditions; all collected conditions are joined with AND.
     */
    public void addCondition(WhereCondition cond, WhereCondition... condMore) {
        checkCondition(cond);
        conditions.add(cond);
        for (WhereCondition add : condMore) {
            checkCondition(add);
            conditions.add(add);
        }
    }


    public void appendWhereClause(StringBuilder builder, String tablePrefix, List<Object> values) {
        for (ListIterator<WhereCondition> iter = conditions.listIterator(); iter.hasNext(); ) {
            // hasPrevious is false only before the first next(), so the separator falls between
            // conditions: A, B, C becomes A AND B AND C.
            if (iter.hasPrevious()){
                builder.append(" AND ");
            }

            WhereCondition cond = iter.next();
            cond.appendTo(builder, tablePrefix);
            cond.appendValuesTo(values);
        }
    }

    public void checkCondition(WhereCondition cond) {
        // Only property conditions are checked. Others are added unchecked.
        if (cond instanceof WhereCondition.PropertyCondition) {
            checkProperty(((WhereCondition.PropertyCondition) cond).property);
        }
    }

    public void checkProperty(Property property) {
        // With no DAO, no property is checked.
        if (dao != null) {
            boolean found = false;
            for (Property p : dao.getProperties()) {
                // This is an identity comparison: the Property must be the very instance the DAO
                // exposes, not an equal copy.
                if (property == p) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                throw new DaoException("Property '" + property.name + "' is not part of " + dao);
            }
        }
    }

    public boolean isEmpty() {
        return conditions.isEmpty();
    }
}
