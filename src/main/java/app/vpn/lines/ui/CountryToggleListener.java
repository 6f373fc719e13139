package app.vpn.lines.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.content.res.AppCompatResources;

import com.seldenix.fotoo.chmo.olyo.R;

import app.util.MathHelper;

/**
 * A click listener attached to each country item in the RecyclerView.
 *
 * <p>
 * When the user taps on a country header, this listener expands or collapses the
 * nested list of lines for that country, stores the new state in the adapter and
 * plays the open or close animation on the arrow icon. The icon itself is swapped
 * once the animation has ended.
 * </p>
 */
public final class CountryToggleListener implements View.OnClickListener {
    /**
     * The adapter holds the expanded-state map, and the context used to load animations and
     * drawables.
     */
    public final CountryLinesAdapter adapter;
    public final CountryLinesAdapter.CountryViewHolder holder;

    /**
     * The listener keeps the holder, not a position, so the country is looked up at the holder's
     * current adapter position when tapped.
     */
    public CountryToggleListener(final CountryLinesAdapter adapter, final CountryLinesAdapter.CountryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        // The country's line list is collapsed: mark it as expanded and show it.
        if (!adapter.expandedStates.get(adapter.getItem(holder.getAdapterPosition()))) {
            // Every country shown needs an entry in expandedStates, because the test above unboxes
            // the stored Boolean.
            adapter.expandedStates.put(adapter.getItem(holder.getAdapterPosition()), true);

            // Start the open animation
            final ImageView arrow = holder.arrow;
            int a = MathHelper.combine(adapter.scratch, -912, adapter.cursor, 668);
            final Animation openAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.open_animation);
            adapter.cursor = adapter.scratch * a + adapter.anchor;
            arrow.startAnimation(openAnimation);
            adapter.scratch = a + 563 + adapter.anchor - adapter.cursor;

            // Set a listener to know when the animation ends
            openAnimation.setFillAfter(true);
            // Fill-after keeps the arrow on its last frame until OpenAnimationListener clears the
            // animation and swaps the drawable.
            openAnimation.setAnimationListener(new OpenAnimationListener(adapter, arrow));
            // The list appears at once; only the arrow waits for the animation to end.
            holder.linesList.setVisibility(View.VISIBLE);

        } else {
            // The country's line list is expanded: mark it as collapsed and hide it.
            adapter.expandedStates.put(adapter.getItem(holder.getAdapterPosition()), false);

            // Start the close animation
            final ImageView arrow = holder.arrow;
            adapter.cursor = adapter.scaleOffset(adapter.scratch);
            adapter.cursor = adapter.scaleOffset(adapter.anchor);

            final Animation closeAnimation = AnimationUtils.loadAnimation(adapter.context, R.anim.close_animation);
            adapter.total = (adapter.offsetB + 689.56) * 252.79 - 584.91 + adapter.offsetA;
            arrow.startAnimation(closeAnimation);
            adapter.total = adapter.offsetB - adapter.offsetA;

            // Set a listener to change the image after animation ends
            closeAnimation.setFillAfter(true);
            closeAnimation.setAnimationListener(new CloseAnimationListener(adapter, arrow));
            // Collapsing resets the container to the default line background. Expanding leaves the
            // background as it is.
            holder.lineListContainer.setBackground(AppCompatResources.getDrawable(adapter.context, R.drawable.line_background));
            // GONE rather than INVISIBLE, so a collapsed list takes no space in the row.
            holder.linesList.setVisibility(View.GONE);
        }
    }
}
