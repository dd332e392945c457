/*
 * Two view checks. The first: a CircularImage laid out at 100×100 and drawn into a bitmap must
 * leave its corners transparent and fill the circle with its image. The second: a
 * NoDoubleClickListener passes a first click, drops one that comes 600 ms later and passes one
 * after a second. Native graphics mode makes the drawing really rasterize, so pixel values can be
 * read.
 */
package com.calbedor.rmga;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.calbedor.rmga.view.CircularImage;
import com.calbedor.rmga.view.NoDoubleClickListener;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

public class ViewsTest extends AppTestBase {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void circularImageDrawsItsImageInsideTheOval() {
        CircularImage image = new CircularImage(RuntimeEnvironment.getApplication());
        image.setImageDrawable(new ColorDrawable(Color.BLUE));
        int exactly = View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY);
        image.measure(exactly, exactly);
        image.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        image.draw(new Canvas(bitmap));
        // (10,10) lies about 56.6 px from the centre (50,50), outside the radius-50 circle, so it
        // must be transparent like the corners.
        for (int corner : new int[]{bitmap.getPixel(0, 0), bitmap.getPixel(99, 0), bitmap.getPixel(0, 99),
                bitmap.getPixel(99, 99), bitmap.getPixel(10, 10)}) {
            assertEquals(0, Color.alpha(corner));
        }
        // (50,2) and (2,50) are 48 px from the centre, just inside the circle.
        for (int inside : new int[]{bitmap.getPixel(50, 50), bitmap.getPixel(50, 2), bitmap.getPixel(2, 50)}) {
            assertEquals(Color.BLUE, inside);
        }
    }

    /** Calendar reads the real time (Robolectric's clock does not reach it): the clicks are real sleeps apart. */
    @Test
    public void noDoubleClickPassesOneClickASecond() throws InterruptedException {
        final int[] passed = {0};
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                passed[0]++;
            }
        });
        button.performClick();
        // start is read after the first click, so both later targets are at least 600 and 1001 ms
        // after it.
        long start = Calendar.getInstance().getTimeInMillis();
        assertEquals(1, passed[0]);
        clickAt(button, start + 600);
        assertEquals(1, passed[0]);
        clickAt(button, start + 1001);
        assertEquals(2, passed[0]);
    }

    private static void clickAt(View button, long time) throws InterruptedException {
        // Polls the real clock in 1 ms sleeps until the target time, then clicks.
        while (Calendar.getInstance().getTimeInMillis() < time) {
            Thread.sleep(1);
        }
        button.performClick();
    }
}
