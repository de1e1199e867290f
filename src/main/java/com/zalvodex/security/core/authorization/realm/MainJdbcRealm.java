/*
 * JdbcAuthzRealm that authenticates by name alone. It takes the username from the token, rejects a
 * null name with AccountException, and returns authentication info whose credentials are an empty
 * string, the same value the tokens report as credentials. The realm's name is attached to the
 * info so Shiro can link the principal to this realm.
 */
package com.zalvodex.security.core.authorization.realm;

import com.zalvodex.security.core.authentification.LoggedUserToken;
import com.zalvodex.security.core.authentification.OpenIdToken;
import com.zalvodex.security.core.authentification.model.CoreUser;

import org.apache.shiro.authc.AccountException;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAuthenticationInfo;

public class MainJdbcRealm extends JdbcAuthzRealm {
    @Override
    protected AuthenticationInfo doGetAuthenticationInfo(AuthenticationToken token) throws AuthenticationException {
        String username = "";
        String oauthid = "";
        if (token instanceof LoggedUserToken) {
            LoggedUserToken userToken = (LoggedUserToken) token;
            username = userToken.getUsername();
            if (username == null) {
                throw new AccountException("Null usernames are not allowed by this realm.");
            }
        } else {
            OpenIdToken openIdToken = (OpenIdToken) token;
            CoreUser user = (CoreUser) openIdToken.getPrincipal();
            if (user == null) {
                throw new AccountException("Null user are not allowed by this realm.");
            }
            if (user.getUsername() == null) {
                throw new AccountException("Null usernames are not allowed by this realm.");
            }
            if (user.getOauthId() == null) {
                throw new AccountException("Null oauthid are not allowed by this realm.");
            }
            username = user.getUsername();
            oauthid = user.getOauthId();
        }

        // The principal is the plain username string, which JdbcRealm later passes as the
        // parameter of its role query.
        SimpleAuthenticationInfo info = new SimpleAuthenticationInfo(username, "", getName());

        return info;
    }
}
