/*
 * Saves the tab strip's current position across view state save and restore; the superclass writes
 * the parent view state and this type adds one int after it.
 */
package com.dalveren.sz.mediasdk.ui.view.tab;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class PagerSlidingTabStrip$SavedState extends View.BaseSavedState {

  @SuppressWarnings("UnusedDeclaration")
  public static final Parcelable.Creator<PagerSlidingTabStrip$SavedState> CREATOR =
      new Parcelable.Creator<PagerSlidingTabStrip$SavedState>() {
        @Override
        public PagerSlidingTabStrip$SavedState createFromParcel(Parcel in) {
          return new PagerSlidingTabStrip$SavedState(in);
        }

        @Override
        public PagerSlidingTabStrip$SavedState[] newArray(int size) {
          return new PagerSlidingTabStrip$SavedState[size];
        }
      };
  public int currentPosition;

  public PagerSlidingTabStrip$SavedState(Parcelable superState) {
    super(superState);
  }

  private PagerSlidingTabStrip$SavedState(Parcel in) {
    super(in);
    // The int is read right after the superclass state, so this order must match writeToParcel,
    // which writes it last.
    currentPosition = in.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    super.writeToParcel(dest, flags);
    dest.writeInt(currentPosition);
  }
}
