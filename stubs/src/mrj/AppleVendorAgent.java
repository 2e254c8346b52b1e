/*
 * Stand-in for Apple's MRJ: a JVM agent that makes the running VM report an Apple vendor in
 * java.vendor before the applet starts, as MRJ does. Under javaws its jar must also be on the boot
 * class path, or the sandbox refuses the write.
 */

package mrj;

import java.lang.instrument.Instrumentation;

public class AppleVendorAgent
{
	public static void premain(String arguments, Instrumentation instrumentation)
	{
		System.setProperty("java.vendor", "Apple Computer, Inc.");
	}
}
