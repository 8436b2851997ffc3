/*
 * Runtime-visible annotation for types that holds a required array of Signature entries, which can
 * be read back through reflection.
 */
package org.ixranix.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * @Intercepts就是指定@Signature有哪些
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Intercepts {
    Signature[] value();
}
