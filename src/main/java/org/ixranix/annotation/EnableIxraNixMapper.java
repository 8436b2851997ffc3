package org.ixranix.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;
import org.ixranix.configure.IxraNixRegistrar;

/**
 * 扫描包，重点就是Mapper包
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
@Documented
@Import(IxraNixRegistrar.class)
public @interface EnableIxraNixMapper {
    /**
     * Importing IxraNixRegistrar wires the mappers in; basePackages lists packages to scan and
     * is empty by default.
     */
    String[] basePackages() default {};
}
