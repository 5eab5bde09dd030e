package app.image.fetch;

import android.content.Context;

import fetch.ResourceFetcher;
import fetchers.BytesFetcher;
import loading.DataLoader;
import loading.DataLoaderFactory;
import loading.LoaderRegistry;

import java.io.InputStream;

/**
 * Lets a raw byte array act as a loadable model. The requested width and height are ignored.
 */
public class ByteArrayModelLoader implements DataLoader {

    @Override
    public ResourceFetcher getFetcher(Object obj, int first, int second) {
        byte[] bytes = (byte[]) obj;
        return new BytesFetcher(bytes, "");
    }

    /**
     * The factory keeps no state, so build returns a new loader each time and teardown releases
     * nothing.
     */
    public static class ByteArrayModelFactory implements DataLoaderFactory<byte[], InputStream> {
        @Override
        public DataLoader<byte[], InputStream> build(Context context, LoaderRegistry multiFactory) {
            return new ByteArrayModelLoader();
        }

        @Override
        public void teardown() {
        }
    }
}
