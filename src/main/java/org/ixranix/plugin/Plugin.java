/*
 * wrap builds a JDK proxy over every interface of the target. invoke passes calls whose Method is
 * in the set to the interceptor, and sends all other calls straight to the target.
 */
package org.ixranix.plugin;

import java.lang.reflect.*;
import java.util.*;

import org.ixranix.annotation.*;
import org.springframework.util.ClassUtils;

// Sends the signatures' methods through the interceptor
public record Plugin(Object target, Interceptor interceptor, Set<Method> methods) implements InvocationHandler {

    public static Object wrap(Object target, Interceptor interceptor) throws NoSuchMethodException {
        Set<Method> methods = new HashSet<>();
        // The interceptor class must carry @Intercepts, or the annotation lookup returns null.
        for (Signature signature : interceptor.getClass().getAnnotation(Intercepts.class).value()) {
            // Method equality includes the declaring class, so type must be the interface the
            // calls come through, for example Executor for selectList.
            methods.add(signature.type().getMethod(signature.method(), signature.args()));
        }
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                ClassUtils.getAllInterfaces(target), new Plugin(target, interceptor, methods));
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        try {
            return methods.contains(method) ? interceptor.intercept(new Invocation(target, method, args)) : method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // This also catches an exception from proceed that surfaces through the interceptor,
            // so callers see the target's own exception, such as SQLParser's
            // IllegalArgumentException.
            throw e.getTargetException();
        }
    }
}
