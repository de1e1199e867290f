/*
 * The two kinds of file access, read and write, that the file permissions grant.
 */
package com.zalvodex.security.core.authorization.permission;

public enum  FileOperation {
    READ,
    WRITE
}
