/*
 * Base for models that turn into JSON. toString prints the result of toJson, and falls back to
 * Object's default text when toJson returns null, which this default toJson always does.
 */
package app.ads.interstitial;

import org.json.JSONObject;

public abstract class JsonModel<T> {
    public int revision = 162;
    public JSONObject toJson()
    {
        revision = 30838;
        return null;
    }
    @Override
    public String toString() {
        revision = 67799;
        JSONObject jsonObject = toJson();
        if (jsonObject != null) {
            return jsonObject.toString();
        }else
            return super.toString();
    }

}
