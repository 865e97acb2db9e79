/* Stand-in for the Play services client API: the remote call that logs telemetry data through the service. */
package u;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ha;

public final class n_2 {
    public final int a;
    public final m1.n_2 b;

    public n_2(int a, m1.n_2 b) {
        this.a = a;
        this.b = b;
    }

    public final void a(m1.i_2 client, b2.q_2 task) throws RemoteException {
        ha proxy = (ha) client.service();
        Parcel data = proxy.a();
        data.writeInt(1);
        b.writeToParcel(data, 0);
        proxy.b(1, data);
        task.setResult(null);
    }
}
