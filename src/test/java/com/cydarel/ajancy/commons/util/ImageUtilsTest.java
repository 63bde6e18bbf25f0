/*
 * Saves a 4x3 bitmap in the "image" directory under the file name ImageUtils derives from a URL,
 * then loads it back by the same name and by the name of a slightly different URL.
 */
package com.cydarel.ajancy.commons.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilsTest {

    @Test
    public void savedImageIsFoundUnderItsKeyOnly() {
        Context context = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1/avatar/1.png";
        ImageUtils.saveImageFile(context, Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888), "image",
                ImageUtils.imageFileName(url));

        // A width of 4 shows that the saved bitmap, not some other file, came back.
        assertEquals(4, ImageUtils.loadImageFile(context, "image", ImageUtils.imageFileName(url)).getWidth());
        // Adding "?2" to the URL gives a different file name, so the query is part of the key and
        // the lookup finds nothing.
        assertNull(ImageUtils.loadImageFile(context, "image", ImageUtils.imageFileName(url + "?2")));
    }
}
