/*
 * Shiro authentication token that carries only a username: the username is the principal, and the
 * credentials are always an empty string.
 */
package com.zalvodex.security.core.authentification;

import org.apache.shiro.authc.AuthenticationToken;

public class LoggedUserToken implements AuthenticationToken {
    private String username;

    public LoggedUserToken(String username) {
        this.username = username;
    }

    public String getUsername() { return username; }

    @Override
    public Object getPrincipal() {
        return getUsername();
    }

    @Override
    public Object getCredentials() {
        return "";
    }
}
