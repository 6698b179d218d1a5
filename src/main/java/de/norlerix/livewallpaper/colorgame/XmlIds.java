/*
 * Holds one constant: the settings XML resource id.
 */
package de.norlerix.livewallpaper.colorgame;

/**
 * Xml resource identifiers; each field copies the R.xml field of the same name.
 */
public final class XmlIds {

	public static final int mountainsummer_settings = R.xml.mountainsummer_settings;
}
