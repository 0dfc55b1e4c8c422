/*
 * Stand-in for ldoublem's com.ldoublem.ringPregressLibrary.OnSelectRing (RingProgress library,
 * not served by any registry): not the original library. Told which ring the user touched.
 */
package com.ldoublem.ringPregressLibrary;

public interface OnSelectRing {

    void Selected(Ring ring);
}
