// Stand-in for bakumon's BulletinView: a vertical notice board that shows its adapter's items one
// after another (turning every 3 s when there are several) and reports a tapped item's position.
package me.bakumon.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ViewFlipper;

import me.bakumon.library.b.a_2;

public class BulletinView extends ViewFlipper {
    /** OnBulletinItemClickListener. */
    public interface a_2 {
        void a(int position);
    }

    private BulletinView.a_2 listener;

    public BulletinView(Context context) {
        super(context);
    }

    public BulletinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
    }

    public void setOnBulletinItemClickListener(BulletinView.a_2 listener) {
        this.listener = listener;
    }

    public void setAdapter(me.bakumon.library.b.a_2<?> adapter) {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.a(); i++) {
            View item = adapter.b(i);
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) listener.a(position);
            });
            addView(item);
        }
        if (adapter.a() > 1) startFlipping();
    }
}
