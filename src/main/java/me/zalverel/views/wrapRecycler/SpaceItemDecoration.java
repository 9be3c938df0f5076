/*
 * Passes the spacing map unchanged to the library decoration, so spacing behaves exactly as it
 * does there.
 */
package me.zalverel.views.wrapRecycler;

import java.util.HashMap;

/** The same spacing as com.app.libs.utils.wrapRecycler.SpaceItemDecoration. */
public class SpaceItemDecoration extends com.app.libs.utils.wrapRecycler.SpaceItemDecoration {
    public SpaceItemDecoration(HashMap<String, Integer> spaces) {
        super(spaces);
    }
}
