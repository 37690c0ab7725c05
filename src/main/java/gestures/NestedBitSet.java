/*
 * One class serves three uses, chosen by the constructor and recorded in kind. Kind 0 holds a
 * BitSetOwner, kind 1 is a download callback that streams a response body into an
 * ImageCacheEntry's temp file, and kind 2 is a growable bit set made of chained 64-bit chunks. In
 * a chunk, parent is the next chunk, and index i at or above 64 becomes i - 64 there. In a
 * callback, parent is the entry and bits is the starting file offset. parent is cast per use, so
 * methods of one use work only on instances built for it.
 */
package gestures;

import com.bytedance.sdk.component.LD.Lxb.IeN;
import com.bytedance.sdk.component.LD.Lxb.LD_2;
import com.bytedance.sdk.component.LD.Lxb.VVE;
import com.bytedance.sdk.component.LD.Lxb.lk;

import imagecache.ImageCache;
import imagecache.ImageCacheEntry;
import listener.DownloadListener;
import request.CacheRequest;

import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;

public final class NestedBitSet implements lk {
    // 0: created for a BitSetOwner, 1: download callback of an ImageCacheEntry, 2: 64-bit chunk of a bit set
    public final int kind;
    /**
     * This holds the next chunk for kind 2, the owner for kind 0, and the ImageCacheEntry for kind
     * 1.
     */
    public Object parent;
    public long bits;

    public NestedBitSet(BitSetOwner owner) {
        this.kind = 0;
        this.parent = owner;
        this.bits = 0L;
    }

    /**
     * Called with an IOException. It reports failure code 601 with the exception message, then
     * removes the request from ImageCache.
     */
    @Override
    public void Lxb(LD_2 call, IOException e) {
        ImageCacheEntry.notifyFailure((ImageCacheEntry) this.parent, ((ImageCacheEntry) this.parent).request, 601, e.getMessage());
        ImageCache.remove(((ImageCacheEntry) this.parent).request);
    }

    /**
     * Indices of 64 and above go down the chain. With no next chunk, nothing is allocated, because
     * those bits already read as clear.
     */
    public void clearBit(int i) {
        if (i >= 64) {
            NestedBitSet next = (NestedBitSet) this.parent;
            if (next != null) {
                next.clearBit(i - 64);
            }
        } else {
            this.bits &= ~(1L << i);
        }
    }

    /**
     * Counts the set bits below index i across the chain. For example, bits = 0b1011 and i = 2
     * gives the mask 0b11 and a count of 2. For i >= 64, this chunk's full count is added to the
     * next chunk's count below i - 64.
     */
    public int countBitsBelow(int i) {
        NestedBitSet next = (NestedBitSet) this.parent;
        if (next == null) {
            // For i >= 64 the mask form is avoided, because Java shift counts wrap modulo 64.
            return i >= 64 ? Long.bitCount(this.bits) : Long.bitCount(this.bits & ((1L << i) - 1L));
        }
        if (i < 64) {
            return Long.bitCount(this.bits & ((1L << i) - 1L));
        }
        int bitsBelow = next.countBitsBelow(i - 64);
        return Long.bitCount(this.bits) + bitsBelow;
    }

