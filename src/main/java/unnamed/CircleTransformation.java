/*
 * Provides a Picasso Transformation that scales a bitmap until it covers a square twice the
 * guest_size dimension wide, then cuts a circle of that diameter from it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.cyvelix.gostivk.R;
import com.squareup.picasso.Transformation;

public class CircleTransformation implements Transformation {
    private Context context;
    public CircleTransformation(Context context) {
        this.context = context;
    }
    /**
     * Scales a bitmap to the desired width, or to the desired height
     * if the scaled height would be smaller than that.
     *
     * @param source original bitmap source
     * @param size desired dimension
     */
    public static Bitmap scaleToCover(Bitmap source, int size) {
        int scaledWidth = size;
        // Height is scaled in proportion to width, and integer division truncates. For a 200x100
        // source and size 80, scaledHeight is 40, which is below 80, so the branch sets height to
        // 80 and width to 80*80/40 = 160.
        int scaledHeight = source.getHeight() * size / source.getWidth();
        // Scale by height if picture is landscape
        if (scaledHeight < size) {
            int widthForHeight = size * size / scaledHeight;
            scaledHeight = size;
            scaledWidth = widthForHeight;
        }

        Bitmap result = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()),
                new Rect(0, 0, scaledWidth, scaledHeight), paint);

        return result;
    }

    @Override
    public Bitmap transform(Bitmap source)
    {

        if (source == null) {
            return null;
        }

        // getDimension converts the resource to pixels, and the cast truncates it. The value is
        // used as the radius, so the output is 2*radius pixels square.
        int radius = (int) context.getResources().getDimension(R.dimen.guest_size);
        int size = 2 * radius;

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP repeats edge pixels beyond the scaled bitmap. The shader starts at the top-left
        // corner, so the circle shows the upper-left part of the cover image, not its centre.
        paint.setShader(new BitmapShader(scaleToCover(source, size), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));

        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius, radius, radius, paint);

        // Picasso expects a transformation to recycle the source when it returns a different
        // bitmap; here the result is always a new one.
        if (bitmap != source) {
            source.recycle();
        }

        return bitmap;
    }

    @Override
    public String key()
    {
        // Picasso uses this key to tell cached transformed results apart, so it must change if the
        // output would change.
        return "Круг";
    }
}
