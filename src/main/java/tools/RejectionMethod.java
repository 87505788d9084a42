package tools;

/**
 * Rejection sampler for a density on [a, b] that is bounded by m there.
 */
public abstract class RejectionMethod {
	private double a, b, m;
	public RejectionMethod(double a, double b, double m) {
		this.a = a;
		this.b = b;
		this.m = m;
	}
	/**
	 * Must stay at or under m on [a, b], or values there are drawn too rarely.
	 */
	abstract double density(double x);
	public double next() {
		double x, y;
		// Draws points uniformly under the box [a, b] x [0, m] until one lies under the density.
		do {
			x = Math.random() * (b - a) + a;
			y = Math.random() * m;
		} while (y > density(x));
		return x;
	}
}
