package unnamed;

/**
 * Server promotion settings shown on list items.
 */
public class PromotionConfig {

    /** A promotion keyword put in front of matching goods titles. */
    public static class KeywordInfo {
        public String keyword;
        /** 1 when the keyword applies to Taobao, Tmall or brand goods respectively. */
        public int taobaoFlag;
        public int tmallFlag;
        public int brandFlag;
    }
}
