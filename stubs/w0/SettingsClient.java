/* Stand-in for the Google Mobile Ads SDK: the settings client behind j2_2; it keeps what it is handed. */
package w0;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.ml;

public final class SettingsClient {
    public final Context context;
    public i2_2 initializationListener;
    public ml adapterCreator;
    public u2_2 requestConfiguration;

    public SettingsClient(Context context) {
        this.context = context;
    }

    public final void x0(i2_2 listener) throws RemoteException {
        initializationListener = listener;
    }

    public final void V2(ml creator) throws RemoteException {
        adapterCreator = creator;
    }

    public final void c2(u2_2 configuration) throws RemoteException {
        requestConfiguration = configuration;
    }
}
