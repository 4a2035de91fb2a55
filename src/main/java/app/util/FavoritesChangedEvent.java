package app.util;

/**
 * Posted on the bus whenever a favorite is removed.
 */
public class FavoritesChangedEvent {
}
