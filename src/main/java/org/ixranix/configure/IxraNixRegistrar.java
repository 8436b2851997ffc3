/*
 * Registers one bean definition per matching interface found by a classpath scan, naming each bean
 * by the interface's fully qualified name. Each bean is supplied as a JDK proxy whose MapperProxy
 * forwards calls to the SqlSession bean. That session is looked up inside the supplier, when the
 * mapper bean is created, not while definitions are being registered.
 */
package org.ixranix.configure;

import java.lang.reflect.Proxy;

import org.ixranix.annotation.*;
import org.ixranix.orm.*;
import org.springframework.beans.factory.BeanFactory;
import org.springframework.beans.factory.annotation.AnnotatedBeanDefinition;
import org.springframework.beans.factory.support.*;
import org.springframework.context.annotation.*;
import org.springframework.core.type.AnnotationMetadata;
import org.springframework.core.type.filter.AnnotationTypeFilter;
import org.springframework.util.ClassUtils;

// @IxraNixMapper interfaces in basePackages become proxies over SqlSession
public class IxraNixRegistrar implements ImportBeanDefinitionRegistrar {

    @Override
    public void registerBeanDefinitions(AnnotationMetadata metadata, BeanDefinitionRegistry registry) {
        // The default scanner only accepts concrete classes; this override accepts interfaces
        // only.
        var scanner = new ClassPathScanningCandidateComponentProvider(false) {
            @Override
            protected boolean isCandidateComponent(AnnotatedBeanDefinition beanDefinition) {
                return beanDefinition.getMetadata().isInterface();
            }
        };
        // Passing false above switches off the default @Component filters, so only types annotated
        // with @IxraNixMapper match.
        scanner.addIncludeFilter(new AnnotationTypeFilter(IxraNixMapper.class));
        // basePackages is read from the @EnableIxraNixMapper on the importing class, and each
        // package is scanned on its own.
        for (String basePackage : (String[]) metadata.getAnnotationAttributes(EnableIxraNixMapper.class.getName()).get("basePackages")) {
            for (var candidate : scanner.findCandidateComponents(basePackage)) {
                // A null class loader means ClassUtils uses its default loader.
                Class<?> type = ClassUtils.resolveClassName(candidate.getBeanClassName(), null);
                // The registry is cast to BeanFactory to fetch SqlSession; that lookup runs only
                // when the supplier is called.
                registry.registerBeanDefinition(type.getName(), new RootBeanDefinition((Class) type, () -> Proxy.newProxyInstance(
                        type.getClassLoader(), new Class<?>[]{type}, new MapperProxy(((BeanFactory) registry).getBean(SqlSession.class)))));
            }
        }
    }
}
