// Stand-in for MagicIndicator's IPagerTitleView as imported from the `abs` package (not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView {
}
