/*
 * Routes one asynchronous result to one of five screens: each constructor fixes kind and stores
 * its screen as target, and deliver switches on kind and casts target back to that type. Four
 * branches post a runnable with runOnUiThread, while the blog branch updates the fragment's list,
 * cursor and paging state directly on the calling thread.
 */
package app.callback;

import android.view.View;

import app.blog.BlogScrollListener;
import app.handlers.ResultCallback;
import app.status.StatusRunnable;
import app.ui.ResultRunnable;
import com.belrito.base.activity.CommonBasketActivity;
import com.belrito.base.activity.CommonMultiStoreListActivity;
import com.belrito.base.fragment.CommonBlogFragment;
import com.belrito.base.fragment.loyalty.LoyaltyLionFragment;
import com.belrito.theme7.activity.Theme7ProductDetailActivity;

import java.util.Objects;

public final class ActivityCallback implements ResultCallback {
    /**
     * Branch selector: 0 basket, 1 multi-store list, 2 blog fragment, 3 loyalty fragment, any
     * other value the product-detail screen.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void deliver(boolean success, Object[] results) {
        switch (this.kind) {
            case 0:
                CommonBasketActivity commonBasketActivity = (CommonBasketActivity) this.target;
                commonBasketActivity.runOnUiThread(new ResultRunnable(commonBasketActivity, success, results));
                return;
            case 1:
                CommonMultiStoreListActivity commonMultiStoreListActivity = (CommonMultiStoreListActivity) this.target;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(commonMultiStoreListActivity, "this$0");
                commonMultiStoreListActivity.runOnUiThread(new ResultRunnable(success, results, commonMultiStoreListActivity));
                return;
            case 2:
                CommonBlogFragment commonBlogFragment = (CommonBlogFragment) this.target;
                Objects.requireNonNull(commonBlogFragment);
                io.realm.RealmList blogs = new io.realm.RealmList();
                // Results are positional: [0] is the page of blogs, [1] the next cursor and [2]
                // the has-next-page flag; a null at 1 or 2 keeps the fragment's previous value.
                if (success && results != null && results.length > 0) {
                    blogs = (io.realm.RealmList) results[0];
                    if (results[1] != null) {
                        commonBlogFragment.cursor = (String) results[1];
                    }
                    if (results[2] != null) {
                        commonBlogFragment.hasNextPage = (Boolean) results[2];
                    }
                    if (blogs.size() == 0) {
                        commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        commonBlogFragment.emptyView.setVisibility(View.GONE);
                        io.realm.RealmList newBlogs = (io.realm.RealmList) results[0];
                        CommonBlogFragment.BlogAdapter blogAdapter = commonBlogFragment.adapter;
                        blogAdapter.outer.blogList.addAll(newBlogs);
                        CommonBlogFragment adapterFragment = blogAdapter.outer;
                        // A refresh redraws the whole list; otherwise only the appended rows are
                        // announced. Example: 10 rows plus 5 new gives size 15 after addAll, so
                        // the insert starts at 15 - 5 = 10 and covers 5 rows.
                        if (adapterFragment.refreshing) {
                            blogAdapter.notifyDataSetChanged();
                        } else {
                            blogAdapter.notifyItemRangeInserted(adapterFragment.blogList.size() - newBlogs.size(), newBlogs.size());
                        }
                        commonBlogFragment.refreshing = false;
                    }
                } else if (commonBlogFragment.blogList.size() <= 0) {
                    commonBlogFragment.emptyView.setVisibility(View.VISIBLE);
                }
                // Adding this listener and clearing isLoading happen on every path, success or
                // failure.
                commonBlogFragment.recyclerView.addOnScrollListener(new BlogScrollListener(commonBlogFragment));
                commonBlogFragment.isLoading = false;
                return;
            case 3:
                LoyaltyLionFragment loyaltyLionFragment = (LoyaltyLionFragment) this.target;
                // A detached fragment has no activity, and the result is then dropped without
                // posting anything.
                if (loyaltyLionFragment.getActivity() != null) {
                    loyaltyLionFragment.getActivity().runOnUiThread(new StatusRunnable(loyaltyLionFragment, success));
                    return;
                }
                return;
            default:
                Theme7ProductDetailActivity theme7ProductDetailActivity = (Theme7ProductDetailActivity) this.target;
                theme7ProductDetailActivity.runOnUiThread(new ResultRunnable(theme7ProductDetailActivity, success, results));
                return;
        }
    }

    /**
     * Each constructor pairs a fixed kind with its target type, which is what keeps the casts in
     * deliver valid.
     */
    public ActivityCallback(CommonBasketActivity commonBasketActivity) {
        this.kind = 0;
        this.target = commonBasketActivity;
    }

    public ActivityCallback(CommonMultiStoreListActivity commonMultiStoreListActivity) {
        this.kind = 1;
        this.target = commonMultiStoreListActivity;
    }

    public ActivityCallback(CommonBlogFragment commonBlogFragment) {
        this.kind = 2;
        this.target = commonBlogFragment;
    }

    public ActivityCallback(LoyaltyLionFragment loyaltyLionFragment) {
        this.kind = 3;
        this.target = loyaltyLionFragment;
    }

    public ActivityCallback(Theme7ProductDetailActivity theme7ProductDetailActivity) {
        this.kind = 4;
        this.target = theme7ProductDetailActivity;
    }
}
