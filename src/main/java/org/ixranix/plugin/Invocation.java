/*
 * Captures one intercepted call; proceed invokes the method on the unwrapped target with the
 * current args array, including any edits.
 */
package org.ixranix.plugin;

import java.lang.reflect.Method;

public record Invocation(Object target, Method method, Object[] args) {

    public Object proceed() throws Throwable {
        return method.invoke(target, args);
    }
}
