/* Stand-in for the Snapdragon face SDK (a device library no registry serves), so that the app's
 * face screens run: it reports recognition as supported, finds one face in each frame or bitmap it
 * is given (its whole picture), keeps an album of the persons added, recognises a picture by its
 * likeness to those (an 8 x 8 grid of mean brightness), and serialises and restores the album. */
package com.qualcomm.snapdragon.sdk.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FacialProcessing {
    public enum FEATURE_LIST { FEATURE_FACIAL_RECOGNITION }

    public enum FP_MODES { FP_MODE_STILL, FP_MODE_VIDEO }

    public enum PREVIEW_ROTATION_ANGLE { ROT_0, ROT_90, ROT_180, ROT_270 }

    private static final int GRID = 8;
    private static final int UNKNOWN = -111;

    private final List<float[]> album = new ArrayList<>();
    private float[] face;
    private int width, height;
    private int confidence = 58;

    /**
     * Always true here, whereas the SDK reports whether the device supports the feature.
     */
    public static boolean isFeatureSupported(FEATURE_LIST feature) {
        return true;
    }

    public static FacialProcessing getInstance() {
        return new FacialProcessing();
    }

    public void setRecognitionConfidence(int confidence) {
        this.confidence = confidence;
    }

    public void setProcessingMode(FP_MODES mode) {
    }

    public void release() {
        face = null;
    }

    public boolean setBitmap(Bitmap bitmap) {
        float[] grid = new float[GRID * GRID];
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                int pixel = bitmap.getPixel(x, y);
                grid[cell(x, y, bitmap.getWidth(), bitmap.getHeight())] +=
                        (0.299f * Color.red(pixel) + 0.587f * Color.green(pixel) + 0.114f * Color.blue(pixel)) / 255;
            }
        }
        return found(grid, bitmap.getWidth(), bitmap.getHeight());
    }

    /** A camera frame: its first width x height bytes are the brightness of each pixel (NV21). */
    public boolean setFrame(byte[] frame, int width, int height, boolean mirrored, PREVIEW_ROTATION_ANGLE rotation) {
        // The rotation is ignored here, so the grid and rect stay in unrotated frame coordinates.
        if (frame == null || frame.length < width * height) {
            return false;
        }
        float[] grid = new float[GRID * GRID];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                grid[cell(mirrored ? width - 1 - x : x, y, width, height)] += (frame[y * width + x] & 0xff) / 255f;
            }
        }
        return found(grid, width, height);
    }

    private static int cell(int x, int y, int width, int height) {
        return (y * GRID / height) * GRID + x * GRID / width;
    }

    private boolean found(float[] grid, int width, int height) {
        float pixelsPerCell = (float) width * height / (GRID * GRID);
        for (int i = 0; i < grid.length; i++) {
            grid[i] /= pixelsPerCell;
        }
        face = grid;
        this.width = width;
        this.height = height;
        return true;
    }

    public int getNumFaces() {
        return face == null ? 0 : 1;
    }

    public FaceData[] getFaceData() {
        if (face == null) {
            return null;
        }
        int person = UNKNOWN, best = 0;
        for (int i = 0; i < album.size(); i++) {
            float difference = 0;
            for (int c = 0; c < face.length; c++) {
                difference += Math.abs(face[c] - album.get(i)[c]);
            }
            int likeness = Math.round(100 * (1 - difference / face.length));
            if (likeness > best) {
                best = likeness;
                person = likeness >= confidence ? i : UNKNOWN;
            }
        }
        return new FaceData[]{new FaceData(person, best, new Rect(0, 0, width, height))};
    }

    /**
     * This is empty here, so face rects stay in frame pixels instead of being scaled to the
     * surface as in the SDK.
     */
    public void normalizeCoordinates(float surfaceWidth, float surfaceHeight) {
    }

    /** Adds the face found last as a new person; its id. */
    public int addPerson(int faceIndex) {
        album.add(face.clone());
        return album.size() - 1;
    }

    public byte[] serializeRecogntionAlbum() {
        ByteBuffer buffer = ByteBuffer.allocate(4 + album.size() * GRID * GRID * 4);
        buffer.putInt(album.size());
        for (float[] person : album) {
            for (float cell : person) {
                buffer.putFloat(cell);
            }
        }
        return buffer.array();
    }

    public boolean deserializeRecognitionAlbum(byte[] serialized) {
        ByteBuffer buffer = ByteBuffer.wrap(serialized);
        album.clear();
        for (int persons = buffer.getInt(); persons > 0; persons--) {
            float[] person = new float[GRID * GRID];
            for (int c = 0; c < person.length; c++) {
                person[c] = buffer.getFloat();
            }
            album.add(person);
        }
        return true;
    }
}
