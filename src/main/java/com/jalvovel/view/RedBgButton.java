/*
 * Custom view, built only through the XML-attribute constructor, that prepares a Paint in the
 * platform holo purple color; onDraw adds nothing to default View drawing.
 */
package com.jalvovel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class RedBgButton extends View {
    private Paint paint = new Paint();
    public RedBgButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(getResources().getColor(android.R.color.holo_purple));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


    }
}
