/*
 * Tests GZipUtils' stream-to-stream zip and unzip. A round trip must give back the input byte for
 * byte, and unzipping input that is not gzip must throw IOException. Zipping must also throw when
 * the output stops accepting bytes.
 */
package com.zalvitor.yiwu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertThrows;

import com.zalvitor.yiwu.utils.GZipUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class GZipUtilsTest extends AppTest {

    @Test
    public void unzipGivesBackWhatZipPackedAndRefusesOtherInput() throws IOException {
        // Each repeat is 4 Chinese characters at 3 bytes each plus 6 ASCII bytes, 18 bytes, so 300
        // repeats give 5400 bytes of mixed input.
        byte[] data = "易物商城 yiwu ".repeat(300).getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        GZipUtils.zip(new ByteArrayInputStream(data), zipped);
        ByteArrayOutputStream unzipped = new ByteArrayOutputStream();
        GZipUtils.unzip(new ByteArrayInputStream(zipped.toByteArray()), unzipped);
        assertArrayEquals(data, unzipped.toByteArray());

        // The raw text has no gzip header, so unzip has to fail instead of copying it through.
        assertThrows(IOException.class,
                () -> GZipUtils.unzip(new ByteArrayInputStream(data), new ByteArrayOutputStream()));
    }

    @Test
    public void zipFailsWhenTheEndCannotBeWritten() {
        // a disk that is full after the 10-byte gzip header
        OutputStream full = new OutputStream() {
            int written;

            @Override
            public void write(int b) throws IOException {
                // Every byte is counted, and the eleventh write throws, so the failure falls on
                // the compressed body or the trailer that follows the header.
                if (++written > 10) {
                    throw new IOException("No space left on device");
                }
            }
        };
        assertThrows(IOException.class,
                () -> GZipUtils.zip(new ByteArrayInputStream("易物".getBytes(StandardCharsets.UTF_8)), full));
    }
}
