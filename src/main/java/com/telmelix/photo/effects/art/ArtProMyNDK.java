/*
 * Declares getPackages as native, so its body has to come from a native library linked at run
 * time.
 */
package com.telmelix.photo.effects.art;

/**
 * The native part, which holds the allowed package list, is not part of this project: no library
 * is loaded, so calling getPackages throws UnsatisfiedLinkError and the splash's check stays.
 */
public class ArtProMyNDK {
    public native String[] getPackages();
}
