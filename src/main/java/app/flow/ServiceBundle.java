/*
 * Interface merging Member with Context2; it declares no members of its own.
 */
package app.flow;

import app.model.Member;

public interface ServiceBundle extends Member, Context2 {
}
