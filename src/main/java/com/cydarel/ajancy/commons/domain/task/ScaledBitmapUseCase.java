/*
 * Loads an image through the repository and, when a width was set, resizes it on the way out.
 * withImageUrl and withSize fill the fields that createObservable and the mapping function read,
 * so set them before the stream is created.
 */
package com.cydarel.ajancy.commons.domain.task;

import android.graphics.Bitmap;

import com.cydarel.ajancy.commons.data.repository.DataRepository;

import rx.Observable;
import rx.functions.Func1;

public class ScaledBitmapUseCase extends BaseUseCase<Bitmap> {

    private DataRepository repository;
    private String imageUrl;
    private Integer width;
    private Integer height;

    public ScaledBitmapUseCase(DataRepository repository) {
        this.repository = repository;
    }

    public ScaledBitmapUseCase withSize(Integer width, Integer height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public ScaledBitmapUseCase withImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    @Override
    protected Observable<Bitmap> createObservable() {
        return repository.loadImage(imageUrl).map(new Func1<Bitmap, Bitmap>() {
            @Override
            public Bitmap call(Bitmap source) {
                return scaleBitmap(source);
            }

            // Scales to the requested width, keeping the aspect ratio
            public Bitmap scaleBitmap(Bitmap source) {
                Bitmap bitmap;
                if (width != null) {
                    int bWidth = source.getWidth();
                    int bHeight = source.getHeight();
                    // Height follows the source's ratio and is floored: a 400x300 source at width
                    // 200 gives 200 / 400 * 300 = 150; the height passed to withSize is never
                    // used.
                    bitmap = Bitmap.createScaledBitmap(source, width, (int) Math.floor(width / (double) bWidth * bHeight), true);
                } else {
                    // With no width, the loaded bitmap passes through unscaled.
                    bitmap = source;
                }
                return bitmap;
            }
        });
    }

}