    /**
     * Called with the response. Each failure path calls notifyFailure and returns. Otherwise the
     * body is copied into tempFile from offset bits, committed when shouldCommit is true and the
     * file length matches, and success is notified.
     */
    @Override
    public void Lxb(LD_2 call, IeN response) {
        // position advances as data is written, while bits keeps the starting offset for the
        // length checks.
        long position = this.bits;
        VVE body = null;
        InputStream inputStream = null;
        RandomAccessFile file = null;
        try {
            // Every early return still passes through the finally block.
            if (response == null) {
                ImageCacheEntry.notifyFailure((ImageCacheEntry) this.parent, ((ImageCacheEntry) this.parent).request, 601, "Network link failed.");
                return;
            }
            boolean successful = response.ZU();
            if (!successful) {
                ImageCacheEntry.notifyFailure((ImageCacheEntry) this.parent, ((ImageCacheEntry) this.parent).request, response.lk(), response.JXs());
                return;
            }
            body = response.lc();
            // the body is fetched a second time before reading; if that fails the first one is closed
            body = response.lc();
            long expectedLength;
            if (successful && body != null) {
                // The expected final file length is the start offset plus body.Lxb(). For example,
                // a start of 1000 and an Lxb() of 5000 expect 6000.
                expectedLength = this.bits + body.Lxb();
                inputStream = body.lk();
            } else {
                inputStream = null;
                expectedLength = 0L;
            }
            if (inputStream == null) {
                ImageCacheEntry.notifyFailure((ImageCacheEntry) this.parent, ((ImageCacheEntry) this.parent).request, response.lk(), response.JXs());
                return;
            }
            file = new RandomAccessFile(((ImageCacheEntry) this.parent).tempFile, "rw");
            // The inner loop fills the buffer until a write point is reached. The outer loop then
            // starts a new fill at buffer offset 0.
            byte[] buffer = new byte[8192];
            long totalRead = 0L;
            readLoop:
            while (true) {
                int buffered = 0;
                while (true) {
                    int read = inputStream.read(buffer, buffered, 8192 - buffered);
                    // At end of stream, success is notified whether or not the commit condition
                    // held.
                    if (read == -1) {
                        if (((ImageCacheEntry) this.parent).request.shouldCommit() && expectedLength == ((ImageCacheEntry) this.parent).tempFile.length()) {
                            ImageCacheEntry.commit((ImageCacheEntry) this.parent);
                        }
                        ((ImageCacheEntry) this.parent).notifySuccess(((ImageCacheEntry) this.parent).request, response.lk());
                        return;
                    }
                    // Cancellation is checked after each read. Listeners get onCanceled under the
                    // DownloadListener class lock, then reading stops without any success or
                    // failure notification.
                    if (((ImageCacheEntry) this.parent).canceled) {
                        ImageCacheEntry entry = (ImageCacheEntry) this.parent;
                        CacheRequest request = entry.request;
                        int code = response.lk();
                        synchronized (DownloadListener.class) {
                            for (DownloadListener listener : (ArrayList<DownloadListener>) entry.listeners) {
                                if (listener != null) {
                                    listener.onCanceled(request, code);
                                }
                            }
                        }
                        break readLoop;
                    }
                    buffered += read;
                    totalRead += read;
                    // write once the buffer is full or the whole body has been read
                    if (totalRead % 8192L != 0L && totalRead != expectedLength - this.bits) {
                        continue;
                    }
                    int offset = Long.valueOf(position).intValue();
                    ((ImageCacheEntry) this.parent).request.beforeWrite();
                    file.seek(offset);
                    file.write(buffer, 0, buffered);
                    position += buffered;
                    // After the write, control returns to the outer loop, where buffered resets to
                    // 0.
                    break;
                }
            }
        } catch (Throwable e) {
            // Any error deletes both cacheFile and tempFile, ignoring errors from the deletes, and
            // reports failure with response.lk(), or 601 when there is no response.
            try {
                ((ImageCacheEntry) this.parent).cacheFile.delete();
                ((ImageCacheEntry) this.parent).tempFile.delete();
            } catch (Throwable ignored) {
            }
            ImageCacheEntry.notifyFailure((ImageCacheEntry) this.parent, ((ImageCacheEntry) this.parent).request, response != null ? response.lk() : 601, e.getMessage());
        } finally {
            // Resources close in reverse order of opening. The request is then completed, released
            // and removed on every path.
            ImageCacheEntry.closeQuietly((ImageCacheEntry) this.parent, file);
            ImageCacheEntry.closeQuietly((ImageCacheEntry) this.parent, inputStream);
            ImageCacheEntry.closeQuietly((ImageCacheEntry) this.parent, body);
            ImageCacheEntry.closeQuietly((ImageCacheEntry) this.parent, response);
            ((ImageCacheEntry) this.parent).request.onComplete();
            ((ImageCacheEntry) this.parent).request.release();
            ImageCache.remove(((ImageCacheEntry) this.parent).request);
        }
    }

