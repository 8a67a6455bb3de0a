/*
 * Holds one process-wide CompatHelper instance, created at class initialization.
 */
package app.network.cache2;

import account.CompatHelper;

public abstract class ConnectionDbHolder {

  public static final CompatHelper database = new CompatHelper();

}
