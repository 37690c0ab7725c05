/*
 * Runnable that turns a stored exception into a PlayerError with PlayerError.fromException and
 * hands it to the owner's listener.
 */
package player.samsung;

import callback.CallbackHolder;

public final class ErrorNotifier implements Runnable
{
    public final CallbackHolder owner;
    public final Exception error;

    public final int type;

    static final int TYPE_NORMAL = 0;

    public ErrorNotifier(CallbackHolder callback, Exception exception, int type)
    {
        this.type = type;
        owner = callback;
        error = exception;
    }

    @Override
    public final void run()
    {
        // Both branches do the same work, so any type value ends in onError, not only TYPE_NORMAL.
        // The listener must implement ErrorListener, or the cast throws.
        switch(type)
        {
            case TYPE_NORMAL:
            {
                ((ErrorListener) this.owner.listener).onError(PlayerError.fromException(error));
                break;
            }

            default:
            {
                ((ErrorListener) this.owner.listener).onError(PlayerError.fromException(error));
				break;
			}
        }
    }
}
