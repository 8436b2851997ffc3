/*
 * Creates caches and keeps, for each table name, the set of data-cache keys whose results came
 * from that table, so those keys can be found or dropped together.
 */
package org.ixranix.cache.data;

import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.lang3.StringUtils;
import org.ixranix.cache.Cache;

public class DefaultCacheManager implements CacheManager {

    /**
     * A concurrent map holding concurrent key sets lets parallel queries add keys without losing
     * entries.
     */
    private final Map<String, Set<String>> tableCacheIndex = new ConcurrentHashMap<>();

    @Override
    public Cache createCache(String cacheName) {
        if (StringUtils.isBlank(cacheName)) {
            return new DataMemoryCache();
        }
        try {
            // Any other name must be a fully qualified class with an accessible no-argument
            // constructor. On failure only the exception's message is kept, so "x" gives "create
            // cache x fail ：x".
            return (Cache) Class.forName(cacheName).newInstance();
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("create cache " + cacheName + " fail ：" + e.getMessage());
        }
    }

    @Override
    public Set<String> getTableCacheIndex(String table) {
        // Returns null for a table with no recorded keys.
        return tableCacheIndex.get(table);
    }

    @Override
    public void clearTableCacheIndex(String table) {
        // This drops only the index; the cached entries stay in their cache.
        tableCacheIndex.remove(table);
    }

    @Override
    public void addTableCacheIndex(String table, String cacheKey) {
        tableCacheIndex.computeIfAbsent(table, t -> ConcurrentHashMap.newKeySet()).add(cacheKey);
    }
}
