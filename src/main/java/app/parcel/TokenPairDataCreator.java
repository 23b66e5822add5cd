package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import parcelio.ParcelReader;

public final class TokenPairDataCreator
        implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(Parcel parcel) {
      int validateObjectHeader = ParcelReader.readObjectEnd(parcel);
      String first = null;
      String second = null;
      // Reads tagged fields up to the object end; unknown ids are skipped, and an absent field
      // leaves its value null.
      while (parcel.dataPosition() < validateObjectHeader) {
          int readHeader = parcel.readInt();
          // The cast keeps the low 16 bits of the header, which carry the field id.
          char fieldId = (char) readHeader;
          if (fieldId != 1) {
              if (fieldId != 2) {
                  ParcelReader.skipUnknownField(parcel, readHeader);
              } else {
                  second = ParcelReader.readString(parcel, readHeader);
              }
          } else {
              first = ParcelReader.readString(parcel, readHeader);
          }
      }
      ParcelReader.validateObjectEnd(parcel, validateObjectHeader);
      return new TokenPairData(first, second);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TokenPairData[size];
  }
}
