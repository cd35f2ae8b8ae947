/*
 * Rebuilds GoogleSignInOptions from a parcel with the same tagged-field loop: the low 16 bits of
 * each header choose one of ten fields, numbers outside 1 to 10 go to u, and reading stops once
 * dataPosition reaches the bound from v. The constructor turns the extension list read from field 9
 * into a map keyed by each extension's type, empty when field 9 is absent.
 */
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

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
        int beginSafeParcel = SafeParcelReader.validateObjectHeader(parcel);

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
                    versionCode = SafeParcelReader.readInt(parcel, parentFieldId);
                    break;
                case 2:
                    scopes = SafeParcelReader.createTypedList(parcel, parentFieldId, Scope.CREATOR);
                    break;
                case 3:
                    account = SafeParcelReader.createParcelable(parcel, parentFieldId, Account.CREATOR);
                    break;
                case 4:
                    // Fields 4 to 6 share reader n and differ only by case label, so swapping
                    // labels would silently swap the three flags.
                    idTokenRequested = SafeParcelReader.readBoolean(parcel, parentFieldId);
                    break;
                case 5:
                    serverAuthRequested = SafeParcelReader.readBoolean(parcel, parentFieldId);
                    break;
                case 6:
                    forceCodeForRefreshToken = SafeParcelReader.readBoolean(parcel, parentFieldId);
                    break;
                case 7:
                    serverClientId = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 8:
                    hostedDomain = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 9:
                    // Stays null if field 9 never appears.
                    extensions = SafeParcelReader.createTypedList(parcel, parentFieldId, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case 10:
                    logSessionId = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, parentFieldId);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, beginSafeParcel);
        // Scopes and account pass through as read and may be null.
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensions, logSessionId);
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
