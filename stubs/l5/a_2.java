/*
 * Stand-in for the Google Play Billing log-record helpers, under the name the app
 * calls (l5.a_2): P builds the record of a failed call (reason, API type, result), Q the record of
 * a successful call (API type).
 */
package l5;

import com.android.billingclient.api.g_2;
import com.google.android.gms.internal.play_billing.RecordBuilder;
import com.google.android.gms.internal.play_billing.m2_2;
import com.google.android.gms.internal.play_billing.p2_2;
import com.google.android.gms.internal.play_billing.s2_2;

public final class a_2 {
    private a_2() {
    }

    public static m2_2 P(int reason, int apiType, g_2 result) {
        RecordBuilder<s2_2> resultBuilder = s2_2.r();
        s2_2.t((s2_2) resultBuilder.f, result.a);
        s2_2.u((s2_2) resultBuilder.f, result.b);
        s2_2.v((s2_2) resultBuilder.f, reason);
        RecordBuilder<m2_2> builder = m2_2.s();
        m2_2.v((m2_2) builder.f, (s2_2) resultBuilder.e());
        m2_2.r((m2_2) builder.f, apiType);
        return (m2_2) builder.e();
    }

    public static p2_2 Q(int apiType) {
        RecordBuilder<p2_2> builder = p2_2.r();
        p2_2.u((p2_2) builder.f, apiType);
        return (p2_2) builder.e();
    }
}
