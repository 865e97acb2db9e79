/*
 * Serialises access across processes by holding an exclusive FileLock on generatefid.lock in the
 * app's files directory. acquire opens the file, blocks until the lock is granted and returns a
 * holder. The caller must then call release once, which frees the lock and closes the channel.
 */
package d;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;

/**
 * A lock across processes on a file of the app's.
 */
public final class CrossProcessLock {
    public final FileChannel channel;
    public final FileLock lock;

    private CrossProcessLock(FileChannel channel, FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /** Takes the lock, waiting for it; null when it can't be taken. */
    public static CrossProcessLock acquire(Context context) {
        FileChannel channel = null;
        try {
            // Mode rw creates the file when it is missing, so the first caller needs no setup.
            channel = new RandomAccessFile(new File(context.getFilesDir(), "generatefid.lock"), "rw").getChannel();
            return new CrossProcessLock(channel, channel.lock());
        } catch (IOException | RuntimeException e) {
            if (channel != null) {
                try {
                    channel.close();
                } catch (IOException ignored) {
                }
            }
            return null;
        }
    }

    public final void release() {
        try {
            lock.release();
            channel.close();
        } catch (IOException ignored) {
        }
    }
}
