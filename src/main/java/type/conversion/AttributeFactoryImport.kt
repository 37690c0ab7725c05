/*
 * Makes reflectsupport.AttributeFactory available in this package under its short name.
 */
package type.conversion

typealias AttributeFactory = reflectsupport.AttributeFactory
