/*
 * Stand-in for the Remote Config backend: serves the parameters of the JSON object in the file that
 * the system property remoteconfig.parameters names, and none without it.
 */
package t2;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class RemoteConfigBackend {
    public static final String PARAMETERS_FILE = "remoteconfig.parameters";

    /**
     * The headers are ignored; Firebase sends them with the fetch request.
     */
    public static JSONObject fetch(Map<String, String> headers) throws IOException, JSONException {
        String file = System.getProperty(PARAMETERS_FILE);
        if (file == null) {
            return new JSONObject();
        }
        return new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
    }
}
