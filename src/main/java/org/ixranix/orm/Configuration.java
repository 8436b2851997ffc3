/*
 * Mutable settings shared by the executor, the session and the mapper proxies: mapper SQL by name,
 * an optional result cache, the parser cache, and interceptors in the order they were registered.
 */
package org.ixranix.orm;

import cn.org.wangchangjiu.ixranix.core.parser.data.PartSQLParserData;

import java.util.*;

import lombok.Data;
import org.ixranix.cache.Cache;
import org.ixranix.cache.data.CacheManager;
import org.ixranix.plugin.Interceptor;

@Data
public class Configuration {
    // namespace.id -> SQL
    private Map<String, String> mapperElement = new HashMap<>();
    /**
     * When this is null, SimpleExecutor skips result caching altogether.
     */
    private DataCache dataCache;
    private ParserCache parserCache;
    /**
     * List order sets the order in which interceptors wrap the executor.
     */
    private List<Interceptor> interceptors = new ArrayList<>();

    public void addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
    }

    @Data
    public static class DataCache {
        private boolean cacheEnabled;
        private CacheManager cacheManager;
        private Cache cache;
    }

    @Data
    public static class ParserCache {
        private Cache<String, PartSQLParserData> cache;
    }
}
