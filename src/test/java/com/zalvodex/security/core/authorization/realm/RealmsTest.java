/*
 * Puts MainJdbcRealm and FileRealm on one in-memory H2 database, writes a wildcard role through
 * one and a file role through the other, and joins both in a DefaultSecurityManager. A user linked
 * to both roles logs in with an OpenIdToken and then a LoggedUserToken, and the test expects roles
 * and permissions from both realms to apply to the subject.
 */
package com.zalvodex.security.core.authorization.realm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvodex.security.core.authentification.LoggedUserToken;
import com.zalvodex.security.core.authentification.OpenIdToken;
import com.zalvodex.security.core.authorization.permission.AncestorsFilePermission;
import com.zalvodex.security.core.authorization.permission.DescendantFilePermission;
import com.zalvodex.security.core.authorization.permission.FileOperation;
import com.zalvodex.security.core.authorization.permission.FilePermission;
import com.zalvodex.security.core.authorization.permission.RequestedFileAccess;
import com.zalvodex.security.core.authorization.services.JdbcSchemaCreator;

import java.nio.file.Paths;
import java.sql.Connection;
import java.util.List;
import java.util.Set;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authz.permission.WildcardPermission;
import org.apache.shiro.mgt.DefaultSecurityManager;
import org.apache.shiro.subject.Subject;
import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.Test;

class RealmsTest {

    private static boolean permitted(Subject subject, String file, FileOperation operation) {
        return subject.isPermitted(new RequestedFileAccess(Paths.get(file), operation));
    }

    @Test
    void realmsLogInAndAnswerRolesAndPermissions() throws Exception {
        JdbcDataSource ds = new JdbcDataSource();
        // DB_CLOSE_DELAY=-1 keeps the in-memory database alive after the schema connection closes,
        // so the realms' later connections see the same tables.
        ds.setURL("jdbc:h2:mem:realms;DB_CLOSE_DELAY=-1");
        try (Connection conn = ds.getConnection()) {
            // The tables must exist before either realm writes rows.
            new JdbcSchemaCreator().create(conn);
        }
        MainJdbcRealm main = new MainJdbcRealm();
        FileRealm files = new FileRealm();
        main.setDataSource(ds);
        files.setDataSource(ds);
        main.addRoleAndPermissions("reader", Set.of(new WildcardPermission("doc:read")));
        files.addRoleAndPermissions("files", Set.of(
                new FilePermission(Paths.get("/srv/a.txt"), FileOperation.READ),
                new DescendantFilePermission(Paths.get("/srv/data"), FileOperation.WRITE),
                new AncestorsFilePermission(Paths.get("/srv/deep/x/y.txt"))));
        // alice is created with the reader role, then linked to the files role written through the
        // other realm.
        main.addUser("alice", "reader", null);
        main.addUserToRole("alice", "files");

        // With both realms in one security manager, a role or permission from either realm is
        // enough for the subject.
        DefaultSecurityManager securityManager = new DefaultSecurityManager(List.of(main, files));
        Subject subject = new Subject.Builder(securityManager).buildSubject();
        // A LoggedUserToken with no user name must fail authentication.
        assertThrows(AuthenticationException.class, () -> subject.login(new LoggedUserToken(null)));
        subject.login(new OpenIdToken("alice", "oid-1"));
        assertEquals("alice", subject.getPrincipal());
        // Logging out first makes the next principal check come from the LoggedUserToken login
        // alone.
        subject.logout();
        subject.login(new LoggedUserToken("alice"));
        assertEquals("alice", subject.getPrincipal());

        assertTrue(subject.hasRole("reader"));
        assertTrue(subject.hasRole("files"));
        assertTrue(subject.isPermitted("doc:read"));
        assertFalse(subject.isPermitted("doc:write"));

        assertTrue(permitted(subject, "/srv/a.txt", FileOperation.READ));
        // Granted by the WRITE permission on paths strictly below /srv/data.
        assertTrue(permitted(subject, "/srv/data/x/y.txt", FileOperation.WRITE));
        // /srv/deep is an ancestor of /srv/deep/x/y.txt, so the ancestors permission grants READ
        // on it.
        assertTrue(permitted(subject, "/srv/deep", FileOperation.READ));
        // Only WRITE was granted below /srv/data, so READ on the same file is refused.
        assertFalse(permitted(subject, "/srv/data/x/y.txt", FileOperation.READ));
    }
}
