package app.blog;

import androidx.recyclerview.widget.RecyclerView;

import com.belrito.base.fragment.CommonBlogFragment;

/** Loads the next page of blogs once the list cannot scroll further down. */
public class BlogScrollListener extends RecyclerView.OnScrollListener {
    public final CommonBlogFragment fragment;

    public BlogScrollListener(CommonBlogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (!recyclerView.canScrollVertically(1) && !fragment.isLoading && Boolean.TRUE.equals(fragment.hasNextPage)) {
            fragment.loadBlogs();
        }
    }
}
