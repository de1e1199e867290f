/*
 * File permission for one operation that grants access only to a requested file FileRelations
 * judges the same as its own file.
 */
package com.zalvodex.security.core.authorization.permission;

import java.nio.file.Path;

public class FilePermission extends BaseFilePermission {

    public FilePermission(Path file, FileOperation operation) {
        super(file, operation);
    }

    @Override
    protected boolean accessIsAllowed(Path requestedFile) {
        return FileRelations.is(requestedFile).theSameAs(ownFile);
    }
}
