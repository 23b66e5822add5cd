/*
 * Holds two strings, each passed to Checks.checkString on construction, and writes them to a
 * Parcel in the safe-parcel layout that TokenPairDataCreator reads back.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import checks.Checks;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import app.util.misc.MiscUtils;

public final class TokenPair extends AbstractSafeParcelable {

    public static final Parcelable.Creator<TokenPair> CREATOR = new TokenPairDataCreator();

    public final String first;
    public final String second;

    public TokenPair(String id, String name) {
        Checks.checkString(id);
        this.first = id;
        Checks.checkString(name);
        this.second = name;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The returned header position goes to finishFieldHeader after fields 1 and 2 are written;
        // the creator relies on these ids to tell the strings apart.
        int beginObjectHeader = MiscUtils.beginFieldHeader(parcel, 20293);
        MiscUtils.writeStringField(parcel, 1, this.first);
        MiscUtils.writeStringField(parcel, 2, this.second);
        MiscUtils.finishFieldHeader(parcel, beginObjectHeader);
    }
}
