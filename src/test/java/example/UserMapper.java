/*
 * Scanned into a proxy bean. Two methods carry their SQL in @Select; findYoungerThan takes its SQL
 * from mapper XML under example.UserMapper.findYoungerThan.
 */
package example;

import java.util.List;

import org.ixranix.annotation.*;

@IxraNixMapper
public interface UserMapper {

    /**
     * ORDER BY age puts Ann (31) before Cid (42).
     */
    @Select("SELECT * FROM user WHERE age > ? ORDER BY age")
    List<User> findOlderThan(int age);

    @Select("SELECT * FROM user WHERE name = ?")
    User findByName(String name);

    List<User> findYoungerThan(int age);
}
