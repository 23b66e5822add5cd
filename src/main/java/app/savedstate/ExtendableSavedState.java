/*
 * Carries a parent view state plus a map of named Bundles through a Parcel. writeToParcel writes,
 * in order, the parent state, the entry count, a keys array and a bundles array. The reading
 * constructor consumes them in that same order and rebuilds the map.
 */
package app.savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
   public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new Parcelable.ClassLoaderCreator<ExtendableSavedState>() {
      public ExtendableSavedState createFromParcel(Parcel in) {
         return new ExtendableSavedState(in, null);
      }

      public ExtendableSavedState createFromParcel(Parcel in, ClassLoader loader) {
         return new ExtendableSavedState(in, loader);
      }

      public ExtendableSavedState[] newArray(int size) {
         return new ExtendableSavedState[size];
      }
   };
   public final SimpleArrayMap<String, Bundle> states;

   public ExtendableSavedState(Parcelable superState) {
      super(superState);
      this.states = new SimpleArrayMap<>();
   }

   public ExtendableSavedState(Parcel in, ClassLoader loader) {
      super(in, loader);
      // The count must be read before the arrays because it sizes both of them; any change to the
      // write order has to be mirrored here.
      int size = in.readInt();
      String[] keys = new String[size];
      in.readStringArray(keys);
      Bundle[] states = new Bundle[size];
      in.readTypedArray(states, Bundle.CREATOR);
      this.states = new SimpleArrayMap<>(size);

      for(int i = 0; i < size; ++i) {
         this.states.put(keys[i], states[i]);
      }
   }

   public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      int size = this.states.size();
      out.writeInt(size);
      String[] keys = new String[size];
      Bundle[] states = new Bundle[size];

      // Keys and bundles go into parallel arrays by index, so when the parcel is read back, entry
      // i pairs keyAt(i) with valueAt(i).
      for(int i = 0; i < size; ++i) {
         keys[i] = this.states.keyAt(i);
         states[i] = this.states.valueAt(i);
      }

      out.writeStringArray(keys);
      out.writeTypedArray(states, 0);
   }

   public String toString() {
      return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
   }
}
