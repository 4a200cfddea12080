/*
 * Plain data holder with public fields describing one application entry; no behaviour.
 */
package com.melvolio.alphabet;

public class ApplicationDetail {

	public int id;

	public String applicationName;
	public String applicationDescription;
	public String packageName;
	public String iconName;
}
