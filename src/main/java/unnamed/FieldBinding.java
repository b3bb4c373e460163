/*
 * Holds one source-to-target property mapping: names, getter and setter conditions, converter and
 * target type.
 */
package unnamed;

/**
 * 表示两个属性之间的映射关系
 *
 */
public class FieldBinding<SRC, DST> {
    public String sourceName;
    public String targetName;
    public ColumnCondition sourceGetter;
    public ColumnCondition targetSetter;

    public EntityDao<DST, ?> valueConverter;
    public ConditionCollector<DST> targetType;
}
