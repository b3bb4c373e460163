/*
 * Lets Glide load String models by turning each string into a Uri and handing it to a Uri loader
 * for the same data type. Each nested factory asks the MultiModelLoaderFactory for the Uri loader
 * of its type, ParcelFileDescriptor, AssetFileDescriptor or InputStream, and wraps it. Strings
 * that start with '/' or have no scheme become file Uris; others are parsed as Uris.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import java.io.File;
import java.io.InputStream;

public class StringUriLoader<Data> implements ModelLoader<String, Data> {
    public final ModelLoader<Uri, Data> uriLoader;

    public StringUriLoader(ModelLoader<Uri, Data> uriLoader) {
        this.uriLoader = uriLoader;
    }

    @Override
    public boolean handles(String model) {
        // Accepts every string; empty strings and Uris the inner loader refuses are turned away
        // later in buildLoadData.
        return true;
    }

    @Override
    public LoadData<Data> buildLoadData(String model, int width, int height, Options options) {
        Uri uri = parseUri(model);
        // Returning null tells Glide this loader cannot load the model.
        if (uri == null || !uriLoader.handles(uri)) {
            return null;
        }
        return uriLoader.buildLoadData(uri, width, height, options);
    }

    public static Uri parseUri(String model) {
        Uri uri;
        if (TextUtils.isEmpty(model)) {
            return null;
        }
        // A leading slash means an absolute path: "/sdcard/a.jpg" becomes a file Uri directly, so
        // characters such as '#' stay in the path instead of being read as a fragment.
        if (model.charAt(0) == '/') {
            uri = fileUri(model);
        } else {
            uri = Uri.parse(model);
            String scheme = uri.getScheme();
            // A string with no scheme, e.g. "images/a.jpg", is also taken as a file, via the
            // File's absolute path.
            if (scheme == null) {
                uri = fileUri(model);
            }
        }
        return uri;
    }

    public static Uri fileUri(String path) {
        // Uri.fromFile encodes the path, so spaces and other reserved characters remain part of
        // the file name.
        return Uri.fromFile(new File(path));
    }

    public static class ParcelFileDescriptorFactory implements ModelLoaderFactory<String, ParcelFileDescriptor> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<String, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader(multiFactory.build(Uri.class, ParcelFileDescriptor.class));
        }
    }

    public static final class AssetFileDescriptorFactory implements ModelLoaderFactory<String, AssetFileDescriptor> {
        @Override
        public ModelLoader<String, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader(multiFactory.build(Uri.class, AssetFileDescriptor.class));
        }

        @Override
        public void teardown() {
        }
    }

    public static class InputStreamFactory implements ModelLoaderFactory<String, InputStream> {
        @Override
        public void teardown() {
        }

        @Override
        public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StringUriLoader(multiFactory.build(Uri.class, InputStream.class));
        }
    }
}
