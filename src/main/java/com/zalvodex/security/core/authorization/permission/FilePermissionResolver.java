/*
 * Matches the first colon-separated part against the simple class names of the three file
 * permissions, then builds that class from the operation and path parts.
 */
package com.zalvodex.security.core.authorization.permission;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.permission.PermissionResolver;
import org.apache.shiro.authz.permission.WildcardPermission;

/**
 * Rebuilds the file permissions from the text that {@link BaseFilePermission#toString()} gives;
 * any other text is a {@link WildcardPermission}.
 */
public class FilePermissionResolver implements PermissionResolver {

    @Override
    public Permission resolvePermission(String permissionString) {
        // A limit of 3 keeps any further colons inside the path. For example,
        // FilePermission:READ:/data/a.txt gives type FilePermission, operation READ and path
        // /data/a.txt, while printer:print has only two parts and becomes a WildcardPermission.
        String[] parts = permissionString.split(":", 3);
        if (parts.length == 3) {
            Path file = Paths.get(parts[2]);
            if (parts[0].equals(FilePermission.class.getSimpleName())) {
                // valueOf accepts only the exact names READ or WRITE and throws
                // IllegalArgumentException for anything else, such as read.
                return new FilePermission(file, FileOperation.valueOf(parts[1]));
            }
            if (parts[0].equals(DescendantFilePermission.class.getSimpleName())) {
                return new DescendantFilePermission(file, FileOperation.valueOf(parts[1]));
            }
            if (parts[0].equals(AncestorsFilePermission.class.getSimpleName())) {
                // The operation part is not used here; this permission is always created for READ.
                return new AncestorsFilePermission(file);
            }
        }
        return new WildcardPermission(permissionString);
    }
}
