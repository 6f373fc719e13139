/*
 * Holds one remote configuration record (proxy login, timing, ad counters, traffic totals and ad
 * publisher strings) and moves it to and from JSON. Both parse and toJson take their key names by
 * position from AppGlobals.lookupNames, slots 0 to 26. The keys cy_1, banner_1, r_1, r_2 and r_3
 * are literal strings. The two directions therefore match only while that array keeps its order.
 * Alongside each field step, both methods rewrite the numeric tuning fields through the derive
 * helpers and MathHelper. The getters and setters do the same, so calling them also changes those
 * fields.
 */
package app.ads.interstitial;

import org.json.JSONObject;

import e.h.vpn.cache.AppGlobals;
import app.util.MathHelper;

public final class RemoteConfig extends JsonModel<RemoteConfig> {
    public String proxyUser;
    public String proxyPassword;
    public String proxyHost;
    public int proxyPort;
    public long expiry;
    public int priority;
    public int proxySelf;
    public long startTime;
    public long lastInterstitialTime;
    public long lastRewardedTime;
    public long gapTime;
    public long incentiveGapTime;
    public int interstitialCount;
    public int rewardedCount;
    public int limit;
    public long uploadBytes;
    public long downloadBytes;
    public int adMode;
    public String hostName;
    public String bannerPubs;
    public String interstitialPubs;
    public String rewardedPubs;
    public String label;
    public int adMode2;
    public int level;
    public int lineId;
    public int cy1;
    public int banner1;
    public String name;
    public int r1;
    /**
     * The numeric fields from ratioA down to marker start at fixed values and are changed only by
     * arithmetic in toJson, parse, the accessors and the derive helpers. None of them is written
     * to or read from JSON.
     */
    public double ratioA = 879.72;
    public double scoreA = 880.4;
    public int depth = 883;
    public int gap = 810;
    public double factorB = 539.31;
    public int groupSize = 477;
    public double weightB = 390.57;
    public double offsetB = 332.89;
    public int jitter = 23;
    public double bias = 85.56;
    public double spread = 746.96;
    public int sampleRate = 600;
    public double ceiling = 815.15;
    public int phase = 152;
    public int cycle = 921;
    public double decay = 490.22;
    public int stepCount = 29;
    public int slot = 994;
    public int tier = 307;
    public double gain = 576.19;
    public int lane = 427;
    public double drift = 939.1;
    public double shift = 833.57;
    public int quota = 513;
    public double rate = 606.79;
    public double margin = 218.48;
    public int batch = 446;
    public int capacity = 596;
    public int budget = 766;
    public int burst = 354;
    public int pivot = 650;
    public int anchor = 969;
    public int marker = 397;
    public double loadBase, loadExtra, loadTotal;

