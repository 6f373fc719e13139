/*
 * Refills the line picker of ChooseLineActivity from a map of country keys to collections of
 * lines. updateLines first posts StopRefreshRunnable to end the swipe spinner. With a payload, it
 * copies the map into linesMap, the country adapter's items, the collapsed-state map and one
 * LineAdapter per country. With a null payload, it stops the VPN and asks for the lines again. The
 * country items, countryExpandedStates and lineAdapters must stay aligned with the map's key
 * order.
 */
package app.callbacks;

import app.vpn.lines.ui.CountryLinesAdapter;
import app.vpn.lines.ui.LineAdapter;

import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.util.MathHelper;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Set;

public final class LineListUpdater {
    public final ChooseLineActivity activity;

    public LineListUpdater(ChooseLineActivity activity) {
        this.activity = activity;
    }

    public final void updateLines(LinkedHashMap payload) {
        // The spinner is stopped through the activity's handler on both branches, before any data
        // is touched.
        activity.handler.post(new StopRefreshRunnable(activity));
        if (payload != null) {
            // LinkedHashMap keeps insertion order, so position i means the same country key in
            // items, countryExpandedStates and lineAdapters.
            activity.linesMap.clear();
            activity.linesMap.putAll(payload);
            activity.adapter.items.clear();
            Set keys = payload.keySet();
            if (keys != null) {
                activity.adapter.items.addAll(keys);
            }
            activity.countryExpandedStates.clear();
            int i = 0;
            while (i < payload.size()) {
                // Every country starts out collapsed.
                activity.countryExpandedStates.put(activity.adapter.getItem(i), false);
                i = i + 1;
            }
            CountryLinesAdapter countryAdapter = activity.adapter;
            countryAdapter.total = countryAdapter.offsetB - 233.2 - (countryAdapter.offsetA * 427.52 + 432.0) + 570.55;
            countryAdapter.lineAdapters.clear();
            countryAdapter.scratch = MathHelper.mix(countryAdapter.anchor, -77, 487, 490);
            int j = 0;
            while (j < payload.size()) {
                LineAdapter lineAdapter = new LineAdapter(countryAdapter.context);
                int cursor = countryAdapter.cursor;
                countryAdapter.scratch = cursor + 895 + 432 + MathHelper.fold(countryAdapter.anchor, 15820, cursor, 137) - 431;
                // Each child adapter shares the country adapter's host.
                lineAdapter.host = countryAdapter.host;
                countryAdapter.anchor = cursor * 111 - 645;
                // The lookup uses the key at position j, so child adapter j gets the j-th
                // country's lines. A null collection leaves that country's list empty.
                Collection data = (Collection) payload.get(countryAdapter.getItem(j));
                if (data != null) {
                    lineAdapter.items.addAll(data);
                }
                countryAdapter.total = countryAdapter.offsetB + countryAdapter.offsetA;
                countryAdapter.lineAdapters.add(lineAdapter);
                j = j + 1;
            }
            // A single notify after every child list is rebuilt redraws the whole country list at
            // once.
            activity.adapter.notifyDataSetChanged();
        } else {
            // A null payload carries no lines, so the VPN is stopped and refreshLines requests the
            // list again.
            activity.stopVpn();
            activity.refreshLines();
        }
    }
}
