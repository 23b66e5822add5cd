/*
 * Holds one process-wide static list typed to an enum that declares no constants.
 */
package app.permissions;

import java.util.ArrayList;

public final class PendingRequests {

    public static final ArrayList<PendingRequestsTag> pendingRequests = new ArrayList<>();

    public enum PendingRequestsTag {
    }
}
