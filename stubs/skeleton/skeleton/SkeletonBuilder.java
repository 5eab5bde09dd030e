// Stand-in for the skeleton loader library (com.ethanhua:skeleton, not served here), under the
// names the app uses: shows placeholder rows in a RecyclerView while the list loads.
package skeleton;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SkeletonBuilder {
    private SkeletonBuilder() {
    }

    public static class Builder {
        public final RecyclerView recyclerView;
        /** The real adapter, put back when the skeleton hides. */
        public RecyclerView.Adapter adapter;
        /** Layout of one placeholder row. */
        public int layoutRes;
        public int itemCount = 10;

        public Builder(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        /** Shows the placeholder rows at once and returns the loader that hides them. */
        public SkeletonLoader build() {
            SkeletonLoader loader = new SkeletonLoader(recyclerView, adapter, new PlaceholderAdapter(layoutRes, itemCount));
            loader.show();
            return loader;
        }
    }

    static class PlaceholderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int layoutRes;
        private final int count;

        PlaceholderAdapter(int layoutRes, int count) {
            this.layoutRes = layoutRes;
            this.count = count;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return count;
        }
    }
}
