/*
 * Stand-in for ldoublem's com.ldoublem.ringPregressLibrary.Ring (RingProgress library, not served
 * by any registry): not the original library. One ring of a RingProgress: its progress in
 * percent, its name and value labels, and its colours.
 */
package com.ldoublem.ringPregressLibrary;

public class Ring {

    final int progress;
    final String name;
    final String value;
    final int color;
    final int shadowColor;

    public Ring(int progress, String name, String value, int color, int shadowColor) {
        this.progress = progress;
        this.name = name;
        this.value = value;
        this.color = color;
        this.shadowColor = shadowColor;
    }
}
