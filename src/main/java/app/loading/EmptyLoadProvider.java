/*
 * A LoadProvider whose four getters each return null, so a caller gets no encoder or decoder from
 * it.
 */
package app.loading;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.File;

public class EmptyLoadProvider<T, Z> implements LoadProvider<T, Z> {
    /**
     * One shared, raw-typed instance that serves any type pair after an unchecked cast, since it
     * holds no state.
     */
    public static final LoadProvider<?, ?> EMPTY = new EmptyLoadProvider<>();

    @Override
    public Encoder<T> getEncoder() {
        return null;
    }

    @Override
    public ResourceEncoder<Z> getResourceEncoder() {
        return null;
    }

    @Override
    public ResourceDecoder<T, Z> getSourceDecoder() {
        return null;
    }

    @Override
    public ResourceDecoder<File, Z> getFileDecoder() {
        return null;
    }
}
