/*
 * Drawable that draws nothing and ignores alpha and color filter settings. getOpacity reports
 * PixelFormat.UNKNOWN, so callers get no opacity hint from it.
 */
package app.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;

public class DefaultDrawable extends BaseDrawable {
    public DefaultDrawable() {
        super();
    }

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
