/*
 * Binds the settings under the sql-to-mongo prefix into a bean whose Lombok-generated getters
 * ConfigurationBuilder reads.
 */
package org.ixranix.configure;

import lombok.Data;
import org.springframework.boot.context.properties.ConfigurationProperties;

@Data
@ConfigurationProperties(prefix = "sql-to-mongo")
public class IxraNixProperties {
    /**
     * This is a resource pattern for mapper XML files, and when it is empty no XML is parsed.
     */
    private String packageSearchPath;
    private DataCacheProperties dataCache;
    private ParserCacheProperties parserCache;

    @Data
    public static class DataCacheProperties {
        private boolean cacheEnabled;
        private String cacheFullName;
    }

    @Data
    public static class ParserCacheProperties {
        private String cacheFullName;
    }
}
