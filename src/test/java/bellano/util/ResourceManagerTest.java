/*
 * Checks ResourceManager against the JavaDetect bundle in the French locale: plain lookups,
 * formatting with arguments, and the exceptions raised for null arguments and for a missing bundle
 * or key.
 */
package bellano.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.util.Locale;
import java.util.MissingResourceException;
import org.junit.Test;

public class ResourceManagerTest
{
	private final ResourceManager resManager = new ResourceManager("bellano.javadetect.resource.JavaDetect", Locale.FRENCH);

	@Test
	public void looksUpAndFormatsStrings()
	{
		assertEquals("OS name:", resManager.getString("JD-1"));
		// The given version fills the MRJ line, and its trailing newline is kept.
		assertEquals("MRJ version: 2.2.5\n", resManager.getFormattedString("JD-MRJ-0", "2.2.5"));
	}

	@Test
	public void refusesMissingArgumentsAndResources()
	{
		assertThrows(IllegalArgumentException.class, () -> new ResourceManager(null));
		assertThrows(IllegalArgumentException.class, () -> resManager.setLocale(null));
		// A null argument, alone or among others, throws IllegalArgumentException rather than
		// being formatted.
		assertThrows(IllegalArgumentException.class, () -> resManager.getFormattedString("JD-MRJ-0", (String)null));
		assertThrows(IllegalArgumentException.class, () -> resManager.getFormattedString("JD-MRJ-0", "2.2.5", null));
		assertThrows(MissingResourceException.class, () -> new ResourceManager("bellano.javadetect.resource.Missing"));
		assertThrows(MissingResourceException.class, () -> resManager.getString("JD-7"));
	}
}
