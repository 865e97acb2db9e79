/* Stand-in for Firebase Remote Config: fetches from the backend unless the last fetch is younger than the interval. */
package t2;

import java.util.Map;

import b2.Continuation;
import b2.q_2;

public final class g_2 implements Continuation {
    public final j_2 handler;
    public final long interval;
    public final Map<String, String> headers;

    public g_2(j_2 handler, long interval, Map<String, String> headers) {
        this.handler = handler;
        this.interval = interval;
        this.headers = headers;
    }

    @Override
    public final q_2 then(q_2 fetchedTask) throws Exception {
        long now = System.currentTimeMillis();
        long last = handler.g.a.getLong("last_fetch_time_in_millis", -1L);
        f_2 cached = (f_2) fetchedTask.getResult();
        // Only the interval decides; Firebase also honours throttling backoff after failed
        // fetches.
        if (cached != null && last >= 0 && now - last < interval * 1000L) {
            return q_2.forResult(cached);
        }
        f_2 fetched = new f_2(RemoteConfigBackend.fetch(headers));
        handler.e.current = fetched;
        handler.g.a.edit().putLong("last_fetch_time_in_millis", now).apply();
        return q_2.forResult(fetched);
    }
}
