/*
 * Shows the favorites kept by FavoriteStore, filtered by the "typeLayout" argument, as a vertical
 * list, and opens a detail fragment when an item is tapped. onCreateView loads the list, sets up
 * the views and ends in updateAdapter. Registration on the event bus lasts from onCreateView to
 * onDestroyView, and during that time onFavoritesChanged reloads the list when favorites change.
 * The FAB swaps this fragment for FavoritesGridFragment with layout type "Portrait".
 */
package app.favorites;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.Activity.MainActivity;
import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.data.FavoriteStore;
import app.favorites.adapters.FavoritesListAdapter;
import app.listeners.ItemClickListener;
import app.models.FavoriteItem;
import app.util.AppUtils;
import app.util.BusProvider;
import app.util.FavoritesChangedEvent;

public class FavoritesLinearFragment extends Fragment {

    /**
     * Replaced by a new list on each reload; whichever adapter was built from the old list keeps
     * pointing to it until updateAdapter runs.
     */
    public List<FavoriteItem> items;
    public TextView emptyView;
    public ProgressBar progressBar;
    public RecyclerView recyclerView;
    /**
     * Null until the first non-empty load; the event handler uses this to skip events that arrive
     * before anything has been shown.
     */
    public FavoritesListAdapter adapter;
    public String layoutType;
    public ItemClickListener itemListener;
    public FloatingActionButton fab;
    public FavoriteStore store;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sub_cat_fragment, container, false);
        MainActivity.toolbar.setTitle(getResources().getString(R.string.favorites));
        // Must stay paired with the unregister in onDestroyView, or events could be delivered
        // after the views are gone.
        BusProvider.getDefault().register(FavoritesLinearFragment.this);
        items = new ArrayList<>();
        // Requires arguments; FavoritesGridFragment supplies "Landscape" when it switches to this
        // layout.
        layoutType = getArguments().getString("typeLayout");
        itemListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, String id, String path) {
                Fragment fmVideoDetail = new FavoriteDetailFragment();

                Bundle bundle = new Bundle();
                bundle.putString("id", items.get(position).id);
                bundle.putString("type", "favorites");
                bundle.putInt("position", position);
                fmVideoDetail.setArguments(bundle);
                // The detail fragment is added on top of the list with a back-stack entry named
                // after the item title, so Back removes it and shows the list again.
                getActivity().getSupportFragmentManager().beginTransaction().add(R.id.frameLayout_main, fmVideoDetail, items.get(position).title).addToBackStack(items.get(position).title).commitAllowingStateLoss();
            }
        };
        // Helpers and the "login" preferences are set up here; their results are not kept
        Activity activity = getActivity();
        new AppUtils();
        new FavoriteStore(activity);
        activity.getSharedPreferences("login", Context.MODE_PRIVATE).edit();
        store = new FavoriteStore(getActivity());
        items = store.getFavorites(layoutType);
        // Initialize View
        fab = view.findViewById(R.id.fab_sub_category);
        progressBar = view.findViewById(R.id.progressbar_sub_category);
        emptyView = view.findViewById(R.id.textView_sub_category);
        recyclerView = view.findViewById(R.id.recyclerView_sub_category);
        // Set Layout Manager
        recyclerView.setHasFixedSize(true);
        // Default vertical orientation, so there is one item per row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        progressBar.setVisibility(View.GONE);
        // Change FAB Logo According to Layout
        fab.setImageDrawable(getResources().getDrawable(R.drawable.landscape_ic));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment frGrid = new FavoritesGridFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typeLayout", "Portrait");
                frGrid.setArguments(bundle);
                // Replace with no back-stack entry: switching layouts does not build up history.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, frGrid, getResources().getString(R.string.favorites)).commit();
            }
        });
        updateAdapter();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getDefault().unregister(FavoritesLinearFragment.this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onFavoritesChanged(FavoritesChangedEvent event) {
        // Ignored until an adapter exists; otherwise the list is cleared, reloaded for the same
        // layout type and handed to updateAdapter.
        if (adapter != null) {
            store = new FavoriteStore(getActivity());
            items.clear();
            // The shown adapter holds the cleared list, so it is told before a reload may leave it.
            adapter.notifyDataSetChanged();
            items = store.getFavorites(layoutType);
            updateAdapter();
        }
    }

    public final void updateAdapter() {
        // On an empty list only the empty view is shown; no adapter is set.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // Each call makes a fresh adapter over the current items list and sets it on the
            // recycler view.
            adapter = new FavoritesListAdapter(getActivity(), items, itemListener, "");
            recyclerView.setAdapter(adapter);
        }
    }


}
