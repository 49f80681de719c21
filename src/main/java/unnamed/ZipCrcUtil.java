/*
 * Computes a CRC32 over a zip file's central directory. It finds the End Of Central Directory
 * record near the file's end, reads the directory size and offset from it, then checksums exactly
 * that many bytes from that offset. Any I/O or format error escapes unchanged as an undeclared
 * exception.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

public abstract class ZipCrcUtil {
    public static long computeZipCrc(File file) {
        try {
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "r");
            try {
                return computeCentralDirectoryCrc(randomAccessFile, readEndOfCentralDirectory(randomAccessFile));
            } finally {
                // Closed in finally, so the handle is released even when parsing fails.
                randomAccessFile.close();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static long computeCentralDirectoryCrc(RandomAccessFile file, EndOfCentralDirectory endOfCentralDirectory) throws IOException {
        CRC32 crc32 = new CRC32();
        long remaining = endOfCentralDirectory.centralDirectorySize;
        long offset = endOfCentralDirectory.centralDirectoryOffset;
        file.seek(offset);
        // Each pass reads at most 16384 bytes, capped by what is left. For example, a 40000-byte
        // directory is read as 16384, 16384 and 7232.
        int chunk = (int) Math.min(16384, remaining);
        byte[] buffer = new byte[16384];
        while (true) {
            int read = file.read(buffer, 0, chunk);
            // A file that ends early stops the loop with the CRC of the bytes read so far.
            if (read == -1) {
                return crc32.getValue();
            }
            crc32.update(buffer, 0, read);
            remaining -= read;
            if (remaining == 0) {
                return crc32.getValue();
            }
            chunk = (int) Math.min(16384, remaining);
        }
    }

    public static EndOfCentralDirectory readEndOfCentralDirectory(RandomAccessFile randomAccessFile) throws IOException {
        long length = randomAccessFile.length();
        // The record is at least 22 bytes long, so the last possible start is 22 bytes before the
        // end.
        long position = length - 22;
        if (position < 0) {
            throw new ZipException(new StringBuilder("File too short to be a zip file: ").append(randomAccessFile.length()).toString());
        }
        // The record may be followed by a comment of up to 65535 bytes. The backward scan
        // therefore stops 65558 bytes before the end, or at the file start for smaller files.
        long searchStart = length - 65558L;
        long minPosition = searchStart >= 0 ? searchStart : 0;
        // readInt is big-endian while zip fields are little-endian, so the signature constant and
        // the two fields below are byte-reversed before use.
        int reverseBytes = Integer.reverseBytes(101010256);
        // scan backwards for the End Of Central Directory signature
        do {
            randomAccessFile.seek(position);
            if (randomAccessFile.readInt() == reverseBytes) {
                // Skips four 2-byte fields to reach the directory size, which is followed by its
                // offset.
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                randomAccessFile.skipBytes(2);
                EndOfCentralDirectory endOfCentralDirectory = new EndOfCentralDirectory();
                // Masking with 4294967295 keeps the 32-bit value unsigned, so a raw int of -1
                // becomes 4294967295.
                endOfCentralDirectory.centralDirectorySize = (long) Integer.reverseBytes(randomAccessFile.readInt()) & 4294967295L;
                endOfCentralDirectory.centralDirectoryOffset = (long) Integer.reverseBytes(randomAccessFile.readInt()) & 4294967295L;
                return endOfCentralDirectory;
            }
            position--;
        } while (position >= minPosition);
        throw new ZipException("End Of Central Directory signature not found");
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
        // exception pass through unchanged. The return type only lets callers write throw.
        throw (T) throwable;
    }

    public static class EndOfCentralDirectory {
        public long centralDirectoryOffset;
        public long centralDirectorySize;
    }
}
