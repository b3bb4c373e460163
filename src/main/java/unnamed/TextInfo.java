package unnamed;

/**
 * 图文混合编辑中的文字对象
 */
public class TextInfo {
	//相对于所有文本起始位置的长度和偏移量；
	public int length, offset;
	//每一段文字信息
	public String text = "";
}
