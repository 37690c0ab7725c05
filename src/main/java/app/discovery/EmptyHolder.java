/*
 * A class with no members; WhisperRegistry uses an instance of it as its connectionLock object.
 */
package app.discovery;

public final class EmptyHolder {}
