package com.zalvodex.security.core.authorization.permission;

import java.nio.file.Path;

/**
 * Use this class to permit read access to the ancestors of the given file.
 */
public class AncestorsFilePermission extends BaseFilePermission {

    public AncestorsFilePermission(Path file) {
        super(file, FileOperation.READ);
    }

    @Override
    protected boolean accessIsAllowed(Path requestedFile) {
        return FileRelations.is(ownFile).descendantOf(requestedFile);
    }

}
