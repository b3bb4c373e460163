package unnamed;

import java.util.List;

/**
 * A WHERE condition whose values are bound as parameters.
 */
public abstract class QueryCondition {

    /** Appends the SQL of this condition to sb, columns prefixed with tableAlias when given. */
    public abstract void appendTo(StringBuilder sb, String tableAlias);

    /** Adds the values bound to this condition's placeholders, in order. */
    public abstract void appendValuesTo(List<Object> values);

    /** A column followed by an operator fragment with placeholders, e.g. "=?" or " IN (?,?)". */
    public static class ColumnMatch extends QueryCondition {
        public final ColumnCondition column;
        public final String op;
        public final Object[] values;

        public ColumnMatch(ColumnCondition column, String op, Object value) {
            this(column, op, new Object[]{value});
        }

        public ColumnMatch(ColumnCondition column, String op, Object[] values) {
            this.column = column;
            this.op = op;
            this.values = values;
        }

        @Override
        public void appendTo(StringBuilder sb, String tableAlias) {
            if (tableAlias != null) {
                sb.append(tableAlias).append('.');
            }
            sb.append('"').append(column.columnName).append('"').append(op);
        }

        @Override
        public void appendValuesTo(List<Object> out) {
            for (Object v : values) {
                out.add(v);
            }
        }
    }
}
