/*
 * File permission for a given operation that grants any requested file FileRelations judges to be
 * a descendant of its own file.
 */
package com.zalvodex.security.core.authorization.permission;

import java.nio.file.Path;

public class DescendantFilePermission extends BaseFilePermission {

    public DescendantFilePermission(Path file, FileOperation operation) {
        super(file, operation);
    }

    @Override
    protected boolean accessIsAllowed(Path requestedFile) {
        return FileRelations.is(requestedFile).descendantOf(ownFile);
    }
}
