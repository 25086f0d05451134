package app.scan.analysis;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Looks for a QR code in each camera frame: the frame's luminance (the Y plane of YUV_420_888) is
 * decoded with ZXing, and a code found is handed to the listener. Every frame is closed, so the
 * camera can deliver the next one.
 */
public final class CodeAnalyzer implements ImageAnalysis.Analyzer {
    private final Listener listener;
    private final MultiFormatReader reader = new MultiFormatReader();

    public CodeAnalyzer(Listener listener) {
        this.listener = listener;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Only QR codes are tried. TRY_HARDER trades decoding speed for more codes read.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        this.reader.setHints(hints);
    }

    @Override
    public void analyze(ImageProxy image) {
        String code;
        try {
            code = decode(image);
        } finally {
            // The frame is closed even when decoding throws. A frame left open stops the camera
            // from delivering more.
            image.close();
        }
        if (code != null) {
            // A code is reported again for every frame that shows it.
            this.listener.onManualCodeEntered(code);
        }
    }

    private String decode(ImageProxy image) {
        // Plane 0 is the Y plane. Rows may be padded, so the row stride is used as the data width
        // and the image is cropped to width x height. With stride 704 and width 640, the last 64
        // bytes of each row are skipped.
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        // rewind makes the copy start at the plane's first byte, whatever the buffer's position.
        buffer.rewind();
        byte[] luminance = new byte[buffer.remaining()];
        buffer.get(luminance);
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, plane.getRowStride(),
                image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false);
        try {
            Result result = this.reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (NotFoundException notFound) {
            // Finding no code in a frame is the usual outcome, not an error.
            return null;
        } finally {
            // The reader is reset after every attempt, found or not, so nothing from this frame
            // carries over into the next.
            this.reader.reset();
        }
    }

    /**
     * Receives each code read from the camera, as if the user had typed it in.
     */
    public interface Listener {
        void onManualCodeEntered(String code);
    }
}
