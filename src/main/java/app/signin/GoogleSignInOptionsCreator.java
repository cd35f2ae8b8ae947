/*
 * Rebuilds GoogleSignInOptions from a parcel with the same tagged-field loop: the low 16 bits of
 * each header choose one of ten fields, numbers outside 1 to 10 go to u, and reading stops once
 * dataPosition reaches the bound from v. The extension list read from field 9 is then turned into
 * a HashMap keyed by each extension's f value, which the constructor takes in place of the list.
 */
package app.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * {@link Parcelable.Creator} for {@code GoogleSignInOptions}.
 */
public final class GoogleSignInOptionsCreator implements Parcelable.Creator<GoogleSignInOptions> {
    /**
     * Reads the fields from the parcel and builds a new GoogleSignInOptions.
     *
     * @param parcel the Parcel to read from.
     */
    @Override
    public final GoogleSignInOptions createFromParcel(Parcel parcel) {
        int beginSafeParcel = SafeParcelReader.v(parcel);

        // Absent fields stay 0, null, or false for the three flags.
        int versionCode = 0;
        ArrayList<Scope> scopes = null;
        Account account = null;

        boolean idTokenRequested = false;

        boolean serverAuthRequested = false;

        boolean forceCodeForRefreshToken = false;

        String serverClientId = null;
        String hostedDomain = null;
        ArrayList<GoogleSignInOptionsExtensionParcelable> extensions = null;
        String logSessionId = null;

        while (parcel.dataPosition() < beginSafeParcel) {
            int parentFieldId = parcel.readInt();
            // The char cast keeps only the low 16 bits of the header, so only those bits pick the
            // case; the full header still goes to each reader.
            switch ((char) parentFieldId) {
                case 1:
                    versionCode = SafeParcelReader.q(parcel, parentFieldId);
                    break;
                case 2:
                    scopes = SafeParcelReader.l(parcel, parentFieldId, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.g(parcel, parentFieldId, Account.CREATOR);
                    break;
                case 4:
                    // Fields 4 to 6 share reader n and differ only by case label, so swapping
                    // labels would silently swap the three flags.
                    idTokenRequested = SafeParcelReader.n(parcel, parentFieldId);
                    break;
                case 5:
                    serverAuthRequested = SafeParcelReader.n(parcel, parentFieldId);
                    break;
                case 6:
                    forceCodeForRefreshToken = SafeParcelReader.n(parcel, parentFieldId);
                    break;
                case 7:
                    serverClientId = SafeParcelReader.h(parcel, parentFieldId);
                    break;
                case 8:
                    hostedDomain = SafeParcelReader.h(parcel, parentFieldId);
                    break;
                case 9:
                    // Stays null if field 9 never appears.
                    extensions = SafeParcelReader.l(parcel, parentFieldId, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    logSessionId = SafeParcelReader.h(parcel, parentFieldId);
                    break;
                default:
                    SafeParcelReader.u(parcel, parentFieldId);
                    break;
            }
        }
        SafeParcelReader.m(parcel, beginSafeParcel);
        Object ignored = GoogleSignInOptions.p;
        // Created even when field 9 is missing, so the constructor always receives a map, empty
        // rather than null.
        HashMap extensionParcelableMap = new HashMap<>();

        if (extensions != null) {
            // Extensions with the same f value overwrite each other; put keeps the last in list
            // order.
            for (GoogleSignInOptionsExtensionParcelable ext : extensions) {
                extensionParcelableMap.put(ext.f, ext);
            }
        }
        // Scopes and account pass through as read and may be null.
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensionParcelableMap, logSessionId);
    }

    /**
     * Creates an empty array of GoogleSignInOptions.
     *
     * @param size the length of the array.
     */
    @Override
    public final GoogleSignInOptions[] newArray(int size) {
        return new GoogleSignInOptions[size];
    }
}
