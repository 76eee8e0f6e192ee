// Stand-in for the ViewNaver host (it cannot be had): the plug-in interface it loads.
package com.daldera.viewnaver;

public interface Plugin {

	public int getPriorityPoint();
	public String getName();
	public boolean beforeDefaultSetup();
	public boolean afterDefaultSetup();
	public boolean terminate();
}
