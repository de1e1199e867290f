/*
 * Shiro JDBC realm for general permissions. It accepts LoggedUserToken and loads a role's
 * permissions only from rows typed WildcardPermission, which Shiro's default resolver parses as
 * wildcard strings. Rows of the file permission types are left to FileRealm.
 */
package com.zalvodex.security.core.authorization.realm;

import com.zalvodex.security.core.authentification.LoggedUserToken;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authz.AuthorizationInfo;
import org.apache.shiro.authz.permission.WildcardPermission;
import org.apache.shiro.subject.PrincipalCollection;

public class JdbcAuthzRealm extends BaseJdbcRealm {

    public JdbcAuthzRealm() {
        setAuthenticationTokenClass(LoggedUserToken.class);
        // The type name is placed in the query as a quoted literal and matches the value
        // addPermissions stores for a WildcardPermission.
        setPermissionsQuery("select permission from roles_permissions where role_name = ? and permission_type = '" + WildcardPermission.class.getSimpleName() + "'");
        setPermissionsLookupEnabled(true);
    }

    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {

        return null;
    }

    @Override
    protected AuthorizationInfo doGetAuthorizationInfo(PrincipalCollection principals) {
        return super.doGetAuthorizationInfo(principals);
    }

    @Override
    public Class getAuthenticationTokenClass() {
        return super.getAuthenticationTokenClass();
    }
}
