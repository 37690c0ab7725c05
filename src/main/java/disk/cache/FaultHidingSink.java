/*
 * Every close, flush or write that fails sets hasErrors and passes its IOException to onError.
 * After that, flush and close still reach the delegate.
 */
package disk.cache;

import java.io.IOException;

import kotlinx.coroutines.tasks.a_2;

import sd.J_2;
import sd.j_2;
import sd.r_2;

import xb.k;

/** Sink that hands I/O errors to a callback instead of throwing them and drops writes after an error. */
public final class FaultHidingSink extends r_2 {
    public boolean hasErrors;
    public final k onError;

    public FaultHidingSink(J_2 delegate, a_2 onError) {
        super(delegate);
        this.onError = onError;
    }


    @Override
    public final void close() {
        try {
            super.close();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }


    @Override
    public final void flush() {
        try {
            super.flush();
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }


    @Override
    public final void write(j_2 source, long byteCount) {
        if (this.hasErrors) {
            // Instead of forwarding the data, byteCount is handed to source.skip, so the caller
            // carries on as if the write had succeeded.
            source.skip(byteCount);
            return;
        }
        try {
            super.write(source, byteCount);
        } catch (IOException e) {
            this.hasErrors = true;
            this.onError.invoke(e);
        }
    }
}
