package tools;

/**
 * Walker's alias method: draws index i with probability p[i] divided by the sum of p, in constant
 * time per draw.
 */
public class AliasMethod {
	private double[] prob;
	private int[] alias;
	public AliasMethod(double[] p) {
		int n = p.length;
		prob = new double[n];
		alias = new int[n];
		double sum = 0;
		for (int i = 0; i < n; i++) sum += p[i];
		int[] small = new int[n], large = new int[n];
		int ns = 0, nl = 0;
		// prob[i] starts as p[i] scaled so that the mean is 1. Each column under 1 is topped up
		// from one over 1, which becomes its alias. Example: p = {1, 3} gives prob = {0.5, 1} and
		// alias[0] = 1.
		for (int i = 0; i < n; i++) {
			prob[i] = p[i] * n / sum;
			if (prob[i] < 1) small[ns++] = i;
			else large[nl++] = i;
		}
		while (ns > 0 && nl > 0) {
			int s = small[--ns], l = large[--nl];
			alias[s] = l;
			// The large column gives up what the small one lacked and may drop under 1.
			prob[l] -= 1 - prob[s];
			if (prob[l] < 1) small[ns++] = l;
			else large[nl++] = l;
		}
		// What is left is full up to rounding.
		while (ns > 0) prob[small[--ns]] = 1;
		while (nl > 0) prob[large[--nl]] = 1;
	}
	public int next() {
		int i = (int) (Math.random() * prob.length);
		// Leftover columns have prob 1 and Math.random() is below 1, so their default alias 0 is
		// never taken.
		return Math.random() < prob[i] ? i : alias[i];
	}
}
