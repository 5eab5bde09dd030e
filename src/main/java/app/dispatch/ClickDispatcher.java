package app.dispatch;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import app.util.LibraryFields;

import com.facebook.internal.WebDialog;
import com.facebook.login.DeviceAuthDialog;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.belrito.BelritoApplication;
import com.belrito.base.activity.BlogArticleDetailActivity;
import com.belrito.base.activity.ChooseVariantActivity;
import com.belrito.base.activity.CommonBlogActivity;
import com.belrito.base.activity.CommonCheckoutActivity;
import com.belrito.base.activity.CommonChooseCurrencyActivity;
import com.belrito.base.activity.CommonChooseLanguageAndCurrencyActivity;
import com.belrito.base.activity.CommonCreateReviewListActivity;
import com.belrito.base.activity.CommonFiltersActivity;
import com.belrito.base.activity.CommonForgotPasswordActivity;
import com.belrito.base.activity.CommonOrderNoteActivity;
import com.belrito.base.activity.CommonOrderTrackInfoActivity;
import com.belrito.base.activity.CommonSearchFilterActivity;
import com.belrito.base.activity.ScanActivity;
import com.belrito.base.activity.chat.ChatScreen;
import com.belrito.base.adapter.CommonGroupMenuAdapter;
import com.belrito.base.fragment.AllCollectionType2Fragment;
import com.belrito.base.fragment.AllCollectionType4Fragment;
import com.belrito.base.fragment.CommonProfileFragment;
import com.belrito.base.fragment.CommonShippingFragment;
import com.belrito.base.fragment.QuickAddToCartBottomSheetFragment;
import com.belrito.base.fragment.VariantType2InfoBottomSheetFragment;
import com.belrito.base.fragment.filters.FilterColorTypeFragment;
import com.belrito.base.fragment.filters.FilterHierarchyTypeFragment;
import com.belrito.base.fragment.filters.FilterVendorTypeFragment;
import com.belrito.base.util.AnalyticsTracker;
import com.belrito.base.util.AppUtils;
import com.belrito.base.util.ContentTypes;
import com.belrito.theme7.activity.Theme7MainActivity;
import com.belrito.theme7.activity.Theme7MainTabbarActivity;

import io.swagger.client.api.IntegrationEndpointsApi;
import io.swagger.client.model.CreateProductReviewRequest;
import app.callback.ReviewResponseCallback;
import model.Product;
import app.handlers.CreateReviewCallback;
import requests.GraphCallbacks;
import requests.MutationDefinitions;
import res.StringIds;
import app.checkout.AlertDialogBuilder;
import app.checkout.ProductRepository;

import java.util.UUID;

/**
 * Single click listener that runs one of several screen actions, chosen by the
 * constructor that was used to create it.
 */
public final class ClickDispatcher implements View.OnClickListener {

    /**
     * The action value, 0 to 29, is fixed by the constructor that was called. The target always
     * has the type that constructor took, and onClick relies on this for its casts.
     */
    public final int action;
    public final Object target;

