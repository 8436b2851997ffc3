/*
 * Developer-facing contract that exposes the Configuration, SQL parsing and typed selects for one
 * result or a list.
 */
package org.ixranix.orm;

import cn.org.wangchangjiu.ixranix.core.parser.data.PartSQLParserData;

import java.util.List;

import org.springframework.lang.Nullable;

/**
 * 面向开发者的接口
 */
public interface SqlSession {

    Configuration getConfiguration();

    PartSQLParserData sqlParserData(String sql, Object... parameters);

    /**
     * Unlike the generic select methods, execute takes both a parameter type and a return type and
     * returns a plain Object.
     */
    Object execute(String statement, Class paramterType, Class returnType, @Nullable Object... parameters);


    <T> T selectOne(String statement, Class<T> returnType, @Nullable Object... parameters);

    <T> List<T> selectList(String statement, Class<T> returnType, @Nullable Object... parameters);


}
