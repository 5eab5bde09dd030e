package app.loading;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

/*
    Loads the data T of a model A into a resource Z, and then transcodes Z into R.
 */
public interface LoadPath<A, T, Z, R> extends LoadProvider<T, Z> {

    /**
     * Converts the decoded resource Z into the final result R.
     */
    public ResourceTranscoder<Z, R> getTranscoder();

    public ModelLoader<A, T> getModelLoader();
}
