package com.belrito.base.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belrito.base.R;
import com.belrito.base.fragment.CommonReviewFragment;
import com.belrito.base.fragment.CommonShippingFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.dispatch.ClickDispatcher;
import app.events.NavigationEvent;

/**
 * The native checkout: its steps run as fragments under a loading view, shipping (address, rates,
 * then payment) or the review ("step" extra, or a NavigationEvent); close goes to the result screen.
 */
public class CommonCheckoutActivity extends BelritoBaseActivity {
    public View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkout);
        loadingView = findViewById(R.id.checkoutLoading);
        findViewById(R.id.checkoutCloseButton).setOnClickListener(new ClickDispatcher(this));
        EventBus.getDefault().register(this);
        showStep(bundle.getString("step", "shipping"));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNavigation(NavigationEvent event) {
        showStep(event.destination);
    }

    /** "review" shows the review step; any other step the shipping step. */
    public void showStep(String step) {
        Fragment fragment = "review".equals(step) ? new CommonReviewFragment() : new CommonShippingFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.checkoutContainer, fragment).commitNowAllowingStateLoss();
    }
}
