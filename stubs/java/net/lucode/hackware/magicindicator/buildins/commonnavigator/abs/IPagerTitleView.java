// Stand-in for MagicIndicator's IPagerTitleView (not served): a title, told how far it is selected (0..1).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelectedFraction(float fraction);
}
