/*
 * Base HTTP request holding a URI, a header group and lazily created parameters, with the method
 * name supplied by subclasses. setHeader replaces or appends a header. clone copies headers and
 * parameters through x5.c_2.i. toString prints the method, the URI and a protocol version.
 */
package requests;

import java.net.URI;
import java.util.concurrent.atomic.AtomicMarkableReference;

public abstract class HttpRequestBase implements Cloneable {
    public Ad.b_2 headers = new Ad.b_2();
    public Bd.a_2 parameters = null;
    public URI uri;

    public HttpRequestBase() {
        new AtomicMarkableReference<>(null, false);
    }

    public abstract String getMethod();

    public final void setHeader(String str, String str2) {
        Ad.a_2 header = new Ad.a_2(str, str2);
        int i = 0;
        while (true) {
            Ad.b_2 group = this.headers;
            if (i >= group.b.size()) {
                group.b.add(header);
                return;
            }
            // Only the first header whose b field matches, ignoring case, is replaced in its
            // position; later entries with that name stay. If none matches, the header goes at the
            // end.
            if (((Ad.a_2) this.headers.b.get(i)).b.equalsIgnoreCase(header.b)) {
                this.headers.b.set(i, header);
                return;
            }
            i++;
        }
    }

    @Override // java.lang.Object
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so headers and parameters are replaced separately
        // to keep the copy from sharing them.
        HttpRequestBase copy = (HttpRequestBase) super.clone();
        copy.headers = (Ad.b_2) x5.c_2.i(this.headers);
        copy.parameters = (Bd.a_2) x5.c_2.i(this.parameters);
        return copy;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getMethod());
        sb.append(" ");
        sb.append(this.uri);
        sb.append(" ");
        // toString creates the parameters on first use, so calling it changes the object's state.
        if (this.parameters == null) {
            this.parameters = new Bd.b_2();
        }
        Bd.a_2 params = this.parameters;
        x5.c_2.L(params, "HTTP parameters");
        // The version is looked up under "http.protocol.version" and falls back to vd.a_2.f. The
        // cast assumes parameters is a Bd.b_2.
        Object obj = ((Bd.b_2) params).b.get("http.protocol.version");
        if (obj == null) {
            obj = vd.a_2.f;
        }
        sb.append((vd.b_2) obj);
        return sb.toString();
    }
}
