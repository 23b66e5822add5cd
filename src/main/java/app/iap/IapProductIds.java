/*
 * Holds two product IDs read from config storage at class load.
 */
package app.iap;

import config.ConfigStore;

final public class IapProductIds {
    public static String primarySku = ConfigStore.getString("bu", "");
    public static String secondarySku = ConfigStore.getString("bv", "");
}
