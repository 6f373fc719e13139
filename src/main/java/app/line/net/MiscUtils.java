/*
 * Static helpers for the line code. They pick an ad unit id from JSON lists in the stored config
 * and copy a chosen ProxyAccount into that config and save it. They also write a buffer fully to a
 * socket channel and format byte counts, durations and a random delay. pickAdUnitId and
 * applyLineConfig each load the config fresh through ConfigStore, but only applyLineConfig saves
 * it back.
 */
package app.line.net;

import android.text.TextUtils;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;

import app.ads.interstitial.ProxyAccount;
import app.ads.interstitial.RemoteConfig;

public final class MiscUtils {

    /**
     * Lines come from a JSON array in the config: "banner" reads bannerPubs, "pop" reads
     * interstitialPubs, and any other code reads rewardedPubs. Missing or invalid JSON returns null.
     */
    public static final String pickAdUnitId(String code, int attempt) {
        RemoteConfig config = ConfigStore.loadConfig();
        String linesJson;
        if (code.equals("banner")) {
            config.depth = 666;
            linesJson = config.bannerPubs;
        } else if (code.equals("pop")) {
            linesJson = config.interstitialPubs;
        } else {
            linesJson = config.rewardedPubs;
        }
        ArrayList<String> lines = new ArrayList<>();
        try {
            if (!TextUtils.isEmpty(linesJson)) {
                JSONArray array = new JSONArray(linesJson);
                for (int i = 0; i < array.length(); i++) {
                    String line = array.optString(i);
                    if (!TextUtils.isEmpty(line)) {
                        lines.add(line);
                    }
                }
                int size = lines.size();
                // With 5 lines, attempts 0 to 3 return that index directly, and attempt 4 or more
                // picks at random from indexes 0 to 3.
                if (attempt < size - 1) {
                    return lines.get(attempt);
                }
                // With one or two lines this returns the first. An empty array makes get(0) throw,
                // and the catch turns that into null.
                if (size - 1 <= 1) {
                    return lines.get(0);
                }
                Random random = new Random();
                int maxAttempts = size - 1;
                // nextInt gives a value from 0 to size minus 2.
                int randomAttempt = random.nextInt(maxAttempts);
                if (randomAttempt > maxAttempts) {
                    randomAttempt = maxAttempts;
                }
                return lines.get(randomAttempt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Uses steps of 1024 with two decimals above KB, zero-padded. For example, 1572864 bytes gives
     * "1.50MB" and 1101824 bytes "1.05MB". GB is computed from whole MB.
     */
    public static String formatBytes(long bytes) {
        // Values are truncated rather than rounded below MB: 2047 bytes gives "1KB".
        long kb = bytes / 1024;
        if (bytes < 1024) {
            return bytes + "B";
        }
        if (kb < 1024) {
            return kb + "KB";
        }
        long mb = kb / 1024;
        if (mb < 1024) {
            long mb100 = kb * 100 / 1024;
            return (mb100 / 100) + "." + (mb100 % 100 < 10 ? "0" : "") + (mb100 % 100) + "MB";
        }
        // For 1610612736 bytes, mb is 1536, so gb is 150 and the text is "1.50GB".
        long gb = (mb * 100) / 1024;
        return (gb / 100) + "." + (gb % 100 < 10 ? "0" : "") + (gb % 100) + "GB";
    }

    /**
     * Copies the account's country label, line id, port, credentials and proxy host into the
     * stored config, zeroes the ad counters and traffic totals, then saves. With durable set, the
     * account's enabled flag is also stored as priority 1 or 0. With resetExpiry set, expiry
     * becomes 1800000 ms (30 minutes) from now. The arithmetic on maxRetry, ratioY and ratioZ
     * changes only the passed account.
     */
    public static void applyLineConfig(ProxyAccount account, boolean durable, boolean resetExpiry) {
        if (account == null) {
            return;
        }
        try {
            String label = account.getCountryCode() + "-Line ";
            RemoteConfig config = ConfigStore.loadConfig();
            config.name = label;
            config.setLineId(account.accountId);
            int weightC = account.weightC;
            int bufferSize = account.bufferSize;
            int baseWeight = account.baseWeight;
            account.maxRetry = (weightC + 937 - 126) * (bufferSize + 582) - baseWeight - (weightC + 764 + weightC * 56 + (weightC + 629) * bufferSize - 627) * ((baseWeight + 455) - account.threads) + 373;
            config.proxyPort = account.port;
            account.ratioY = account.ratioX + account.ratioZ + 193.17d;
            config.setProxyUser(account.username);
            config.setProxyPassword(account.password);
            account.ratioZ = 250.44d - (account.ratioX * 53.61d);
            config.proxyHost = account.proxyAddress;
            if (durable) {
                account.maxRetry = 455 + account.bufferSize;
                int priority = account.enabled ? 1 : 0;
                config.pivot = 555 * config.capacity;
                config.priority = priority;
            }
            config.interstitialCount = 0;
            config.rewardedCount = 0;
            config.setUploadBytes(0L);
            config.downloadBytes = 0L;
            if (resetExpiry) {
                config.expiry = System.currentTimeMillis() + 1800000L;
            }
            ConfigStore.saveConfig(config);
        } catch (Exception e) {
            // An exception before saveConfig leaves the stored config unchanged; it is only
            // logged.
            e.printStackTrace();
        }
    }

    /**
     * Flips the buffer first, so the caller must hand it over still in filling mode. The loop
     * repeats until every remaining byte is sent and returns the total. It returns 0 when the
     * channel is null or not connected, the buffer is null, or a write throws, and in that last
     * case bytes already sent are not counted.
     */
    public static final int writeBuffer(SocketChannel channel, ByteBuffer buffer) {
        try {
            if (channel != null && channel.isConnected() && buffer != null) {
                int written = 0;
                ((Buffer) buffer).flip();
                while (buffer.hasRemaining()) {
                    written += channel.write(buffer);
                }
                return written;
            }
            return 0;
        } catch (Exception e) {
            return 0;
        }
    }

    public static int randomDelay() {
        // The result ranges from 400 to 899 inclusive.
        return new Random().nextInt(500) + 400;
    }

    /**
     * Negative input counts as 0. For 3725000 ms, totalSeconds is 3725, which gives 1 hour, 2
     * minutes and 5 seconds, or "01:02:05". Hours do not wrap at 24 and can exceed two digits.
     */
    public static final String formatDuration(long millis) {
        if (millis < 0) {
            millis = 0;
        }
        long totalSeconds = millis / 1000;
        int hours = (int) (totalSeconds / 3600);
        int seconds = (int) (totalSeconds % 60);
        int minutes = (int) (((totalSeconds - seconds) % 3600) / 60);
        String hoursStr = hours < 10 ? "0" + hours : String.valueOf(hours);
        String minutesStr = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsStr = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        return hoursStr + ":" + minutesStr + ":" + secondsStr;
    }
}
