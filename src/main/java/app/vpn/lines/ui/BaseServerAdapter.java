package app.vpn.lines.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * A base adapter for displaying connection items in a RecyclerView.
 *
 * <p>
 * This abstract class provides the shared parts of the adapters for countries
 * and lines, such as {@link CountryLinesAdapter} and {@link LineAdapter}: the
 * item list, the layout inflater and the loading dialog.
 * </p>
 *
 * <p>
 * The adapter is generic, designed to work with any data type (`T`) that
 * represents an item in the list.
 * </p>
 */
public abstract class BaseServerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> implements View.OnClickListener {
    public Context context;
    public LayoutInflater inflater;
    public List<T> items;
    public interface HolderCallback<T> {

    }

    /**
     * host is assigned outside this class. LineConnectListener casts it to LineSelectCallback.
     */
    public HolderCallback host;
    /**
     * Only one loading dialog is tracked at a time; a new one replaces this reference.
     */
    public LoadingDialog loadingDialog;

    public BaseServerAdapter(final Context c) {
        context = c;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        c.getResources().getDisplayMetrics();
    }

    /**
     * Does nothing. Row clicks are handled by the listeners set on each bind.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Does nothing when no dialog exists, and prints any dismiss error instead of throwing it.
     */
    public final void dismissDialog() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns null for a position at or past the end. A negative position still reaches List.get
     * and throws.
     */
    public T getItem(int position) {
        if (position < getItemCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the item's hashCode, so items with equal hashes share an id.
        setHasStableIds(true);
        return getItem(position).hashCode();
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null ? 0 : this.items.size();
    }

}
