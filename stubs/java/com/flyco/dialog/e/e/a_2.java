// Stand-in for FlycoDialog's BaseDialog (com.flyco.dialog, not served), under the obfuscated names its caller
// uses: b = the context, b() = onCreateView, c() = setUiBeforShow, c(float) = widthScale, a(anim) = showAnim.
// The dialog takes widthScale of the screen width; the enter animation is not played.
package com.flyco.dialog.e.e;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import g.e.a.n.c_2;

public abstract class a_2<T> extends Dialog {
    protected Context b;
    private float widthScale = 1f;

    public a_2(Context context) {
        super(context);
        b = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public abstract View b();

    public abstract void c();

    @SuppressWarnings("unchecked")
    public T c(float widthScale) {
        this.widthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T a(c_2 animation) {
        return (T) this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(b());
        getWindow().setLayout((int) (b.getResources().getDisplayMetrics().widthPixels * widthScale), ViewGroup.LayoutParams.WRAP_CONTENT);
        c();
    }
}
