/*
 * Builds a Configuration in a fixed order. It parses the mapper XML files matched by the
 * configured resource pattern, then lets the interceptor configurer register interceptors,
 * attaches a data cache only when it is enabled, and always attaches a parser cache. The root
 * elements of all matched files are handed together to DomParser.parser, and the result is stored
 * as the mapper element.
 */
package org.ixranix.orm;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.io.support.ResourcePatternResolver;
import org.ixranix.cache.Cache;
import org.ixranix.cache.data.CacheManager;
import org.ixranix.cache.data.DefaultCacheManager;
import org.ixranix.cache.parser.ParserMemoryCache;
import org.ixranix.configure.IxraNixProperties;
import org.ixranix.plugin.InterceptorConfigurer;
import org.xml.sax.InputSource;

/**
 * 解析Mapper XML并构建Configuration
 */
public class ConfigurationBuilder {


    /**
     * Any unreadable resource or malformed XML file throws out of this method, so a single bad
     * mapper file aborts the whole build.
     */
    public Configuration build(InterceptorConfigurer interceptorConfigurer, IxraNixProperties properties) throws Exception {
        Configuration configuration = new Configuration();
        // 解析SqlMapper映射文件
        if (StringUtils.isNotEmpty(properties.getPackageSearchPath())) {
            ResourcePatternResolver resourcePatternResolver = new PathMatchingResourcePatternResolver();
            Resource[] resources = resourcePatternResolver.getResources(properties.getPackageSearchPath());
            List<Element> list = new ArrayList<>(resources.length);
            for (Resource resource : resources) {
                SAXReader saxReader = new SAXReader();
                // 禁止加载外部实体和外部DTD
                saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
                saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
                Document document = saxReader.read(new InputSource(new InputStreamReader(resource.getInputStream())));
                // Only each document's root element is kept for parsing.
                list.add(document.getRootElement());
            }
            configuration.setMapperElement(DomParser.parser(list));
        }


        // 配置拦截器
        interceptorConfigurer.addInterceptor(configuration);


        // 缓存参数解析
        IxraNixProperties.DataCacheProperties dataCacheProperties = properties.getDataCache();

        // If the dataCache section is missing or cacheEnabled is false, the data cache is left
        // unset.
        if (dataCacheProperties != null && dataCacheProperties.isCacheEnabled()) {

            Configuration.DataCache dataCache = new Configuration.DataCache();

            CacheManager cacheManager = new DefaultCacheManager();
            dataCache.setCacheManager(cacheManager);

            dataCache.setCacheEnabled(true);

            // cacheFullName is used as the cache name given to the manager, and the manager that
            // created the cache is stored alongside it.
            dataCache.setCache(cacheManager.createCache(dataCacheProperties.getCacheFullName()));

            configuration.setDataCache(dataCache);
        }


        // Unlike the data cache, a parser cache is attached whatever the properties contain.
        Configuration.ParserCache parserCache = loadParserCache(properties.getParserCache());

        configuration.setParserCache(parserCache);

        return configuration;
    }

    @SuppressWarnings("unchecked")
    private Configuration.ParserCache loadParserCache(IxraNixProperties.ParserCacheProperties parserCacheProperties) {
        Configuration.ParserCache parserCache = new Configuration.ParserCache();
        // A missing parserCache section is handled the same way as a blank name.
        String cacheFullName = parserCacheProperties == null ? null : parserCacheProperties.getCacheFullName();
        // Whitespace-only names also fail isNotBlank, so they fall back to the in-memory cache.
        if (StringUtils.isNotBlank(cacheFullName)) {
            try {
                // The named class needs an accessible no-argument constructor. A class that does
                // not implement Cache makes the cast throw ClassCastException, which the catch
                // below does not handle.
                Class<?> aClass = Class.forName(cacheFullName);
                parserCache.setCache(Cache.class.cast(aClass.newInstance()));
            } catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
                throw new RuntimeException("create cache " + cacheFullName + " fail ：" + e.getMessage());
            }
        } else {
            parserCache.setCache(new ParserMemoryCache());
        }
        return parserCache;
    }

}
