/*
 * Shiro JDBC realm for file permissions. It accepts LoggedUserToken and reads a role's permissions
 * only from rows whose permission_type is one of the three file permission class names.
 * FilePermissionResolver turns the stored text back into permission objects, and role and
 * permission loading otherwise runs through JdbcRealm's own lookup.
 */
package com.zalvodex.security.core.authorization.realm;

import com.zalvodex.security.core.authentification.LoggedUserToken;
import com.zalvodex.security.core.authorization.AuthorizationDml;
import com.zalvodex.security.core.authorization.DefaultJdbcDaoImpl;
import com.zalvodex.security.core.authorization.JdbcDaoImpl;
import com.zalvodex.security.core.authorization.permission.AncestorsFilePermission;
import com.zalvodex.security.core.authorization.permission.DescendantFilePermission;
import com.zalvodex.security.core.authorization.permission.FilePermission;
import com.zalvodex.security.core.authorization.permission.FilePermissionResolver;
import com.zalvodex.security.core.util.SqlUtils;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.subject.PrincipalCollection;

public class FileRealm extends BaseJdbcRealm implements AuthorizationDml {
    private JdbcDaoImpl jdbcAuthzDAOImpl = new DefaultJdbcDaoImpl();

    public FileRealm() {
        setAuthenticationTokenClass(LoggedUserToken.class);
        // The simple names of these classes are the values JdbcDaoImpl.addPermissions writes into
        // permission_type, so they select exactly the file permission rows; a new file permission
        // type must be added both here and in the resolver.
        Class[] permissions = new Class[] {
                FilePermission.class,
                AncestorsFilePermission.class,
                DescendantFilePermission.class
        };
        setPermissionsQuery("select permission from roles_permissions where role_name = ? and permission_type in (" + SqlUtils.in(permissions) + ")");
        // JdbcRealm skips the permission lookup unless it is enabled, so without this call only
        // roles would be loaded.
        setPermissionsLookupEnabled(true);
        setPermissionResolver(new FilePermissionResolver());
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principalCollection) {
        return super.doGetAuthorizationInfo(principalCollection);
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken authenticationToken) throws AuthenticationException {
        return null;
    }
}
