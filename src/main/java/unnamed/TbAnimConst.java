package unnamed;

/**
 * Start and end positions (px) of the "fly to Taobao orders" animation; TbAnim reads them when
 * it is built.
 */
public class TbAnimConst {
    public static float stLeft;
    public static float stTop;
    public static float endLeft;
    public static float endTop;
}
