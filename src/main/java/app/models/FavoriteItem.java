/*
 * Plain mutable holder for the id, title and path that FavoriteStore reads.
 */
package app.models;

/**
 * One stored favorite.
 */
public class FavoriteItem {

    public String id;
    public String title;
    public String path;

    public FavoriteItem(String id, String title, String path) {
        this.id = id;
        this.title = title;
        this.path = path;
    }
}
