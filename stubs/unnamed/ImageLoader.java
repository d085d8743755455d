// Stand-in for the image loader: the called members only, handing the work on to Picasso 2.5.2
// with the application context that VkSdk.init keeps.
package unnamed;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class ImageLoader {
    private final Picasso picasso;

    private ImageLoader(Picasso picasso) {
        this.picasso = picasso;
    }

    public static ImageLoader get() {
        return new ImageLoader(Picasso.with(VkSdk.context));
    }

    public Request load(String path) {
        return new Request(picasso.load(path));
    }

    public void cancelRequest(ImageView view) {
        picasso.cancelRequest(view);
    }

    public static class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request placeholder(int drawableId) {
            creator.placeholder(drawableId);
            return this;
        }

        public Request transform(ImageTransformation transformation) {
            creator.transform(transformation);
            return this;
        }

        public Request fit() {
            creator.fit();
            return this;
        }

        public Request build() {
            return this;
        }

        public void into(ImageView view) {
            creator.into(view);
        }
    }
}
