package unnamed;

/**
 * The home's configuration answer (homepromotion): the header's operation modules. Only the single
 * image module (module 0) is read by a built class, NewHomeHeader.bindModule0.
 */
public class HomeData {

    /** One operation module: its image, the page it links to, and the id its click is tracked by. */
    public static class OpModule {
        public String id;
        public String imageUrl;
        public String linkUrl;
    }
}
