// Stand-in for multi-image-selector's preview (not served): shows picture "position" of "preview".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;


public class MultiPreviewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        String path = getIntent().getStringArrayListExtra("preview").get(getIntent().getIntExtra("position", 0));
        image.setImageBitmap(BitmapFactory.decodeFile(path));
        image.setOnClickListener(v -> finish());
        setContentView(image);
    }
}
