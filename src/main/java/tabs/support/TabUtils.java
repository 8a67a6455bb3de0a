/*
 * Holds one public static int flag, sFlag, shared process-wide and starting at zero.
 */
package tabs.support;

public abstract class TabUtils {

  public static int sFlag;
}
