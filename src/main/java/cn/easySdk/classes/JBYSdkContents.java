package cn.easySdk.classes;

/**
 * The SDK settings that GameApplication reads from assets/byconfig.json at start.
 */
public class JBYSdkContents {
	/**
	 * Each field is null until GameApplication has read the config.
	 */
	public static String byControlVersion;
	/**
	 * Also the SDK's fallback channel, used by Util.reInitChannel.
	 */
	public static String bySpreadID;
	public static String byServerId;
	public static String byLoginType;
	public static String byLogoType;
}
