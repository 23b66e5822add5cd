package app.iap;

import app.prefs.PrefStore;

final public class IapProductIds {
    public static String primarySku = PrefStore.getString("bu", "");
    public static String secondarySku = PrefStore.getString("bv", "");
}
