package com.zalvodex.security.core.authorization;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authz.Permission;

public class AuthorizationJdbcDmlService implements AuthorizationDml {
    private JdbcDaoImpl dao = new DefaultJdbcDaoImpl();
    private DataSource dataSource;

    @Override
    public void setDataSource(DataSource ds) {
        dataSource = ds;
    }

    @Override
    public void addUser(String username, Map<String, String> properties) throws SQLException {
        Connection conn = dataSource.getConnection();
        dao.addUser(conn, username, properties);
    }

    @Override
    public void addUser(String username, String roleName, Map<String, String> properties) throws SQLException {
        Connection conn = dataSource.getConnection();
        dao.addUser(conn, username, properties);
        dao.addUserToRole(conn, username, roleName);
    }

    @Override
    public void addRole(String roleName) throws SQLException {
        dao.addRole(dataSource.getConnection(), roleName);
    }

    @Override
    public void addPermissions(String roleName, Set<Permission> permissions) throws SQLException {
        dao.addPermissions(dataSource.getConnection(), roleName, permissions);
    }

    @Override
    public void addRoleAndPermissions(String roleName, Set<Permission> permissions) throws SQLException {
        Connection conn = dataSource.getConnection();
        dao.addRole(conn, roleName);
        dao.addPermissions(conn, roleName, permissions);
    }

    @Override
    public void addUserToRole(String username, String roleName) throws SQLException {
        dao.addUserToRole(dataSource.getConnection(), username, roleName);
    }
}
