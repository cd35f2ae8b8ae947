/*
 * Routes clicks from four unrelated views through one listener class: kind chooses the branch and
 * target holds the object that branch acts on. Kind 0 serves the purchase button on
 * SubscriptionFragment. It either reports that the one-time product is already owned or builds
 * billing flow params from the current ProductItem and hands them to the fragment's
 * BillingViewModel. Kind 1 closes the settings screen's activity, kind 2 starts hiding a
 * SearchView, and any other kind clears a text field delegate's EditText. An instance holds no
 * state beyond its two final fields, so the same instance handles every repeated click alike.
 */
package app.subscription.handlers;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.i_2;
import com.dranelin.picklight.PickLightApp;
import com.dranelin.picklight.R;
import com.dranelin.picklight.billing.BillingViewModel;
import com.dranelin.picklight.billing.ui.OneTimeProductPurchaseStatusViewModel;
import com.dranelin.picklight.billing.ui.SubscriptionFragment;
import com.dranelin.picklight.setting.SettingFragment;
import com.google.android.gms.internal.play_billing.i3_2;
import com.google.android.material.search.SearchView;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import app.AppContextHolder;
import app.billing.ProductItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class MultiClickListener implements View.OnClickListener {
    /**
     * Selects the case in onClick: 0, 1 and 2 have their own cases, and every other value falls to
     * the default text-clearing case.
     */
    public final int kind;
    /**
     * Each case casts this to a different type (SubscriptionFragment, SettingFragment, SearchView,
     * d_2), so it must match kind or onClick throws ClassCastException.
     */
    public final Object target;

    public MultiClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                SubscriptionFragment fragment = (SubscriptionFragment) this.target;
                // The purchase state is read again on every click, so a purchase that finished
                // since the screen opened is seen on the next click.
                boolean isActivatedPlus = ((OneTimeProductPurchaseStatusViewModel) fragment.oneTimePurchaseViewModelDelegate.getValue()).currentPurchase.getValue()
                        == OneTimeProductPurchaseStatusViewModel.CurrentOneTimeProductPurchase.OTP;
                String msg = "joinMember btn click. isActivatedPlus = " + isActivatedPlus;
                BuglyLog.i("SubscriptionFragment", msg);
                if (isActivatedPlus) {
                    // An already-owned product only gets a message,
                    // and no billing params are built.
                    Snackbar.make(fragment.requireView(),
                            fragment.getString(R.string.you_has_been_plus), Snackbar.LENGTH_SHORT).show();
                } else {
                    BillingViewModel model = fragment.getBillingViewModel();
                    PickLightApp app = AppContextHolder.app;
                    // This flag chooses which kind of params is built below and is also stored in
                    // the crash report user data as a string.
                    boolean detailedSupport = app.getBillingClientLifecycle().isSubscriptionSupported();
                    String supportMsg = "isProductDetailedSupport: " + detailedSupport;
                    BuglyLog.w("BillingViewModel", supportMsg);
                    CrashReport.putUserData(app, "product_detail_available", String.valueOf(detailedSupport));

                    // With no item available, the user gets the billing-unavailable text through
                    // model.message and no params are built.
                    ProductItem item = model.lifetimeProductDetails.getValue();
                    if (item == null) {
                        BuglyLog.e("BillingViewModel", "Could not find ProductDetails to make purchase.");
                        model.message.setValue(app.getString(R.string.billing_unavailable_tips));
                    } else if (detailedSupport) {
                        // This branch expects the item to be a ProductDetailsItem; an item of the
                        // other subtype would fail the cast.
                        i_2 details = ((ProductItem.ProductDetailsItem) item).productDetails;
                        com.android.billingclient.api.f_2.a_2 flowParamsBuilder = new com.android.billingclient.api.f_2.a_2();
                        com.android.billingclient.api.f_2.b_2.a_2 paramsBuilder = new com.android.billingclient.api.f_2.b_2.a_2();
                        paramsBuilder.a = details;
                        // The offer token is copied only when details.a() is non-null; with no
                        // offer, paramsBuilder.b stays unset and the requireNonNull check below
                        // throws with its message instead of building incomplete params.
                        if (details.a() != null) {
                            Objects.requireNonNull(details.a());
                            paramsBuilder.b = details.a().b;
                        }
                        Objects.requireNonNull(paramsBuilder.a,
                                "ProductDetails is required for constructing ProductDetailsParams.");
                        Objects.requireNonNull(paramsBuilder.b,
                                "offerToken is required for constructing ProductDetailsParams.");
                        // The single params entry is wrapped and copied into a new ArrayList, so
                        // these flow params always describe exactly one product.
                        List paramsList = i3_2.y(new com.android.billingclient.api.f_2.b_2(paramsBuilder));
                        flowParamsBuilder.a = new ArrayList<>(paramsList);
                        com.android.billingclient.api.f_2 flowParams = flowParamsBuilder.a();
                        // onClick does not start the purchase itself; it ends by handing the built
                        // params to model.billingFlowParams.
                        model.billingFlowParams.setValue(flowParams);
                    } else {
                        // When the flag is false, the SkuDetails item is put into a one-element
                        // list on flowParamsBuilder.b instead of product params.
                        SkuDetails details = ((ProductItem.SkuDetailsItem) item).skuDetails;
                        com.android.billingclient.api.f_2.a_2 flowParamsBuilder = new com.android.billingclient.api.f_2.a_2();
                        ArrayList skuDetailsList = new ArrayList<>();
                        skuDetailsList.add(details);
                        flowParamsBuilder.b = skuDetailsList;
                        com.android.billingclient.api.f_2 flowParams = flowParamsBuilder.a();
                        model.billingFlowParams.setValue(flowParams);
                    }
                }
                return;
            }
            case 1: {
                Fragment fragment = (SettingFragment) this.target;
                // getActivity() returns null once the fragment is detached, and then the click
                // does nothing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                return;
            }
            case 2: {
                SearchView searchView = (SearchView) this.target;
                // Acts only while the view is not HIDDEN or HIDING, so a second tap during the
                // hide cannot start it again.
                if (!searchView.getCurrentTransitionState().equals(SearchView.TransitionState.HIDDEN) && !searchView.getCurrentTransitionState().equals(SearchView.TransitionState.HIDING)) {
                    // The SearchView runs its own hide animation.
                    searchView.hide();

                    // Modality for accessibility is dropped right after the animation starts, not
                    // when it ends.
                    searchView.setModalForAccessibility(false);
                }
                return;
            }
            default: {
                TextInputLayout delegate = (TextInputLayout) this.target;
                EditText editText = delegate.getEditText();
                // With no EditText attached the click has no effect, and delegate.q() is skipped
                // as well.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }

                    // Runs after the clear, and also when getText() returned null.
                    delegate.refreshEndIconDrawableState();
                }
                return;
            }
        }
    }
}
