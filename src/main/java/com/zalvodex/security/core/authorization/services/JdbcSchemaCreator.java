/*
 * Creates or updates the database schema by running the Liquibase changelog liquibase/master.xml,
 * found on the classpath, against the JDBC connection the caller passes in.
 */
package com.zalvodex.security.core.authorization.services;

import java.sql.Connection;

import liquibase.Contexts;
import liquibase.LabelExpression;
import liquibase.Liquibase;
import liquibase.database.Database;
import liquibase.database.DatabaseFactory;
import liquibase.database.jvm.JdbcConnection;
import liquibase.exception.LiquibaseException;
import liquibase.resource.ClassLoaderResourceAccessor;

public class JdbcSchemaCreator {

    public void create(Connection connection) throws LiquibaseException {
        // Liquibase picks the database dialect from the connection it wraps.
        Database database = DatabaseFactory.getInstance().findCorrectDatabaseImplementation(new JdbcConnection(connection));
        Liquibase liquibase = new Liquibase("liquibase/master.xml", new ClassLoaderResourceAccessor(), database);
        // Empty contexts and labels put no filter on which changesets run.
        liquibase.update(new Contexts(), new LabelExpression());
    }
    
}
