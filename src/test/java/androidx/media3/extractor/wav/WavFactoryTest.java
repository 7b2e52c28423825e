/*
 * Builds a minimal WAV file in memory and checks that both createExtractors forms of
 * WavExtractorsFactory put a WavExtractor first whose sniff accepts that header.
 */
package androidx.media3.extractor.wav;

import static org.junit.Assert.assertTrue;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class WavFactoryTest {

    /** A 16-bit mono 8 kHz PCM file with four samples. */
    private static byte[] wav() {
        // 52 bytes: the 12-byte RIFF header, the 24-byte fmt chunk, the 8-byte data chunk header
        // and 8 sample bytes, all little-endian as WAV requires.
        ByteBuffer buffer = ByteBuffer.allocate(52).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts what follows its own 8 header bytes: 52 minus 8 is 44.
        buffer.put("RIFF".getBytes()).putInt(44).put("WAVE".getBytes());
        // A 16-byte fmt body: format 1 (PCM), 1 channel, 8000 Hz, a byte rate of 16000 (8000 times
        // 2 bytes), block align 2 and 16 bits per sample.
        buffer.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(8000).putInt(16000).putShort((short) 2).putShort((short) 16);
        // The 8 data bytes hold four 2-byte samples.
        buffer.put("data".getBytes()).putInt(8).putLong(0x0102030405060708L);
        return buffer.array();
    }

    @Test
    public void bothFactoryFormsGiveAWavExtractorThatSniffsAWavHeader() throws Exception {
        Extractor[] plain = WavExtractorsFactory.INSTANCE.createExtractors();
        Extractor[] forUri = WavExtractorsFactory.INSTANCE.createExtractors(Uri.parse("file:///a.wav"), Collections.emptyMap());
        for (Extractor extractor : new Extractor[]{plain[0], forUri[0]}) {
            // Each extractor gets its own stream, because sniffing reads from the start.
            final ByteArrayInputStream in = new ByteArrayInputStream(wav());
            assertTrue(extractor instanceof WavExtractor);
            // Adapts the stream to a DataReader, turning -1 into RESULT_END_OF_INPUT; the input
            // starts at position 0 with its length unknown.
            assertTrue(extractor.sniff(new DefaultExtractorInput((target, offset, length) -> {
                int read = in.read(target, offset, length);
                return read < 0 ? C.RESULT_END_OF_INPUT : read;
            }, 0, C.LENGTH_UNSET)));
        }
    }
}
