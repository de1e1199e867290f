/*
 * Immutable pair of a requested path and an operation. Its implies always returns false, so
 * holding it as a permission grants nothing.
 */
package com.zalvodex.security.core.authorization.permission;

import java.nio.file.Path;

import org.apache.shiro.authz.Permission;

public class RequestedFileAccess implements Permission {
    private final Path requestedFile;
    private final FileOperation operation;

    public RequestedFileAccess(Path file, FileOperation operation) {
        this.requestedFile = file;
        this.operation = operation;
    }

    public Path getRequestedFile() {
        return requestedFile;
    }

    public FileOperation getOperation() {
        return operation;
    }

    public boolean implies(Permission permission) {
        return false;
    }
}
