/*
 * Starts the JavaDetect applet through TestBrowser and reads its AWT components back by index.
 * Index 0 is an intro text area, 1 a panel of caption and value labels, and 2 a panel whose text
 * area holds details of the VM. Tests choose what the msjvm or mrj jar reports by setting system
 * properties, and restoreProperties() puts back the copy taken when the instance was created.
 */
package bellano.javadetect;

import static org.junit.Assert.assertEquals;

import java.applet.Applet;
import java.awt.Container;
import java.awt.Label;
import java.awt.TextArea;
import java.util.Properties;
import org.junit.After;
import org.junit.Test;

public class JavaDetectTest
{
	private final Properties savedProperties = (Properties)System.getProperties().clone();

	@After
	public void restoreProperties()
	{
		System.setProperties(savedProperties);
	}

	private static String info(Applet applet)
	{
		// Component 2 is a panel with the "Information:" label at 0 and the text area at 1.
		return ((TextArea)((Container)applet.getComponent(2)).getComponent(1)).getText();
	}

	@Test
	public void showsTheOperatingSystemAndJavaVM() throws Exception
	{
		Applet applet = new TestBrowser().start("bellano.javadetect.JavaDetect");

		assertEquals("This applet shows the operating system and the Java virtual machine\nthat your browser runs it on.",
			((TextArea)applet.getComponent(0)).getText());
		String[] rows = {"OS name:", "os.name", "OS architecture:", "os.arch", "OS version:", "os.version",
			"Java vendor:", "java.vendor", "Java version:", "java.version"};
		Container javaPanel = (Container)applet.getComponent(1);
		// Even indexes hold captions; odd ones name the property whose current value that label
		// must show.
		for (int i = 0; i < rows.length; i++)
			assertEquals(i % 2 == 0 ? rows[i] : System.getProperty(rows[i]), ((Label)javaPanel.getComponent(i)).getText());
		assertEquals("Information:", ((Label)((Container)applet.getComponent(2)).getComponent(0)).getText());
		// With neither the msjvm nor the mrj jar loaded, the information area stays empty.
		assertEquals("", info(applet));
	}

	@Test
	public void listsTheMicrosoftVMVersionAndItsSystemComponents() throws Exception
	{
		System.setProperty("msjvm.version", "5.0.3200.0 Release");
		System.setProperty("msjvm.components", "JIT,AWT");
		System.setProperty("msjvm.component.JIT", "5.0.3200.0 compiler");
		System.setProperty("msjvm.component.AWT", "1.1.4.0");

		Applet applet = new TestBrowser("msjvm").start("bellano.javadetect.JavaDetect");

		// The version numbers and description are joined without a space, and AWT, which has no
		// description, ends in a trailing space.
		assertEquals("Microsoft VM version: 5.0.3200.0Release\n"
			+ "Major version: 5\nMinor version: 0\nBuild number: 3200\nBuild increment: 0\nDescription: Release\n"
			+ "System components:\n"
			+ "Component: JIT version: 5.0.3200.0 compiler\n"
			+ "Component: AWT version: 1.1.4.0 \n", info(applet));
	}

	@Test
	public void showsTheMRJVersion() throws Exception
	{
		System.setProperty("java.vendor", "Apple Computer, Inc.");
		System.setProperty("mrj.version", "2.2.5");

		assertEquals("MRJ version: 2.2.5\n", info(new TestBrowser("mrj").start("bellano.javadetect.JavaDetect")));
	}
}
