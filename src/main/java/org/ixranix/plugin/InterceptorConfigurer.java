/*
 * Its implementation is passed to ConfigurationBuilder.build so it can add interceptors to the
 * Configuration.
 */
package org.ixranix.plugin;

import org.ixranix.orm.Configuration;

public interface InterceptorConfigurer {
    void addInterceptor(Configuration configuration);
}
