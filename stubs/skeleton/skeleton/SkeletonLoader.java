// Stand-in for the skeleton loader library's screen (com.ethanhua:skeleton, not served here):
// swaps a RecyclerView between placeholder rows and its real adapter.
package skeleton;

import androidx.recyclerview.widget.RecyclerView;

public class SkeletonLoader {
    private final RecyclerView recyclerView;
    private final RecyclerView.Adapter actualAdapter;
    private final RecyclerView.Adapter placeholderAdapter;

    SkeletonLoader(RecyclerView recyclerView, RecyclerView.Adapter actualAdapter, RecyclerView.Adapter placeholderAdapter) {
        this.recyclerView = recyclerView;
        this.actualAdapter = actualAdapter;
        this.placeholderAdapter = placeholderAdapter;
    }

    public void show() {
        recyclerView.setAdapter(placeholderAdapter);
    }

    public void hide() {
        recyclerView.setAdapter(actualAdapter);
    }
}
