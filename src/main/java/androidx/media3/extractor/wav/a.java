package androidx.media3.extractor.wav;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.e_2;

import java.util.List;
import java.util.Map;

public final class a implements ExtractorsFactory {
    /**
     * The only instance; the private constructor below prevents any other.
     */
    public static final a a = new a();

    private a() {
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public final Extractor[] createExtractors() {
        return WavExtractor.access$7500();
    }

    @Override // androidx.media3.extractor.ExtractorsFactory
    public Extractor[] createExtractors(Uri uri, Map<String, List<String>> map) {
        // The uri and response headers go to e_2 unchanged; this class adds no per-URI choice.
        return e_2.$default$createExtractors(this, uri, map);
    }
}
