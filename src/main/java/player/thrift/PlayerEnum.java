/*
 * Defines fixed shared constants, each a pair of code and kind. Kind 0 covers STOPPED to
 * COMPLETED, kind 1 the ERROR_ values, kind 2 ENDED and BUFFERING, and kind 3 IDLE to
 * VOLUME_RESET. Codes restart at 0 in each kind, so code alone does not identify a constant.
 */
package player.thrift;

import Dd.c_2;

import java.io.Serializable;

/** Enum value; kind tells which group of values it belongs to. */
public final class PlayerEnum implements c_2, Serializable {
	public static final
	PlayerEnum
		STOPPED = new PlayerEnum(0, 0),
		PREPARING = new PlayerEnum(1, 0),
		PREPARED = new PlayerEnum(2, 0),
		STARTED = new PlayerEnum(3, 0),
		PAUSED = new PlayerEnum(4, 0),
		COMPLETED = new PlayerEnum(5, 0),

		ERROR_OK = new PlayerEnum(0, 1),
		ERROR_WARNING = new PlayerEnum(1, 1),
		ERROR_FATAL = new PlayerEnum(2, 1),

		ENDED = new PlayerEnum(0, 2),
		BUFFERING = new PlayerEnum(1, 2),

		IDLE = new PlayerEnum(0, 3),
		SEEKING = new PlayerEnum(1, 3),
		SEEK_DONE = new PlayerEnum(2, 3),
		RESUMED = new PlayerEnum(3, 3),
		MUTED = new PlayerEnum(4, 3),
		UNMUTED = new PlayerEnum(5, 3),
		VOLUME_SET = new PlayerEnum(6, 3),
		VOLUME_RESET = new PlayerEnum(7, 3);
	public final int kind;
	public final int code;
	/**
	 * Arguments are code then kind, the reverse of the field order; PlayerEnum(2, 1) is
	 * ERROR_FATAL.
	 */
	public PlayerEnum(int i, int ofKind) {
		this.kind = ofKind;
		code = i;
	}
	@Override
	public final int getValue() {
		// Every branch returns code, so STOPPED, ERROR_OK, ENDED and IDLE all give 0.
		switch (kind) {
			case 0: return code;
			case 1: return code;
			case 2: return code;
			default: return code;
		}
	}
}
