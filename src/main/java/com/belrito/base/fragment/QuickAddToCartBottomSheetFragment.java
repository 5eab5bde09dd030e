package com.belrito.base.fragment;

import androidx.fragment.app.DialogFragment;

import java.util.ArrayList;

import model.Product;

/** Adds a product from a list to the basket without opening it; tapping it opens the product. */
public class QuickAddToCartBottomSheetFragment extends DialogFragment {
    /** The ids of the list the product came from, and its place in it. */
    public static ArrayList<String> productIdList;
    public static int position;
    public Product productItem;
}
