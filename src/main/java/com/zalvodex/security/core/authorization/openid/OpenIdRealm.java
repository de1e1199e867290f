/*
 * Declares the OpenIdRealm class, which has no fields, methods or supertype of its own.
 */
package com.zalvodex.security.core.authorization.openid;

public class OpenIdRealm {
}
