/*
 * Glide decoder that wraps the given File unchanged in a FileResource, ignoring width, height and
 * options. Because handles always returns true, it accepts every File.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.file.FileResource;

import java.io.File;

public class FileModelLoader implements ResourceDecoder<File, File> {
  @Override
  public Resource<File> decode(File source, int width, int height, Options options) {
    return new FileResource(source);
  }

  @Override
  public boolean handles(File type, Options options) {
    return true;
  }
}
