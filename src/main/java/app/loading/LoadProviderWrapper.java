/*
 * Wraps a LoadPath so that the encoder, source decoder and file decoder can be overridden by
 * setting public fields. Each of those getters falls back to the delegate when its field is null.
 * The transcoder, resource encoder and model loader always come from the delegate. copy and clone
 * give a shallow copy whose fields can then be changed without touching the original.
 */
package app.loading;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.File;

public class LoadProviderWrapper<A, T, Z, R> implements LoadPath<A, T, Z, R>, Cloneable {

    /**
     * The field is final, but a null delegate only fails, with NullPointerException, when a getter
     * falls back to it.
     */
    public final LoadPath<A, T, Z, R> delegate;
    public ResourceDecoder<T,Z> sourceDecoder;
    public Encoder<T> encoder;
    public ResourceDecoder<File,Z> fileDecoder;

    /**
     * @param delegate load path used for every part that is not set here
     */
    public LoadProviderWrapper(LoadPath<A, T, Z, R> delegate) {
        this.delegate = delegate;
    }

    @Override
    public Encoder<T> getEncoder () {
        if ( encoder != null ) {
            return encoder;
        } else {
            return delegate.getEncoder();
        }
    }

    @Override
    public ResourceTranscoder<Z, R> getTranscoder() {
        return delegate.getTranscoder();
    }

    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public ResourceEncoder<Z> getResourceEncoder () {
        return delegate.getResourceEncoder();
    }

    @Override
    public ResourceDecoder<T,Z> getSourceDecoder () {
        if ( sourceDecoder != null ) {
            return sourceDecoder;
        } else {
            return delegate.getSourceDecoder();
        }
    }

    @Override
    public ResourceDecoder<File, Z> getFileDecoder() {
        if ( fileDecoder != null ) {
            return fileDecoder;
        } else {
            return delegate.getFileDecoder();
        }
    }

    @Override
    public ModelLoader<A, T> getModelLoader() {
        return delegate.getModelLoader();
    }

    /**
     * Object.clone copies field references, so the copy shares the delegate and codec objects, but
     * reassigning a field on the copy leaves the original alone.
     */
    public LoadProviderWrapper<A, T, Z, R> copy() {
        try {
            return (LoadProviderWrapper<A, T, Z, R>) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
