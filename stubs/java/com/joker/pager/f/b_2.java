// Stand-in for BannerPager's ViewHolderCreator (obfuscated name the callers use).
package com.joker.pager.f;

public interface b_2<H extends a_2> {
    H a();
}
