/*
 * Empty abstract Drawable subclass; it adds no members to Drawable.
 */
package app.drawable;

import android.graphics.drawable.Drawable;

public abstract class BaseDrawable extends Drawable {
}
