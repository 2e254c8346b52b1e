/*
 * Checks WebBrowser's static queries, calling them by reflection through a fresh TestBrowser class
 * loader, so each call sees only the jars it names. The browser type follows which VM classes are
 * present. Trust follows Netscape classes or the right to create class loaders.
 */
package bellano.util;

import static org.junit.Assert.assertEquals;

import bellano.javadetect.TestBrowser;
import org.junit.After;
import org.junit.Test;

public class WebBrowserTest
{
	@After
	public void removeSecurityManager()
	{
		System.setSecurityManager(null);
	}

	private static Object ask(String methodName, String... stubs) throws Exception
	{
		// A new loader each time, so WebBrowser is loaded afresh and sees only these jars.
		return new TestBrowser(stubs).call("bellano.util.WebBrowser", methodName);
	}

	@Test
	public void tellsTheBrowserByTheClassesOfItsVM() throws Exception
	{
		assertEquals(WebBrowser.BROWSER_UNKNOWN, ask("getBrowserType"));
		assertEquals(WebBrowser.BROWSER_MSIE_WIN, ask("getBrowserType", "msjvm"));
		assertEquals(WebBrowser.BROWSER_MSIE_MRJ, ask("getBrowserType", "mrj"));
		assertEquals(WebBrowser.BROWSER_NETSCAPE, ask("getBrowserType", "netscape"));
		// When both jars are present, the Microsoft VM's classes take precedence over Netscape's.
		assertEquals(WebBrowser.BROWSER_MSIE_WIN, ask("getBrowserType", "netscape", "msjvm"));
		assertEquals(true, ask("isNetscape", "netscape"));
		assertEquals(false, ask("isNetscape", "msjvm"));
	}

	@Test
	public void trustsNetscapeAndAnAppletThatMayCreateClassLoaders() throws Exception
	{
		// With no security manager installed, nothing is refused, so the applet counts as trusted.
		assertEquals(true, ask("isTrustedApplet"));

		// Both browsers are built before refuse(), because creating their URLClassLoader needs the
		// createClassLoader permission that refuse() then denies.
		TestBrowser netscape = new TestBrowser("netscape");
		TestBrowser unknown = new TestBrowser();
		TestBrowser.refuse("createClassLoader");
		assertEquals(true, netscape.call("bellano.util.WebBrowser", "isTrustedApplet"));
		assertEquals(false, unknown.call("bellano.util.WebBrowser", "isTrustedApplet"));
	}
}
