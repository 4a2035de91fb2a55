/*
 * Robolectric tests of the favorites screens. start fills FavoriteStore with three Portrait rows
 * and two Landscape rows, or with none, then launches MainActivity. Each test then drives taps and
 * removals and checks which fragment frameLayout_main holds, the list's adapter and rows, and the
 * empty text. shown idles the main looper first, so pending fragment transactions and other posted
 * main-thread work have run before anything is checked.
 */
package app.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.Activity.MainActivity;
import com.DurgaMaaVideoStatus.MataDeviBhajanAndSongs.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.data.FavoriteStore;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private ActivityController<MainActivity> controller;

    @After
    public void tearDown() {
        // Every test calls start first; this tears down the activity that start built.
        controller.pause().stop().destroy();
    }

    private MainActivity start(boolean withFavorites) {
        // Each row is id, title and layout type; the path is derived as "/videos/" + id.
        String[][] rows = {{"p1", "Morning", "Portrait"}, {"p2", "Evening", "Portrait"}, {"p3", "Night", "Portrait"},
                {"l1", "Sunrise", "Landscape"}, {"l2", "Sunset", "Landscape"}};
        // try-with-resources closes this helper before the activity opens its own FavoriteStore on
        // the same favorites.db.
        try (FavoriteStore store = new FavoriteStore(RuntimeEnvironment.getApplication())) {
            // Passing false leaves the table empty, for the empty-state test.
            for (String[] row : withFavorites ? rows : new String[0][]) {
                ContentValues values = new ContentValues();
                values.put("id", row[0]);
                values.put("title", row[1]);
                values.put("path", "/videos/" + row[0]);
                values.put("layout_type", row[2]);
                store.getWritableDatabase().insert("favorites", null, values);
            }
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static Fragment shown(MainActivity activity) {
        // Idling runs the posted fragment commits, so findFragmentById sees the current screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.frameLayout_main);
    }

    private static RecyclerView list(MainActivity activity) {
        return activity.findViewById(R.id.recyclerView_sub_category);
    }

    private static String row(MainActivity activity, int position) {
        // Reads the attached child at that index, which matches the adapter position while the
        // list is unscrolled.
        return ((TextView) list(activity).getChildAt(position)).getText().toString();
    }

    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void gridShowsPortraitFavoritesTwoToARow() {
        MainActivity activity = start(true);
        assertTrue(shown(activity) instanceof FavoritesGridFragment);
        assertEquals("Favorites", MainActivity.toolbar.getTitle().toString());
        // Only the three Portrait rows, because the grid starts with the "Portrait" layout type.
        assertEquals(3, list(activity).getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) list(activity).getLayoutManager()).getSpanCount());
        // Rows keep insertion order, so index 1 is p2, "Evening".
        assertEquals("Evening", row(activity, 1));
        assertEquals(View.GONE, activity.findViewById(R.id.textView_sub_category).getVisibility());
    }

    @Test
    public void emptyStoreShowsEmptyText() {
        MainActivity activity = start(false);
        TextView emptyView = activity.findViewById(R.id.textView_sub_category);
        assertEquals(View.VISIBLE, emptyView.getVisibility());
        assertEquals("No favorites yet", emptyView.getText().toString());
        // The empty screen sets no adapter at all, so getAdapter is null rather than an empty
        // adapter.
        assertNull(list(activity).getAdapter());
    }

    @Test
    public void fabSwitchesToLandscapeListAndBack() {
        MainActivity activity = start(true);
        // The floating button swaps in FavoritesLinearFragment with the two Landscape rows; a
        // second tap swaps back to the grid.
        tap(activity, R.id.fab_sub_category);
        assertTrue(shown(activity) instanceof FavoritesLinearFragment);
        assertFalse(list(activity).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, list(activity).getAdapter().getItemCount());
        // Sunset is l2, the second Landscape row in insertion order.
        assertEquals("Sunset", row(activity, 1));
        tap(activity, R.id.fab_sub_category);
        assertTrue(shown(activity) instanceof FavoritesGridFragment);
        assertEquals(3, list(activity).getAdapter().getItemCount());
    }

    @Test
    public void tapOpensDetailOnBackStackAndBackReturns() {
        MainActivity activity = start(true);
        // Tapping the second row opens the detail with id p2, type "favorites" and position 1 in
        // its arguments.
        list(activity).getChildAt(1).performClick();
        Fragment detail = shown(activity);
        assertTrue(detail instanceof FavoriteDetailFragment);
        assertEquals("p2", detail.getArguments().getString("id"));
        assertEquals("favorites", detail.getArguments().getString("type"));
        assertEquals(1, detail.getArguments().getInt("position"));
        assertEquals("Evening", ((TextView) activity.findViewById(R.id.textView_detail_title)).getText().toString());
        // The detail went onto the back stack, so back shows the grid again.
        activity.onBackPressed();
        assertTrue(shown(activity) instanceof FavoritesGridFragment);
    }

    @Test
    public void removingInDetailReloadsTheScreenBeneath() {
        MainActivity activity = start(true);
        list(activity).getChildAt(0).performClick();
        shown(activity);
        // Removing p1 posts FavoritesChangedEvent, and the grid beneath reloads with Evening and
        // Night.
        tap(activity, R.id.button_remove_favorite);
        assertNull(new FavoriteStore(activity).getFavorite("p1"));
        assertEquals(2, list(activity).getAdapter().getItemCount());
        assertEquals("Evening", row(activity, 0));
    }

    @Test
    public void removingTheLastFavoriteClearsGridAndList() {
        MainActivity activity = start(true);
        // A new FavoriteStore for each removal, with shown idling the looper between removals so
        // each reload runs before the next.
        for (String id : new String[]{"p1", "p2", "p3"}) {
            new FavoriteStore(activity).removeFavorite(id);
            shown(activity);
        }
        assertEquals(0, list(activity).getChildCount());
        tap(activity, R.id.fab_sub_category);
        for (String id : new String[]{"l1", "l2"}) {
            new FavoriteStore(activity).removeFavorite(id);
            shown(activity);
        }
        assertEquals(0, list(activity).getChildCount());
        // Once the last Landscape row is gone, the empty text shows again.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textView_sub_category).getVisibility());
    }
}
