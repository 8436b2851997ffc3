/*
 * Query contract that either parses SQL with arguments into PartSQLParserData or runs selects by
 * statement or by already-parsed data.
 */
package org.ixranix.executor;

import cn.org.wangchangjiu.ixranix.core.parser.data.PartSQLParserData;

import java.util.List;

import org.springframework.lang.Nullable;

public interface Executor {

    PartSQLParserData sqlParserData(String sql, Object... args);

    <T> T selectOne(String statement, Class<T> returnType, @Nullable Object... parameters);

    <T> List<T> selectList(String statement, Class<T> returnType, @Nullable Object... parameters);

    /**
     * Unless an implementation overrides this method, calling it throws a RuntimeException.
     */
    default <T> T selectOne(Class<T> returnType, PartSQLParserData data) {
        throw new RuntimeException("method not support");
    }

    <T> List<T> selectList(Class<T> returnType, PartSQLParserData data);

}
