/*
 * Stand-in for the class of Microsoft's Java VM, which no machine here has. It answers from system
 * properties given on the command line:
 *   msjvm.version          the VM's version, "major.minor.build.increment[ description]"
 *   msjvm.components       the names of the system components, separated by commas
 *   msjvm.component.NAME   the version of component NAME, in the same form as msjvm.version
 * A version that is not given is answered with null.
 */

package com.ms.util;

import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.Enumeration;
import java.util.Properties;
import java.util.StringTokenizer;

public class SystemVersionManager
{
	private static final String[] VERSION_KEYS = {"MajorVersion", "MinorVersion", "BuildNumber", "BuildIncrement"};

	public static Properties getVMVersion()
	{
		return getVersion("msjvm.version");
	}

	public static Enumeration enumerate()
	{
		String names = getProperty("msjvm.components");
		return new StringTokenizer(names != null ? names : "", ",");
	}

	public static Properties getSystemComponentVersion(String name)
	{
		return getVersion("msjvm.component." + name);
	}

	private static Properties getVersion(String key)
	{
		String value = getProperty(key);
		if (value == null)
			return null;
		String[] numbersAndDescription = (value.trim() + " ").split(" ", 2);
		String[] numbers = numbersAndDescription[0].split("\\.");
		Properties version = new Properties();
		for (int i = 0; i < VERSION_KEYS.length && i < numbers.length; i++)
			version.setProperty(VERSION_KEYS[i], numbers[i]);
		version.setProperty("Description", numbersAndDescription[1].trim());
		return version;
	}

	// Under the browser this class runs from the boot class path with the applet on the stack.
	private static String getProperty(String key)
	{
		return AccessController.doPrivileged((PrivilegedAction<String>)() -> System.getProperty(key));
	}
}
