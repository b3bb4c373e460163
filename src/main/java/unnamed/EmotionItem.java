/*
 * Holds one picture entry: a drawable resource id or an image file path, plus its text and name;
 * an instance with every field left unset serves as a blank padding cell.
 */
package unnamed;

public class EmotionItem {
	public int resourceId;
	public String text;
	public String name;
	public String filePath;

	public String getText() {
		return text;
	}

	public String getName() {
		return name;
	}

	public String getFilePath() {
		return filePath;
	}

	public int getResourceId() {
		return resourceId;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public void setResourceId(int resourceId) {
		this.resourceId = resourceId;
	}

}
