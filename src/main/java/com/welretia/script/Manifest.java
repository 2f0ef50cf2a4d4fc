/*
 * Holds one custom permission name as a static string constant.
 */
package com.welretia.script;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.aratog.hungrymouth.papa.permission.JPUSH_MESSAGE";


    }
}
