/*
 * Callback for a tapped favorite row: its adapter position, id and path.
 */
package app.listeners;

public interface ItemClickListener {
    void onItemClick(int position, String id, String path);
}
