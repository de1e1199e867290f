/*
 * Wraps a path, normalized once, to test whether it equals or lies strictly below another path.
 */
package com.zalvodex.security.core.authorization.permission;

import java.nio.file.Path;

/**
 * Relations between two files, compared as normalized paths.
 */
public class FileRelations {
    private final Path file;

    private FileRelations(Path file) {
        this.file = file.normalize();
    }

    public static FileRelations is(Path file) {
        return new FileRelations(file);
    }

    public boolean descendantOf(Path other) {
        Path folder = other.normalize();
        // Path.startsWith compares whole name elements, and equality is excluded, so a folder is
        // not its own descendant.
        return file.startsWith(folder) && !file.equals(folder);
    }

    public boolean theSameAs(Path other) {
        return file.equals(other.normalize());
    }
}
