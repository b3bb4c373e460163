/*
 * Builds a share item from an H5 JSON object and uses its share platform as the icon id.
 */
package unnamed;

/**
 * H5 传来的一条分享项(分享平台及内容)
 */
public class ShareItem extends ShareInfo2 {
    // 分享面板中的图标即分享平台
    public int iconId;

    public ShareItem(JsonObjectWrapper json) throws Exception {
        super(new JsonObject2(json.job));
        iconId = sharePlatform;
    }
}
