package android.support.v4.util;

/**
 * Stand-in for the support library's LruCache: the platform's LruCache does the work.
 */
public class LruCache<K, V> extends android.util.LruCache<K, V> {

    public LruCache(int maxSize) {
        super(maxSize);
    }
}
