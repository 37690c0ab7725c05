/*
 * Empty abstract type with no members, so nothing here can be instantiated or called.
 */
package ads.request.mapper;

public abstract class PrebidUtils {
}
