/*
 * Stand-in for a class of Microsoft's Java VM: its presence is what tells the applets that they run
 * in Internet Explorer on Windows.
 */

package com.ms.security;

public class PolicyEngine
{
}
