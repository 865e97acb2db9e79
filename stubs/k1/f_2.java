/* Stand-in for the Play services client API: the base of an API client; c connects and runs a call on the service. */
package k1;

import android.content.Context;
import android.os.Looper;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import androidx.lifecycle.k_2;
import b2.q_2;

public class f_2 {
    public final Context context;
    public final k_2 api;
    public final m1.o_2 options;
    public final e_2 settings;
    private m1.i_2 client;
    private final List<Runnable> pending = new ArrayList<>();

    public f_2(Context context, k_2 api, m1.o_2 options, e_2 settings) {
        this.context = context.getApplicationContext();
        this.api = api;
        this.options = options;
        this.settings = settings;
    }

    public final q_2 c(int method, final l1.k_2 call) {
        final q_2 task = new q_2();
        Runnable run = () -> {
            if (client.service() == null) {
                // Play services fails such a task with an ApiException carrying the connection
                // status; this gives an IllegalStateException.
                task.setException(new IllegalStateException("Not connected to " + api.a));
                return;
            }
            if (!Arrays.asList(client.l()).containsAll(Arrays.asList((j1.d_2[]) call.a))) {
                task.setException(new UnsupportedOperationException("Missing a feature of " + api.a));
                return;
            }
            try {
                call.d.a(client, task);
            } catch (RemoteException e) {
                task.setException(e);
            }
        };
        synchronized (this) {
            if (client == null) {
                client = api.b.a(context, Looper.getMainLooper(), new m1.f_2(), options, this::runPending, code -> runPending());
            }
            if (client.service() == null) {
                pending.add(run);
                client.connect();
                return task;
            }
        }
        // Runs the call on the calling thread, where Play services runs it on its own handler
        // thread.
        run.run();
        return task;
    }

    private void runPending() {
        List<Runnable> ready;
        synchronized (this) {
            ready = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable run : ready) run.run();
    }
}
