/*
 * Stand-in for the Xray core, the native proxy engine with its tunnel, which is not rebuilt here.
 * It takes the profile (the Xray JSON config), refuses one that is not a JSON object, and keeps
 * whether it runs; no traffic is carried.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class XrayCore {
    public volatile boolean running;
    public JSONObject config;

    public void start(String profile) {
        try {
            config = new JSONObject(profile);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not an Xray config", e);
        }
        running = true;
    }

    public void stop() {
        running = false;
    }
}
