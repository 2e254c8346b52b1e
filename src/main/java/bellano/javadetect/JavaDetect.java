package bellano.javadetect;

import com.ms.util.SystemVersionManager;

import bellano.util.ResourceManager;
import bellano.util.WebBrowser;

import java.applet.Applet;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.SystemColor;
import java.awt.TextArea;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This applet detect the Java environment on a client.
 */

public class JavaDetect extends Applet
{

	/**
	 * Resource manager for string resources.
	 */

	static ResourceManager resManager = new ResourceManager("bellano.javadetect.resource.JavaDetect");

	/**
	 * Message area of the applet.
	 */
	
	protected TextArea messageArea = new TextArea(resManager.getString("JD-0"));

	/**
	 * Name's label of the operating system.
	 */
	
	protected Label osNameLabel	= new Label(resManager.getString("JD-1"), Label.CENTER);
	
	/**
	 * Name of the operating system of the client.
	 */
	
	protected Label osName = new Label("", Label.LEFT);
	
	/**
	 * Architecture's label of the operating system.
	 */

	protected Label osArchitectureLabel = new Label(resManager.getString("JD-2"), Label.CENTER);
	
	/**
	 * Architecture of the operating system of the client.
	 */

	protected Label osArchitecture = new Label("", Label.LEFT);

	/**
	 * Version's label of the operating system.
	 */

	protected Label osVersionLabel = new Label(resManager.getString("JD-3"), Label.CENTER);
	
	/**
	 * Version of the operating system of the client.
	 */

	protected Label osVersion = new Label("", Label.LEFT);

	/**
	 * Vendor's label of the Java VM.
	 */

	protected Label javaVendorLabel = new Label(resManager.getString("JD-4"), Label.CENTER);
	
	/**
	 * Vendor of the Java VM of the client.
	 */

	protected Label javaVendor = new Label("", Label.LEFT);

	/**
	 * Version's label of the Java VM.
	 */

	protected Label javaVersionLabel = new Label(resManager.getString("JD-5"), Label.CENTER);
	
	/**
	 * Version of the Java VM of the client.
	 */

	protected Label javaVersion = new Label("", Label.LEFT);

	/**
	 * Info's label of the applet.
	 */
	
	protected Label infoLabel = new Label(resManager.getString("JD-6"), Label.LEFT);
	
	/**
	 * Information text of the applet.
	 */

	protected TextArea info = new TextArea();
	
	/**
	 * Panel containing the object with the description of the Java VM.
	 */
	
	protected Panel javaPanel = new Panel();

	/**
	 * Panel containing the object with the info text of the applet.
	 */

	protected Panel infoPanel = new Panel();

	/**
	 * Creates the message area of the applet.
	 * The message area is the top panel of the applet
	 */
	
	protected void createMessageArea() {
	
		messageArea.setEditable(false);
	}

	/**
	 * Show URL in the specified frame.
	 * @param url	new URL
	 * @param frame	frame where we want to show the URL
	 */

	protected void showDocument(String url, String frame) {
	
		try
		{
			// A malformed relative URL is ignored, so nothing is shown and no error reaches the
			// page.
			getAppletContext().showDocument(new URL(getDocBase(), url), frame);
		}
		catch (MalformedURLException e) {}
	}
	
	/**
	 * Creates the java panel of the applet.
	 * With this panel, we describe the java virtual machine of the client.
	 */

