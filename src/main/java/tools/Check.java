package tools;

/**
 * Argument checks that fail with the caller's message.
 */
public class Check {
	/**
	 * Throws an {@code IllegalArgumentException} carrying {@code message} when {@code condition} is false.
	 */
	public static void check(boolean condition, String message) {
		if (!condition)
			throw new IllegalArgumentException(message);
	}
}
