/*
 * Stores SQL parse results in a ConcurrentHashMap owned by each instance, and every cache
 * operation delegates directly to that map.
 */
package org.ixranix.cache.parser;

import cn.org.wangchangjiu.ixranix.core.parser.data.PartSQLParserData;

import java.nio.charset.Charset;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.util.DigestUtils;
import org.ixranix.cache.Cache;

/**
 * 基于内存的SQL解析结果缓存
 */
public class ParserMemoryCache implements Cache<String, PartSQLParserData> {

    /**
     * ConcurrentHashMap rejects null keys and values, so putting or getting with null throws a
     * NullPointerException.
     */
    private ConcurrentHashMap<String, PartSQLParserData> cache = new ConcurrentHashMap<>();

    @Override
    public void putObject(String key, PartSQLParserData value) {
        cache.put(key, value);
    }

    @Override
    public PartSQLParserData getObject(String key) {
        return cache.get(key);
    }

    @Override
    public boolean existObject(String key) {
        return cache.containsKey(key);
    }

    @Override
    public PartSQLParserData removeObject(String key) {
        return cache.remove(key);
    }

    @Override
    public String generateCacheKey(String sql, Class returnType, Object... parameters) {
        // Only the single-argument key form is supported here, and this variant always throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public String generateCacheKey(String sql) {
        // The key is the hex MD5 of the SQL's UTF-8 bytes, so identical SQL text always maps to
        // the same 32-character key, while any difference in whitespace or case gives a different
        // key.
        return DigestUtils.md5DigestAsHex(sql.getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public void clear() {
        cache.clear();
    }
}
