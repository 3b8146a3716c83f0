package com.allario.pad;

/**
 * Build constants: the schema versions of XpcApp.db (TARGET_SDK) and of the per-user databases
 * (TARGET_VERSION).
 */
public final class BuildInfo {
    public static final int TARGET_SDK = 1;
    public static final int TARGET_VERSION = 1;

    private BuildInfo() {
    }
}
