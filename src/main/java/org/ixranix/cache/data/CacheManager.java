/*
 * Contract for creating named caches and tracking the set of cache keys recorded for each table.
 */
package org.ixranix.cache.data;

import java.util.Set;

import org.ixranix.cache.Cache;

public interface CacheManager {
    Cache createCache(String cacheName);

    Set<String> getTableCacheIndex(String table);

    void clearTableCacheIndex(String table);

    void addTableCacheIndex(String table, String cacheKey);

}
