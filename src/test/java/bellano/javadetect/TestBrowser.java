package bellano.javadetect;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.security.Permission;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The tests' browser: it loads the applets from the built jar, on a VM that poses as a host only
 * through the stand-in jars it is given, and records each page that an applet shows.
 */

public class TestBrowser
{
	public final Map<String, String> parameters = new HashMap<>();

	public final List<String> shownPages = new ArrayList<>();

	public String documentBase = "file:/site/index.html";

	private final ClassLoader classLoader;

	/**
	 * @param stubs names of the stand-in jars, target/javadetect-NAME-stub.jar
	 */

	public TestBrowser(String... stubs) throws Exception
	{
		// Slot 0 is the built jar and the stubs follow in the order given.
		URL[] jars = new URL[stubs.length + 1];
		jars[0] = new File("target/javadetect.jar").toURI().toURL();
		for (int i = 0; i < stubs.length; i++)
			jars[i + 1] = new File("target/javadetect-" + stubs[i] + "-stub.jar").toURI().toURL();
		// The parent is the platform loader, so the applets and stubs come only from these jars.
		// Without stubs the VM looks like an unknown host.
		classLoader = new URLClassLoader(jars, ClassLoader.getPlatformClassLoader());
	}

	/**
	 * Creates the applet on the page at documentBase, then calls init() and start().
	 */

	public Applet start(String className) throws Exception
	{
		Applet applet = (Applet)classLoader.loadClass(className).getDeclaredConstructor().newInstance();
		// One proxy serves as both stub and context, so getAppletContext can return the proxy
		// itself.
		applet.setStub((AppletStub)Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] {AppletStub.class, AppletContext.class}, this::answer));
		applet.init();
		applet.start();
		return applet;
	}

	public Object call(String className, String methodName) throws Exception
	{
		return classLoader.loadClass(className).getMethod(methodName).invoke(null);
	}

	/**
	 * Installs a security manager that refuses the permission of this name, as a sandbox does.
	 */

	public static void refuse(String permissionName)
	{
		System.setSecurityManager(new SecurityManager()
		{
			public void checkPermission(Permission permission)
			{
				// A property permission is named by its key and a runtime permission by its
				// action, so "msjvm.version" and "createClassLoader" are both refusable. Every
				// other permission is granted.
				if (permission.getName().equals(permissionName))
					throw new SecurityException(permissionName);
			}
		});
	}

	private Object answer(Object proxy, Method method, Object[] arguments) throws Exception
	{
		switch (method.getName())
		{
			case "getParameter":
				return parameters.get(arguments[0]);
			case "getDocumentBase":
				return new URL(documentBase);
			case "getAppletContext":
				return proxy;
			case "showDocument":
				// The one-argument showDocument is recorded with _self, the current page.
				shownPages.add(arguments[0] + " " + (arguments.length > 1 ? arguments[1] : "_self"));
				return null;
			// A method with a primitive return type, such as isActive, would throw
			// NullPointerException on this null.
			default:
				return null;
		}
	}
}
