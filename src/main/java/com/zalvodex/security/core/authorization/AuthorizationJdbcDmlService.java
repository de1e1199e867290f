/*
 * Implements AuthorizationDml by taking a fresh connection from the configured DataSource for each
 * call and passing it to a DefaultJdbcDaoImpl, which runs the SQL. Single-step methods run in
 * whatever commit mode the connection already has. The two combined methods turn autocommit off,
 * run both inserts and commit, so a SQLException in the second insert rolls back the first.
 * setDataSource must be called before any add method, because dataSource starts out null.
 */
package com.zalvodex.security.core.authorization;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authz.Permission;
import org.apache.shiro.util.JdbcUtils;

public class AuthorizationJdbcDmlService implements AuthorizationDml {
    /**
     * One DAO instance serves every call; each call hands it its own connection.
     */
    private JdbcDaoImpl dao = new DefaultJdbcDaoImpl();
    private DataSource dataSource;

    @Override
    public void setDataSource(DataSource ds) {
        dataSource = ds;
    }

    @Override
    public void addUser(String username, Map<String, String> properties) throws SQLException {
        Connection conn = dataSource.getConnection();
        try {
            dao.addUser(conn, username, properties);
        } finally {
            JdbcUtils.closeConnection(conn);
        }
    }

    @Override
    public void addUser(String username, String roleName, Map<String, String> properties) throws SQLException {
        Connection conn = dataSource.getConnection();
        try {
            // With autocommit off, a user row is never committed without its role link.
            conn.setAutoCommit(false);
            dao.addUser(conn, username, properties);
            dao.addUserToRole(conn, username, roleName);
            conn.commit();
        } catch (SQLException e) {
            // Undoes the user insert when the role link fails, then rethrows so the caller still
            // sees the original error.
            conn.rollback();
            throw e;
        } finally {
            // Restored before closing so the connection does not stay in manual-commit mode after
            // this call.
            conn.setAutoCommit(true);
            JdbcUtils.closeConnection(conn);
        }
    }

    @Override
    public void addRole(String roleName) throws SQLException {
        Connection conn = dataSource.getConnection();
        try {
            dao.addRole(conn, roleName);
        } finally {
            JdbcUtils.closeConnection(conn);
        }
    }

    @Override
    public void addPermissions(String roleName, Set<Permission> permissions) throws SQLException {
        Connection conn = dataSource.getConnection();
        try {
            dao.addPermissions(conn, roleName, permissions);
        } finally {
            JdbcUtils.closeConnection(conn);
        }
    }

    @Override
    public void addRoleAndPermissions(String roleName, Set<Permission> permissions) throws SQLException {
        Connection conn = dataSource.getConnection();
        try {
            // Same pattern as adding a user with a role: the role row and all of its permission
            // rows commit together or not at all.
            conn.setAutoCommit(false);
            dao.addRole(conn, roleName);
            dao.addPermissions(conn, roleName, permissions);
            conn.commit();
        } catch (SQLException e) {
            conn.rollback();
            throw e;
        } finally {
            conn.setAutoCommit(true);
            JdbcUtils.closeConnection(conn);
        }
    }

    @Override
    public void addUserToRole(String username, String roleName) throws SQLException {
        Connection conn = dataSource.getConnection();
        try {
            dao.addUserToRole(conn, username, roleName);
        } finally {
            JdbcUtils.closeConnection(conn);
        }
    }
}
