/*
 * Runs the schema creation twice on one H2 connection, writes users, roles and permissions through
 * a JdbcAuthzRealm, and reads the tables back with plain SQL to see what the realm stored. It also
 * expects SQLException from an all-null addUser call and from a duplicate user, and checks that
 * the realm leaves no connection of its own open.
 */
package com.zalvodex.security.core.authorization.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.zalvodex.security.core.authorization.realm.JdbcAuthzRealm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.shiro.authz.permission.WildcardPermission;
import org.h2.jdbcx.JdbcConnectionPool;
import org.junit.jupiter.api.Test;

class JdbcSchemaCreatorTest {

    /**
     * Joins each row's columns with single spaces, so a row with username alice and role admin
     * reads "alice admin".
     */
    private static List<String> rows(Connection conn, String sql) throws SQLException {
        List<String> rows = new ArrayList<>();
        try (ResultSet rs = conn.createStatement().executeQuery(sql)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder(rs.getString(1));
                for (int i = 2; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(" ").append(rs.getString(i));
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    @Test
    void createsTablesThatTheRealmWrites() throws Exception {
        JdbcConnectionPool ds = JdbcConnectionPool.create("jdbc:h2:mem:schema;DB_CLOSE_DELAY=-1", "sa", "");
        try (Connection conn = ds.getConnection()) {
            new JdbcSchemaCreator().create(conn);
            // A second call on existing tables must not fail, so creation can be repeated.
            new JdbcSchemaCreator().create(conn);

            JdbcAuthzRealm realm = new JdbcAuthzRealm();
            realm.setDataSource(ds);
            realm.addRole("admin");
            realm.addUser("alice", "admin", null);
            realm.addUser("bob", null);
            // bob is added without a role and linked to admin afterwards; the user_roles check
            // expects both users under admin.
            realm.addUserToRole("bob", "admin");
            realm.addRoleAndPermissions("editor", Set.of(new WildcardPermission("doc:edit")));
            // Expected to fail and to leave no carol row, as the users check below confirms.
            assertThrows(SQLException.class, () -> realm.addUser("carol", null, null));

            assertEquals(List.of("alice", "bob"), rows(conn, "select username from users order by username"));
            assertEquals(List.of("admin", "editor"), rows(conn, "select role_name from roles order by role_name"));
            assertEquals(List.of("alice admin", "bob admin"),
                    rows(conn, "select username, role_name from user_roles order by username"));
            // permission_type holds the permission's simple class name beside its text.
            assertEquals(List.of("editor doc:edit WildcardPermission"),
                    rows(conn, "select role_name, permission, permission_type from roles_permissions"));
            // A second user named alice is refused.
            assertThrows(SQLException.class, () -> realm.addUser("alice", null));
            // Only the connection held by this test is still active, so every realm call has
            // returned its connection to the pool.
            assertEquals(1, ds.getActiveConnections());
        }
    }
}
