/*
 * End-to-end tests on the example app. They run raw SQL through the session and the mappers, an
 * interceptor that rewrites arguments, and the caching of parsed SQL and results.
 */
package org.ixranix;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import example.*;
import org.ixranix.annotation.*;
import org.ixranix.cache.data.DefaultCacheManager;
import org.ixranix.executor.Executor;
import org.ixranix.orm.*;
import org.ixranix.plugin.*;
import org.junit.jupiter.api.Test;
import org.springframework.data.mongodb.core.MongoTemplate;

class IxraNixTest {

    static final String SQL = "SELECT * FROM user WHERE age > ?";

    static String names(List<User> users) {
        return users.stream().map(User::name).toList().toString();
    }

    @Test
    void sessionAndMappersRunSql() {
        var context = ExampleApplication.start();
        var session = context.getBean(SqlSession.class);
        // The filter keeps Ann 31, Cid 42, Dee 25 and Eve 19. Sorting by age descending gives Cid,
        // Ann, Dee, Eve. LIMIT 1, 3 skips Cid. Only name is projected, so Ann's age is null.
        var users = session.selectList("SELECT name FROM user WHERE (age >= ? AND name <> 'Bob') OR name = ? ORDER BY age DESC, name LIMIT 1, 3", User.class, 25, "Eve");
        assertEquals("[Ann, Dee, Eve] null", names(users) + " " + users.get(0).age());
        // GROUP BY is rejected in parse.
        assertThrows(IllegalArgumentException.class, () -> session.selectList("SELECT age FROM user GROUP BY age", User.class));
        var mapper = context.getBean(UserMapper.class);
        assertEquals("[Ann, Cid] Bob [Eve, Bob, Dee]", names(mapper.findOlderThan(30)) + " " + mapper.findByName("Bob").name() + " " + names(mapper.findYoungerThan(26)));
    }

    /**
     * Varargs compile to Object[], so this names Executor.selectList(String, Class, Object...).
     */
    @Intercepts(@Signature(type = Executor.class, method = "selectList", args = {String.class, Class.class, Object[].class}))
    static class Config implements Interceptor, InterceptorConfigurer {
        public void addInterceptor(Configuration configuration) {
            configuration.addInterceptor(this);
        }

        public Object intercept(Invocation invocation) throws Throwable {
            assertEquals(SQL + 20, invocation.args()[0] + "" + ((Object[]) invocation.args()[2])[0]);
            // Swaps the whole varargs array in the args before proceeding, so the query runs with
            // 40 instead of 20.
            invocation.args()[2] = new Object[]{40};
            return invocation.proceed();
        }
    }

    @Test
    void interceptorWrapsNamedMethods() {
        var session = ExampleApplication.start("--spring.main.sources=org.ixranix.IxraNixTest.Config").getBean(SqlSession.class);
        // The rewritten query, age > 40, returns only Cid. selectOne is not in the signature and
        // calls selectList internally, so 30 stays and the first match, Ann, is returned.
        assertEquals("[Cid] Ann", names(session.selectList(SQL, User.class, 20)) + " " + session.selectOne(SQL, User.class, 30).name());
    }

    @Test
    void cachesParsedSqlAndResults() {
        // Runs with the result cache switched on.
        var context = ExampleApplication.start("--sql-to-mongo.data-cache.cache-enabled=true");
        var session = context.getBean(SqlSession.class);
        session.selectList(SQL, User.class, 40);
        // After the drop, the repeated query with 40 is served from cache as [Cid]. The query with
        // 30 has a new key and reads the empty collection, []. The index then holds two keys for
        // "user".
        context.getBean(MongoTemplate.class).dropCollection("user");
        assertEquals("[Cid] [] 2", names(session.selectList(SQL, User.class, 40)) + " " + names(session.selectList(SQL, User.class, 30))
                + " " + session.getConfiguration().getDataCache().getCacheManager().getTableCacheIndex("user").size());
        // Both calls reuse the PlainSelect cached for this SQL even though their args differ.
        assertSame(session.sqlParserData(SQL, 1).getPlainSelect(), session.sqlParserData(SQL, 2).getPlainSelect());
        // The ClassNotFoundException message is the class name, "x".
        assertEquals("create cache x fail ：x", assertThrows(RuntimeException.class, () -> new DefaultCacheManager().createCache("x")).getMessage());
    }
}
