/*
 * Stand-in for the Play services client API: a client of a Play services service. It binds to the
 * Play services package with the action r(), sending n() with the connection, and checks that the
 * binder is the one q() names.
 */
package m1;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.RemoteException;

public abstract class i_2 implements ServiceConnection {
    public final Context context;
    public final Looper looper;
    public final int serviceId;
    public final f_2 settings;
    private final l1.d_2 connectedListener;
    private final l1.i_2 failedListener;
    private IInterface service;
    private boolean binding;

    public i_2(Context context, Looper looper, int serviceId, f_2 settings, l1.d_2 connectedListener, l1.i_2 failedListener) {
        this.context = context;
        this.looper = looper;
        this.serviceId = serviceId;
        this.settings = settings;
        this.connectedListener = connectedListener;
        this.failedListener = failedListener;
    }

    public abstract String q();

    public abstract j1.d_2[] l();

    public abstract int h();

    public abstract boolean s();

    public abstract String r();

    public abstract Bundle n();

    public abstract IInterface j(IBinder binder);

    public final synchronized IInterface service() {
        return service;
    }

    public final synchronized void connect() {
        if (service != null || binding) return;
        // The request's extras, minimum version and lookup flag go out as intent extras, where
        // Play services sends them in a request over the bound broker.
        Intent intent = new Intent(r()).setPackage("com.google.android.gms").putExtras(n())
                .putExtra("service_id", serviceId).putExtra("min_apk_version", h()).putExtra("dynamic_lookup", s());
        binding = context.bindService(intent, this, Context.BIND_AUTO_CREATE);
        if (!binding) failedListener.b(1);
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        try {
            if (binder == null || !q().equals(binder.getInterfaceDescriptor())) {
                failedListener.b(10);
                return;
            }
        } catch (RemoteException e) {
            failedListener.b(7);
            return;
        }
        synchronized (this) {
            service = j(binder);
        }
        connectedListener.a();
    }

    @Override
    public final synchronized void onServiceDisconnected(ComponentName name) {
        // Tells no listener of the loss, where Play services clients report a suspended connection
        // to their callbacks.
        service = null;
        binding = false;
    }
}