    public ClickDispatcher(WebDialog target) { this.action = 0; this.target = target; }
    public ClickDispatcher(DeviceAuthDialog target) { this.action = 1; this.target = target; }
    public ClickDispatcher(StyledPlayerControlView target) { this.action = 2; this.target = target; }
    public ClickDispatcher(androidx.recyclerview.widget.RecyclerView.ViewHolder target) { this.action = 3; this.target = target; }
    public ClickDispatcher(BlogArticleDetailActivity target) { this.action = 4; this.target = target; }
    public ClickDispatcher(ChooseVariantActivity target) { this.action = 5; this.target = target; }
    public ClickDispatcher(CommonBlogActivity target) { this.action = 6; this.target = target; }
    public ClickDispatcher(CommonCheckoutActivity target) { this.action = 7; this.target = target; }
    public ClickDispatcher(CommonChooseCurrencyActivity target) { this.action = 8; this.target = target; }
    public ClickDispatcher(CommonCreateReviewListActivity target) { this.action = 9; this.target = target; }
    public ClickDispatcher(CommonForgotPasswordActivity target) { this.action = 10; this.target = target; }
    public ClickDispatcher(CommonOrderNoteActivity target) { this.action = 11; this.target = target; }
    public ClickDispatcher(CommonOrderTrackInfoActivity target) { this.action = 12; this.target = target; }
    public ClickDispatcher(CommonSearchFilterActivity target) { this.action = 13; this.target = target; }
    public ClickDispatcher(ScanActivity target) { this.action = 14; this.target = target; }
    public ClickDispatcher(ChatScreen target) { this.action = 15; this.target = target; }
    public ClickDispatcher(CommonGroupMenuAdapter target) { this.action = 16; this.target = target; }
    public ClickDispatcher(AllCollectionType2Fragment target) { this.action = 17; this.target = target; }
    public ClickDispatcher(AllCollectionType4Fragment target) { this.action = 18; this.target = target; }
    public ClickDispatcher(CommonProfileFragment target) { this.action = 19; this.target = target; }
    public ClickDispatcher(CommonShippingFragment target) { this.action = 20; this.target = target; }
    public ClickDispatcher(QuickAddToCartBottomSheetFragment target) { this.action = 21; this.target = target; }
    public ClickDispatcher(VariantType2InfoBottomSheetFragment target) { this.action = 22; this.target = target; }
    public ClickDispatcher(FilterColorTypeFragment target) { this.action = 23; this.target = target; }
    public ClickDispatcher(FilterHierarchyTypeFragment target) { this.action = 24; this.target = target; }
    public ClickDispatcher(FilterVendorTypeFragment target) { this.action = 25; this.target = target; }
    public ClickDispatcher(AlertDialogBuilder target) { this.action = 26; this.target = target; }
    public ClickDispatcher(com.google.android.exoplayer2.ExoPlayer target) { this.action = 27; this.target = target; }
    public ClickDispatcher(Theme7MainActivity target) { this.action = 28; this.target = target; }
    public ClickDispatcher(Theme7MainTabbarActivity target) { this.action = 29; this.target = target; }

