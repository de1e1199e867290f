package com.zalvodex.security.core.authorization.permission;

import java.nio.file.Path;

import org.apache.shiro.authz.Permission;

/**
 * A permission on files that implies a {@link RequestedFileAccess} of the same operation when
 * {@link #accessIsAllowed(Path)} accepts its file. {@link #toString()} gives the text stored in
 * roles_permissions.permission, which {@link FilePermissionResolver} reads back.
 */
public abstract class BaseFilePermission implements Permission {
    protected final Path ownFile;
    protected final FileOperation operation;

    public BaseFilePermission(Path file, FileOperation operation) {
        this.ownFile = file;
        this.operation = operation;
    }

    protected abstract boolean accessIsAllowed(Path requestedFile);

    @Override
    public boolean implies(Permission permission) {
        if (!(permission instanceof RequestedFileAccess)) {
            return false;
        }
        RequestedFileAccess access = (RequestedFileAccess) permission;
        return access.getOperation() == operation && accessIsAllowed(access.getRequestedFile());
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ":" + operation + ":" + ownFile;
    }
}
