/*
 * Turns the line-list reply into an ordered map from group key to lists of ProxyAccount and passes
 * it to LineListUpdater.updateLines. The "result" field is itself a JSON object held as a string,
 * and each of its keys holds an array of account strings. A status other than 200 leaves the
 * callback uncalled. A parse error anywhere in the result makes the callback get null.
 */
package app.line.net;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.ads.interstitial.ProxyAccount;
import app.callbacks.LineListUpdater;

public final class LineListListener implements Response.Listener {
    public final LineListUpdater callback;

    public LineListListener(LineListUpdater callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        String responseString = (String) response;
        String responseResult = null;
        int responseCode = 0;

        try {
            JSONObject json = new JSONObject(responseString);
            responseCode = json.optInt("status");
            responseResult = json.optString("result");
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (responseCode == 200) {
                JSONObject resultJson = new JSONObject(responseResult);
                // A LinkedHashMap keeps the groups in the order the JSON key iterator yields them.
                LinkedHashMap<String, List<ProxyAccount>> map = new LinkedHashMap<>();
                Iterator<String> keysIterator = resultJson.keys();
                while (keysIterator.hasNext()) {
                    String key = keysIterator.next();
                    JSONArray localArray = resultJson.getJSONArray(key);
                    ArrayList<ProxyAccount> accounts = new ArrayList<>();
                    for (int i = 0, size = localArray.length(); i < size; i++) {
                        ProxyAccount account = new ProxyAccount().parse(localArray.getString(i));
                        // Only the first five accounts of each group are enabled: in an array of
                        // 7, indexes 0 to 4 are enabled and 5 and 6 are not.
                        account.enabled = i < 5;
                        accounts.add(account);
                    }
                    // A group whose array is empty is left out of the map rather than stored as an
                    // empty list.
                    if (!accounts.isEmpty()) {
                        map.put(key, accounts);
                    }
                }
                if (callback != null) {
                    callback.updateLines(map);
                }
            }
        } catch (Exception e) {
            // One bad entry discards the whole map, so the updater gets null instead of a partial
            // list.
            e.printStackTrace();
            if (callback != null) {
                callback.updateLines(null);
            }
        }
    }
}
