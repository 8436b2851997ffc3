/*
 * Boots the example app: start runs Spring against an in-memory Mongo server, sets the mapper XML
 * search path, and seeds five users; main prints three mapper queries and exits.
 */
package example;

import java.util.List;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import org.ixranix.annotation.EnableIxraNixMapper;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.data.mongodb.core.MongoTemplate;

// mongo-java-server, started here on a free loopback port, stands in for MongoDB
@SpringBootApplication
@EnableIxraNixMapper(basePackages = "example")
public class ExampleApplication {

    public static void main(String[] args) {
        UserMapper mapper = start(args).getBean(UserMapper.class);
        // findOlderThan(30) gives Ann (31) and Cid (42), sorted by age.
        System.out.println(mapper.findOlderThan(30) + "\n" + mapper.findByName("Bob") + "\n" + mapper.findYoungerThan(26));
        // The server and the context are never closed, so the process ends with an explicit exit.
        System.exit(0);
    }

    public static ConfigurableApplicationContext start(String... args) {
        // Extra args, such as the tests' --property switches, reach run. Each call binds a new
        // server, so every context starts from its own seeded data in database "example".
        ConfigurableApplicationContext context = new SpringApplicationBuilder(ExampleApplication.class).properties("sql-to-mongo.package-search-path=classpath:mapper/*.xml",
                "spring.data.mongodb.uri=" + new MongoServer(new MemoryBackend()).bindAndGetConnectionString() + "/example").run(args);
        // Spring Data names the collection from the uncapitalized class name, "user", which
        // matches the mappers' FROM user.
        context.getBean(MongoTemplate.class).insertAll(List.of(new User("Ann", 31), new User("Bob", 25), new User("Cid", 42),
                new User("Dee", 25), new User("Eve", 19)));
        return context;
    }
}
