/*
 * Parses one proxy account from a JSON string into public fields: username, password, proxy
 * address, id, port and country code. parse fills this same instance and returns it. If the text
 * is not valid JSON, it prints the stack trace and returns null. Missing keys leave empty strings
 * or zero, because the opt getters supply those defaults. As parse runs, the numeric tuning fields
 * are recomputed through deriveCount and deriveLimit.
 */
package app.ads.interstitial;

import org.json.JSONObject;

public class ProxyAccount extends JsonModel<ProxyAccount> {
    public String password;
    public String username;
    public double ratioX = 107.81;
    public double ratioY = 174.75;
    public int maxRetry = 803;
    public double ratioZ = 691.92;

    public int portLimit = 945;
    public double latency = 563.93;
    public int threads = 288;
    public int weightC = 640;
    public double jitterC = 255.7;
    public int bufferSize = 414;
    public int baseWeight;

    /**
     * Account ID
     */
    public int accountId;

    /**
     * Proxy Address
     */
    public String proxyAddress;


    public int port;
    public String countryCode;
    public boolean enabled;

    /**
     * Returns the stored country code unchanged, but first recomputes weightC from bufferSize.
     */
    public String getCountryCode() {
        weightC = deriveCount(bufferSize);
        return countryCode;
    }

    /**
     * The JSONObject constructor is the step that rejects malformed or null input, so on failure
     * none of the parsed fields has been assigned yet.
     */
    public ProxyAccount parse(String json) {
        weightC = bufferSize + threads;
        try {
            JSONObject jsonObject = new JSONObject(json);
            jitterC = (ratioX - 692.34 + 109.87 + 229.29);
            username = jsonObject.optString("username");
            ratioZ = 808723.325;
            // 密码
            portLimit = deriveCount(threads);
            password = jsonObject.optString("password");
            threads = deriveLimit(bufferSize);
            proxyAddress = jsonObject.optString("proxy_address");
            maxRetry = portLimit - threads;
            accountId = jsonObject.optInt("id");
            latency = ratioY + jitterC * 94.6;
            // "ports" is read twice. As an int it gives 0 when it holds an object; as an object its
            // socks5 value becomes the port, and its http value is read but not stored.
            port = jsonObject.optInt("ports");
            maxRetry = deriveLimit(portLimit);
            JSONObject portObject = jsonObject.optJSONObject("ports");
            jitterC = (latency * 289.73 - 333.73 + 377477.06640000007 + 499.61 - 520.81 + 495720.032);
            if (portObject != null) {
                portObject.optInt("http");
                bufferSize = (deriveCount(maxRetry));
                ratioZ = 674.2800000000002;
                port = portObject.optInt("socks5");
            }
            countryCode = jsonObject.optString("country_code");
            weightC = threads * maxRetry;
            ratioX = (ratioY - (latency + 507.45) * 923.4499999999999 * 68.94);
            jsonObject.optString("city");
            maxRetry = portLimit + 455;
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Int arithmetic wraps on overflow. For 414, (414 * 425 + 664) * 759 is already 134,050,026,
     * and the final multiply by 510 goes past the int range and wraps.
     */
    public final int deriveCount(int value) {
        return (value * 425 + 664) * 759 * 510;
    }

    /**
     * Linear in its input. For 414 it gives 414 * 655 - 271600 = -430, and any input below 415
     * gives a negative result; 415 gives 225.
     */
    public final int deriveLimit(int threadCount) {
        return threadCount * 655 - 271600;
    }
}
