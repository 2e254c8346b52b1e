/*
 * Checks which pages the JavaDetectSilent applet asks the browser to show, and in which frame.
 * Each test builds a TestBrowser with the page parameters from browser(), may load the msjvm or
 * mrj jar and set system properties, then starts the applet and compares the recorded "URL target"
 * strings. System properties and the security manager are global to the VM, so restore() puts both
 * back after each test.
 */
package bellano.javadetect;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.After;
import org.junit.Test;

public class JavaDetectSilentTest
{
	/**
	 * Expected record when the applet accepts the VM: start.html in _top, because browser() sets
	 * no StartFrame.
	 */
	private static final List<String> START = Arrays.asList("file:/site/start.html _top");

	/**
	 * Expected record for a Microsoft VM below the required version: the error page in a new
	 * window, then javadetect.html in the applet's own frame.
	 */
	private static final List<String> MSJAVA_ERROR = Arrays.asList("file:/site/msjava-incorrect.html _blank",
		"file:/site/javadetect.html _self");

	/**
	 * Cloned when the test instance is created, which is before any test sets msjvm.version or
	 * java.vendor.
	 */
	private final Properties savedProperties = (Properties)System.getProperties().clone();

	@After
	public void restore()
	{
		// A manager left by refuse() would otherwise keep refusing reads in later tests.
		System.setSecurityManager(null);
		System.setProperties(savedProperties);
	}

	private static TestBrowser browser(String... stubs) throws Exception
	{
		TestBrowser browser = new TestBrowser(stubs);
		browser.parameters.put("StartPage", "start.html");
		browser.parameters.put("JavaDetectPage", "javadetect.html");
		browser.parameters.put("MRJ_IncorrectVersionPage", "mrj-incorrect.html");
		browser.parameters.put("MSJavax86_IncorrectVersionPage", "msjava-incorrect.html");
		browser.parameters.put("MSJavax86_RequiredMajorVersion", "5");
		browser.parameters.put("MSJavax86_RequiredMinorVersion", "0");
		browser.parameters.put("MSJavax86_RequiredBuildNumber", "3300");
		browser.parameters.put("MSJavax86_RequiredBuildIncrement", "0");
		return browser;
	}

	private static List<String> pagesOnMicrosoftVM(String version) throws Exception
	{
		// With null the property stays unset, and the first assertion below expects that case to
		// reach the start page.
		if (version != null)
			System.setProperty("msjvm.version", version);
		TestBrowser browser = browser("msjvm");
		browser.start("bellano.javadetect.JavaDetectSilent");
		return browser.shownPages;
	}

	@Test
	public void showsTheStartPageInItsFrame() throws Exception
	{
		TestBrowser browser = browser();
		browser.parameters.put("StartFrame", "content");
		browser.start("bellano.javadetect.JavaDetectSilent");
		// The same browser is started again, so shownPages holds the results of both runs in
		// order.
		browser.parameters.remove("StartFrame");
		browser.start("bellano.javadetect.JavaDetectSilent");

		assertEquals(Arrays.asList("file:/site/start.html content", "file:/site/start.html _top"), browser.shownPages);
	}

	@Test
	public void comparesTheMicrosoftVMVersionPartByPart() throws Exception
	{
		assertEquals(START, pagesOnMicrosoftVM(null));
		assertEquals(MSJAVA_ERROR, pagesOnMicrosoftVM("5.0.3200.0"));
		assertEquals(START, pagesOnMicrosoftVM("5.0.3300.0"));
		assertEquals(START, pagesOnMicrosoftVM("5.1.0.0"));
	}

	@Test
	public void takesAnUnreadableVersionAsTooOld() throws Exception
	{
		assertEquals(MSJAVA_ERROR, pagesOnMicrosoftVM("5.0.x.0"));

		// Here the property is present but reading it is refused, and unlike the unset case this
		// counts as too old.
		TestBrowser.refuse("msjvm.version");
		assertEquals(MSJAVA_ERROR, pagesOnMicrosoftVM(null));
	}

	@Test
	public void resolvesPagesBesideALocalPageWithBackslashesOnMicrosoftVM() throws Exception
	{
		TestBrowser browser = browser("msjvm");
		// Backslashes in the document base must come out as forward slashes in the resolved start
		// page.
		browser.documentBase = "file:/C:\\site\\index.html";
		browser.start("bellano.javadetect.JavaDetectSilent");

		assertEquals(Arrays.asList("file:/C:/site/start.html _top"), browser.shownPages);
	}

	@Test
	public void sendsAnMRJWhoseVersionIsRefusedToTheErrorPages() throws Exception
	{
		System.setProperty("java.vendor", "Apple Computer, Inc.");
		TestBrowser browser = browser("mrj");
		TestBrowser.refuse("mrj.version");
		browser.start("bellano.javadetect.JavaDetectSilent");

		assertEquals(Arrays.asList("file:/site/mrj-incorrect.html _blank", "file:/site/javadetect.html _self"),
			browser.shownPages);
	}
}
