package org.ixranix.cache;

/**
 * 缓存接口
 *
 * @param <K> 缓存key类型
 * @param <V> 缓存值类型
 */
public interface Cache<K, V> {
    void putObject(K key, V value);

    V getObject(K key);

    boolean existObject(K key);

    V removeObject(K key);

    /**
     * The three-argument form keys on SQL, return type and arguments; the one-argument form keys
     * on SQL alone.
     */
    String generateCacheKey(String sql, Class returnType, Object... parameters);

    String generateCacheKey(String sql);

    void clear();

}
