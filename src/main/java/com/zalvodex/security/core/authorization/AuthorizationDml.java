/*
 * Write operations for the authorization tables: creating users, roles, role permissions and
 * user-role links, each of which can fail with SQLException. An implementation needs its
 * DataSource set through setDataSource before the add methods can reach the database.
 */
package com.zalvodex.security.core.authorization;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authz.Permission;

public interface AuthorizationDml {
    void addUser(String username, Map<String, String> properties) throws SQLException;
    void addUser(String username, String roleName, Map<String, String> properties) throws SQLException;
    void addRole(String roleName) throws SQLException;
    void addPermissions(String roleName, Set<Permission> permissions) throws SQLException;
    void addRoleAndPermissions(String roleName, Set<Permission> permissions) throws SQLException;
    void addUserToRole(String username, String roleName) throws SQLException;
    void setDataSource(DataSource dataSource);
}
