package network;

/**
 * In-memory cache created once by FrameworkApplication; maxSize is its capacity in bytes.
 */
public class MemoryCache {

    public static volatile MemoryCache instance;

    /** an eighth of the memory the VM may use */
    public static int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
}
