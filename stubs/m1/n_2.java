/* Stand-in for the Play services client API: telemetry data (a version and a payload), parcelable. */
package m1;

import android.os.Parcel;
import android.os.Parcelable;

public final class n_2 implements Parcelable {
    public static final Creator<n_2> CREATOR = new Creator<n_2>() {
        @Override
        public n_2 createFromParcel(Parcel in) {
            return new n_2(in.readInt(), in.readString());
        }

        @Override
        public n_2[] newArray(int size) {
            return new n_2[size];
        }
    };

    public final int a;
    public final String b;

    public n_2(int a, String b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Writes a plain int and string; Play services uses a safe-parcel layout.
        out.writeInt(a);
        out.writeString(b);
    }
}
