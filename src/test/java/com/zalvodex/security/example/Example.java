/*
 * Takes the security manager and its beans from the factory, creates the tables through the ds
 * bean, then writes an editor role through the mainRealm bean before logging alice in. The two
 * file checks contrast a path below /srv/docs, covered by the WRITE DescendantFilePermission, with
 * one outside it.
 */
package com.zalvodex.security.example;

import com.zalvodex.security.core.authentification.LoggedUserToken;
import com.zalvodex.security.core.authorization.permission.DescendantFilePermission;
import com.zalvodex.security.core.authorization.permission.FileOperation;
import com.zalvodex.security.core.authorization.permission.RequestedFileAccess;
import com.zalvodex.security.core.authorization.realm.MainJdbcRealm;
import com.zalvodex.security.core.authorization.services.JdbcSchemaCreator;

import java.nio.file.Paths;
import java.sql.Connection;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

import org.apache.shiro.authz.permission.WildcardPermission;
import org.apache.shiro.ini.IniSecurityManagerFactory;
import org.apache.shiro.mgt.SecurityManager;
import org.apache.shiro.subject.Subject;

/**
 * Configures the realms from shiro.ini as a Shiro application does, writes a role and a user,
 * logs in and prints the answers of a few checks.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        IniSecurityManagerFactory factory = new IniSecurityManagerFactory("classpath:shiro.ini");
        SecurityManager securityManager = factory.getInstance();
        // The ds and mainRealm keys must match bean names in shiro.ini, or the lookups below give
        // null.
        Map<String, ?> beans = factory.getBeans();
        try (Connection conn = ((DataSource) beans.get("ds")).getConnection()) {
            // The tables must exist before the realm writes the role and user.
            new JdbcSchemaCreator().create(conn);
        }

        MainJdbcRealm realm = (MainJdbcRealm) beans.get("mainRealm");
        realm.addRoleAndPermissions("editor", Set.of(
                new WildcardPermission("doc:edit"),
                new DescendantFilePermission(Paths.get("/srv/docs"), FileOperation.WRITE)));
        // alice is written with editor as her role, which carries both permissions above.
        realm.addUser("alice", "editor", null);

        Subject subject = new Subject.Builder(securityManager).buildSubject();
        // Login comes after the writes, so the realm can find alice and her editor role.
        subject.login(new LoggedUserToken("alice"));
        System.out.println("hasRole(editor): " + subject.hasRole("editor"));
        System.out.println("isPermitted(doc:edit): " + subject.isPermitted("doc:edit"));
        System.out.println("write /srv/docs/a.txt: "
                + subject.isPermitted(new RequestedFileAccess(Paths.get("/srv/docs/a.txt"), FileOperation.WRITE)));
        // /etc/passwd is outside /srv/docs, so this check is expected to print false.
        System.out.println("write /etc/passwd: "
                + subject.isPermitted(new RequestedFileAccess(Paths.get("/etc/passwd"), FileOperation.WRITE)));
    }
}
