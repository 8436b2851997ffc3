/*
 * Names one method, by declaring type, name and argument types, for Plugin to intercept.
 */
package org.ixranix.annotation;

import java.lang.annotation.*;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface Signature {
    Class<?> type();

    String method();

    Class<?>[] args();
}
