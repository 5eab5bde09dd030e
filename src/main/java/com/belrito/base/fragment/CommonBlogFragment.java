/*
 * Loads the shop's blogs one page at a time with a hand-built Storefront query and turns each edge
 * into a Blog. Each page is translated when Weglot is enabled, passed through
 * ProductRepository.BlogsCallback, and handed on the UI thread to pageCallback together with the
 * page's last cursor and its hasNextPage flag. BlogAdapter has no list of its own: it reads
 * blogList from the fragment, so the rows always match that list. Tapping a row calls openBlog,
 * which fetches the blog's articles behind a loading dialog.
 */
package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.ResultCallback;
import app.model.Blog;
import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import io.realm.RealmList;
import com.shopify.buy3.GraphCallResult;
import com.shopify.buy3.Storefront;
import com.shopify.graphql.support.AbstractResponse;
import com.shopify.graphql.support.Query;

/**
 * The shop's blogs, a page at a time: the next page loads when the list is scrolled to its end; a
 * blog opens with its articles.
 */
public class CommonBlogFragment extends Fragment {
    public static int w;
    /**
     * Read by loadBlogs as the "after" argument; null asks for the first page.
     */
    public String cursor;
    /**
     * Boxed and starts at FALSE, so it is never null until something else assigns it.
     */
    public Boolean hasNextPage = Boolean.FALSE;
    public View emptyView;
    public BlogAdapter adapter;
    public final List<Blog> blogList = new ArrayList<>();
    /**
     * Kept for whoever handles a pull-to-refresh; the code here does not read it.
     */
    public boolean refreshing;
    public RecyclerView recyclerView;
    /**
     * Set to true at the start of each loadBlogs request.
     */
    public boolean isLoading;
    /** Shows each page that arrives (app.callback.ActivityCallback for this fragment). */
    public ResultCallback pageCallback;

    /**
     * The views are built in code, with no layout: a list and an empty-state text stacked in one
     * FrameLayout.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        // This must be set before loadBlogs runs below, because loadBlogs captures pageCallback
        // when the request starts, and deliverOnUiThread drops the answer when the callback is
        // null.
        pageCallback = new app.callback.ActivityCallback(this);
        adapter = new BlogAdapter(this);
        recyclerView.setAdapter(adapter);
        emptyView = new TextView(inflater.getContext());
        ((TextView) emptyView).setText(R.string.blog_empty);
        // The empty text starts hidden, so the empty state never shows before the first answer
        // arrives.
        emptyView.setVisibility(View.GONE);
        root.addView(recyclerView);
        root.addView(emptyView);
        // The first page is requested as soon as the views exist, with cursor still null.
        loadBlogs();
        return root;
    }

    /** Asks the shop for the page of blogs after cursor; pageCallback shows it. */
    public void loadBlogs() {
        isLoading = true;
        // The cursor and the callback are copied into finals for the lambdas, so the answer uses
        // the values from the moment the request was sent, even if the fields change later.
        final String after = cursor;
        ResultCallback callback = pageCallback;
        Storefront.QueryRootQuery query = Storefront.query(AppUtils.getQueryDirectives(), root -> {
            root.startField("blogs");
            // With a page size of 10 and no cursor, the field reads
            // blogs(first:10){edges{...},pageInfo{hasNextPage}}; with a cursor it becomes
            // blogs(first:10,after:"<cursor>"){...}.
            root._queryBuilder.append("(first:").append(AppUtils.getPageSize());
            if (after != null) {
                root._queryBuilder.append(",after:");
                // appendQuotedString writes the cursor as a quoted, escaped GraphQL string.
                Query.appendQuotedString(root._queryBuilder, after);
            }
            root._queryBuilder.append("){edges{cursor,node{id,title}},pageInfo{hasNextPage}}");
        });
        BelritoApplication.instance.getGraphClient().queryGraph(query).enqueue(result -> {
            // A failed call and a success with no data both reach the callback as false with null
            // results.
            if (!(result instanceof GraphCallResult.Success) || ((GraphCallResult.Success) result).response.data == null) {
                deliverOnUiThread(callback, false, null);
                return kotlin.Unit.INSTANCE;
            }
            AbstractResponse blogs = (AbstractResponse) ((GraphCallResult.Success) result).response.data.get("blogs");
            RealmList<Blog> page = new RealmList<>();
            String last = null;
            // last ends up as the cursor of the final edge, so the next request starts after this
            // page; an empty page leaves it null.
            for (Object edge : (List<?>) blogs.get("edges")) {
                AbstractResponse node = (AbstractResponse) ((AbstractResponse) edge).get("node");
                Blog blog = new Blog();
                blog.id = node.getId().id;
                blog.title = (String) node.get("title");
                page.add(blog);
                last = (String) ((AbstractResponse) edge).get("cursor");
            }
            Boolean more = (Boolean) ((AbstractResponse) blogs.get("pageInfo")).get("hasNextPage");
            String next = last;
            // The page is translated when the app's language needs it, stored, and shown with its cursor.
            app.checkout.ProductRepository.BlogsCallback save = new app.checkout.ProductRepository.BlogsCallback(page,
                    (success, data) -> deliverOnUiThread(callback, true, new Object[]{data[0], next, more}));
            if (app.checkout.WeglotTranslator.isEnabled()) {
                // The translated page reaches save, which stores it and delivers it.
                app.checkout.TranslationRequests.translateBlogs(page, save);
            } else {
                save.deliver(false);
            }
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Opens a blog on the blog screen once its articles are loaded and stored. */
    public void openBlog(Blog blog) {
        // The dialog is shown before the fetch and handed to BlogDialogCallback together with the
        // activity.
        android.app.AlertDialog dialog = AppUtils.createLoadingDialog(requireActivity());
        dialog.show();
        app.handlers.ShopifyApi.fetchBlogArticles(blog.getId(), blog.getTitle(),
                new app.checkout.BlogDialogCallback(dialog, requireActivity(), false, 1)::deliver);
    }

    private void deliverOnUiThread(ResultCallback callback, boolean success, Object[] results) {
        // Once the fragment is detached, getActivity is null and the answer is dropped, so no
        // callback ever runs against a dead screen.
        if (callback != null && getActivity() != null) {
            getActivity().runOnUiThread(() -> callback.deliver(success, results));
        }
    }

    /** One row per blog: its title. */
    public static class BlogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final CommonBlogFragment outer;

        public BlogAdapter(CommonBlogFragment outer) {
            this.outer = outer;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(new TextView(parent.getContext())) {
            };
            // The position is read at click time rather than at bind time, so it matches the row's
            // current place in blogList.
            holder.itemView.setOnClickListener(v -> outer.openBlog(outer.blogList.get(holder.getAdapterPosition())));
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(outer.blogList.get(position).getTitle());
        }

        @Override
        public int getItemCount() {
            // The row count always equals blogList's size, so the list must be changed on the UI
            // thread together with a notify call.
            return outer.blogList.size();
        }
    }
}
