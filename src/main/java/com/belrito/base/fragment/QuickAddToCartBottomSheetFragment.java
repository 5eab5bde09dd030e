package com.belrito.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belrito.BelritoApplication;
import com.belrito.base.R;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.ClickDispatcher;
import events.CartRefreshEvent;
import model.Product;
import model.ProductVariant;

/** Adds a product from a list to the basket without opening it; tapping it opens the product. */
public class QuickAddToCartBottomSheetFragment extends DialogFragment {
    /** The ids of the list the product came from, and its place in it. */
    public static ArrayList<String> productIdList;
    public static int position;
    public Product productItem;

    /** The product's variants to choose from: the chosen one goes into the basket once. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quick_add_to_cart, container, false);
        ((TextView) view.findViewById(R.id.quickAddTitleTv)).setText(productItem.getTitle());
        view.findViewById(R.id.quickAddOpenTv).setOnClickListener(new ClickDispatcher(this));
        List<ProductVariant> variants = productItem.getVariants() != null ? productItem.getVariants() : new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (ProductVariant variant : variants) {
            titles.add(variant.getTitle());
        }
        ListView list = view.findViewById(R.id.quickAddVariantList);
        list.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener((parent, row, index, id) -> {
            BelritoApplication.instance.addToCart(variants.get(index).getId(), 1);
            EventBus.getDefault().post(new CartRefreshEvent());
            dismiss();
        });
        return view;
    }
}
