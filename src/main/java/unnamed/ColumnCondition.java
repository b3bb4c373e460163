/*
 * Holds one column's parameter order, value type, column name, nullability and alias, and builds
 * QueryCondition.ColumnMatch objects that pair this column with a SQL operator fragment and the
 * values bound to its "?" placeholders; each builder returns a new condition and leaves this
 * object unchanged.
 */
package unnamed;

import java.util.Collection;

/**
 * 列匹配条件
 *
 */
public class ColumnCondition {

    /**
     * 参数顺序
     */
    public final int index;
    /**
     * 参数值的类型.
     */
    public final Class<?> javaType;

    public final String columnName;
    public final boolean nullable;
    public final String alias;

    public ColumnCondition(int index, Class<?> javaType, String columnName, boolean nullable, String alias) {
        this.index = index;
        this.javaType = javaType;
        this.columnName = columnName;
        this.nullable = nullable;
        this.alias = alias;
    }

    /** 等于操作. */
    public QueryCondition equalTo(Object v) {
        return new QueryCondition.ColumnMatch(this, "=?", v);
    }

    /** 包含(IN)操作. */
    public QueryCondition inCollection(Collection<?> coll) {
        // Converts the collection to an array and delegates to inArray, so both IN forms produce
        // the same fragment; a null collection throws NullPointerException here.
        return inArray(coll.toArray());
    }

    /** 包含(IN)操作. */
    public QueryCondition inArray(Object... vs) {
        StringBuilder sb = new StringBuilder(" IN (");
        // Placeholder count follows vs.length, so three values give one placeholder per value
        // inside " IN (...)", and the same array is passed on as the bound values.
        SqlHelper.appendPlaceholders(sb, vs.length);
        sb.append(')');
        return new QueryCondition.ColumnMatch(this, sb.toString(), vs);
    }

    /** 小于操作. */
    public QueryCondition lessThan(Object v) {
        return new QueryCondition.ColumnMatch(this, "<?", v);
    }
}
