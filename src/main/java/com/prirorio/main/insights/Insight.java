/*
 * Holds one insight's text, highlight flag and kind, and moves it through a Parcel so it can
 * travel in bundles and intents.
 */
package com.prirorio.main.insights;

import android.os.Parcel;
import android.os.Parcelable;

public class Insight implements Parcelable {

  public String text;
  public boolean isHighlighted;
  public InsightType type;

  public enum InsightType {
    MIN_MAX, COMPARE_AVERAGE, PAST_DATE, NO_PRIZES
  }

  public Insight() {
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(text);
    // The flag is written as 1 or 0 and read back as true only for 1.
    dest.writeInt(isHighlighted ? 1 : 0);
    // The kind travels by its constant name; the Parcel constructor reads text, flag and kind in
    // this same order.
    dest.writeString(type.name());
  }

  public static final Creator CREATOR = new Creator() {
    @Override
    public Object createFromParcel(Parcel in) {
      return new Insight(in);
    }

    @Override
    public Object[] newArray(int size) {
      return new Insight[size];
    }
  };

  public Insight(Parcel in) {
    text = in.readString();
    isHighlighted = in.readInt() == 1;
    type = InsightType.valueOf(in.readString());
  }
}
