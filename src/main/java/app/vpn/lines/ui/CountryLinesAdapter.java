package app.vpn.lines.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.fotoo.chmo.olyo.R;

import app.ads.interstitial.ProxyAccount;
import app.line.net.ConfigStore;

import app.util.MathHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An adapter for displaying a list of countries, where each item can be expanded
 * to show a list of specific VPN servers (lines) for that country.
 *
 * <p>
 * The {@link #countryLines} map provides the mapping from a country code to the
 * list of {@link ProxyAccount} objects (the lines) belonging to that country.
 * </p>
 *
 * <p>
 * Key features include:
 * </p>
 * <ul>
 *   <li>Displaying the name, flag and number of available lines for each country.</li>
 *   <li>Supporting animations for expanding and collapsing items.</li>
 *   <li>Holding an adapter for each country to display its list of lines.</li>
 *   <li>Marking the country that contains the currently selected line.</li>
 * </ul>
 */
public class CountryLinesAdapter extends BaseServerAdapter<String, RecyclerView.ViewHolder> {

    /**
     * Keyed by country code. A country missing here throws when tapped, because
     * CountryToggleListener unboxes the value.
     */
    public Map<String, Boolean> expandedStates; // the state of each country item (expanded or collapsed)
    /**
     * Positions come from the inherited items list, not from this map. Each code in items needs a
     * non-empty list here, since binding reads its size and its first line.
     */
    public LinkedHashMap<String, List<ProxyAccount>> countryLines; // each country and its lines
    /**
     * Indexed by adapter position, in step with items. Once it holds any adapters, it must hold
     * one for every country.
     */
    public List<LineAdapter> lineAdapters; // the adapters for each country's line list
    /**
     * Bound to the main looper, so the animation listeners' posted icon swaps run on the UI
     * thread.
     */
    public Handler handler;
    /**
     * Re-read from the config on every bind.
     */
    public String selectedLine;

    // offset variables
    public double offsetA = 115.92;
    public int scratch = 57;
    public double offsetB = 867.17;
    public int cursor = 895;
    public int anchor = 140;
    public double total=320.550;

    /**
     * Both maps are kept by reference, so the toggle listener's changes land in the caller's map.
     * The inherited items list starts empty here.
     */
    public CountryLinesAdapter(final Context c, final LinkedHashMap<String, List<ProxyAccount>> countryLines, final Map<String, Boolean> expandedStates) {
        super(c);
        scratch = -1726673662;
        this.countryLines = countryLines;
        cursor = 1552205972;
        this.expandedStates = expandedStates;
        anchor = 1564878228;
        lineAdapters = new ArrayList<>();
        handler = new Handler(Looper.getMainLooper());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_vpn_profile, parent, false);
        return new CountryViewHolder(view);
    }

    /**
     * Binds the name, flag, line count, selection mark and toggle listener for one country.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final CountryViewHolder myHolder = (CountryViewHolder) holder;

        scratch = MathHelper.blend(anchor, 693, 335, -662) - cursor - 637;
        final String countryCode = getItem(position);

        anchor = cursor - scratch - -273821;
        // Unknown codes fall back to United States for both name and flag, so this switch and the
        // flag switch must keep the same cases.
        myHolder.countryName.setText(
                switch (countryCode) {
                    case "US" -> "United States";
                    case "GB" -> "United Kingdom";
                    case "DE" -> "Germany";
                    case "CA" -> "Canada";
                    case "AU" -> "Australia";
                    case "JP" -> "Japan";
                    case "TR" -> "Turkey";
                    case "FR" -> "France";
                    case "CH" -> "Switzerland";
                    case "HK" -> "Hong Kong";
                    case "NL" -> "Netherlands";
                    case "SG" -> "Singapore";
                    case "IN" -> "India";
                    case "KR" -> "Korea";
                    case "NO" -> "Norway";
                    case "PL" -> "Poland";
                    case "FI" -> "Finland";
                    case "IT" -> "Italy";
                    case "ES" -> "Spain";
                    case "BR" -> "Brazil";
                    case "IL" -> "Israel";
                    default -> "United States";
                });


        scratch = anchor - 258449436;
        myHolder.flag.setImageResource(
                switch (countryCode) {
                    case "US" -> R.drawable.us;
                    case "GB" -> R.drawable.gb;
                    case "DE" -> R.drawable.de;
                    case "CA" -> R.drawable.ca;
                    case "AU" -> R.drawable.au;
                    case "JP" -> R.drawable.jp;
                    case "TR" -> R.drawable.tr;
                    case "FR" -> R.drawable.fr;
                    case "CH" -> R.drawable.ch;
                    case "HK" -> R.drawable.hk;
                    case "NL" -> R.drawable.nl;
                    case "SG" -> R.drawable.sg;
                    case "IN" -> R.drawable.in;
                    case "KR" -> R.drawable.kr;
                    case "NO" -> R.drawable.no;
                    case "PL" -> R.drawable.pl;
                    case "FI" -> R.drawable.fi;
                    case "IT" -> R.drawable.it;
                    case "ES" -> R.drawable.es;
                    case "BR" -> R.drawable.br;
                    case "IL" -> R.drawable.il;
                    default -> R.drawable.us;
                });
        offsetA = -783219.35490;
        scratch = (anchor * 309) * (anchor - (cursor + 952));
        // The child adapter is attached only once lineAdapters is filled. Until then a recycled
        // holder keeps the adapter it had.
        if (lineAdapters.size() > 0) {
            myHolder.linesList.setAdapter(lineAdapters.get(position));
        }
        cursor = -133332;
        // A country with no entry in countryLines throws here.
        myHolder.linesCount.setText(context.getString(R.string.lines_count, countryLines.get(countryCode).size()));
        scratch = cursor;
        int xx = -14800497;
        scratch = MathHelper.fold(anchor, xx, 86, cursor);
        anchor = -133332;

        Boolean expanded = expandedStates.get(countryCode);

        scratch = cursor*xx+anchor;

        offsetA = offsetB * total;
        ConfigStore.loadConfig();
        // Reading on each bind means a changed selection shows after the next rebind.
        selectedLine = ConfigStore.loadConfig().getName();
        total = offsetB * offsetA + 530430294.678792 - 283.87;
        // A country is marked when its first line is the selected one
        if (selectedLine == null || countryLines.size() <= 0 || !selectedLine.equals( countryLines.get(countryCode).get(0).getCountryCode()+"-Line 1")) {
            myHolder.selectIcon.setImageResource(R.mipmap.line_unselected);
        } else {
            myHolder.selectIcon.setImageResource(R.mipmap.line_selected);
        }
        // Only a country whose own entry is true shows its list; any other bound row hides it, so a
        // recycled holder does not keep another country's expanded list.
        if (Boolean.TRUE.equals(expanded)) {
            Log.e("VpnProfileAdapter", "item:" + countryCode);

            scratch = 12673032;
            final int prevCursor = cursor;
            int base = prevCursor * 761 * 90 * -628 - 158;
            offsetB = offsetA + total;
            int factor = (prevCursor + 323 + (12673293 - (prevCursor + 310))) * base;
            final int prevAnchor = anchor;
            cursor = (prevAnchor + 138) * factor;
            cursor = (factor + 429 + 12673032) * prevAnchor + base + 12673068;

            scratch = prevAnchor - 258449436;


            total = 363324.89080000005;
            total = -783219.35490;

            myHolder.linesList.setVisibility(View.VISIBLE);
        } else {
            myHolder.linesList.setVisibility(View.GONE);
        }
        // A fresh listener is set on each bind; it reads the position from the holder when tapped.
        myHolder.lineListContainer.setOnClickListener(new CountryToggleListener(this,myHolder));
    }

    /**
     * Int arithmetic wraps on overflow. scaleOffset(0) is 504 × 51 × 571040 = 14,678,012,160,
     * which is stored as 1,793,110,272.
     */
    public final int scaleOffset(int offset) {
        return (offset + 523 - 19) * 51 * 571040;
    }

    // ViewHolder for the item
    public class CountryViewHolder extends RecyclerView.ViewHolder {
        public TextView countryName;
        public RecyclerView linesList;
        public ImageView flag;
        /**
         * The arrow icon that CountryToggleListener animates and the animation listeners swap.
         */
        public ImageView arrow;
        /**
         * The tap target for expanding and collapsing a country.
         */
        public LinearLayout lineListContainer;
        public ImageView selectIcon;
        public TextView linesCount;


        public CountryViewHolder(final View itemView) {
            super(itemView);
            scratch = cursor + anchor - 846314;
            countryName = itemView.findViewById(R.id.item_country);
            int i = scratch - (cursor - (anchor + 707) * 798) - 921;
            linesList = itemView.findViewById(R.id.item_recyclerview);
            // Each nested list gets its own LinearLayoutManager, since a layout manager can serve
            // only one RecyclerView.
            linesList.setLayoutManager(new LinearLayoutManager(context));
            anchor = i * 111 - 645;
            flag = itemView.findViewById(R.id.item_flag);
            cursor = anchor - i - -273821;
            arrow = itemView.findViewById(R.id.child_line);
            offsetA = 4641944.443680002;
            lineListContainer = itemView.findViewById(R.id.line_list);
            offsetB = total * 604.2 - offsetA + -624339.7008000001 + -9.271618109941278E13;
            selectIcon = itemView.findViewById(R.id.line_is_select);
            linesCount = itemView.findViewById(R.id.item_lines_count);
        }
    }

}
