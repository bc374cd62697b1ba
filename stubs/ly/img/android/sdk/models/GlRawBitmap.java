// Stand-in for the photo-editor SDK's GlRawBitmap (not served): only the members this app calls.
package ly.img.android.sdk.models;

import android.graphics.Bitmap;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * RGBA pixels as read by glReadPixels: 4 bytes a pixel, rows from the bottom up.
 */
public class GlRawBitmap {

    public final int width;
    public final int height;
    private final ByteBuffer buffer;

    public GlRawBitmap(int width, int height) {
        this.width = width;
        this.height = height;
        buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    // An ARGB_8888 Bitmap with the rows turned top-down.
    public Bitmap createBitmap() {
        int rowBytes = width * 4;
        ByteBuffer flipped = ByteBuffer.allocate(width * height * 4);
        byte[] row = new byte[rowBytes];
        for (int y = height - 1; y >= 0; y--) {
            buffer.position(y * rowBytes);
            buffer.get(row);
            flipped.put(row);
        }
        buffer.position(0);
        flipped.position(0);
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        if (width > 0 && height > 0) {
            bitmap.copyPixelsFromBuffer(flipped);
        }
        return bitmap;
    }
}
