/*
 * Runs SQL strings against MongoDB behind two caches. Parsed statements are cached by SQL text
 * alone. When a data cache is configured, result lists are cached by SQL, return type and
 * arguments, and each result key is recorded under its collection. Both selectOne and
 * selectList(String, ...) end in selectList(Class, data), which builds the Query and calls
 * MongoTemplate.find.
 */
package org.ixranix.executor;

import cn.org.wangchangjiu.ixranix.core.parser.SQLParser;
import cn.org.wangchangjiu.ixranix.core.parser.data.PartSQLParserData;

import java.util.List;

import lombok.AllArgsConstructor;
import org.ixranix.cache.Cache;
import org.ixranix.orm.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;

@AllArgsConstructor
public class SimpleExecutor implements Executor {

    private final MongoTemplate mongoTemplate;
    private final Configuration configuration;

    // the cache never holds args
    @Override
    public PartSQLParserData sqlParserData(String sql, Object... args) {
        // The parser cache is used without a null check, so the configuration must provide one.
        Cache<String, PartSQLParserData> cache = configuration.getParserCache().getCache();
        String key = cache.generateCacheKey(sql);
        PartSQLParserData data = cache.getObject(key);
        if (data == null) {
            data = SQLParser.parse(sql);
            cache.putObject(key, data);
        }
        // Each call gets a new holder that shares the cached PlainSelect but carries this call's
        // args, so calls with different args get the same parsed tree.
        return new PartSQLParserData(data.getCollection(), data.getPlainSelect(), args);
    }

    @Override
    public <T> T selectOne(String statement, Class<T> returnType, Object... parameters) {
        // Runs the full list query and keeps its first element, or null when nothing matches. The
        // internal selectList call does not go back through a Plugin proxy, so an interceptor on
        // selectList does not see selectOne queries.
        return selectList(statement, returnType, parameters).stream().findFirst().orElse(null);
    }

    @Override
    public <T> List<T> selectList(String statement, Class<T> returnType, Object... parameters) {
        Configuration.DataCache dataCache = configuration.getDataCache();
        // Results are cached only when a DataCache object exists; cacheEnabled is not read here.
        if (dataCache == null) {
            return selectList(returnType, sqlParserData(statement, parameters));
        }
        String key = dataCache.getCache().generateCacheKey(statement, returnType, parameters);
        // A cached empty list is non-null, so it counts as a hit.
        List<T> list = (List<T>) dataCache.getCache().getObject(key);
        // On a miss the query runs, and its list is stored and indexed under its collection. Later
        // calls with the same key return that stored list even if the collection has changed.
        if (list == null) {
            PartSQLParserData data = sqlParserData(statement, parameters);
            list = selectList(returnType, data);
            dataCache.getCache().putObject(key, list);
            dataCache.getCacheManager().addTableCacheIndex(data.getCollection(), key);
        }
        return list;
    }

    @Override
    public <T> List<T> selectList(Class<T> returnType, PartSQLParserData data) {
        // The table name is passed as the collection, and documents are mapped to returnType.
        return mongoTemplate.find(SQLParser.toQuery(data), returnType, data.getCollection());
    }
}
