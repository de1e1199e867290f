/*
 * Builds a comma-separated list of single-quoted class simple names, meant for the inside of an
 * SQL IN clause.
 */
package com.zalvodex.security.core.util;

public class SqlUtils {
    
    public static final String in(Class[] permissions){
        if(permissions == null)
            throw new NullPointerException("Parametr permissions can not be null");
        
        if(permissions.length < 1)
            throw new IllegalArgumentException("Parametr persmissions is empty");
        
        StringBuilder builder = new StringBuilder();
        int lastIndex = permissions.length - 1;
        for(int i = 0; i < permissions.length; i++){
            Class clazz = permissions[i];
            String name = clazz.getSimpleName();
            builder.append("'").append(name).append("'");
            // Commas go only between items, so {Read.class, Write.class} gives 'Read','Write' and
            // a single class gives 'Read'.
            if(i < lastIndex)
                builder.append(",");
        }
        return builder.toString();
    }
}