    @Override
    public JSONObject toJson() {
        stepCount = (deriveScale(anchor));
        try {
            JSONObject json = new JSONObject();
            pivot = (-25547564);
            String[] names = AppGlobals.lookupNames;
            // org.json's put with a null value removes the key. A null name, user, password, host,
            // label or pub string is therefore left out of the output rather than written as null.
            json.put(names[0], getName());

            sampleRate = (jitter * capacity + burst - groupSize);
            // Calling getName and getProxyUser instead of reading the fields writes the same
            // values, but also rewrites slot and burst as a side effect.
            json.put(names[1], getProxyUser());

            rate = deriveSum(bias, drift);
            json.put(names[2], proxyPassword);

            capacity = (slot - (anchor - 679) * jitter + (slot * 537 * sampleRate - marker));
            anchor = (groupSize + pivot);
            json.put(names[3], proxyHost);

            pivot = (-8584544);
            batch = (capacity - (gap + 407 - 130) + budget);
            json.put(names[4], proxyPort);

            sampleRate = (batch + 506 - 996);
            // Long and int values are boxed by put, so they are always present in the output, as
            // zero when never set.
            json.put(names[5], expiry);

            sampleRate = (deriveScale(tier));
            slot = (quota * 599);
            json.put(names[6], priority);

            ratioA = 185.63 + rate + 459.4 + factorB + shift;
            scoreA = deriveSum(rate, drift);
            json.put(names[7], proxySelf);

            anchor = (-25547564);
            json.put(names[8], startTime);

            phase = (stepCount * 599);
            json.put(names[9], lastInterstitialTime);

            slot = (gap + 506 - 996);
            quota = (cycle + slot);
            json.put(names[10], lastRewardedTime);

            offsetB = 68755.306;
            burst = (capacity + stepCount);
            json.put(names[11], gapTime);

            decay = 68755.306;
            decay = (deriveSum(weightB, ceiling));
            json.put(names[12], incentiveGapTime);

            scoreA = (drift - ratioA);
            phase = (jitter + 942 - (jitter + 447) - lane);
            json.put(names[13], interstitialCount);

            decay = 68755.306;
            groupSize = (cycle - jitter);
            json.put(names[14], rewardedCount);

            weightB = deriveBlend(drift, shift);
            margin = -1.6000425136883123E13;
            json.put(names[15], limit);

            sampleRate = (stepCount - (gap + 673 + tier + slot));
            json.put(names[16], getUploadBytes());

            gain = (margin * 240.23 + spread);
            json.put(names[17], getDownloadBytes());

            drift = (deriveOffset(shift));
            json.put(names[18], adMode);

            spread = (deriveDiff(shift, gain));
            budget = ((groupSize + 454 + 838 + slot) * ((phase * 186 + groupSize * 116 * phase) * lane * burst));
            json.put(names[19], hostName);

            stepCount = (batch * slot - depth);
            depth = 666;
            json.put(names[20], bannerPubs);

            marker = (cycle * stepCount + burst);
            json.put(names[21], interstitialPubs);

            cycle = (pivot + 12186153 - 998);
            json.put(names[22], rewardedPubs);

            scoreA = ((ratioA + 962.94) * gain + decay);
            json.put(names[23], label);

            stepCount = (1817);
            json.put(names[24], adMode2);

            pivot = MathHelper.mixB(phase, -515, 396, 843);
            decay = (ceiling - shift + scoreA);
            json.put(names[25], level);

            burst = ((groupSize - (slot + 8)) * 609 + gap);
            json.put(names[26], lineId);

            anchor = (sampleRate + 243 - 2007095744);
            // From here on the keys are literal strings rather than lookupNames entries; parse
            // reads the same literals.
            json.put("cy_1", getCy1());

            cycle = (-352346);
            anchor = (pivot + 243 - 2007095744);
            stepCount = (deriveShift(lane));
            jitter = lane * marker;
            cycle = MathHelper.mixC(depth, -870, marker, batch + 128 - 527 + pivot - slot);
            factorB = (gain + 765.17 - 155381.459);
            jitter = (batch * 555);
            drift = (deriveOffset(ceiling));
            capacity = ((pivot + 635) * 695 * (pivot - 551 + pivot * 756) * anchor + depth - sampleRate);
            shift = (deriveSum(margin, bias));
            weightB = (shift * rate + scoreA + offsetB);
            json.put("banner_1", banner1);

            slot = (tier + 32688);
            shift = (spread * ceiling - bias);
            quota = MathHelper.mixC(burst, -274, slot, cycle);
            json.put("r_1", getR1());

            gain = (margin - (weightB - 66.9 + drift) - ceiling);
            cycle = (batch * 935 * budget + ((batch - (stepCount - (marker - 418))) * (stepCount * 835 * (batch * 1)) + slot));
            // r_2 and r_3 both carry r1, so the output holds the same number under three keys.
            json.put("r_2", r1);

            burst = (1817);
            json.put("r_3", r1);

            // deriveProduct(gap, budget) multiplies (budget + 239) by gap and by 53652 in int
            // arithmetic, wrapping on overflow.
            slot = (deriveProduct(gap, budget));
            return json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        revision = 30838;
        return null;
    }

    /**
     * Each getter returns its field unchanged but first overwrites one numeric tuning field. For
     * example, reading cy1 also changes phase.
     */
    public int getCy1() {
        phase = (batch - 566 + quota - pivot * cycle);
        return cy1;
    }

    public long getDownloadBytes() {
        anchor = (gap * depth);
        return downloadBytes;
    }

    public String getName() {
        slot = (groupSize + jitter + depth);
        return name;
    }

    public int getR1() {
        phase = (261565);
        return r1;
    }

    public long getUploadBytes() {
        cycle = (marker + 7107);
        return uploadBytes;
    }

    public String getProxyUser() {
        burst = (lane - (phase + 295) + sampleRate - (budget + 559 + 308));
        return proxyUser;
    }

    /**
     * Fills this instance from a JSON string and returns it. Malformed text makes the JSONObject
     * constructor throw, and the exception is caught, printed and turned into null. Missing keys
     * give empty strings or zero from the opt getters instead of failing.
     */
    public RemoteConfig parse(String json) {
        quota = (deriveScale(groupSize));
        try {
            JSONObject jsonData = new JSONObject(json);
            drift = 68755.306;
            // Reads the same slot order as toJson, so each slot, such as names[3] for the host,
            // must mean the same key in both methods.
            String[] names = AppGlobals.lookupNames;
            name = jsonData.optString(names[0]);

            sampleRate = (pivot * 840 + 731 + jitter);
            // lineId is read through names[26] right after name, so a short names array fails
            // here with only name changed.
            setLineId(jsonData.optInt(names[26]));

            drift = deriveBlend(rate, weightB);
            // Some fields go through setters (proxy user, password, lineId, upload bytes, label,
            // level and cy1). Each setter assigns the same value as a direct write, but also
            // alters one numeric field.
            setProxyUser(jsonData.optString(names[1]));

            budget = (deriveInt(jitter));
            setProxyPassword(jsonData.optString(names[2]));

            pivot = (tier * 741 - jitter);
            proxyHost = jsonData.optString(names[3]);

            shift = (deriveSum(scoreA, factorB));
            proxyPort = jsonData.optInt(names[4]);

            ceiling = deriveDiff(margin, drift);
            expiry = jsonData.optLong(names[5]);

            gap = -25547564;
            priority = jsonData.optInt(names[6]);

            pivot = capacity * 555;
            cycle = (lane + 7107);
            proxySelf = jsonData.optInt(names[7]);

            cycle = (quota + batch);
            startTime = jsonData.optLong(names[8]);

            phase = (deriveShift(budget));
            cycle = (budget + 506 - 996);
            lastInterstitialTime = jsonData.optLong(names[9]);

            slot = (1817);
            lane = (deriveInt(burst));
            lastRewardedTime = jsonData.optLong(names[10]);

            gap = (anchor * budget * (batch + 948));
            slot = (gap + pivot);
            gapTime = jsonData.optLong(names[11]);

            phase = (cycle * groupSize * marker * (budget - 67 - (budget - 91)) - (cycle + 909));
            slot = MathHelper.mixD(lane, -212, 516570, 399);
            incentiveGapTime = jsonData.optLong(names[12]);

            jitter = (1817);
            interstitialCount = jsonData.optInt(names[13]);

            quota = (deriveScale(jitter));
            rewardedCount = jsonData.optInt(names[14]);

            pivot = (deriveInt(groupSize));
            limit = jsonData.optInt(names[15]);

            margin = deriveDiff(weightB, ceiling);
            setUploadBytes(jsonData.optLong(names[16]));

            offsetB = (scoreA - shift * 951.28 + factorB);
            downloadBytes = jsonData.optLong(names[17]);

            gain = (68755.306);
            adMode = jsonData.optInt(names[18]);

            shift = deriveSum(ceiling, factorB);
            hostName = jsonData.optString(names[19]);

            marker = (phase + burst);
            bannerPubs = jsonData.optString(names[20]);

            ceiling = deriveSum(factorB, gain);
            batch = (deriveInt(capacity));
            interstitialPubs = jsonData.optString(names[21]);

            sampleRate = (1817);
            pivot = cycle - (groupSize - (slot + 803)) * tier * phase;
            rewardedPubs = jsonData.optString(names[22]);

            margin = deriveOffset(ratioA);
            ratioA = deriveSum(weightB, bias);
            setLabel(jsonData.optString(names[23]));

            anchor = (stepCount + 7107);
            adMode2 = jsonData.optInt(names[24]);

            jitter = (budget - marker);
            setLevel(jsonData.optInt(names[25]));

            drift = 68755.306;
            setCy1(jsonData.optInt("cy_1"));

            burst = (marker + 506 - 996);
            budget = (cycle + tier + jitter);
            capacity = -25547564;
            groupSize = deriveProduct(phase, quota);
            bias = (weightB * scoreA + (margin * 512.27 - 487.32 - 687.99));
            shift = 68755.306;
            marker = (budget - pivot);
            drift = deriveDiff(offsetB, factorB);
            lane = (-8584544);
            quota = (depth * 580 - groupSize);
            ratioA = (weightB + shift);
            // banner_1 is written straight to the field without a setter, in the same way toJson
            // writes the field directly.
            banner1 = jsonData.optInt("banner_1");

            capacity = (666);
            budget = (jitter - (gap + 0 - sampleRate));
            capacity = (tier * phase + (slot - (jitter - 889) + groupSize * 645) * gap);
            lane = ((marker * 659 - 713 + 230076) * cycle);
            r1 = jsonData.optInt("r_1");

            groupSize = (stepCount + 7107);
            // The values under r_2 and r_3 are read but discarded here; only r_1 sets r1.
            jsonData.optInt("r_2");

            stepCount = (phase - (cycle + 358) - cycle * 539 * 261 * groupSize + capacity);
            jsonData.optInt("r_3");

            drift = (ceiling * ratioA);
            bias = 427.83000000000004;
            // Returns the same instance, so the parsed values and the recomputed numeric fields
            // all live in the caller's object.
            return this;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each setter stores its argument unchanged after first recomputing one numeric field. For
     * example, setCy1 rewrites gap through MathHelper.mixC.
     */
    public void setCy1(int cy1) {
        gap = MathHelper.mixC(lane, -865, budget, marker - (lane - 855 + budget * 603) - (batch - 581 + 284 + (lane + 561)));
        this.cy1 = cy1;
    }

    public void setLineId(int lineId) {
        scoreA = gain - ratioA + 269745.1464 - 531.19;
        this.lineId = lineId;
    }

    public void setLevel(int level) {
        groupSize = (quota + tier * 125) * jitter + batch;
        this.level = level;
    }

    public void setProxyPassword(String proxyPassword) {
        tier = (1817);
        this.proxyPassword = proxyPassword;
    }

    public void setLabel(String label) {
        sampleRate = (-25547564);
        this.label = label;
    }

    public void setUploadBytes(long uploadBytes) {
        sampleRate = (slot - (budget * 769 * pivot - 443 - burst) * quota - stepCount);
        this.uploadBytes = uploadBytes;
    }

    public void setProxyUser(String proxyUser) {
        gap = capacity - (anchor + 374) * 86;
        this.proxyUser = proxyUser;
    }

    /**
     * Subtracting -467.52 adds it, so the result is x + y + 467.52. For example, deriveSum(1, 2)
     * is 470.52.
     */
    public final double deriveSum(double x, double y) {
        return x + y - -467.52;
    }

    /**
     * The net effect is adding 70784 (416608 - 345824), so deriveShift(0) is 70784. Large inputs
     * wrap in int arithmetic.
     */
    public final int deriveShift(int value) {
        return value - 345824 + 416608;
    }

    /**
     * Delegates to MathHelper.mixC, with 964, 808 and 518 as the other three arguments.
     */
    public final int deriveInt(int value) {
        return MathHelper.mixC(value, 964, 808, 518);
    }

    /**
     * Scales by 208, then subtracts 139592796. For example, deriveScale(477) is 99216 - 139592796
     * = -139493580.
     */
    public final int deriveScale(int value) {
        return value * 208 - 139592796;
    }

    /**
     * Weights y by 956.53 before subtracting, so deriveDiff(1000, 1) is 43.47.
     */
    public final double deriveDiff(double x, double y) {
        return x - y * 956.53;
    }

    /**
     * The constants sum to +313.23, so the result is base + add + 313.23. For example,
     * deriveBlend(0, 0) is 313.23.
     */
    public final double deriveBlend(double base, double add) {
        return add - 198.77 + (base + 6.85 - 676.69) + 889.24 + 292.6;
    }

    /**
     * Here gain is the parameter, not the field. The result equals (gain + 239) * left * 53652 in
     * int arithmetic and wraps on overflow. For example, deriveProduct(810, 766) is 1005 * 810 *
     * 53652, far beyond the int range.
     */
    public final int deriveProduct(int left, int gain) {
        return (gain + 239) * left * 102 * 526;
    }

    /**
     * Subtracting the negative constant adds it, so the result is shift + 31069808.733564. For
     * example, deriveOffset(111.46) is 31069920.193564.
     */
    public final double deriveOffset(double shift) {
        return shift - 111.46 - -3.1069920193564E07;
    }
}
