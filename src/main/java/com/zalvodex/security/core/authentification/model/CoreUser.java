/*
 * Lombok data holder pairing a username with an OAuth id, with generated getters, setters, equals,
 * hashCode and toString.
 */
package com.zalvodex.security.core.authentification.model;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class CoreUser {
    private String username;
    private String oauthId;
}
