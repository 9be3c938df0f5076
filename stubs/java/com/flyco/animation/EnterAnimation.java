// Stand-in for one of FlycoAnimation's enter animations (com.flyco.animation, not served; which one is not
// known, so it has a plain name); the dialog stand-in does not play it.
package com.flyco.animation;

public class EnterAnimation {
}
