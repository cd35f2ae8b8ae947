/*
 * Reacts to values posted for SubscriptionFragment, with kind choosing how. Kind 0 turns a message
 * string into an instruction dialog whose confirm button uses UpdateDialogClickListener, and any
 * other kind takes billing flow params and launches the purchase. The launch path runs a fixed
 * series of capability checks on the billing client, each rejecting with its own recorded result.
 * It then assembles a Bundle of extra buy parameters, requests a buy intent through client.O with
 * a five-second wait, and starts ProxyBillingActivity with it. Every exit of the launch path
 * stores its outcome in result, which is read once the labeled block ends.
 */
package app.subscription.handlers;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.d0_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.i_2;
import com.android.billingclient.api.t_2;
import com.android.billingclient.api.u_2;
import com.android.billingclient.api.y_2;
import com.dranelin.picklight.R;
import com.dranelin.picklight.billing.gpbl.BillingClientLifecycle;
import com.dranelin.picklight.billing.ui.SubscriptionFragment;
import com.dranelin.picklight.helper.UserGuide;
import com.google.android.gms.internal.play_billing.m_2;
import com.google.android.gms.internal.play_billing.zzu;
import com.tencent.bugly.crashreport.BuglyLog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import guide.UpdateDialogClickListener;
import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class PurchaseObserver implements Observer {
    /**
     * 0 selects the update-dialog case and any other value selects the billing-launch case, so one
     * class serves both observers.
     */
    public final int kind;
    /**
     * Supplies the activity for both cases and the BillingClientLifecycle for the launch case.
     */
    public final SubscriptionFragment fragment;

    public PurchaseObserver(SubscriptionFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (this.kind) {
            case 0: {
                // Shows the dialog asking to update Google Play.
                Fragment fragment = this.fragment;
                // A null value means there is nothing to show, so no dialog is built.
                String text = (String) it;
                if (text != null) {
                    UserGuide guide = UserGuide.INSTANCE;
                    // requireActivity throws IllegalStateException if the fragment is not attached
                    // when the value arrives.
                    Activity activity = fragment.requireActivity();
                    BuglyLog.i("UserGuide", "showUpdateGooglePlayVersionDialog");
                    String title = activity.getString(R.string.instruction);
                    String positiveBtnTxt = activity.getString(R.string.confirm);
                    MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(activity);
                    // The title, the posted text, the confirm label and the click listener all go
                    // into the builder's params before create() builds the dialog.
                    builder.setTitle(title);
                    builder.setMessage(text);
                    UpdateDialogClickListener listener = new UpdateDialogClickListener(activity);
                    builder.setPositiveButton(positiveBtnTxt, listener);
                    builder.create().show();
                }
                return;
            }
            default: {
                // Launches the billing flow for the posted flow params.
                SubscriptionFragment fragment = this.fragment;
                // A null value is ignored: no launch is tried and no result is recorded.
                com.android.billingclient.api.f_2 flowParams = (com.android.billingclient.api.f_2) it;
                if (flowParams != null) {
                    BillingClientLifecycle lifecycle = fragment.billingClientLifecycle;
                    // The activity is needed both for reading its launch intent and for starting
                    // ProxyBillingActivity.
                    Activity activity = fragment.requireActivity();
                    BillingClient billingClient = lifecycle.billingClient;
                    // This first readiness check only logs and does not stop the launch; the cast
                    // client below repeats the check and records the rejection itself.
                    if (!billingClient.o()) {
                        BuglyLog.e("BillingClientLifecycle", "launchBillingFlow: BillingClient is not ready");
                    }
                    BillingClient launchClient = lifecycle.billingClient;
                    com.android.billingclient.api.d_2 client = (com.android.billingclient.api.d_2) launchClient;
                    g_2 result;
                    // Every path inside this labeled block assigns result before leaving it,
                    // either by falling through or by break launch, so the reads after it are
                    // always defined. Each rejection follows one pattern: pick a result from t_2,
                    // pass AppUtils.buildItemRecord(code, 2, result) to client.k's b method with a
                    // code unique to that exit point, then pass result to client.L.
                    launch: {
                        if (!client.o()) {
                            u_2 logger = client.k;
                            result = t_2.l;
                            logger.b(AppUtils.buildItemRecord(2, 2, result));
                            client.L(result);
                        } else {
                            // skuDetailsList is a new list filled from flowParams.f, so the code
                            // below works on its own copy.
                            ArrayList skuDetailsList = new ArrayList<>();
                            skuDetailsList.addAll(flowParams.f);
                            zzu productDetailsParamsList = flowParams.e;
                            Iterator skuIterator = skuDetailsList.iterator();
                            // Only the first entry of each list is taken here; SkuDetails win, and
                            // the first product details params are used only when the SkuDetails
                            // list is empty.
                            SkuDetails firstSkuDetails = (SkuDetails) (skuIterator.hasNext() ? skuIterator.next() : null);
                            Iterator paramsIterator = productDetailsParamsList.iterator();
                            com.android.billingclient.api.f_2.b_2 firstProductDetailsParams = (com.android.billingclient.api.f_2.b_2) (paramsIterator.hasNext()
                                    ? paramsIterator.next() : null);
                            String skuType;
                            String skuId;
                            // The first item's id and type are what the request is made for; any
                            // further items go into additionalSkus later.
                            if (firstSkuDetails != null) {
                                skuId = firstSkuDetails.a();
                                skuType = firstSkuDetails.b();
                            } else {
                                i_2 productDetails = firstProductDetailsParams.a;
                                skuId = productDetails.c;
                                skuType = productDetails.d;
                            }
                            // A subs type is rejected when client.n is false; other types skip
                            // this test.
                            if (skuType.equals("subs") && !client.n) {
                                m_2.f("BillingClient", "Current client doesn't support subscriptions.");
                                u_2 logger = client.k;
                                result = t_2.n;
                                logger.b(AppUtils.buildItemRecord(9, 2, result));
                                client.L(result);
                            } else {
                                com.android.billingclient.api.f_2.c_2 subscriptionUpdate;
                                int hasExtraParams;
                                // hasExtraParams is 0 only when there is no account id, no profile
                                // id and no update token, both update modes are zero and both
                                // flags are false; for example, setting only an account id makes
                                // it 1, which then requires client.q.
                                if (flowParams.b == null && flowParams.c == null && (subscriptionUpdate = flowParams.d).b == null
                                        && subscriptionUpdate.c == 0 && subscriptionUpdate.d == 0
                                        && !flowParams.a && !flowParams.g) {
                                    hasExtraParams = 0;
                                } else {
                                    hasExtraParams = 1;
                                }
                                if (hasExtraParams != 0 && !client.q) {
                                    m_2.f("BillingClient",
                                            "Current client doesn't support extra params for buy intent.");
                                    u_2 logger = client.k;
                                    result = t_2.h;
                                    logger.b(AppUtils.buildItemRecord(18, 2, result));
                                    client.L(result);
                                } else if (skuDetailsList.size() > 1 && !client.x) {
                                    m_2.f("BillingClient", "Current client doesn't support multi-item purchases.");
                                    u_2 logger = client.k;
                                    result = t_2.r;
                                    logger.b(AppUtils.buildItemRecord(19, 2, result));
                                    client.L(result);
                                } else if (!productDetailsParamsList.isEmpty() && !client.y) {
                                    m_2.f("BillingClient",
                                            "Current client doesn't support purchases with ProductDetails.");
                                    u_2 logger = client.k;
                                    result = t_2.t;
                                    logger.b(AppUtils.buildItemRecord(20, 2, result));
                                    client.L(result);
                                } else {
                                    Future future;
                                    // client.q decides between the extended d0_2 request, which
                                    // carries the Bundle built below, and the plain y_2 request
                                    // with only skuId, skuType and 2.
                                    if (client.q) {
                                        boolean enablePendingPurchases = client.s;
                                        boolean enableAlternativeBilling = client.C;
                                        String playBillingLibraryVersion = client.g;
                                        Bundle extraParams = new Bundle();
                                        extraParams.putString("playBillingLibraryVersion", playBillingLibraryVersion);
                                        com.android.billingclient.api.f_2.c_2 updateParams = flowParams.d;
                                        // updateParams.d takes precedence over updateParams.c
                                        // under the same prorationMode key: d = 0 and c = 2 stores
                                        // 2, d = 5 and c = 2 stores 5, and both zero stores
                                        // nothing.
                                        int replacementMode = updateParams.d;
                                        if (replacementMode != 0) {
                                            extraParams.putInt("prorationMode", replacementMode);
                                        } else {
                                            int prorationMode = updateParams.c;
                                            if (prorationMode != 0) {
                                                extraParams.putInt("prorationMode", prorationMode);
                                            }
                                        }
                                        // Empty or null strings are skipped, so these keys appear
                                        // only for values that were set.
                                        if (!TextUtils.isEmpty(flowParams.b)) {
                                            extraParams.putString("accountId", flowParams.b);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.c)) {
                                            extraParams.putString("obfuscatedProfileId", flowParams.c);
                                        }
                                        if (flowParams.g) {
                                            extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putStringArrayList("skusToReplace",
                                                    new ArrayList<>(Arrays.asList(new String[]{null})));
                                        }
                                        if (!TextUtils.isEmpty(flowParams.d.a)) {
                                            extraParams.putString("oldSkuPurchaseToken", flowParams.d.a);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putString("oldSkuPurchaseId", null);
                                        }
                                        if (!TextUtils.isEmpty(flowParams.d.b)) {
                                            extraParams.putString("originalExternalTransactionId", flowParams.d.b);
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putString("paymentsPurchaseParams", null);
                                        }
                                        if (enablePendingPurchases) {
                                            extraParams.putBoolean("enablePendingPurchases", true);
                                        }
                                        if (enableAlternativeBilling) {
                                            extraParams.putBoolean("enableAlternativeBilling", true);
                                        }
                                        List productParamsList;
                                        // The two branches write partly different keys: SkuDetails
                                        // items go through this branch and product details params
                                        // through the else branch.
                                        if (!skuDetailsList.isEmpty()) {
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> offerIds = new ArrayList<>();
                                            ArrayList<Integer> offerTypes = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            boolean hasOfferIdToken = false;
                                            boolean hasOfferId = false;
                                            int hasOfferType = 0;
                                            boolean hasSerializedDocId = false;
                                            // Each list gets one entry per item even when the
                                            // value is empty, which keeps positions aligned across
                                            // the lists; the has flags only record whether any
                                            // entry is non-empty.
                                            for (SkuDetails itemDetails : (ArrayList<SkuDetails>) skuDetailsList) {
                                                if (!itemDetails.b.optString("skuDetailsToken").isEmpty()) {
                                                    skuDetailsTokens.add(itemDetails.b.optString("skuDetailsToken"));
                                                }
                                                String offerIdToken = itemDetails.b.optString("offerIdToken");
                                                // The camel-case key is tried first and the
                                                // snake-case key is only a fallback.
                                                if (offerIdToken.isEmpty()) {
                                                    offerIdToken = itemDetails.b.optString("offer_id_token");
                                                }
                                                String offerId = itemDetails.b.optString("offer_id");
                                                int offerType = itemDetails.b.optInt("offer_type");
                                                String serializedDocId = itemDetails.b.optString("serializedDocid");
                                                offerIdTokens.add(offerIdToken);
                                                boolean tokenEmpty = TextUtils.isEmpty(offerIdToken);
                                                int offerTypeFlag = 1;
                                                hasOfferIdToken |= !tokenEmpty;
                                                offerIds.add(offerId);
                                                hasOfferId |= !TextUtils.isEmpty(offerId);
                                                offerTypes.add(Integer.valueOf(offerType));
                                                // offerTypeFlag is 1 for every nonzero offer type,
                                                // and OR-ing it into hasOfferType makes that 1 once
                                                // any item has one; for example, types 0 and 3 give
                                                // 1, so the list [0, 3] is stored.
                                                if (offerType == 0) {
                                                    offerTypeFlag = 0;
                                                }
                                                hasOfferType |= offerTypeFlag;
                                                hasSerializedDocId |= !TextUtils.isEmpty(serializedDocId);
                                                serializedDocIds.add(serializedDocId);
                                            }
                                            productParamsList = productDetailsParamsList;
                                            // Each list is stored only when at least one item gave
                                            // a non-empty value, so an all-empty list adds no key.
                                            if (!skuDetailsTokens.isEmpty()) {
                                                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (hasOfferIdToken) {
                                                extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            }
                                            if (hasOfferId) {
                                                extraParams.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                                            }
                                            if (hasOfferType != 0) {
                                                extraParams.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                                            }
                                            if (hasSerializedDocId) {
                                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            // index starts at 1 because the first item is already
                                            // sent as skuId and skuType; three items, for example,
                                            // give two entries each in additionalSkus and
                                            // additionalSkuTypes.
                                            int size = skuDetailsList.size();
                                            int index = 1;
                                            if (size > 1) {
                                                ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                                ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                                for (; index < skuDetailsList.size(); index++) {
                                                    additionalSkus.add(((SkuDetails) skuDetailsList.get(index)).a());
                                                    additionalSkuTypes.add(((SkuDetails) skuDetailsList.get(index)).b());
                                                }
                                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        } else {
                                            productParamsList = productDetailsParamsList;
                                            // The capacities count only the entries after the
                                            // first, which is the main item.
                                            ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                            ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                            ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                            ArrayList<String> offerIdTokens = new ArrayList<>();
                                            ArrayList<String> serializedDocIds = new ArrayList<>();
                                            // Offer tokens are added for every entry, while
                                            // details tokens and doc ids are added only when
                                            // non-empty, so those two lists can be shorter than
                                            // the params list.
                                            for (int index = 0; index < productParamsList.size(); index++) {
                                                com.android.billingclient.api.f_2.b_2 productParams = (com.android.billingclient.api.f_2.b_2) productParamsList.get(index);
                                                i_2 itemProductDetails = productParams.a;
                                                if (!itemProductDetails.f.isEmpty()) {
                                                    skuDetailsTokens.add(itemProductDetails.f);
                                                }
                                                offerIdTokens.add(productParams.b);
                                                if (!TextUtils.isEmpty(itemProductDetails.g)) {
                                                    serializedDocIds.add(itemProductDetails.g);
                                                }
                                                // As in the SkuDetails branch, entries after the
                                                // first become additional items.
                                                if (index > 0) {
                                                    additionalSkus.add(((com.android.billingclient.api.f_2.b_2) productParamsList.get(index)).a.c);
                                                    additionalSkuTypes.add(((com.android.billingclient.api.f_2.b_2) productParamsList.get(index)).a.d);
                                                }
                                            }
                                            // This key is always stored on the product details
                                            // path, so that path always needs client.v at the
                                            // check below.
                                            extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                            if (!skuDetailsTokens.isEmpty()) {
                                                extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                            }
                                            if (!serializedDocIds.isEmpty()) {
                                                extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                            }
                                            if (!additionalSkus.isEmpty()) {
                                                extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                                extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                            }
                                        }
                                        // Any request carrying offer tokens is rejected when
                                        // client.v is false.
                                        if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.v) {
                                            u_2 logger = client.k;
                                            result = t_2.s;
                                            logger.b(AppUtils.buildItemRecord(21, 2, result));
                                            client.L(result);
                                            break launch;
                                        }
                                        int hasSkuPackageName;
                                        // The package name comes from the first SkuDetails when it
                                        // has one, otherwise from the first product details;
                                        // hasSkuPackageName records whether either supplied it,
                                        // for choosing the buy flow version below.
                                        if (firstSkuDetails == null || TextUtils.isEmpty(firstSkuDetails.c())) {
                                            if (firstProductDetailsParams == null || TextUtils.isEmpty(firstProductDetailsParams.a.b())) {
                                                hasSkuPackageName = 0;
                                            } else {
                                                extraParams.putString("skuPackageName", firstProductDetailsParams.a.b());
                                                hasSkuPackageName = 1;
                                            }
                                        } else {
                                            extraParams.putString("skuPackageName", firstSkuDetails.c());
                                            hasSkuPackageName = 1;
                                        }
                                        if (!TextUtils.isEmpty(null)) {
                                            extraParams.putString("accountName", null);
                                        }
                                        // The proxy package is read from the intent that started
                                        // the activity, not from the flow params.
                                        Intent intent = activity.getIntent();
                                        if (intent == null) {
                                            m_2.f("BillingClient", "Activity's intent is null.");
                                        } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                            String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                            extraParams.putString("proxyPackage", proxyPackage);
                                            try {
                                                extraParams.putString("proxyPackageVersion",
                                                        client.j.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                            } catch (PackageManager.NameNotFoundException e) {
                                                extraParams.putString("proxyPackageVersion", "package not found");
                                            }
                                        }
                                        // The version is the first match in this order: 17 for
                                        // product details on a client.y client, 15 when client.w
                                        // holds and a package name was set, 9 when client.s holds,
                                        // else 6. For example, a SkuDetails flow with a package
                                        // name on a client.w client gets 15.
                                        int buyFlowVersion = client.y && !productParamsList.isEmpty() ? 17
                                                : client.w && hasSkuPackageName != 0 ? 15 : client.s ? 9 : 6;
                                        // The request goes to client.O with a 5000 ms argument and
                                        // client.h; the returned Future is waited on below.
                                        future = client.O(new d0_2(client, buyFlowVersion, skuId, skuType, flowParams, extraParams), 5000L, null, client.h);
                                    } else {
                                        future = client.O(new y_2(client, skuId, skuType, 2), 5000L, null, client.h);
                                    }
                                    try {
                                        // The wait is limited to 5000 ms; a timeout or
                                        // cancellation lands in the first catch.
                                        Bundle buyBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                        int responseCode = m_2.a(buyBundle, "BillingClient");
                                        String debugMessage = m_2.c(buyBundle, "BillingClient");
                                        // Any nonzero response code builds a new result from the
                                        // bundle's code and debug message and leaves before any
                                        // activity is started.
                                        if (responseCode != 0) {
                                            m_2.f("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                                            result = new g_2();
                                            result.a = responseCode;
                                            result.b = debugMessage;
                                            client.k.b(AppUtils.buildItemRecord(3, 2, result));
                                            client.L(result);
                                            break launch;
                                        }
                                        // ProxyBillingActivity receives the PendingIntent taken
                                        // from the bundle under BUY_INTENT.
                                        Intent proxyBillingActivityIntent = new Intent(activity, ProxyBillingActivity.class);
                                        proxyBillingActivityIntent.putExtra("BUY_INTENT",
                                                (PendingIntent) buyBundle.getParcelable("BUY_INTENT"));
                                        activity.startActivity(proxyBillingActivityIntent);
                                    } catch (TimeoutException | CancellationException e) {
                                        m_2.g("BillingClient",
                                                "Time out while launching billing flow. Try to reconnect", e);
                                        u_2 logger = client.k;
                                        result = t_2.m;
                                        logger.b(AppUtils.buildItemRecord(4, 2, result));
                                        client.L(result);
                                        break launch;
                                    } catch (Exception e) {
                                        m_2.g("BillingClient",
                                                "Exception while launching billing flow. Try to reconnect", e);
                                        u_2 logger = client.k;
                                        result = t_2.l;
                                        logger.b(AppUtils.buildItemRecord(5, 2, result));
                                        client.L(result);
                                        break launch;
                                    }
                                    // Reached only after the buy activity was started; this is the
                                    // single assignment on the success path.
                                    result = t_2.k;
                                }
                            }
                        }
                    }
                    // Read after the labeled block finishes, whichever path assigned result.
                    int responseCode = result.a;
                    String debugMessage = result.b;
                    // The result message is built but not written to the log.
                    String resultMessage = "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage;
                }
                return;
            }
        }
    }
}
