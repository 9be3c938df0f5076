// Stand-in for MagicIndicator's IPagerIndicator under its obfuscated name (not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface c_2 extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator {
}
