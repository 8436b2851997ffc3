/*
 * Keeps cached objects in memory; the cache is itself a ConcurrentHashMap, so null keys or values
 * are rejected. Keys are MD5 hex digests, either of the SQL alone or of the SQL, return type name
 * and parameters joined.
 */
package org.ixranix.cache.data;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.DigestUtils;
import org.ixranix.cache.Cache;

public class DataMemoryCache extends ConcurrentHashMap<String, Object> implements Cache<String, Object> {

    @Override
    public void putObject(String key, Object value) {
        put(key, value);
    }

    @Override
    public Object getObject(String key) {
        return get(key);
    }

    @Override
    public boolean existObject(String key) {
        return containsKey(key);
    }

    @Override
    public Object removeObject(String key) {
        return remove(key);
    }

    @Override
    public String generateCacheKey(String sql, Class returnType, Object... parameters) {
        // "SELECT * FROM user WHERE age > ?" with User and argument 40 hashes the text "SELECT *
        // FROM user WHERE age > ?example.User[40]". deepToString makes array arguments count by
        // their contents, so equal values give the same key.
        return generateCacheKey(sql + returnType.getName() + Arrays.deepToString(parameters));
    }

    @Override
    public String generateCacheKey(String sql) {
        // The result is 32 lowercase hex characters of the MD5 of the UTF-8 bytes.
        return DigestUtils.md5DigestAsHex(sql.getBytes(StandardCharsets.UTF_8));
    }
}
