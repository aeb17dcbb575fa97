package com.garnovex.draw;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A label on the map: screen position, point name and code.
 */
public class LabelledPoint implements Parcelable {
    public static final Parcelable.Creator CREATOR = new LabelledPointCreator();

    public int x;
    public int y;
    public String name;
    public String code;
    /** Height text of the point, shown when the label type asks for it. */
    public String height = "";

    public LabelledPoint(int x, int y, String name, String code) {
        this.x = x;
        this.y = y;
        this.name = name;
        this.code = code;
    }

    public LabelledPoint(int x, int y, String name, String code, String height) {
        this(x, y, name, code);
        this.height = height;
    }

    LabelledPoint(Parcel source) {
        x = source.readInt();
        y = source.readInt();
        name = source.readString();
        code = source.readString();
        height = source.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeString(name);
        dest.writeString(code);
        dest.writeString(height);
    }
}
