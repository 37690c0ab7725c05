/*
 * Empty abstract type with no members, so it gives nothing to subclasses.
 */
package ads.request.mapper;

public abstract class AdapterBase {
}
