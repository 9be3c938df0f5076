// Stand-in for a Flyco enter animation (obfuscated g.e.a.n.c_2, not served); the dialog stand-in does not play it.
package g.e.a.n;

public class c_2 {
}
