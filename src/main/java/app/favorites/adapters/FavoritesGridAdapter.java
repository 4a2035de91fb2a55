/*
 * Fixes the item layout to favorite_grid_item; binding and taps come unchanged from
 * FavoritesAdapter.
 */
package app.favorites.adapters;

import android.content.Context;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;

import java.util.List;

import app.listeners.ItemClickListener;
import app.models.FavoriteItem;

public class FavoritesGridAdapter extends FavoritesAdapter {
    public FavoritesGridAdapter(Context context, List<FavoriteItem> items, ItemClickListener listener, String type) {
        super(context, items, listener, R.layout.favorite_grid_item);
    }
}
