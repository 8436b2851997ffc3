/*
 * Lombok's @Delegate forwards the SqlSession query methods to the executor, which may be a Plugin
 * proxy; only execute is written here.
 */
package org.ixranix.orm;

import java.util.List;

import lombok.*;
import lombok.experimental.Delegate;
import org.ixranix.executor.Executor;

@AllArgsConstructor
public class DefaultSqlSession implements SqlSession {

    @Getter
    private final Configuration configuration;
    @Delegate
    private final Executor executor;

    // paramterType: the declared result type
    @Override
    public Object execute(String statement, Class paramterType, Class returnType, Object... parameters) {
        // List and its subtypes take the list path with the element type; any other declared type,
        // a Set included, takes selectOne.
        return List.class.isAssignableFrom(paramterType) ? selectList(statement, returnType, parameters) : selectOne(statement, returnType, parameters);
    }
}
