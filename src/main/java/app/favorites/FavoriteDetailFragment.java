/*
 * Builds its view in one pass. The "id" argument is looked up once, through a FavoriteStore made
 * for the activity, and a missing row gives an empty title. The button removes that same id
 * through the same store, and the store's change event lets the screens beneath reload.
 */
package app.favorites;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;

import app.data.FavoriteStore;
import app.models.FavoriteItem;

/**
 * Shows the favorite whose "id" it gets, with a button that removes it from the favorites.
 */
public class FavoriteDetailFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.favorite_detail, container, false);
        // Arguments are required: a fragment created without them throws here.
        String id = getArguments().getString("id");
        FavoriteStore store = new FavoriteStore(getActivity());
        FavoriteItem item = store.getFavorite(id);
        ((TextView) view.findViewById(R.id.textView_detail_title)).setText(item == null ? "" : item.title);
        view.findViewById(R.id.button_remove_favorite).setOnClickListener(v -> store.removeFavorite(id));
        return view;
    }
}
