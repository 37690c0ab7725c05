/*
 * Empty abstract type with no members for subclasses to inherit.
 */
package ads.request.mapper;

public abstract class GenderSwitchMap {

}
