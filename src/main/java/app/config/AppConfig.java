/*
 * Build settings held as compile-time constants: debug flag, package name, build type and version
 * code.
 */
package app.config;

public final class AppConfig {

	public final static boolean DEBUG      = false;

	public final static String  PACKAGE_NAME  = "com.allario.frame";

	public final static String  BUILD_TYPE   = "release";

	public final static Integer VERSION_CODE = 1;

}