    public void allocateParent() {
        if (((NestedBitSet) this.parent) == null) {
            this.parent = new NestedBitSet();
        }
    }

    /**
     * Reading past this chunk allocates the next one, so a read can grow the chain. New chunks
     * read as 0.
     */
    public boolean getBit(int i) {
        if (i >= 64) {
            allocateParent();
            return ((NestedBitSet) this.parent).getBit(i - 64);
        }
        return (this.bits & (1L << i)) != 0;
    }

    /**
     * Inserts a bit at i, shifting every higher bit up by one across the whole chain.
     */
    public void insertBit(int i, boolean z) {
        if (i >= 64) {
            allocateParent();
            ((NestedBitSet) this.parent).insertBit(i - 64, z);
            return;
        }
        // Bit 63 is shifted out by the insert, so it is saved here and carried into index 0 of the
        // next chunk.
        boolean lastBitSet = (this.bits & Long.MIN_VALUE) != 0;
        long lowerMask = (1L << i) - 1;
        // Bits below i stay in place and the rest move up one. For example, bits = 0b101 with i =
        // 1 becomes 0b1001 before bit 1 is written.
        this.bits = ((this.bits & (~lowerMask)) << 1) | (this.bits & lowerMask);
        if (z) {
            setBit(i);
        } else {
            clearBit(i);
        }
        // The carry is pushed whenever it is set or a next chunk exists, so higher chunks shift
        // even when the carried bit is 0.
        if (lastBitSet || ((NestedBitSet) this.parent) != null) {
            allocateParent();
            ((NestedBitSet) this.parent).insertBit(0, lastBitSet);
        }
    }

    /**
     * Removes the bit at i, shifts every higher bit down one across the chain, and returns whether
     * the removed bit was set.
     */
    public boolean removeBit(int i) {
        if (i >= 64) {
            allocateParent();
            return ((NestedBitSet) this.parent).removeBit(i - 64);
        }
        long bit = 1L << i;
        long wasSet = this.bits & bit;
        long remaining = this.bits & (~bit);
        long lowerMask = bit - 1;
        // Bit i is cleared before the rotate, so the rotate wraps a 0 into bit 63. For example,
        // bits = 0b1101 with i = 1 gives 0b111.
        this.bits = (lowerMask & remaining) | Long.rotateRight(remaining & (~lowerMask), 1);
        NestedBitSet next = (NestedBitSet) this.parent;
        if (next != null) {
            // Index 0 of the next chunk refills bit 63 and is then removed there, which cascades
            // the shift down the chain.
            if (next.getBit(0)) {
                setBit(63);
            }
            ((NestedBitSet) this.parent).removeBit(0);
        }
        return wasSet != 0;
    }

    /**
     * Zeroes every chunk but keeps all of them allocated.
     */
    public void clearAll() {
        this.bits = 0L;
        if (((NestedBitSet) this.parent) != null) {
            ((NestedBitSet) this.parent).clearAll();
        }
    }

    public void setBit(int i) {
        if (i >= 64) {
            allocateParent();
            ((NestedBitSet) this.parent).setBit(i - 64);
        } else {
            this.bits |= 1L << i;
        }
    }

    @Override
    public String toString() {
        // For kind 2, chunks print from the highest down, separated by "xx", and leading zeros are
        // dropped from each chunk.
        switch (this.kind) {
            case 2:
                return ((NestedBitSet) this.parent) == null ? Long.toBinaryString(this.bits) : ((NestedBitSet) this.parent).toString() + "xx" + Long.toBinaryString(this.bits);
            default:
                return super.toString();
        }
    }

    /**
     * The j value becomes the starting write offset in the entry's temp file.
     */
    public NestedBitSet(ImageCacheEntry imageCacheEntry, long j) {
        this.kind = 1;
        this.parent = imageCacheEntry;
        this.bits = j;
    }

    public NestedBitSet() {
        this.kind = 2;
        this.bits = 0L;
    }
}
