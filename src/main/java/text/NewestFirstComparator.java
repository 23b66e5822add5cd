package text;

import model.NotificationItem;

import java.util.Comparator;

/**
 * Compares and sorts the dated {@code NotificationItem}s in descending order,
 * from newest to oldest.
 */
public final class NewestFirstComparator implements Comparator<NotificationItem> {
    @Override
    public int compare(final NotificationItem item, final NotificationItem other) {
        // The arguments are swapped to give descending order. Long.compare avoids the overflow
        // that subtracting times could cause.
        return Long.compare(other.timestamp, item.timestamp);
    }
}
