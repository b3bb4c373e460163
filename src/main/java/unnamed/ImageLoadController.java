package unnamed;

/** Pauses the image pipeline while a list flings and resumes it when the list settles. */
public class ImageLoadController {
    private static final ImageLoadController INSTANCE = new ImageLoadController();

    public static ImageLoadController getInstance() {
        return INSTANCE;
    }

    public void setPause(boolean pause) {
        if (pause) ImageLoadHelper.pausePipeline();
        else ImageLoadHelper.resumePipeline();
    }
}
