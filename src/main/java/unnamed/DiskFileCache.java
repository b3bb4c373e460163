/*
 * Base for file caches that keep every entry in one directory: get runs the key through the name
 * generator and joins the result to cacheDir, building the File without touching the disk. Both
 * constructor arguments are required.
 */
package unnamed;

import java.io.File;

public abstract class DiskFileCache implements FileCache {
    public File cacheDir;
    public StringProcessor fileNameGenerator;

    public DiskFileCache(File file, StringProcessor stringProcessor) {
        if (file == null) {
            throw new IllegalArgumentException("cacheDir\"%s\" argument must be not null");
        }
        if (stringProcessor == null) {
            throw new IllegalArgumentException("fileNameGenerator\"%s\" argument must be not null");
        }
        this.cacheDir = file;
        this.fileNameGenerator = stringProcessor;
    }

    @Override
    public File get(String str) {
        return new File(this.cacheDir, this.fileNameGenerator.process(str));
    }
}
