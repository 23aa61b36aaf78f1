/*
 * Holds one version code as the fixed string "119", not an int.
 */
package com.galretec.constants;

public class VersionConstants {
    public static final String ARG_VERSION_CODE = "119";
}
