package unnamed;

import java.io.File;

/**
 * Accepts every file and hands it back wrapped, unchanged.
 */
public class FileModelLoader implements ResourceDecoder<File, File> {
  @Override
  public Resource<File> decode(File source, int width, int height, Options options) {
    // Width, height and options are ignored.
    return new FileFetcher(source);
  }

  @Override
  public boolean handles(File type, Options options) {
    return true;
  }
}
