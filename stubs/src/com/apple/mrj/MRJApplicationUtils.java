/*
 * Stand-in for a class of Apple's MRJ: its presence is what tells the applets that they run in
 * Internet Explorer on Mac OS.
 */

package com.apple.mrj;

public class MRJApplicationUtils
{
}
