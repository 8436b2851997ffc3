/*
 * Builds the single SqlSession bean. Configuration comes from the bound properties plus an
 * optional InterceptorConfigurer, a SimpleExecutor runs queries through MongoTemplate, and each
 * configured interceptor wraps that executor in a proxy before the session receives it.
 */
package org.ixranix.configure;

import java.util.Optional;

import org.ixranix.executor.*;
import org.ixranix.orm.*;
import org.ixranix.plugin.*;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.data.mongodb.core.MongoTemplate;

@AutoConfiguration
@EnableConfigurationProperties(IxraNixProperties.class)
public class IxraNixAutoConfiguration {

    @Bean
    public SqlSession sqlSession(MongoTemplate mongoTemplate, IxraNixProperties properties,
            Optional<InterceptorConfigurer> configurer) throws Exception {
        // Without a configurer bean, a no-op lambda stands in, so no interceptor is registered.
        Configuration configuration = new ConfigurationBuilder().build(configurer.orElse(c -> { }), properties);
        Executor executor = new SimpleExecutor(mongoTemplate, configuration);
        // Each interceptor wraps the previous proxy, so the last one registered is outermost and
        // runs first.
        for (Interceptor interceptor : configuration.getInterceptors()) {
            executor = (Executor) Plugin.wrap(executor, interceptor);
        }
        return new DefaultSqlSession(configuration, executor);
    }
}
