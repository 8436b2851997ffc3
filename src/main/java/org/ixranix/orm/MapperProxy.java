/*
 * Handles every call on a mapper interface proxy. It picks the SQL, works out the result element
 * type, and passes the call's arguments to SqlSession.execute.
 */
package org.ixranix.orm;

import java.lang.reflect.*;
import java.util.List;

import org.ixranix.annotation.Select;
import org.springframework.core.ResolvableType;

public record MapperProxy(SqlSession sqlSession) implements InvocationHandler {

    // @Select's SQL, else the XML's namespace.id
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        Select select = method.getAnnotation(Select.class);
        String sql = select != null && !select.value().isEmpty() ? select.value()
                : sqlSession.getConfiguration().getMapperElement().get(method.getDeclaringClass().getName() + "." + method.getName());
        Class<?> returnType = method.getReturnType();
        // For List<User>, the generic argument resolves to User; a raw List resolves to null.
        Class<?> elementType = List.class.isAssignableFrom(returnType) ? ResolvableType.forMethodReturnType(method).resolveGeneric(0) : returnType;
        // The proxy's args array is passed unchanged as the SQL parameters; a method with no
        // arguments gets null here.
        return sqlSession.execute(sql, returnType, elementType, args);
    }
}
