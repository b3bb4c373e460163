package unnamed;

import java.io.File;

/**
 * File helpers of the video capture screen.
 */
public class FileUtils2 {

    /** Deletes the file at the path; false when it could not be deleted. */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
