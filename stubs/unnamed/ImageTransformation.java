// Stand-in for the image loader's transformation (part of the ImageLoader stand-in in stubs/unnamed):
// it is Picasso's Transformation, so Picasso applies it as it is.
package unnamed;

import com.squareup.picasso.Transformation;

public interface ImageTransformation extends Transformation {
}