	protected void createJavaPanel() {

		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = gbc.BOTH;
		
		javaPanel.setLayout(gbl);
		
		// Labels take 4 parts and values 6 parts of any extra width, a 40/60 split; the weight set
		// here carries over to every later row because the same constraints object is reused.
		gbc.weightx		= 4;
		// RELATIVE puts the label next to last in its row and REMAINDER ends the row with the
		// value, so each label and value pair forms one row.
		gbc.gridwidth	= gbc.RELATIVE;
		gbl.setConstraints(osNameLabel, gbc);
		javaPanel.add(osNameLabel);
		
		gbc.weightx		= 6;
		gbc.gridwidth	= gbc.REMAINDER;
		gbl.setConstraints(osName, gbc);
		javaPanel.add(osName);

		// Only gridwidth is changed for the remaining rows; fill and the weight of 6 stay from the
		// previous add.
		gbc.gridwidth	= gbc.RELATIVE;
		gbl.setConstraints(osArchitectureLabel, gbc);
		javaPanel.add(osArchitectureLabel);
		
		gbc.gridwidth	= gbc.REMAINDER;
		gbl.setConstraints(osArchitecture, gbc);
		javaPanel.add(osArchitecture);

		gbc.gridwidth	= gbc.RELATIVE;
		gbl.setConstraints(osVersionLabel, gbc);
		javaPanel.add(osVersionLabel);
		
		gbc.gridwidth	= gbc.REMAINDER;
		gbl.setConstraints(osVersion, gbc);
		javaPanel.add(osVersion);

		gbc.gridwidth	= gbc.RELATIVE;
		gbl.setConstraints(javaVendorLabel, gbc);
		javaPanel.add(javaVendorLabel);
		
		gbc.gridwidth	= gbc.REMAINDER;
		gbl.setConstraints(javaVendor, gbc);
		javaPanel.add(javaVendor);

		gbc.gridwidth	= gbc.RELATIVE;
		gbl.setConstraints(javaVersionLabel, gbc);
		javaPanel.add(javaVersionLabel);
				
		gbc.gridwidth	= gbc.REMAINDER;
		gbl.setConstraints(javaVersion, gbc);
		javaPanel.add(javaVersion);
		
	}

	/**
	 * Creates the info panel of the applet.
	 * With this panel, we give a lot of a information about Java environemnt of the client.
	 */

	protected void createInfoPanel() {
	
		GridBagLayout gbl = new GridBagLayout();
		GridBagConstraints gbc = new GridBagConstraints();

		infoPanel.setLayout(gbl);

		// The label row weighs 1 against 4 for the text area, so the text area gets four fifths of
		// the extra height.
		gbc.fill	= gbc.HORIZONTAL;		
		gbc.weighty = 1.0;
		gbc.gridwidth = gbc.REMAINDER;
		gbl.setConstraints(infoLabel, gbc);
		infoPanel.add(infoLabel);

		// This reuses the constraints object, so gridwidth stays REMAINDER and the text area sits
		// on its own row under the label.
		gbc.fill	= gbc.BOTH;		
		gbc.weighty = 4.0;		
		gbl.setConstraints(info, gbc);
		infoPanel.add(info);
	}

	/**
	 * This method is called when the applet becomes visible on the screen.
	 */
	
