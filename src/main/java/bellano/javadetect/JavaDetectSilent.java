package bellano.javadetect;

import com.ms.util.SystemVersionManager;

import bellano.util.WebBrowser;

import java.applet.Applet;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

/**
 * This applet detect the Java VM and if ist is not correct, change the source frame  (StartPage).
 */

public class JavaDetectSilent extends Applet
{

	/**
	 * Show URL in the specified frame.
	 * @param url	new URL
	 * @param frame	frame where we want to show the URL
	 */

	protected void showDocument(String url, String frame)
	{
		try
		{
			getAppletContext().showDocument(new URL(getDocBase(), url), frame);
		}
		catch (MalformedURLException e)
		{
		}
	}

	/**
	 * Show URL in self frame.
	 * @param url	new URL
	 */

	protected void showDocument(String url)
	{
		try
		{
			getAppletContext().showDocument(new URL(getDocBase(), url));
		}
		catch (MalformedURLException e)
		{
		}
	}

	/**
	 * This method is called when the applet becomes visible on the screen.
	 */
	
	public void start() {
	
		System.out.println("OS name : " + System.getProperty("os.name"));
		System.out.println("OS architecture : " + System.getProperty("os.arch"));
		System.out.println("OS version : " + System.getProperty("os.version"));
		System.out.println("Java vendor : " + System.getProperty("java.vendor"));
		System.out.println("Java version : " + System.getProperty("java.version"));

		if (WebBrowser.isIEMRJ())
		{
			try
			{
				System.out.println("MRJ version : " + System.getProperty("mrj.version"));
			}
			catch (SecurityException sex)
			{
				System.out.println("MRJ version < 2.2");
				// The incorrect-version page opens in a new window, and then the current frame
				// switches to the detect page; the return keeps the start page from loading.
				showDocument(getParameter("MRJ_IncorrectVersionPage"), "_blank");
				showDocument(getParameter("JavaDetectPage"));
				return;
			}			
		}
		else
		if (WebBrowser.isIEWin())
		{
			try
			{
				Properties versionProperties = SystemVersionManager.getVMVersion();
				if (versionProperties != null)
				{	
					System.out.println("MSJavax86 version : " + versionProperties.getProperty("MajorVersion") + "." +
					versionProperties.getProperty("MinorVersion") + "." +
					versionProperties.getProperty("BuildNumber") + "." +
					versionProperties.getProperty("BuildIncrement") +
					versionProperties.getProperty("Description") + "\n");
					
					try
					{
						int majorVersion = Integer.parseInt(versionProperties.getProperty("MajorVersion"));
						int minorVersion = Integer.parseInt(versionProperties.getProperty("MinorVersion"));
						int buildNumber = Integer.parseInt(versionProperties.getProperty("BuildNumber"));
						int buildIncrement = Integer.parseInt(versionProperties.getProperty("BuildIncrement"));

						int requiredMajorVersion = Integer.parseInt(getParameter("MSJavax86_RequiredMajorVersion"));
						int requiredMinorVersion = Integer.parseInt(getParameter("MSJavax86_RequiredMinorVersion"));
						int requiredBuildNumber	= Integer.parseInt(getParameter("MSJavax86_RequiredBuildNumber"));
						int requiredBuildIncrement = Integer.parseInt(getParameter("MSJavax86_RequiredBuildIncrement"));
		
						// Compares the versions part by part, so a higher part stops the check.
						// For example, installed 5.0.3200.0 against required 5.0.3300.0 is too old
						// because the build 3200 is less than 3300 while the earlier parts are
						// equal.
						if ((majorVersion < requiredMajorVersion) ||
							((majorVersion == requiredMajorVersion) && 
							 ((minorVersion < requiredMinorVersion) ||
							  ((minorVersion == requiredMinorVersion) && 
							   ((buildNumber < requiredBuildNumber) ||
								((buildNumber == requiredBuildNumber) &&
								 (buildIncrement < requiredBuildIncrement)))))))
						{
							showDocument(getParameter("MSJavax86_IncorrectVersionPage"), "_blank");
							showDocument(getParameter("JavaDetectPage"));
							return;
						}
					}
					catch (NumberFormatException nfe)
					{
						// A missing parameter or a non-numeric version is treated the same as a
						// version that is too old.
						showDocument(getParameter("MSJavax86_IncorrectVersionPage"), "_blank");
						showDocument(getParameter("JavaDetectPage"));
						return;
					}
				}	
			}
			catch (Exception e)
			{
				showDocument(getParameter("MSJavax86_IncorrectVersionPage"), "_blank");
				showDocument(getParameter("JavaDetectPage"));
				return;
			}	
		}

		// This is reached when no check failed or none applied; the target frame defaults to
		// "_top" when StartFrame is not given.
		showDocument(getParameter("StartPage"), getParameter("StartFrame") != null ? getParameter("StartFrame") : "_top");
	}

	/**
	 * Return the doc base of the applet.
	 * @return base of the document
	 */

	protected URL getDocBase()
	{
		try
		{
			String docString = getDocumentBase().toExternalForm();
			// For a local file page under Internet Explorer on Windows, the backslashes of the path
			// are turned into forward slashes, so the cut at the last forward slash below works on
			// that form.
			if (WebBrowser.isIEWin())
			{
				URL u = getDocumentBase();
				if (u.getProtocol().equalsIgnoreCase("file"))
				{
					if (u.getFile().indexOf("\\") != -1)
						docString = docString.replace('\\', '/');
				}
			}
			// Keeps everything up to and including the last slash, so relative page parameters
			// resolve against the page's directory.
			return new URL(docString.substring(0, docString.lastIndexOf('/') + 1));
		}
		catch (MalformedURLException mue)
		{
			return getCodeBase();
		}
	}


}
