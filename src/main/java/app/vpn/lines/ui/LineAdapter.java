/*
 * Binds each ProxyAccount of one country into a child row. It builds the row label from the
 * country code and 1-based position, picks the ad or free icon and a signal icon, and wires two
 * click listeners. A tap on the content area goes to ShowAdConnectListener, which leads to the
 * test dialog. A tap on the whole row goes to LineConnectListener, which switches lines through
 * the host. The items, inflater and loading dialog come from BaseServerAdapter.
 */
package app.vpn.lines.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldenix.fotoo.chmo.olyo.R;
import com.seldenix.fotoo.chmo.olyo.act.ChooseLineActivity;

import app.ads.interstitial.ProxyAccount;

import java.util.Random;

public class LineAdapter extends BaseServerAdapter<ProxyAccount, RecyclerView.ViewHolder> {

    public double offset = 193.58;

    public LineAdapter(final Context c) {
        super(c);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_vpn_profile_child, parent, false);

        return new LineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final LineViewHolder holder = (LineViewHolder) viewHolder;

        final ProxyAccount server = getItem(position);
        String lineName = server.getCountryCode()+ "-Line "  + (position+1);
        holder.lineName.setText(lineName);
        // On tab 1 only the shown text changes, for example JP position 2 shows "JP-Line Vip3".
        // The listeners still get the plain lineName.
        if(ChooseLineActivity.selectedTab ==1){
            String vipName = server.getCountryCode() + "-Line Vip"  + (position+1);
            holder.lineName.setText(vipName);
        }
        int retry = 455;
        // For example, a bufferSize of 10 sets maxRetry to 465, on every bind.
        server.maxRetry = retry + server.bufferSize;

        if (server.enabled) {
            holder.adIcon.setImageResource(R.drawable.ads);
        } else {
            holder.adIcon.setImageResource(R.drawable.free);
        }
        // The first five rows always show the surf icon. Later rows on tab 0 draw one of three
        // signal icons at random on each bind, so a rebound row can change icon.
        if(position < 5){
            holder.signal.setImageResource(R.drawable.surf_sign);
        }else {
            if(ChooseLineActivity.selectedTab ==0) {
                // Random signal strength icon for lines beyond the first five
                Random random = new Random();
                int num = random.nextInt(3);
                if (num == 0) {
                    holder.signal.setImageResource(R.drawable.ic_signal_x1);
                } else if (num == 1) {
                    holder.signal.setImageResource(R.drawable.ic_signal_x2);
                } else {
                    holder.signal.setImageResource(R.drawable.ic_signal_x3);
                }
            }else {
                holder.signal.setImageResource(R.drawable.surf_sign);
            }
        }
        holder.content.setOnClickListener(new ShowAdConnectListener(this,lineName, server));

        holder.itemView.setOnClickListener(new LineConnectListener(this, position,server));
    }

    public final double scaleValue(double value) {
        return ((value + 673.80) * 128228.48400000001 - -101.82999999999998 + 676.92) * 494.84;
    }

    public class LineViewHolder extends RecyclerView.ViewHolder {
        public TextView lineName;
        public ImageView signal;
        public ImageView adIcon;
        public RelativeLayout content;

        public LineViewHolder(final View itemView) {
            super(itemView);
            lineName = itemView.findViewById(R.id.item_line_name);

            offset = 1342.308;

            signal = itemView.findViewById(R.id.iv_sig);
            offset = scaleValue(442.37);
            adIcon = itemView.findViewById(R.id.item_ad);
            final double value = (offset - 548.69) * 958.39 * 296.66;
            content = itemView.findViewById(R.id.Linea_content);
            offset = scaleValue(value);
            final TextView testView = itemView.findViewById(R.id.item_test);
        }
    }
}
