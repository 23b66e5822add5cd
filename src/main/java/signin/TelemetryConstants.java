/*
 * Holds one Feature named CLIENT_TELEMETRY and a one-element array containing that same instance.
 */
package signin;

import common.Feature;

public final class TelemetryConstants {

    public static final Feature clientTelemetry = new Feature("CLIENT_TELEMETRY");

    public static final Feature[] clientTelemetryFeatures = {clientTelemetry};
}
