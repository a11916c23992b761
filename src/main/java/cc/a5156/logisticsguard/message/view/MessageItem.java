/*
 * A LinearLayout that inflates item_message into itself, so that layout's views become its own
 * children. It has only the attribute-set constructor that XML inflation uses.
 */
package cc.a5156.logisticsguard.message.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cc.a5156.logisticsguard.R;

public class MessageItem extends LinearLayout {

    public MessageItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_message, this);

    }
}
