/*
 * A Glide model loader that uses a byte array model as the image source. getResourceFetcher casts
 * the model to byte[], wraps it in a ByteArrayFetcher and ignores its two int arguments. The
 * nested factory builds a new loader each time and has nothing to tear down.
 */
package app.image.fetch;

import android.content.Context;

import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.ByteArrayFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.GenericLoaderFactory;

import java.io.InputStream;

public class ByteArrayModelLoader implements ModelLoader {

    @Override
    public DataFetcher getResourceFetcher(Object obj, int first, int second) {
        // Any model that is not a byte[] throws ClassCastException here.
        byte[] bytes = (byte[]) obj;
        return new ByteArrayFetcher(bytes, "");
    }

    public static class ByteArrayModelFactory implements ModelLoaderFactory<byte[], InputStream> {
        @Override
        public ModelLoader<byte[], InputStream> build(Context context, GenericLoaderFactory multiFactory) {
            return new ByteArrayModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
