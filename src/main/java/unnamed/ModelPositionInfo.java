/*
 * Describes where a page module sits: its name, coordinate, owning position type and its own
 * object type.
 */
package unnamed;

/**
 * 描述：模块位置信息
 */

public interface ModelPositionInfo {
    /**
     * 板块名称
     */
    String getModelName();

    /**
     * 板块坐标（例如5-1）
     */
    String getModelIndex();

    /**
     * 所属位置（例如频道页）
     */
    String getPosType();

    /**
     * 自身类型（例如ICON）
     */
    String getObjectName();
    boolean delayPV();
}
