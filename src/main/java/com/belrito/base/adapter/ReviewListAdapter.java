package com.belrito.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belrito.BelritoApplication;
import com.belrito.base.R;
import com.belrito.base.activity.CommonReviewListActivity;
import com.belrito.base.view.BelritoTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import app.callback.ReviewCallback;
import app.handlers.ReviewVoteCallback;
import app.tasks.CallbackTask;
import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.VoteReviewRequest;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

/**
 * The rows of a product's reviews: stars, title, text, author and a helpful vote. A review can be
 * voted once; the vote goes to the backend and the row shows the raised count. Binding the last
 * row asks the screen for the next page.
 */
public class ReviewListAdapter extends RecyclerView.Adapter<ReviewListAdapter.ReviewHolder> {
    /** The ids of the reviews the customer has voted on, in every list. */
    public static final java.util.Set<String> votedReviewIds = new java.util.HashSet<>();
    public final Context context;
    public final String productId;
    public final List<ProductReview> reviews = new ArrayList<>();

    public ReviewListAdapter(Context context, String productId) {
        this.context = context;
        this.productId = productId;
    }

    @NonNull
    @Override
    public ReviewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ReviewHolder(LayoutInflater.from(context).inflate(R.layout.item_review, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ReviewHolder holder, int position) {
        ProductReview review = reviews.get(position);
        holder.rating.setRating(review.getRating() == null ? 0 : review.getRating());
        holder.title.setText(review.getTitle());
        holder.body.setText(review.getBody());
        holder.name.setText(review.getName());
        holder.vote.setText(context.getString(R.string.review_list_vote_up, review.getVoteUpCount() == null ? 0 : review.getVoteUpCount()));
        holder.vote.setEnabled(!votedReviewIds.contains(review.getId()));
        holder.vote.setOnClickListener(view -> voteUp(review));
        if (position == reviews.size() - 1) {
            ((CommonReviewListActivity) context).loadNextPage();
        }
    }

    @Override
    public int getItemCount() {
        return reviews.size();
    }

    /** Sends the helpful vote; ReviewCallback records it and redraws the row, or shows the error. */
    public void voteUp(ProductReview review) {
        if (votedReviewIds.contains(review.getId())) {
            return;
        }
        VoteReviewRequest request = new VoteReviewRequest();
        request.setReviewId(review.getId());
        request.setShopifyProductId(productId);
        String requestId = UUID.randomUUID().toString();
        try {
            IntegrationEndpointsApi api = new IntegrationEndpointsApi(BelritoApplication.instance.apiClient);
            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
            api.voteUpReviewAsync(request, new ReviewVoteCallback(request, requestId, new ReviewCallback(this, review, true)));
        } catch (Exception e) {
            new CallbackTask(this).run();
        }
    }

    /** The vote was counted: the row shows one more and no longer takes a vote. */
    public void showVoted(ProductReview review) {
        review.setVoteUpCount((review.getVoteUpCount() == null ? 0 : review.getVoteUpCount()) + 1);
        notifyItemChanged(reviews.indexOf(review));
    }

    public static class ReviewHolder extends RecyclerView.ViewHolder {
        final MaterialRatingBar rating;
        final BelritoTextView title;
        final BelritoTextView body;
        final BelritoTextView name;
        public final BelritoTextView vote;

        ReviewHolder(View view) {
            super(view);
            rating = view.findViewById(R.id.reviewItemRating);
            title = view.findViewById(R.id.reviewItemTitle);
            body = view.findViewById(R.id.reviewItemBody);
            name = view.findViewById(R.id.reviewItemName);
            vote = view.findViewById(R.id.reviewItemVote);
        }
    }
}
