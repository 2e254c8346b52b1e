/*
 * Stand-in for a class of Netscape's Java VM: its presence is what tells the applets that they run
 * in Netscape.
 */

package netscape.security;

public class PrivilegeManager
{
}
