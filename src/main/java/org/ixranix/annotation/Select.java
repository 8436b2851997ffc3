/*
 * Method-level annotation holding a single string value, kept at runtime so it can be read
 * reflectively.
 */
package org.ixranix.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Select {

    /**
     * If omitted, the value is an empty string.
     */
    String value() default "";

}
