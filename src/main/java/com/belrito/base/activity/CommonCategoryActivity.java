package com.belrito.base.activity;

import android.os.Bundle;

import com.belrito.base.R;
import com.belrito.theme7.fragment.Theme7CategoryFragment;

/** A collection's product list ("categoryId" extra; "all" lists every product). */
public class CommonCategoryActivity extends BelritoBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Bundle args = new Bundle(bundle);
        boolean all = "all".equals(bundle.getString("categoryId"));
        args.putString("from", all ? "ALL_PRODUCT" : "CATEGORY");
        if (all) {
            args.remove("categoryId"); // every product: there is no collection to query
        }
        args.putString("menuName", bundle.getString("title")); // the list reads its title as menuName
        Theme7CategoryFragment fragment = new Theme7CategoryFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.categoryContent, fragment).commitAllowingStateLoss();
    }
}
