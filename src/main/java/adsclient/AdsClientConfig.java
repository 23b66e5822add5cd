package adsclient;

import com.google.android.gms.internal.ads.AdsClientFlag;

import java.util.concurrent.ConcurrentHashMap;

/** Configuration of the ads client: its flag values. */
public final class AdsClientConfig {
    public static final AdsClientConfig instance = new AdsClientConfig();

    public final FlagStore flagStore = new FlagStore();

    /** Flag values that were set; other flags read as their default. */
    public static final class FlagStore {
        private final ConcurrentHashMap<AdsClientFlag, Object> values = new ConcurrentHashMap<>();

        public Object getValue(AdsClientFlag flag) {
            Object value = values.get(flag);
            return value != null ? value : flag.defaultValue;
        }

        public void setValue(AdsClientFlag flag, Object value) {
            values.put(flag, value);
        }
    }
}
