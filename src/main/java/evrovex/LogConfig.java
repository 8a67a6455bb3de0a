/*
 * Logging switch fixed at class load: true only when persist.sys.log.ctrl reads yes.
 */
package evrovex;

public abstract class LogConfig
{
	public static final boolean logEnabled = DeviceInfoCache.getProperty("persist.sys.log.ctrl", "no").equals("yes");
}
