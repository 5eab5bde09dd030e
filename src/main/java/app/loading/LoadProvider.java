/*
 * Declares the four codec parts of a load: an encoder for the source data, an encoder for the
 * resource, and decoders that build the resource from the source data or from a File.
 */
package app.loading;

import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;

import java.io.File;

public interface LoadProvider<T, Z> {
    public Encoder<T> getEncoder ();

    public ResourceEncoder<Z> getResourceEncoder ();

    public ResourceDecoder<T, Z> getSourceDecoder ();

    public ResourceDecoder<File,Z> getFileDecoder ();

}
