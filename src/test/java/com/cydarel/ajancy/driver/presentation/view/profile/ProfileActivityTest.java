package com.cydarel.ajancy.driver.presentation.view.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydarel.ajancy.driver.AppHost;
import com.cydarel.ajancy.driver.R;
import com.cydarel.ajancy.driver.ScreenFixtures;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 11: the profile shows the driver, and the avatar and plate images, fetched once and cached as files. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileActivityTest {

    @Rule
    public AppHost host = new AppHost();

    @Rule
    public MockWebServer images = new MockWebServer();

    private static MockResponse png(int width) {
        Buffer bytes = new Buffer();
        Bitmap.createBitmap(width, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, bytes.outputStream());
        return new MockResponse().setBody(bytes);
    }

    // The host's native graphics set up their JNI class references on the first decode that needs them,
    // and that set-up aborts the JVM when the screen's avatar and plate decodes run it on two threads at once:
    // one decode of a small image file here, on the test's thread, sets it up first.
    @Before
    public void setUpNativeGraphics() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "setup.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            png(1).getBody().writeTo(out);
        }
        BitmapFactory.decodeFile(file.getPath());
    }

    private ProfileActivity open() throws Exception {
        final ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class)).setup().get();
        host.await(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) activity.findViewById(R.id.imgProfile)).getDrawable() != null
                        && ((ImageView) activity.findViewById(R.id.img_plate)).getDrawable() != null;
            }
        });
        return activity;
    }

    private static int width(ProfileActivity activity, int id) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(id)).getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void driverAndImagesShownAndTheImagesCached() throws Exception {
        images.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return png(request.getPath().endsWith("avatar") ? 5 : 9);
            }
        });
        host.signIn("d1", false);
        host.answer("GET /users/me", ScreenFixtures.driver(images.url("/").toString()));

        ProfileActivity activity = open();
        assertEquals("Ali Rad", ((TextView) activity.findViewById(R.id.userName)).getText().toString());
        assertEquals("Pride", ((TextView) activity.findViewById(R.id.txt_car)).getText().toString());
        assertEquals(5, width(activity, R.id.imgProfile));
        assertEquals(9, width(activity, R.id.img_plate));

        // A new screen reads both images from their files.
        activity = open();
        assertEquals(5, width(activity, R.id.imgProfile));
        assertEquals(9, width(activity, R.id.img_plate));
        assertEquals(2, images.getRequestCount());
    }
}
