/*
 * Marker annotation with no members, kept at runtime and allowed only on types, so reflection can
 * detect it.
 */
package org.ixranix.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface IxraNixMapper {
}
