/*
 * Updates the subscription screen's price text whenever the observed ProductItem changes. When the
 * one-time product is already owned, it shows an activation message instead of a price.
 */
package app.subscription.handlers;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.i_2;
import com.dranelin.picklight.R;
import com.dranelin.picklight.billing.ui.OneTimeProductPurchaseStatusViewModel;
import com.dranelin.picklight.billing.ui.SubscriptionFragment;
import com.tencent.bugly.crashreport.BuglyLog;

import kotlin.NoWhenBranchMatchedException;

import com.dranelin.picklight.databinding.FragmentSubscriptionBinding;
import app.billing.ProductItem;

public final class PriceObserver implements Observer {
    public final SubscriptionFragment fragment;
    public final FragmentSubscriptionBinding binding;

    public PriceObserver(SubscriptionFragment fragment, FragmentSubscriptionBinding binding) {
        this.fragment = fragment;
        this.binding = binding;
    }

    @Override
    public final void onChanged(Object it) {
        SubscriptionFragment fragment = this.fragment;
        FragmentSubscriptionBinding binding = this.binding;
        ProductItem item = (ProductItem) it;
        // A null item leaves the current text unchanged.
        if (item != null) {
            // Ownership is checked on every change, so the activation text always wins over a
            // price.
            if (((OneTimeProductPurchaseStatusViewModel) fragment.oneTimePurchaseViewModelDelegate.getValue()).currentPurchase.getValue()
                    == OneTimeProductPurchaseStatusViewModel.CurrentOneTimeProductPurchase.OTP) {
                binding.priceText.setText(fragment.getString(R.string.plus_activated));
            } else {
                String price;
                if (item instanceof ProductItem.ProductDetailsItem) {
                    // The price comes from the offer details when they exist; a missing offer or a
                    // null price gives an empty string, so the price text is blank.
                    i_2.a_2 offerDetails = ((ProductItem.ProductDetailsItem) item).productDetails.a();
                    if (offerDetails != null) {
                        price = offerDetails.a;
                        if (price == null) {
                            price = "";
                        }
                    } else {
                        price = "";
                    }
                } else {
                    // Only the two known ProductItem subtypes are handled; any other subtype
                    // throws NoWhenBranchMatchedException.
                    if (!(item instanceof ProductItem.SkuDetailsItem)) {
                        throw new NoWhenBranchMatchedException();
                    }

                    // JSONObject.optString returns an empty string when the JSON has no price key.
                    price = ((ProductItem.SkuDetailsItem) item).skuDetails.b.optString("price");
                }

                String msg = "oneTimeProductWithProductDetails price = " + price;
                BuglyLog.i("SubscriptionFragment", msg);
                binding.priceText.setText(price);
            }
        }
    }
}
