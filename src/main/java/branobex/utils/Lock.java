package branobex.utils;

/**
 * Class that provides monitored locking of a specific action based on a counter. When the counter
 * is initially increased, it calls a method onLock(). This could be used to indicate a progress
 * bar. After increasing and decreasing counter so, that it is again zero, the method onUnlock()
 * is called. This could be used to release progress bar indicator.
 */
public class Lock {

	public interface OnLockChangedListener {
		public void onLock();

		public void onUnlock();
	}

	private OnLockChangedListener listener = null;
	private int counter = 0;

	public Lock() {
	}

	public Lock(int counter) {
		this.set(counter);
	}

	public void setOnLockChangedListener(OnLockChangedListener listener) {
		this.listener = listener;
	}

	public boolean isLocked() {
		synchronized (this) {
			return counter > 0;
		}
	}

	/**
	 * onLock fires only on the step from 0. The listener runs while this monitor is held.
	 */
	public void increase() {
		synchronized (this) {
			if (counter == 0 && listener != null) {
				listener.onLock();
			}
			counter++;
		}
	}

	/**
	 * onLock fires whenever the counter was 0 before the add, whatever the amount is.
	 */
	public void increase(int amount) {
		synchronized (this) {
			if (counter == 0 && listener != null)
				listener.onLock();
			counter += amount;
		}
	}

	/**
	 * Decrease the counter by 1. Decreased counter must not be negative.
	 */
	public void decrease() {
		synchronized (this) {
			// At 0 this is a no-op, so decrease never drives the counter negative. onUnlock fires
			// only on reaching 0.
			if (counter > 0) {
				counter--;
				if (counter == 0 && listener != null) {
					listener.onUnlock();
				}
			}
		}
	}

	/**
	 * Leaving 0 fires onLock and arriving at 0 fires onUnlock. For example, 0 to 3 fires only
	 * onLock.
	 */
	public void set(int counter) {
		synchronized (this) {
			if (counter == this.counter) return;
			if (this.counter == 0 && listener != null) listener.onLock();
			if (counter == 0 && listener != null) listener.onUnlock();
			this.counter = counter;
		}
	}

	public int get() {
		return counter;
	}
}
