/*
 * Holds one permission name as a constant for use in code.
 */
package com.netease.mother;

public final class Manifest {
    public static final class permission {
        public static final String ngpush = "com.netease.mother.permission.ngpush";
    }
}
