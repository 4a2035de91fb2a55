/*
 * Shows the favorites kept by FavoriteStore, filtered by the "typeLayout" argument, as a
 * two-column grid, and opens a detail fragment when an item is tapped. onCreateView loads the
 * list, sets up the views and calls updateAdapter, which builds the adapter. While the view exists
 * the fragment is registered on the event bus, so onFavoritesChanged can reload the list and
 * rebuild the adapter. The FAB swaps this fragment for FavoritesLinearFragment with layout type
 * "Landscape".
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.Activity.MainActivity;
import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import app.data.FavoriteStore;
import app.favorites.adapters.FavoritesGridAdapter;
import app.listeners.ItemClickListener;
import app.models.FavoriteItem;
import app.util.AppUtils;
import app.util.BusProvider;
import app.util.FavoritesChangedEvent;

public class FavoritesGridFragment extends Fragment {

    /**
     * Backing list for the adapter; each reload assigns a new list, so an adapter keeps the old
     * list until updateAdapter builds a new one.
     */
    public List<FavoriteItem> items;
    public ProgressBar progressBar;
    public TextView emptyView;
    public RecyclerView recyclerView;
    /**
     * Stays null until updateAdapter first sees a non-empty list; onFavoritesChanged treats null
     * as "nothing shown yet".
     */
    public FavoritesGridAdapter adapter;
    public String layoutType;
    public ItemClickListener itemListener;
    public FloatingActionButton fab;
    public FavoriteStore store;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sub_cat_fragment, container, false);
        MainActivity.toolbar.setTitle(getResources().getString(R.string.favorites));
        // Paired with the unregister in onDestroyView, so events reach this fragment only while
        // its views exist.
        BusProvider.getDefault().register(FavoritesGridFragment.this);
        items = new ArrayList<>();
        // Arguments must be set before the fragment is shown; FavoritesLinearFragment passes
        // "Portrait" here.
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
                // Adding rather than replacing keeps the grid under the detail view, and the
                // back-stack entry named after the title lets Back return to it.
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
        // Span count 2: items 0 and 1 fill the first row, 2 and 3 the second.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        progressBar.setVisibility(View.GONE);
        // Change FAB Logo According to Layout
        fab.setImageDrawable(getResources().getDrawable(R.drawable.portrait_ic));
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment frLinear = new FavoritesLinearFragment();
                Bundle bundle = new Bundle();
                bundle.putString("typeLayout", "Landscape");
                frLinear.setArguments(bundle);
                // The grid is replaced without a back-stack entry, so Back does not return to this
                // layout.
                getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayout_main, frLinear, getResources().getString(R.string.favorites)).commit();
            }
        });
        updateAdapter();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getDefault().unregister(FavoritesGridFragment.this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onFavoritesChanged(FavoritesChangedEvent event) {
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
        // On an empty list only the empty view is shown; the recycler view and any earlier adapter
        // are left as they are.
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            // A new adapter is built on every call and bound to the current items list.
            adapter = new FavoritesGridAdapter(getActivity(), items, itemListener, "");
            recyclerView.setAdapter(adapter);
        }
    }


}