    @Override
    public void onClick(View v) {
        // There is no default case, so an action value outside 0 to 29 does nothing.
        switch (action) {
            case 0: {
                WebDialog dialog = (WebDialog) target;
                dialog.cancel();
                break;
            }
            case 1: {
                DeviceAuthDialog dialog = (DeviceAuthDialog) target;
                LibraryFields.call(dialog, "onCancel");
                break;
            }
            case 2: {
                StyledPlayerControlView controlView = (StyledPlayerControlView) target;
                LibraryFields.call(controlView, "onFullScreenButtonClicked", v);
                break;
            }
            case 3: {
                // Settings row: position 0 and 1 open their sub-menus, anything else closes the window
                StyledPlayerControlView controlView = LibraryFields.get(target, "this$0");
                // The adapter position is read on every click, so it matches the row as it is
                // currently bound.
                if (((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).getAdapterPosition() == 0) {
                    LibraryFields.call(controlView, "displaySettingsWindow", LibraryFields.get(controlView, "playbackSpeedAdapter"), LibraryFields.get(controlView, "settingsButton"));
                } else if (((androidx.recyclerview.widget.RecyclerView.ViewHolder) target).getAdapterPosition() == 1) {
                    LibraryFields.call(controlView, "displaySettingsWindow", LibraryFields.get(controlView, "audioTrackSelectionAdapter"), LibraryFields.get(controlView, "settingsButton"));
                } else {
                    ((android.widget.PopupWindow) LibraryFields.get(controlView, "settingsWindow")).dismiss();
                }
                break;
            }
            case 4: {
                BlogArticleDetailActivity act = (BlogArticleDetailActivity) target;
                String url = act.article.getUrl();
                Uri uri = Uri.parse(url);
                // If no installed app can handle the VIEW intent for this URL, startActivity
                // throws ActivityNotFoundException.
                act.startActivity(new Intent("android.intent.action.VIEW", uri));
                break;
            }
            case 5: {
                ChooseVariantActivity act = (ChooseVariantActivity) target;
                // The quantity field must hold a plain integer. Empty or non-numeric text makes
                // parseInt throw. For example, "2" becomes "3".
                int quantity = Integer.parseInt(act.quantityText.getText().toString()) + 1;
                act.quantityText.setText(String.valueOf(quantity));
                break;
            }
            case 6: {
                CommonBlogActivity activity = (CommonBlogActivity) target;
                activity.onBackPressed();
                break;
            }
            case 7: {
                CommonCheckoutActivity act = (CommonCheckoutActivity) target;
                String from="order";
                // The checkout result screen gets "review" when a review candidate is stored, and
                // "order" otherwise.
                Object reviewCandidate = ProductRepository.getReviewCandidate(io.realm.Realm.getDefaultInstance());
                if(reviewCandidate!=null) {
                    from="review";
                }
                Intent checkoutIntent = new Intent(act, AppUtils.getActivityClass(AppUtils.getCheckoutResultScreen(), true));
                checkoutIntent.putExtra("from", from);
                act.startActivity(checkoutIntent);
                // This activity finishes right after starting the result screen, so Back from the
                // result screen does not return to checkout.
                act.finish();
                break;
            }
            case 8: {
                CommonChooseCurrencyActivity activity = (CommonChooseCurrencyActivity) target;
                activity.onBackPressed();
                break;
            }
            case 9: {
                CommonCreateReviewListActivity act = (CommonCreateReviewListActivity) target;

                // Focus moves to the anchor view before validation, which takes it off whichever
                // text field was being edited.
                act.focusAnchor.requestFocus();

                // Mark every empty required field in red
                boolean valid = !TextUtils.isEmpty(act.nameEditText.getText().toString());
                // Each field is checked on its own and the checks never stop early, so every empty
                // field is marked in one pass. The name check sets valid, and the later checks can
                // only clear it.
                if (!valid) {
                    act.nameLabel.setTextColor(Color.RED);
                    act.nameUnderline.setBackgroundColor(Color.RED);
                }
                boolean hasEmail = !TextUtils.isEmpty(act.emailEditText.getText().toString());
                if (!hasEmail) {
                    act.emailLabel.setTextColor(Color.RED);
                    act.emailUnderline.setBackgroundColor(Color.RED);
                    valid = false;
                }
                boolean hasTitle = !TextUtils.isEmpty(act.titleEditText.getText().toString());
                if (!hasTitle) {
                    act.titleLabel.setTextColor(Color.RED);
                    act.titleUnderline.setBackgroundColor(Color.RED);
                    valid = false;
                }
                boolean hasBody = !TextUtils.isEmpty(act.bodyEditText.getText().toString());
                if (!hasBody) {
                    act.bodyLabel.setTextColor(Color.RED);
                    AppUtils.setDrawableStrokeColor(act, act.bodyEditText.getBackground(), Color.RED, 1);
                    valid = false;
                }

                if (valid) {

                    // The email format is checked only after all four fields are non-empty. A bad
                    // format shows an alert, and no request is built.
                    if(!AppUtils.isValidEmail(act.emailEditText.getText().toString())){
                        new AlertDialogBuilder(act).showMessage(
                                act.getString(StringIds.application_alert_message_invalid_email),
                                act.getString(StringIds.button_title_ok).toUpperCase(), null, false);
                    }
                    else if (act.ratingBar.getRating() != 0) {
                        // This branch runs only with at least one star. A rating of 0 means no
                        // star was chosen and leads to the alert below.
                        Product product = ProductRepository.findProductById(io.realm.Realm.getDefaultInstance(), act.productId);

                        // Each valid submit builds a new request and replaces the one kept on the
                        // activity.
                        act.reviewRequest = new CreateProductReviewRequest();
                        if(!TextUtils.isEmpty(act.productId)) {
                            act.reviewRequest.setProductId(act.productId);
                        }
                        // The star rating is a float and is rounded to the nearest whole star
                        // before it is sent. For example, 3.5 becomes 4 and 3.4 becomes 3.
                        Integer rating = Float.valueOf(Math.round(act.ratingBar.getRating())).intValue();
                        act.reviewRequest.setRating(rating);
                        act.reviewRequest.setPictureUrls("");
                        // A product that is not stored here sends its id alone.
                        if (product != null) {
                            act.reviewRequest.setProductTitle(product.getTitle());

                            act.reviewRequest.setProductHandle(product.getHandle());

                            act.reviewRequest.setProductExternalId(product.getId());

                            act.reviewRequest.setProductImageUrl(product.getImageUrl());
                        }

                        if(!TextUtils.isEmpty(act.nameEditText.getText().toString())) {
                            act.reviewRequest.setName(act.nameEditText.getText().toString());
                        }

                        if(!TextUtils.isEmpty(act.emailEditText.getText().toString())) {
                            act.reviewRequest.setEmail(act.emailEditText.getText().toString());
                        }

                        if(!TextUtils.isEmpty(act.titleEditText.getText().toString())) {
                            act.reviewRequest.setTitle(act.titleEditText.getText().toString());
                        }
                        if(!TextUtils.isEmpty(act.bodyEditText.getText().toString())) {
                            act.reviewRequest.setBody(act.bodyEditText.getText().toString());
                        }

                        ReviewResponseCallback callback = new ReviewResponseCallback(act);
                        try {
                            BelritoApplication app = BelritoApplication.instance;

                            IntegrationEndpointsApi api = new IntegrationEndpointsApi(app.apiClient);
                            // The base path is set on the shared client every time, just before
                            // the API call.
                            app.apiClient.setBasePath(
                                    app.apiBasePath);
                            String requestId = UUID.randomUUID().toString();
                            // The request id goes into the default header map of the shared API
                            // client, so it is sent with this call and with any later call made
                            // through that client until the entry is replaced. The same id is
                            // handed to CreateReviewCallback so the response can be matched to it.
                            api.apiClient.defaultHeaderMap.put("x-shopney-request-id", requestId);
                            CreateReviewCallback handler = new CreateReviewCallback(act.reviewRequest, requestId, callback, String.valueOf(act.productId));
                            api.createProductReviewAsync(act.reviewRequest, handler);
                        } catch (Exception ignored) {
                        }
                    }
                    else {
                        new AlertDialogBuilder(act).showMessage(
                                act.getString(StringIds.write_review_alert_message_empty_star), null, null, false);
                    }

                }
                break;
            }
            case 10: {
                CommonForgotPasswordActivity act = (CommonForgotPasswordActivity) target;

                // The keyboard is hidden before validation, so it is already gone when the alert
                // appears.
                AppUtils.hideKeyboard(act);

                String email = act.emailEditText.getText().toString();
                // The reset mutation is sent only when the email is non-empty and well formed.
                // Otherwise the same invalid-email alert as the review form is shown.
                if (!TextUtils.isEmpty(email) && AppUtils.isValidEmail(email)) {
                    androidx.core.view.SingleInputMutation progressDialog = new androidx.core.view.SingleInputMutation(act);
                    com.shopify.buy3.b_2.r6_2 mutationQuery = com.shopify.buy3.b_2.a(AppUtils.getQueryDirectives(), new MutationDefinitions(email, 3));
                    p8.k_2 call = BelritoApplication.instance.getGraphClient().mutateGraph(mutationQuery);
                    GraphCallbacks resetCallback = new GraphCallbacks(mutationQuery, progressDialog, 5);
                    call.enqueue(resetCallback);
                } else {
                    new AlertDialogBuilder(act)
                            .showMessage(act.getString(StringIds.application_alert_message_invalid_email),
                            act.getString(StringIds.button_title_ok).toUpperCase(), null, false);
                }
                break;
            }
            case 11: {
                CommonOrderNoteActivity act = (CommonOrderNoteActivity) target;
                act.onBackPressed();
                break;
            }
            case 12: {
                CommonOrderTrackInfoActivity act = (CommonOrderTrackInfoActivity) target;
                act.finish();
                break;
            }
            case 13: {
                CommonSearchFilterActivity act = (CommonSearchFilterActivity) target;
                act.openFilters();
                break;
            }
            case 14: {
                ScanActivity act = (ScanActivity) target;
                act.resumeScan();
                break;
            }
            case 15: {
                ChatScreen act = (ChatScreen) target;
                String message = act.messageEditText.getText().toString();
                // The check trims the text, so whitespace-only input is ignored, but the message
                // is sent untrimmed. The field is cleared only after a send.
                if (!TextUtils.isEmpty(message.trim())) {
                    act.sendMessage(message);
                    act.messageEditText.setText("");
                }
                break;
            }
            case 16: {
                CommonGroupMenuAdapter act = (CommonGroupMenuAdapter) target;
                // The chooser is started from the activity held by the adapter, not from the
                // adapter.
                Intent intent = new Intent(act.activity, CommonChooseLanguageAndCurrencyActivity.class);
                // The result comes back to the adapter's activity under request code 900, and its
                // result handler must check for that code.
                act.activity.startActivityForResult(intent, 900);
                break;
            }
            case 17: {
                AllCollectionType2Fragment fragment = (AllCollectionType2Fragment) target;
                AppUtils.openMenuItem(fragment.getHostContext(), "TYPE1", null, null, null,
                        null, ContentTypes.ContentType.PRODUCT.toString());
                break;
            }
            case 18: {
                AllCollectionType4Fragment fragment = (AllCollectionType4Fragment) target;
                String title = null;
                if (fragment.collectionId != null) {
                    // A title is passed only when collectionId is set and the collection is found
                    // in the repository. Otherwise the menu item opens with a null title.
                    if (ProductRepository.findCategory(io.realm.Realm.getDefaultInstance(), fragment.collectionId) != null) {
                        title = ProductRepository.findCategory(io.realm.Realm.getDefaultInstance(), fragment.collectionId).getTitle();
                    }
                }
                AppUtils.openMenuItem(fragment.getHostContext(), "TYPE1", null, title,
                                null, null, ContentTypes.ContentType.PRODUCT.toString());
                break;
            }
            case 19: {
                CommonProfileFragment fragment = (CommonProfileFragment) target;
                // The dialog is built on the fragment's host context, while the strings are read
                // from the application resources.
                AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.getHostContext());

                dialogBuilder.showConfirmation(
                        BelritoApplication.instance.getResources().getString(StringIds.alert_title_logout),
                        BelritoApplication.instance.getResources().getString(StringIds.logout_alert_message),
                        new androidx.constraintlayout.helper.widget.RunnableDispatcher(fragment),
                        BelritoApplication.instance.getResources().getString(StringIds.alert_title_logout).toUpperCase(),
                        BelritoApplication.instance.getResources().getString(StringIds.button_title_cancel).toUpperCase());
                break;
            }
            case 20: {
                CommonShippingFragment fragment = (CommonShippingFragment) target;
                // The checkout step is set to 1 before the screen switches from the shipping
                // layout to the payment layout.
                BelritoApplication.instance.checkoutStep = 1;
                // The payment step is activated and the shipping step is deactivated after the
                // layouts are swapped.
                fragment.shippingLayout.setVisibility(View.GONE);
                fragment.paymentLayout.setVisibility(View.VISIBLE);
                fragment.activateStep(fragment.paymentStepTitle, fragment.paymentStepLine);
                fragment.deactivateStep(fragment.shippingStepTitle, fragment.shippingStepLine);
                break;
            }
            case 21: {
                QuickAddToCartBottomSheetFragment fragment = (QuickAddToCartBottomSheetFragment) target;
                Product product = ProductRepository.findProductById(io.realm.Realm.getDefaultInstance(), fragment.productItem.getId());

                // If the product is not found in the local store, nothing happens and the sheet
                // stays open.
                if (product != null) {
                    fragment.dismiss();
                    fragment.productItem.getId();
                    Intent intent = new Intent(fragment.getContext(),
                            AppUtils.getActivityClass("productDetail", true));
                    intent.putExtra("productId", fragment.productItem.getId());
                    // The list and position are static fields on the fragment class, so they hold
                    // whatever value was last set by any instance.
                    intent.putExtra("productIdList", QuickAddToCartBottomSheetFragment.productIdList);
                    intent.putExtra("position", QuickAddToCartBottomSheetFragment.position);

                    fragment.getContext().startActivity(intent);
                }
                break;
            }
            case 22: {
                VariantType2InfoBottomSheetFragment fragment = (VariantType2InfoBottomSheetFragment) target;
                fragment.dismiss();
                break;
            }
            case 23: {
                // The host activity must be a CommonFiltersActivity, or the casts throw. The
                // filter is updated, the selected options are appended, and the change flag is set
                // before going back, so the activity sees the new state when it returns.
                FilterColorTypeFragment fragment = (FilterColorTypeFragment) target;
                ((CommonFiltersActivity) fragment.getActivity()).updateFilter(fragment.filter);
                ((CommonFiltersActivity) fragment.getActivity()).selectedOptions.addAll(fragment.selectedOptions);
                ((CommonFiltersActivity) fragment.getActivity()).filtersChanged = true;
                fragment.getActivity().onBackPressed();
                break;
            }
            case 24: {
                FilterHierarchyTypeFragment fragment = (FilterHierarchyTypeFragment) target;
                ((CommonFiltersActivity) fragment.getActivity()).updateFilter(fragment.filter);
                // Unlike the color and vendor filters, this one does not navigate back here. The
                // remaining work is done by applySelection.
                fragment.applySelection();
                break;
            }
            case 25: {
                // Same order as the color filter: update the filter, append the options, set the
                // flag, then go back.
                FilterVendorTypeFragment fragment = (FilterVendorTypeFragment) target;
                ((CommonFiltersActivity) fragment.getActivity()).updateFilter(fragment.filter);
                ((CommonFiltersActivity) fragment.getActivity()).selectedOptions.addAll(fragment.selectedOptions);
                ((CommonFiltersActivity) fragment.getActivity()).filtersChanged = true;
                fragment.getActivity().onBackPressed();
                break;
            }
            case 26: {
                AlertDialogBuilder dialogBuilder = (AlertDialogBuilder) target;
                dialogBuilder.dialog.dismiss();
                break;
            }
            case 27: {
                com.google.android.exoplayer2.ExoPlayer player = (com.google.android.exoplayer2.ExoPlayer) target;
                player.seekTo(0L);
                break;
            }
            case 28: {
                Theme7MainActivity act = (Theme7MainActivity) target;
                act.drawerLayout.openDrawer(Gravity.START);
                AnalyticsTracker.getInstance().trackEvent(act,
                        AnalyticsTracker.EventType.MENU.toString());
                break;
            }
            case 29: {
                Theme7MainTabbarActivity act = (Theme7MainTabbarActivity) target;
                String cartPath = "basket";
                String cartHandle = cartPath;
                // The current activity of the tabbar is used both as the context and as the
                // starter, not the tabbar activity itself.
                Intent cartIntent = new Intent(act.getCurrentActivity(),
                        AppUtils.getActivityClass(cartHandle, false));
                act.getCurrentActivity().startActivity(cartIntent);
                break;
            }
        }
    }
}
