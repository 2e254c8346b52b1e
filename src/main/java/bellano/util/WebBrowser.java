/*
 * Detects which browser hosts the applet by probing for vendor-specific classes, and whether the
 * applet runs with unrestricted rights. getBrowserType works out the type once and keeps it in the
 * static field browser, which isIEWin and isNetscape then read. isIEMRJ does not use that cache
 * and checks the java.vendor property instead.
 */
package bellano.util;

public class WebBrowser {

    public final static int BROWSER_UNKNOWN = 0;
    public final static int BROWSER_MSIE_WIN = 1;
    public final static int BROWSER_MSIE_MRJ = 2;
    public final static int BROWSER_NETSCAPE = 3;

    /**
     * Holds the cached result of getBrowserType; it stays -1 until that method first runs.
     */
    protected static int browser = -1; // set browser type; -1 means not defined yet


    public static boolean isIEWin() {
        if (getBrowserType() != BROWSER_MSIE_WIN) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isIEMRJ() {
        // Any vendor string containing "Apple" counts as MRJ here, whatever getBrowserType
        // reports.
        if (System.getProperty("java.vendor").indexOf("Apple") == -1) {
            return false;
        } else {
            return true;
        }
    }

    public static boolean isNetscape() {
        if (getBrowserType() != BROWSER_NETSCAPE) {
            return false;
        } else {
            return true;
        }
    }

    
    /**
     * @return true if applet has certificate or no restricted security 
     */
    public static boolean isTrustedApplet() {
        // Netscape is treated as trusted without consulting the security manager.
        if (isNetscape()) {
            return true;
        } else {
            SecurityManager securityManager = System.getSecurityManager();
            if (securityManager == null) {
                // no security manager: nothing is restricted
                return true;
            }
            try {
                // Serves as a test of privilege: a restricted sandbox refuses to let code create
                // class loaders, so passing this check means restrictions are lifted.
                securityManager.checkCreateClassLoader();
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }
    }

    public static int getBrowserType() {
        // Probes run in a fixed order (MSIE Windows, Netscape, MRJ) and the first class found
        // decides the type. The result, including BROWSER_UNKNOWN, is stored so later calls do not
        // probe again.
        if (browser == -1)//first call, -> detect the type of browser
        {
            try {
                // test MSIE
                try {
                    Class c = Class.forName("com.ms.security.PolicyEngine");
                    if (c != null) {
                        browser = BROWSER_MSIE_WIN;
                        return browser;
                    }
                } catch (ClassNotFoundException e) {
                }

                // test Netscape
                try {
                    Class c = Class.forName("netscape.security.PrivilegeManager");
                    if (c != null) {
                        browser = BROWSER_NETSCAPE;
                        return browser;
                    }
                } catch (ClassNotFoundException e) {
                }

                // test MSIE on MacOS Runtime for Java
                try {
                    Class c = Class.forName("com.apple.mrj.MRJApplicationUtils");
                    if (c != null) {
                        browser = BROWSER_MSIE_MRJ;
                        return browser;
                    }
                } catch (ClassNotFoundException e) {
                }

                // default: BROWSER_UNKNOWN
                browser = BROWSER_UNKNOWN;
            } catch (Exception e) {
                // Other failures while probing, such as a SecurityException, also settle on
                // BROWSER_UNKNOWN, and that result is cached too.
                browser = BROWSER_UNKNOWN;  // if unknown error occured
            }
        }
        return browser;
    }
}
