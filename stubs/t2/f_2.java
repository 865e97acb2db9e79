/* Stand-in for Firebase Remote Config: a container of parameters. */
package t2;

import org.json.JSONObject;

public final class f_2 {
    public final JSONObject b;

    public f_2(JSONObject b) {
        this.b = b;
    }
}
