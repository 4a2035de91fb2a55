/*
 * Fixes the item layout to favorite_list_item; binding and taps come unchanged from
 * FavoritesAdapter.
 */
package app.favorites.adapters;

import android.content.Context;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;

import java.util.List;

import app.listeners.ItemClickListener;
import app.models.FavoriteItem;

public class FavoritesListAdapter extends FavoritesAdapter {
    public FavoritesListAdapter(Context context, List<FavoriteItem> items, ItemClickListener listener, String type) {
        super(context, items, listener, R.layout.favorite_list_item);
    }
}
