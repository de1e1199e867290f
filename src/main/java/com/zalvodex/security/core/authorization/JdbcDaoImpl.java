/*
 * Runs the single authorization inserts and one role lookup on a connection the caller supplies.
 * Committing and closing that connection stay with the caller, while each method closes its own
 * statement and result set. The SQL text lives in protected fields that start from the DEFAULT_
 * constants, and subclasses can replace it in their constructors. Subclasses must supply
 * setStatementParametersForAddUser to bind any per-user property columns.
 */
package com.zalvodex.security.core.authorization;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authz.Permission;
import org.apache.shiro.util.JdbcUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class JdbcDaoImpl {
    private static final Logger log = LoggerFactory.getLogger(JdbcDaoImpl.class);

    protected static final String DEFAULT_USER_INSERT = "insert into users (username) values (?)";
    protected static final String DEFAULT_ROLE_INSERT = "insert into roles (role_name) values (?)";
    protected static final String DEFAULT_USER_ROLES_INSERT = "insert into USER_ROLES (username, role_name) values (?,?)";
    /**
     * permission_type holds the simple class name of the Permission, and the realms filter on that
     * name when they read permissions back.
     */
    protected static final String DEFAULT_ROLES_PERMISSIONS_INSERT = "insert into roles_permissions (role_name, permission, permission_type) values (?,?,?)";

    protected String userInsert = DEFAULT_USER_INSERT;
    protected String roleInsert = DEFAULT_ROLE_INSERT;
    protected String rolesPermissionsInsert = DEFAULT_ROLES_PERMISSIONS_INSERT;
    protected String defaultUserRoleInsert = DEFAULT_USER_ROLES_INSERT;
    protected String roleByName = "select role_name from roles where role_name = ?";

    private DataSource dataSource;

    public void addUser(Connection conn, String username, Map<String, String> properties) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(userInsert);
            ps.setString(1, username);
            // The hook runs only for a non-empty map, after the username has taken parameter 1; a
            // null or empty map inserts the username alone.
            if (properties != null && properties.size() > 0) {
                setStatementParametersForAddUser(ps, properties);
            }
            ps.executeUpdate();
        } finally {
            JdbcUtils.closeStatement(ps);
        }
    }

    /**
     * Binds extra user columns from properties before executeUpdate runs, so userInsert must have
     * a placeholder for each value bound here.
     */
    protected abstract void setStatementParametersForAddUser(PreparedStatement ps, Map<String, String> properties);

    String getRoleByName(Connection conn, String roleName) throws SQLException {
        PreparedStatement ps = null;
        ResultSet rs = null;
        // Returned unchanged when no row matches, so an unknown role yields an empty string rather
        // than null; when rows do match, only the first is read.
        String role = "";
        try {
            ps = conn.prepareStatement(roleByName);
            ps.setString(1, roleName);
            rs = ps.executeQuery();
            if (rs.next()) {
                role = rs.getString(1);
            } else if (log.isWarnEnabled()) {
                log.warn("Null role name found while retrieving role names for user [" + roleName + "]");
            }
        } finally {
            JdbcUtils.closeResultSet(rs);
            JdbcUtils.closeStatement(ps);
        }
        return role;
    }

    void addRole(Connection conn, String roleName) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(roleInsert);
            ps.setString(1, roleName);
            ps.executeUpdate();
        } finally {
            JdbcUtils.closeStatement(ps);
        }
    }

    void addPermissions(Connection conn, String roleName, Set<Permission> permissions) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(rolesPermissionsInsert);
            // One statement is reused, with its parameters rebound and executed once per
            // permission, so an empty set inserts nothing. If a SQLException stops the loop
            // part-way, the earlier rows stay unless the caller's transaction rolls back.
            for (Permission permission : permissions) {
                ps.setString(1, roleName);
                // Example: a FilePermission is stored as its toString text with type
                // FilePermission, and a WildcardPermission with type WildcardPermission; FileRealm
                // and JdbcAuthzRealm select rows by these type names.
                ps.setString(2, permission.toString());
                ps.setString(3, permission.getClass().getSimpleName());
                ps.executeUpdate();
            }
        } finally {
            JdbcUtils.closeStatement(ps);
        }
    }

    void addUserToRole(Connection conn, String username, String roleName) throws SQLException {
        PreparedStatement ps = null;
        try {
            ps = conn.prepareStatement(defaultUserRoleInsert);
            ps.setString(1, username);
            ps.setString(2, roleName);
            ps.executeUpdate();
        } finally {
            JdbcUtils.closeStatement(ps);
        }
    }
}
