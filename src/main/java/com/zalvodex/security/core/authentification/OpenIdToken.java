/*
 * LoggedUserToken variant that also holds an OAuth id. Each call to getPrincipal builds a new
 * CoreUser from the username and that id, and the credentials stay an empty string.
 */
package com.zalvodex.security.core.authentification;

import com.zalvodex.security.core.authentification.model.CoreUser;

public class OpenIdToken extends LoggedUserToken {

    private String oauthId;

    public OpenIdToken(String username, String oauthId) {
        super(username);
        this.oauthId = oauthId;
    }

    @Override
    public Object getPrincipal() {
        return new CoreUser(getUsername(), oauthId);
    }

    @Override
    public Object getCredentials() {
        return "";
    }
}
