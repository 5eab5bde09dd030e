/*
 * Wraps six integration endpoints around one shared ApiClient: the review summary, the paged
 * review list, the sort names, creating a review, up-voting a review, and enabling a product by
 * id. Every method gives executeAsync the verb, the path, a query map, a body and the type to
 * decode into, and the result reaches the caller through the ApiCallback. Methods that take a body
 * or a product id first pass it to ApiClient.require. The three POST methods with a Void callback
 * give executeAsync a null response type.
 */
package io.swagger.client.api;

import com.google.gson.reflect.TypeToken;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.CreateProductReviewRequest;
import io.swagger.client.model.ProductReview;
import io.swagger.client.model.ProductReviewSummaryDto;
import io.swagger.client.model.ProductToEnableByIdDto;
import io.swagger.client.model.VoteReviewRequest;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Integrations: product reviews, review sort options and product enabling.
 */
public class IntegrationEndpointsApi {
    /**
     * The field is public and not final, so a caller may replace the client. Each method reads it
     * when it is called.
     */
    public ApiClient apiClient;

    public IntegrationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** POST /api/integration/mobileZakekeEnableById. */
    public void mobileZakekeEnableByIdAsync(ProductToEnableByIdDto body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body", "mobileZakekeEnableById");
        apiClient.executeAsync("POST", "/api/integration/mobileZakekeEnableById", null, body, null, callback);
    }

    /** GET /api/integration/productReview/sortOptions: the names of the review sorts. */
    public void getReviewSortOptionsAsync(ApiCallback<List<String>> callback) throws ApiException {
        // The anonymous TypeToken subclass keeps the generic List<String> type at runtime, which
        // List.class would lose to erasure.
        apiClient.executeAsync("GET", "/api/integration/productReview/sortOptions", null, null,
                new TypeToken<List<String>>() { }.getType(), callback);
    }

    /** POST /api/integration/productReview. */
    public void createProductReviewAsync(CreateProductReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body", "createProductReview");
        apiClient.executeAsync("POST", "/api/integration/productReview", null, body, null, callback);
    }

    /** GET /api/integration/productReviewSummary: average rating and count of a product. */
    public void getReviewsAsync(String shopifyProductId, ApiCallback<ProductReviewSummaryDto> callback) throws ApiException {
        // The product id is checked before the one-entry query map is built.
        // Collections.singletonMap returns a map that cannot be changed afterwards.
        ApiClient.require(shopifyProductId, "shopifyProductId", "productReviewSummary");
        apiClient.executeAsync("GET", "/api/integration/productReviewSummary",
                Collections.<String, Object>singletonMap("shopifyProductId", shopifyProductId), null,
                ProductReviewSummaryDto.class, callback);
    }

    /** GET /api/integration/productReviewPaginated: one page of a product reviews in a sort. */
    public void getProductReviewsAsync(String shopifyProductId, int page, String sortKey,
                                       ApiCallback<List<ProductReview>> callback) throws ApiException {
        // Only the product id goes through require, so a null sortKey is put into the query map
        // unchanged.
        ApiClient.require(shopifyProductId, "shopifyProductId", "productReviewPaginated");
        // LinkedHashMap keeps the parameters in insertion order: shopifyProductId, then page, then
        // sortKey. The int page is boxed, so page 2 is stored as Integer 2.
        Map<String, Object> query = new LinkedHashMap<>();
        query.put("shopifyProductId", shopifyProductId);
        query.put("page", page);
        query.put("sortKey", sortKey);
        apiClient.executeAsync("GET", "/api/integration/productReviewPaginated", query, null,
                new TypeToken<List<ProductReview>>() { }.getType(), callback);
    }

    /** POST /api/integration/productReviewVoteUp. */
    public void voteUpReviewAsync(VoteReviewRequest body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.require(body, "body", "productReviewVoteUp");
        apiClient.executeAsync("POST", "/api/integration/productReviewVoteUp", null, body, null, callback);
    }
}
