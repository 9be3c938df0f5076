// Stand-in for MagicIndicator's IPagerIndicator as imported from the `abs` package (not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerIndicator extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerIndicator {
}
