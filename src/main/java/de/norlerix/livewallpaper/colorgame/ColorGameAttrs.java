/*
 * Declares an empty final class with no fields or methods.
 */
package de.norlerix.livewallpaper.colorgame;

public final class ColorGameAttrs {
}
