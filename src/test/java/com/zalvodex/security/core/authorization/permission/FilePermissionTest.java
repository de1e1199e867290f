/*
 * Checks which RequestedFileAccess values three file permission kinds imply, comparing operation
 * and path. It also checks that FilePermissionResolver turns each permission's toString text back
 * into a permission of the same class and text, and that other text comes back as a
 * WildcardPermission.
 */
package com.zalvodex.security.core.authorization.permission;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Paths;

import org.apache.shiro.authz.Permission;
import org.apache.shiro.authz.permission.WildcardPermission;
import org.junit.jupiter.api.Test;

class FilePermissionTest {

    private static RequestedFileAccess access(String file, FileOperation operation) {
        return new RequestedFileAccess(Paths.get(file), operation);
    }

    @Test
    void filePermissionsGrantOnlyTheirFiles() {
        FilePermission same = new FilePermission(Paths.get("/srv/data/a.txt"), FileOperation.READ);
        assertTrue(same.implies(access("/srv/data/a.txt", FileOperation.READ)));
        // x/../a.txt normalizes to /srv/data/a.txt, so the requested path is expected to match
        // after normalization.
        assertTrue(same.implies(access("/srv/data/x/../a.txt", FileOperation.READ)));
        assertFalse(same.implies(access("/srv/data/b.txt", FileOperation.READ)));
        assertFalse(same.implies(access("/srv/data/a.txt", FileOperation.WRITE)));

        DescendantFilePermission below = new DescendantFilePermission(Paths.get("/srv/data"), FileOperation.WRITE);
        assertTrue(below.implies(access("/srv/data/x/y.txt", FileOperation.WRITE)));
        // The folder itself is refused; only paths strictly below it count.
        assertFalse(below.implies(access("/srv/data", FileOperation.WRITE)));
        // This normalizes to /srv/etc/passwd, outside /srv/data, so the .. cannot climb out of the
        // folder.
        assertFalse(below.implies(access("/srv/data/../etc/passwd", FileOperation.WRITE)));
        // A shared name prefix is not enough: /srv/database is a sibling of /srv/data, not inside
        // it.
        assertFalse(below.implies(access("/srv/database", FileOperation.WRITE)));

        // Built without an operation; the assertions expect READ on the folders above its file and
        // nothing else.
        AncestorsFilePermission ancestors = new AncestorsFilePermission(Paths.get("/srv/data/x/y.txt"));
        assertTrue(ancestors.implies(access("/srv/data", FileOperation.READ)));
        assertFalse(ancestors.implies(access("/srv/data", FileOperation.WRITE)));
        // A path below the file is not one of its ancestors.
        assertFalse(ancestors.implies(access("/srv/data/x/y.txt/z", FileOperation.READ)));

        // A permission that is not a file access request is not implied.
        assertFalse(below.implies(new WildcardPermission("*")));
    }

    @Test
    void resolverReadsBackWhatToStringGives() {
        FilePermissionResolver resolver = new FilePermissionResolver();
        Permission[] permissions = {
                new FilePermission(Paths.get("/srv/a.txt"), FileOperation.WRITE),
                new DescendantFilePermission(Paths.get("/srv/data"), FileOperation.READ),
                new AncestorsFilePermission(Paths.get("/srv/data/x/y.txt"))
        };
        for (Permission permission : permissions) {
            // Round trip: the stored text must give back the same class and the same text.
            Permission resolved = resolver.resolvePermission(permission.toString());
            assertEquals(permission.getClass(), resolved.getClass());
            assertEquals(permission.toString(), resolved.toString());
        }
        // Text outside the file permission format is expected to fall back to a Shiro
        // WildcardPermission.
        Permission wildcard = resolver.resolvePermission("doc:read");
        assertTrue(wildcard instanceof WildcardPermission);
        assertTrue(wildcard.implies(new WildcardPermission("doc:read")));
    }
}
