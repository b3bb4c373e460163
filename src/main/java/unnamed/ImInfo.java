/*
 * Holds chat-entry settings read from a JSON wrapper. Each field is set only when its key is
 * present, so an absent key leaves null or 0.
 */
package unnamed;

public class ImInfo {

  public String imType;
  public String copyWriter;
  public String isAlreadyDelivery;
  public int sellerId;
  public String imChannel;

  public ImInfo(JsonObjectWrapper imjson) {
    // A null wrapper leaves every field at its default.
    if (imjson == null) {
      return;
    }
    try {
      if (imjson.has("imType"))
        imType = imjson.optString("imType");
      if (imjson.has("copyWriter"))
        copyWriter = imjson.optString("copyWriter");
      if (imjson.has("isAlreadyDelivery"))
        isAlreadyDelivery = imjson.optString("isAlreadyDelivery");
      if (imjson.has("sellerId"))
        sellerId = imjson.optInt("sellerId");
      if (imjson.has("imChannel"))
        imChannel = imjson.optString("imChannel");
    } catch (Exception e) {
      // Parsing stops at the first failure and keeps the fields read before it.
      e.printStackTrace();
    }
  }

  public String getImChannel() {
    return imChannel;
  }

  /** Same as getImChannel: the channel the chat is opened with. */
  public String getChannel() {
    return imChannel;
  }

  public String getImType() {
    return imType;
  }

  public String getIsAlreadyDelivery() {
    return isAlreadyDelivery;
  }

  @Override
  public String toString() {
    return "IM{"
        + "imType='" + imType + '\''
        + ", copyWriter='" + copyWriter + '\''
        + ", isAlreadyDelivery='" + isAlreadyDelivery + '\''
        + ", sellerId=" + sellerId
        + ", imChannel= " + imChannel
        + '}';
  }
}
