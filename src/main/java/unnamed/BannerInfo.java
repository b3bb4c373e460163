/*
 * Plain data holder for one banner entry: a title, a link URL, an image URL and an integer type,
 * exposed both as public fields and through matching getters and setters.
 */
package unnamed;

public class BannerInfo {
	
	public String title;
	
	public String linkUrl;
	public String imageUrl;
	public int type;
	
	
	public String getTitle() {
		return title;
	}
	
	public String getLinkUrl() {
		return linkUrl;
	}
	
	public String getImageUrl() {
		return imageUrl;
	}
	
	public int getType() {
		return type;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
	
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	public void setType(int type) {
		this.type = type;
	}
}
