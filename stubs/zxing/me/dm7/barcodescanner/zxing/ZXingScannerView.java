package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for the scanner view of the barcode scanner library, which no registry serves, with the
 * members AlertaQR calls. There is no camera here: while "started", a frame handed to it
 * (onPreviewFrame, luminance bytes) is decoded with zxing core for the formats set, and a code found
 * goes to the result handler.
 */
public class ZXingScannerView extends FrameLayout {

    /** Told of a code found in a frame. */
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private final MultiFormatReader lector = new MultiFormatReader();
    private ResultHandler resultHandler;
    private boolean camaraEncendida;

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No lens to focus here. */
    public void setAutoFocus(boolean autoFocus) {
    }

    public void setFormats(List<BarcodeFormat> formatos) {
        Map<DecodeHintType, Object> pistas = new EnumMap<>(DecodeHintType.class);
        pistas.put(DecodeHintType.POSSIBLE_FORMATS, formatos);
        lector.setHints(pistas);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        // Only sets a flag, unlike the library, which opens the device camera and starts its
        // preview.
        camaraEncendida = true;
    }

    public void stopCamera() {
        camaraEncendida = false;
    }

    /** A frame of the (missing) camera: decoded only while started; a frame with no code is let go. */
    public void onPreviewFrame(byte[] luminancia, int ancho, int alto) {
        if (!camaraEncendida || resultHandler == null)
            return;
        try {
            Result resultado = lector.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                    new PlanarYUVLuminanceSource(luminancia, ancho, alto, 0, 0, ancho, alto, false))));
            resultHandler.handleResult(resultado);
        } catch (NotFoundException e) {
            // no code in this frame: wait for the next one
        } finally {
            lector.reset();
        }
    }
}
