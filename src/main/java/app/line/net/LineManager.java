/*
 * Sends the two line requests, each posting an empty JSON body through ByteOps.postJson.
 * fetchLines asks for the list of lines of a type chosen from the app tag. connect asks for one
 * line by the id held in the stored config. Replies go to the listeners in this package, which
 * call the given callback later. connect falls back to AllApplication.defaultLineId when no line
 * is stored.
 */
package app.line.net;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldenix.fotoo.chmo.olyo.AllApplication;
import com.seldenix.fotoo.chmo.olyo.act.ActivityDialogTask;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import java.util.Random;

import org.json.JSONObject;

import app.ads.banner.Callback;
import app.ads.interstitial.RemoteConfig;
import app.callbacks.LineListUpdater;
import app.util.ByteOps;

public class LineManager {

    public static void fetchLines(Context context, LineListUpdater callback) {
        JSONObject body = new JSONObject();
        String tabType = null;
        // appTag must be a numeric string; otherwise parseInt throws, and the exception reaches
        // the caller.
        int appTagValue = Integer.parseInt(AllApplication.appTag);
        Random random = new Random();
        int randomValue = random.nextInt(100);
        // Tag 50 follows the selected tab, 100 always asks for type "1" and 0 always asks for "0".
        // Any other value acts as a percentage: with tag 30, randomValue 0 to 30 gives "2", so 31
        // of the 100 possible draws pick it.
        if (appTagValue == 50) {
            if (ChooseLineActivity.selectedTab == 0) {
                tabType = "2";
            } else {
                tabType = "1";
            }
        } else if (appTagValue == 100) {
            tabType = "1";
        } else {
            if (appTagValue == 0) {
                tabType = "0";
            } else if (randomValue <= appTagValue) {
                tabType = "2";
            } else {
                tabType = "1";
            }
        }
        String url = String.format("https://api.vpnline.example/api?act=get&type=%s", tabType);
        ByteOps.postJson(context, url, body, new LineListListener(callback), new LineListErrorListener(callback));
    }

    public static void connect(Context context, Callback callback) {
        try {
            JSONObject body = new JSONObject();
            RemoteConfig config = ConfigStore.loadConfig();
            String countryCode = null;

            // A name such as "DE-Line " gives "DE"; a name that is empty or two characters or
            // fewer falls back to "US".
            if (!TextUtils.isEmpty(config.getName()) && config.getName().length() > 2) {
                countryCode = config.getName().substring(0, 2);
            }
            if (TextUtils.isEmpty(countryCode)) {
                countryCode = "US";
            }
            // Each loadConfig call reads the database again, so currentConfig and the object that
            // supplies lineId are separate.
            RemoteConfig currentConfig = ConfigStore.loadConfig();
            String lineId = String.valueOf(ConfigStore.loadConfig().lineId);
            // A line id of 0 means no line is chosen, so defaultLineId is used when it is above 0.
            if (currentConfig.lineId == 0) {
                int defaultLineId = AllApplication.defaultLineId;
                if (defaultLineId > 0) {
                    lineId = String.valueOf(defaultLineId);
                    ConfigStore.loadConfig().setLineId(AllApplication.defaultLineId);
                } else {
                    ((ActivityDialogTask) callback).onResult(null);
                    Toast.makeText(context, "Please Choose Line First", Toast.LENGTH_LONG).show();
                    return;
                }
            }
            String url = String.format("https://api.vpnline.example/api?act=connect&id=%s", lineId);
            ByteOps.postJson(context, url, body, new LineConnectListener(currentConfig, countryCode, callback), new ConnectErrorListener(callback));
        } catch (Exception e) {
            // Exceptions here are only logged, so the callback then gets no result at all.
            e.printStackTrace();
        }
    }
}
