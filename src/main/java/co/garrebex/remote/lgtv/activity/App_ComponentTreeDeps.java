/*
 * Declares an empty final class with no fields, methods or state.
 */
package co.garrebex.remote.lgtv.activity;

public final class App_ComponentTreeDeps {
}
