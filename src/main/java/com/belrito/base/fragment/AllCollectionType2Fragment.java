/*
 * Lists the titles of every collection stored in the default Realm. Tapping a row opens that
 * collection's id through LoyaltyNavigator, and the see-all control hands its click to
 * ClickDispatcher with this fragment.
 */
package com.belrito.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;

import java.util.ArrayList;
import java.util.List;

import app.checkout.LoyaltyNavigator;
import app.checkout.ProductRepository;
import app.dispatch.ClickDispatcher;
import io.realm.Realm;
import models.Category;

/** The shop's collections (list type 2), with a "see all" that opens every product. */
public class AllCollectionType2Fragment extends Fragment {
    public ListView collectionList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_collections, container, false);
        view.findViewById(R.id.seeAllTv).setOnClickListener(new ClickDispatcher(this));
        // Copied into a plain list so the click handler can read a collection by row position.
        // titles is built in the same order, so row n shows collections.get(n).
        List<Category> collections = new ArrayList<>(ProductRepository.getAllCollections(Realm.getDefaultInstance()));
        List<String> titles = new ArrayList<>();
        for (Category collection : collections) {
            titles.add(collection.getTitle());
        }
        collectionList = view.findViewById(R.id.collectionList);
        collectionList.setAdapter(new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles));
        collectionList.setOnItemClickListener((parent, row, position, id) ->
                LoyaltyNavigator.CategoryNavigator.openCategory(getHostContext(), collections.get(position).getId()));
        return view;
    }

    /** The screen the fragment sits in. */
    public Context getHostContext() {
        // Returns null while the fragment is not attached to an activity.
        return getActivity();
    }
}