	public void start() {
	
		// Values are refreshed on every start, and the info text is cleared before it is filled again.
		info.setText("");
		osName.setText(System.getProperty("os.name"));
		osArchitecture.setText(System.getProperty("os.arch"));
		osVersion.setText(System.getProperty("os.version"));
		javaVendor.setText(System.getProperty("java.vendor"));
		javaVersion.setText(System.getProperty("java.version"));

		if (WebBrowser.isIEMRJ())
		{
			try
			{
				// A SecurityException on reading this property is taken as the sign that the MRJ
				// version cannot be read, and a resource message is shown in its place.
				info.append(resManager.getFormattedString("JD-MRJ-0", System.getProperty("mrj.version")));
			}
			catch (SecurityException sex)
			{
				info.append(resManager.getString("JD-MRJ-1"));
			}			
		}
		else
		if (WebBrowser.isIEWin())
		{
			try
			{
				// Any exception from the Microsoft VM classes, including a failure to load them,
				// is caught by the outer handler and leaves the info area as it is.
				Properties versionProperties = SystemVersionManager.getVMVersion();
				if (versionProperties != null)
				{	
					// The description is joined to the build increment with no separator.
					info.append(resManager.getString("JD-MSJ-0") + " " + 
					versionProperties.getProperty("MajorVersion") + "." +
					versionProperties.getProperty("MinorVersion") + "." +
					versionProperties.getProperty("BuildNumber") + "." +
					versionProperties.getProperty("BuildIncrement") +
					versionProperties.getProperty("Description") + "\n");
					info.append(resManager.getString("JD-MSJ-1") + " " + versionProperties.getProperty("MajorVersion") + "\n");
					info.append(resManager.getString("JD-MSJ-2") + " " + versionProperties.getProperty("MinorVersion") + "\n");
					info.append(resManager.getString("JD-MSJ-3") + " " + versionProperties.getProperty("BuildNumber") + "\n");
					info.append(resManager.getString("JD-MSJ-4") + " " + versionProperties.getProperty("BuildIncrement") + "\n");
					info.append(resManager.getString("JD-MSJ-5") + " " + versionProperties.getProperty("Description") + "\n");
					info.append(resManager.getString("JD-MSJ-6") + "\n");
					
					Enumeration systemComponentNames = SystemVersionManager.enumerate();
					while (systemComponentNames.hasMoreElements())
					{
						String systemComponentName = (String)systemComponentNames.nextElement();
						// A component with no version properties is left out of the listing.
						Properties componentProperties = SystemVersionManager.getSystemComponentVersion(systemComponentName);
						if (componentProperties == null)
							continue;
						info.append(resManager.getString("JD-MSJ-7") + " " + systemComponentName);
						info.append(" " + resManager.getString("JD-MSJ-8") + " ");
						info.append(componentProperties.getProperty("MajorVersion") + ".");
						info.append(componentProperties.getProperty("MinorVersion") + ".");
						info.append(componentProperties.getProperty("BuildNumber") + ".");
						info.append(componentProperties.getProperty("BuildIncrement") + " ");
						info.append(componentProperties.getProperty("Description"));
						info.append("\n");
					}
					
					try
					{
						// A missing or non-numeric version value or applet parameter throws
						// NumberFormatException and skips the comparison.
						int majorVersion = Integer.parseInt(versionProperties.getProperty("MajorVersion"));
						int minorVersion = Integer.parseInt(versionProperties.getProperty("MinorVersion"));
						int buildNumber = Integer.parseInt(versionProperties.getProperty("BuildNumber"));
						int buildIncrement = Integer.parseInt(versionProperties.getProperty("BuildIncrement"));

						int requiredMajorVersion = Integer.parseInt(getParameter("MSJavax86_RequiredMajorVersion"));
						int requiredMinorVersion = Integer.parseInt(getParameter("MSJavax86_RequiredMinorVersion"));
						int requiredBuildNumber	= Integer.parseInt(getParameter("MSJavax86_RequiredBuildNumber"));
						int requiredBuildIncrement = Integer.parseInt(getParameter("MSJavax86_RequiredBuildIncrement"));

						// The result of the version check is not acted upon in this applet.
						if ((majorVersion < requiredMajorVersion) ||
							((majorVersion == requiredMajorVersion) && 
							 ((minorVersion < requiredMinorVersion) ||
							  ((minorVersion == requiredMinorVersion) && 
							   ((buildNumber < requiredBuildNumber) ||
								((buildNumber == requiredBuildNumber) &&
								 (buildIncrement < requiredBuildIncrement)))))))
						{
						}
					}
					catch (NumberFormatException nfe)
					{
					}
				}	
				
			}
			catch (Exception e)
			{
			}	
		}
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
			return new URL(docString.substring(0, docString.lastIndexOf('/') + 1));
		}
		catch (MalformedURLException mue)
		{
			return getCodeBase();
		}
	}

	/**
	 * This method is called when the applet is first loaded.
	 */
  
	public void init() {
	
		// Panels are built before the layout is set and before they are added, and the three rows
		// match the order of the add calls below.
		super.init();
	
		setBackground(SystemColor.control);
		setForeground(SystemColor.controlText);
    	
		createMessageArea();
		createJavaPanel();
		createInfoPanel();

		// Three equal-height rows with a 2-pixel gap: message area, VM details and info text.
		setLayout(new GridLayout(3, 1, 2, 2));
    	
		add(messageArea);
		add(javaPanel);
		add(infoPanel);
    	
		// Lays out the components now that they are added after the applet was created.
		validate();
	}

}
