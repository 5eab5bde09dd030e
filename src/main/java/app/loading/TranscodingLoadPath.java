/*
 * Builds a LoadPath from a model loader and a transcoder that it holds itself, and passes every
 * encoder and decoder request straight to a separate LoadProvider.
 */
package app.loading;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.io.File;

public class TranscodingLoadPath<A, T, Z, R> implements LoadPath<A, T, Z, R> {
  /**
   * The fields are public and final, and the loader and transcoder are never null once the object
   * is constructed.
   */
  public final ModelLoader<A, T> modelLoader;
  public final ResourceTranscoder<Z, R> transcoder;
  public final LoadProvider<T, Z> loadProvider;

  public TranscodingLoadPath(ModelLoader<A, T> modelLoader, ResourceTranscoder<Z, R> transcoder,
                             LoadProvider<T, Z> loadProvider) {
    // modelLoader is checked before transcoder, so when both are null the message names the
    // ModelLoader. loadProvider is not checked: if it is null, construction succeeds and the four
    // codec getters throw NullPointerException.
    if (modelLoader == null) {
      throw new NullPointerException("ModelLoader must not be null");
    }
    this.modelLoader = modelLoader;
    if (transcoder == null) {
      throw new NullPointerException("Transcoder must not be null");
    }
    this.transcoder = transcoder;
    this.loadProvider = loadProvider;
  }

  @Override
  public Encoder<T> getEncoder() {
    return loadProvider.getEncoder();
  }

  @Override
  public ResourceTranscoder<Z, R> getTranscoder() {
    return transcoder;
  }

  @Override
  public ResourceEncoder<Z> getResourceEncoder() {
    return loadProvider.getResourceEncoder();
  }

  @Override
  public ResourceDecoder<T, Z> getSourceDecoder() {
    return loadProvider.getSourceDecoder();
  }

  @Override
  public ResourceDecoder<File, Z> getFileDecoder() {
    return loadProvider.getFileDecoder();
  }

  @Override
  public ModelLoader<A, T> getModelLoader() {
    return modelLoader;
  }
}
