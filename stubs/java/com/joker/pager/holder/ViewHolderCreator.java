// Stand-in for BannerPager's ViewHolderCreator.
package com.joker.pager.holder;

public interface ViewHolderCreator<H extends ViewHolder> {
    H createViewHolder();
}
