/*
 * Concrete DAO that uses the plain username insert. Its user-properties hook does nothing, so any
 * extra properties passed to addUser are ignored.
 */
package com.zalvodex.security.core.authorization;

import java.sql.PreparedStatement;
import java.util.Map;

public class DefaultJdbcDaoImpl extends JdbcDaoImpl {
    public DefaultJdbcDaoImpl() {
        userInsert = DEFAULT_USER_INSERT;
    }

    @Override
    protected void setStatementParametersForAddUser(PreparedStatement ps, Map<String, String> properties) {
        // TODO add settings for another properties
    }
}
