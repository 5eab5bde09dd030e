package app.loading;

import app.resource.Encoder;
import app.resource.ResourceDecoder;
import app.resource.ResourceEncoder;

import java.io.File;

/**
 * Supplies the encoders and decoders for source data T and the resource Z.
 */
public interface LoadProvider<T, Z> {
    public Encoder<T> getEncoder ();

    public ResourceEncoder<Z> getResourceEncoder ();

    public ResourceDecoder<T, Z> getSourceDecoder ();

    public ResourceDecoder<File,Z> getFileDecoder ();

}
