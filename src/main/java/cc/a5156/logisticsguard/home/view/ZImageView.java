/*
 * An ImageView that can be created from layout XML with attributes through its two-argument
 * constructor, and that also declares the Checkable interface.
 */
package cc.a5156.logisticsguard.home.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class ZImageView extends ImageView implements Checkable{
    public ZImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {

    }

    @Override
    public void toggle() {

    }
}
