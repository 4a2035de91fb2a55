/*
 * Open helper for favorites.db at schema version 1. onCreate builds the table on the first open.
 * The getters and the remover each open the database, run one statement and close it again, so a
 * new FavoriteStore can be made for each use, as the detail screen and the tests do. Reads go
 * through query, which orders rows by rowid, so lists come back in insertion order. removeFavorite
 * posts FavoritesChangedEvent on the default bus once the row is gone, so subscribers can reload.
 */
package app.data;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import app.models.FavoriteItem;
import app.util.BusProvider;
import app.util.FavoritesChangedEvent;

/**
 * Keeps the favorites in the SQLite table "favorites", each under a layout type.
 */
public class FavoriteStore extends SQLiteOpenHelper {

    public FavoriteStore(Context context) {
        super(context, "favorites.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The primary key rejects a second row with an id that already exists.
        db.execSQL("CREATE TABLE favorites (id TEXT PRIMARY KEY, title TEXT, path TEXT, layout_type TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<FavoriteItem> getFavorites(String layoutType) {
        return query("layout_type = ?", layoutType);
    }

    public FavoriteItem getFavorite(String id) {
        List<FavoriteItem> found = query("id = ?", id);
        return found.isEmpty() ? null : found.get(0);
    }

    public void removeFavorite(String id) {
        getWritableDatabase().delete("favorites", "id = ?", new String[]{id});
        close();
        BusProvider.getDefault().post(new FavoritesChangedEvent());
    }

    private List<FavoriteItem> query(String selection, String value) {
        List<FavoriteItem> items = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query("favorites", new String[]{"id", "title", "path"},
                selection, new String[]{value}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                items.add(new FavoriteItem(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        close();
        return items;
    }
}
