/*
 * Rebuilds a TokenPair from a Parcel by reading field headers up to the end position given by the
 * object header, then checking that the parcel stops exactly there.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class TokenPairDataCreator
        implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
      int validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel);
      // A field missing from the parcel stays null when it is passed to the constructor.
      String first = null;
      String second = null;
      while (parcel.dataPosition() < validateObjectHeader) {
          int readHeader = parcel.readInt();
          // The char cast keeps the header's low 16 bits as the field id: id 1 fills first, id 2
          // fills second, and other ids are skipped.
          char fieldId = (char) readHeader;
          if (fieldId != 1) {
              if (fieldId != 2) {
                  SafeParcelReader.skipUnknownField(parcel, readHeader);
              } else {
                  second = SafeParcelReader.createString(parcel, readHeader);
              }
          } else {
              first = SafeParcelReader.createString(parcel, readHeader);
          }
      }
      SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader);
      return new TokenPair(first, second);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TokenPair[size];
  }
}
