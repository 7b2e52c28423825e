package androidx.media3.extractor.wav;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;

import java.util.List;
import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {
    /**
     * The only instance; the private constructor below prevents any other.
     */
    public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

    private WavExtractorsFactory() {
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return new Extractor[]{new WavExtractor()};
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // The uri and response headers go to the interface's default unchanged; this class adds no
        // per-URI choice.
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
