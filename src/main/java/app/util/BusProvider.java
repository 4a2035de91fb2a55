/*
 * Gives one access point to EventBus's process-wide default bus.
 */
package app.util;

import org.greenrobot.eventbus.EventBus;

public class BusProvider {
    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
