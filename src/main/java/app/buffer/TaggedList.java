/*
 * An ArrayList with one extra public tag field of any type, null until set. List behaviour is
 * otherwise unchanged.
 */
package app.buffer;

import java.util.ArrayList;

public final class TaggedList extends ArrayList
{
	public Object tag;

    public TaggedList() {
    }
}
