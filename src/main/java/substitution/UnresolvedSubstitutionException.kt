/*
 * Signals a substitution variable that could not be resolved and keeps its name in variableName.
 */
package substitution

import H9.CycleException
import H9.SourceLocation

/**
 * Thrown when a substitution cannot be resolved to a value.
 */
class UnresolvedSubstitutionException : SubstitutionException {

    constructor(origin: SourceLocation?, variableName: String, cause: CycleException?) : super(origin, "Could not resolve substitution to a value: $variableName", cause) {
        this.variableName = variableName;
    }

    /**
     * Rewraps an existing instance with a new origin and message, copies its variable name and
     * chains that instance as the cause.
     */
    constructor(original: UnresolvedSubstitutionException, origin: SourceLocation?, message: String?) : super(origin, message, original) {
        this.variableName = original.variableName;
    }

    @JvmField
    val variableName: String;

    companion object {
        private const val serialVersionUID = 1L;
    }
}
