package cn.trinea.android.common.entity;

/**
 * Stand-in for trinea android-common's CacheObject (not served by any registry): one cached value.
 */
public class CacheObject<V> {
    private final V data;

    public CacheObject(V data) {
        this.data = data;
    }

    /**
     * Only the value is kept, unlike trinea's, which also tracks use.
     */
    public V getData() {
        return data;
    }
}
