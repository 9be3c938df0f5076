// Stand-in for MagicIndicator's IPagerTitleView under its obfuscated name (not served).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.a;

public interface d_2 extends net.lucode.hackware.magicindicator.buildins.commonnavigator.abstracts.IPagerTitleView {
}
