/*
 * Rebuilds a GoogleSignInAccount from a parcel by reading tagged fields while dataPosition stays
 * below the bound from SafeParcelReader.v, then passing them all to the constructor. The low 16
 * bits of each header int pick the field, so fields may come in any order, and numbers outside 1
 * to 12 go to u. Fields that never appear keep their defaults.
 */
package com.google.android.gms.auth.api.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

/**
 * {@link Parcelable.Creator} for {@code GoogleSignInAccount}.
 */
public final class GoogleSignInAccountCreator implements Parcelable.Creator<GoogleSignInAccount> {
    /**
     * Reads the fields from the parcel and builds a new GoogleSignInAccount.
     *
     * @param parcel the Parcel to read from.
     */
    @Override
    public final GoogleSignInAccount createFromParcel(Parcel parcel) {
        int beginSafeParcel = SafeParcelReader.validateObjectHeader(parcel);

        // Defaults for absent fields: versionCode 0 and every reference null, including the Uri
        // and the scope list.
        int versionCode = 0;
        String id = null;
        String tokenId = null;
        String email = null;
        String displayName = null;
        Uri photoUrl = null;
        String serverAuthCode = null;
        String idToken = null;
        ArrayList<Scope> grantedScopes = null;
        String obfuscatedIdentifier = null;

        // Field 8 is the only long; it stays 0 when absent.
        long addedTime = 0;

        String accountType = null;

        while (parcel.dataPosition() < beginSafeParcel) {
            // The whole header is passed to each reader call; the switch sees only its low 16
            // bits, so a header of 0x00040007 selects case 7.
            int parentFieldId = parcel.readInt();
            switch ((char) parentFieldId) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, parentFieldId);
                    break;
                case 2:
                    id = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 3:
                    tokenId = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 4:
                    email = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 5:
                    displayName = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 6:
                    // Uri.CREATOR and Scope.CREATOR build the Uri and the scope list.
                    photoUrl = SafeParcelReader.createParcelable(parcel, parentFieldId, Uri.CREATOR);
                    break;
                case 7:
                    serverAuthCode = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 8:
                    addedTime = SafeParcelReader.readLong(parcel, parentFieldId);
                    break;
                case 9:
                    idToken = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 10:
                    grantedScopes = SafeParcelReader.createTypedList(parcel, parentFieldId, Scope.CREATOR);
                    break;
                case 11:
                    obfuscatedIdentifier = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                case 12:
                    accountType = SafeParcelReader.createString(parcel, parentFieldId);
                    break;
                default:
                    // Unlisted numbers are handed to u instead of being assigned, so no local
                    // changes for them.
                    SafeParcelReader.skipUnknownField(parcel, parentFieldId);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, beginSafeParcel);
        // Arguments follow field numbers 1 to 12 in order, so any new field must go into the
        // matching constructor slot.
        return new GoogleSignInAccount(versionCode, id, tokenId, email, displayName, photoUrl, serverAuthCode, addedTime, idToken, grantedScopes, obfuscatedIdentifier, accountType);
    }

    /**
     * Creates an empty array of GoogleSignInAccount.
     *
     * @param size the length of the array.
     */
    @Override
    public final GoogleSignInAccount[] newArray(int size) {
        // Only allocates; every slot starts null.
        return new GoogleSignInAccount[size];
    }
}
