/*
 * Shiro JdbcRealm base that also exposes the AuthorizationDml write methods, passing each call
 * unchanged to an AuthorizationJdbcDmlService. Reads through the JdbcRealm queries and writes
 * through the delegate therefore share one DataSource, which setDataSource keeps in step.
 */
package com.zalvodex.security.core.authorization.realm;

import com.zalvodex.security.core.authorization.AuthorizationDml;
import com.zalvodex.security.core.authorization.AuthorizationJdbcDmlService;

import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authz.Permission;
import org.apache.shiro.realm.jdbc.JdbcRealm;

public abstract class BaseJdbcRealm extends JdbcRealm implements AuthorizationDml {
    /**
     * Created with the realm and owned by it; it has no DataSource until setDataSource is called.
     */
    private AuthorizationDml authzDml = new AuthorizationJdbcDmlService();

    /**
     * Sets the DataSource for JdbcRealm's own queries and for the write delegate together; setting
     * only one would leave the other side without a DataSource, or reading and writing different
     * databases.
     */
    public void setDataSource(DataSource dataSource) {
        super.setDataSource(dataSource);
        authzDml.setDataSource(dataSource);
    }

    protected AuthorizationDml getAuthzDml() {
        return authzDml;
    }

    @Override
    public void addUser(String username, Map<String, String> properties) throws SQLException {
        authzDml.addUser(username, properties);
    }

    @Override
    public void addUser(String username, String roleName, Map<String, String> properties) throws SQLException {
        authzDml.addUser(username, roleName, properties);
    }

    @Override
    public void addRole(String roleName) throws SQLException {
        authzDml.addRole(roleName);
    }

    @Override
    public void addPermissions(String roleName, Set<Permission> permissions) throws SQLException {
        authzDml.addPermissions(roleName, permissions);
    }

    @Override
    public void addRoleAndPermissions(String roleName, Set<Permission> permissions) throws SQLException {
        authzDml.addRoleAndPermissions(roleName, permissions);
    }

    @Override
    public void addUserToRole(String username, String roleName) throws SQLException {
        authzDml.addUserToRole(username, roleName);
    }
}
