// Stand-in for Audience Network's Ad: the marker type handed to listeners.
package com.facebook.ads;

/**
 * Empty here; the library's Ad declares methods such as destroy and getPlacementId.
 */
public interface Ad {
}
