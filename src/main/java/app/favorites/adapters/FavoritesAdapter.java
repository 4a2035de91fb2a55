/*
 * Base adapter for the grid and list adapters, which differ only in the layout id they pass in. It
 * keeps the caller's list by reference, so getItemCount and binding always read its current
 * contents. The RecyclerView still redraws only when it is notified or given a new adapter.
 */
package app.favorites.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.listeners.ItemClickListener;
import app.models.FavoriteItem;

/**
 * Shows each favorite's title in the given item layout, whose root is a TextView; a tap calls the
 * listener with the position, id and path.
 */
public class FavoritesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<FavoriteItem> items;
    private final ItemClickListener listener;
    private final int itemLayout;

    /**
     * Package-private, so only code in this package, such as its two subclasses, can construct it.
     */
    FavoritesAdapter(Context context, List<FavoriteItem> items, ItemClickListener listener, int itemLayout) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.itemLayout = itemLayout;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // An empty anonymous ViewHolder is enough, because binding works on itemView directly.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(itemLayout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        FavoriteItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.title);
        holder.itemView.setOnClickListener(v -> listener.onItemClick(position, item.id, item.path));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
