/*
 * Draws random variates from common distributions, each as a stateful DistributionSampler class
 * and, for most, also as a static one-shot method using the same formula. Most turn Math.random
 * draws into the target distribution by inverse transform, products of uniforms or the Box-Muller
 * transform. Cauchy builds on Normal, the Poisson class and method share genPoisson, and Gamma
 * derives a range and peak from its density before handing sampling to a RejectionMethod subclass.
 * The empirical samplers build their tables in the constructor, so each next call is a lookup.
 */
package tools;

import static java.lang.Math.abs;
import static java.lang.Math.cos;
import static java.lang.Math.log;
import static java.lang.Math.pow;
import static tools.Check.check;

/**
 * 
 * An extensive collection of statistical distribution samplers in both static and objective form.
 * 
 */
public class Samplers {
	/**
	 * Used by DiscreteEmpiricalSampler to check the probabilities; an empty array gives 0.
	 */
	private static double sum(double[] x) {
		double y = 0;
		for (int i = 0; i < x.length; i++)
			y += x[i];
		return y;
	}

	private final static double twoPI = Math.PI * 2;

	public static class Cauchy implements DistributionSampler {
		private double alpha, beta;
		/**
		 * Both draws in next come from this one Normal, which returns the cos and then the sin
		 * half of a single Box-Muller pair.
		 */
		private Normal norm = new Normal(0,1);
		public Cauchy(double alpha, double beta) {
			this.alpha = alpha;
			this.beta = beta;
		}
		public double next() {
			// A ratio of two independent standard normals is standard Cauchy; beta scales it and
			// alpha shifts it.
			return norm.next()/norm.next() * beta + alpha;
		}
	}
	static public double cauchy(double alpha, double beta) {
		return normal(0,1)/normal(0,1)  * beta + alpha;
	}

	/**
	 * Continuous empirical sampler.
	 * @param x =(x<sub>0</sub>, x<sub>1</sub>, x<sub>2</sub>,
	 *        ..., x<sub>n</sub>)
	 * @param p = (p<sub>1</sub>, p<sub>2</sub>, ..., p<sub>n</sub>)
	 */
	public static class ContEmpirical implements DistributionSampler {
		private double[] xs;
		private double[] cs;
		public ContEmpirical(double[] x, double[] p) {
			check(x.length == p.length + 1 && p.length > 0, "Empirical distribution array mismatch");
			
			xs = x;
			// cs holds the normalized cumulative probabilities, one per breakpoint; x={0,1,3},
			// p={1,3} gives sum 4 and cs={0,0.25,1}.
			cs = new double[x.length];
			double sum = 0;
			for (int i = 0; i < p.length; i++) sum += p[i];
			cs[0] = 0;
			for (int i = 0; i < p.length; i++) {
				cs[i + 1] = cs[i] + p[i] / sum;
			}
		}
		public double next() {
			double x = Math.random();
			int i = 0;
			// Finds the segment whose cumulative range holds x; with cs={0,0.25,1} and x=0.5 the
			// loop stops at i=1.
			for (; x >= cs[i + 1]; i++)
				;
			// Interpolates linearly inside the segment: 1 + (0.5-0.25)/0.75 * (3-1) = 1.667.
			return xs[i] + (x - cs[i]) / (cs[i + 1] - cs[i]) * (xs[i + 1] - xs[i]);
		}
	}
	public static class Deterministic implements DistributionSampler {
		private double time;
		public Deterministic(double time) {
			this.time = time;
		}
		public double next() {
			return time;
		}
	}
	static public double deterministic(double time) {
		return time;
	}
	/**
	 * Discrete empirical sampler.
	 */
	public static class DiscreteEmpiricalSampler {
		private AliasMethod alias;
		private int[] xs;
		public DiscreteEmpiricalSampler(double[] p) {
			xs = new int[p.length];
			// With identity values, next returns the drawn index itself.
			for (int i = 0; i < p.length; i++) xs[i] = i;
			double sum = sum(p);
			// Only warns; the table is still built from the unnormalized weights.
			if (sum != 1.0) System.out.println("Warning - DiscreteSampler probabilities sum to " + sum);
			alias = new AliasMethod(p);
		}
		public DiscreteEmpiricalSampler(int[] x, double[] p) {
			xs = x;
			// A mismatch is only printed; construction continues.
			if (xs.length != p.length || p.length <= 0) System.out.println("Empirical distribution array mismatch");
			alias = new AliasMethod(p);
		}
		public int next() {
			return xs[alias.next()];
		}
	}
	public static class Erlang implements DistributionSampler {
		private int k;
		private double lambda, acc;
		public Erlang(int k, double lambda) {
			this.k = k;
			this.lambda = lambda;
		}
		public double next() {
			// The product of k uniforms, through -log, equals a sum of k exponential draws of rate
			// lambda.
			acc = 1;
			for (int i = 1; i <= k; i++)
				acc *= Math.random();
			return -Math.log(acc) / lambda;
		}
	}
	static public double erlang(int k, double lambda) {
		double acc = 1;
		for (int i = 1; i <= k; i++)
			acc *= Math.random();
		return -Math.log(acc) / lambda;
	}
	public static class Exp implements DistributionSampler {
		private double rate;
		public Exp(double r) {
			rate = r;
		}
		public double next() {
			return -Math.log(Math.random()) / rate;
		}
	}

	static public double exp(double r) {
		return -Math.log(Math.random()) / r;
	}
	public static class Gamma implements DistributionSampler {
		private double m;
		private double b;
		private double theta;
		private double betatheta;
		private int beta;
		private double[] fact;
		private GammaSampler gammaSampler;
		private final double epsilon = 1.e-5;
		public Gamma(double theta, int beta) {
			this.theta = theta;
			this.beta = beta;
			betatheta = beta * theta;
			fact = new double[beta];
			{
				double acc = 1;
				for (int i = 0; i < beta; i++) {
					// fact[i] = i!, so beta=3 gives {1,1,2}; bigF and f read indexes 0 to beta-1.
					fact[i] = acc;
					acc *= i + 1;
				}
			}
			// m, the density at its peak, is passed with b to the rejection sampler.
			double y = (beta - 1) / betatheta; // mode
			m = f(y);
			double z = 1 / theta;
			y = z + 1;
			// Newton steps from the mean z = 1/theta toward bigF(z) = 0.999. bigF is concave past the
			// mode, so from the mean the steps rise to the root without overshooting it. Setting
			// y = z + 1 forces the first pass. The root becomes the upper bound b of the rejection range.
			while (abs(z - y) / z > epsilon) {
				y = z;
				z = y - (bigF(y) - 0.999) / f(y);
			}
			b = z;
			gammaSampler = new GammaSampler();
		}
		class GammaSampler extends RejectionMethod {
			public GammaSampler() {
				// Samples on the interval from 0 to b with m as the density ceiling.
				super(0, b, m);
			}
			double density(double x) {
				return f(x);
			}
		}
		double bigF(double x) {
			double s = 0;
			for (int i = 0; i < beta; i++)
				s += pow(betatheta * x, i) / fact[i];
			// Erlang CDF with rate beta*theta: one minus the first beta Poisson terms.
			return 1. - s * Math.exp(-betatheta * x);
		}
		double f(double x) {
			// Erlang density with beta stages of rate beta*theta, so the mean is 1/theta.
			return betatheta * Math.pow(betatheta * x, beta - 1) * Math.exp(-betatheta * x) / fact[beta - 1];
		}
		public double next() {
			return gammaSampler.next();
		}
	}

	public static class Geometric implements DistributionSampler {
		private double q;
		public Geometric(double p) {
			// log(1-p) is negative, so next divides two negatives and gets a non-negative count.
			q = log(1 - p);
		}
		public double next() {
			// Truncation gives the whole number of failures; p=0.5, U=0.2 gives 1.609/0.693 =
			// 2.32, so 2.
			return (int) (log(Math.random()) / q);
		}
	}

	static public double geometric(double p) {
		return (int) (log(Math.random()) / log(1 - p));
	}
	public static class Normal implements DistributionSampler {
		private double mu;
		private double sigma;
		private double r1, r2, k;
		private boolean mustRedo = false;
		
		public Normal(double mu, double sigma) {
			this.mu = mu;
			this.sigma = sigma;
		}
		public double next() {
			// Alternates calls: odd calls draw a fresh pair and return the cosine half, even calls
			// reuse k and r2 for the sine half.
			mustRedo = !mustRedo;
			if (mustRedo) {
				r1 = Math.random();
				r2 = Math.random();
				k = Math.sqrt(-2 * log(r1));
				return k * Math.cos(twoPI * r2) * sigma + mu;
			} else {
				return k * Math.sin(twoPI * r2) * sigma + mu;
			}
		}
	}
	static public double normal(double mu, double sigma) {
		double r1, r2;
		r1 = Math.random();
		r2 = Math.random();
		// Only the cosine half is used; the sine partner is discarded.
		return Math.sqrt(-2 * log(r1)) * cos(twoPI * r2) * sigma + mu;
	}

	/**
	   Generates {@code x} such that {@code P(x>X) = (xm/x)^a}*/
	public static class Pareto implements DistributionSampler {
		private double xm, a;
		public Pareto(double xm, double a) {
			this.xm = xm;
			this.a = a;
		}
		public double next() {
			// Inverse transform; xm=1, a=2, U=0.25 gives 0.25^-0.5 = 2.
			return xm * Math.pow(Math.random(), -1. / a);
		}
	}
	/**
	   Generates {@code x} such that {@code P(x>X) = (xm/x)^a}*/
	static public double pareto(double xm, double a) {
		return xm * Math.pow(Math.random(), -1. / a);
	}
	public static class Poisson implements DistributionSampler {
		private double lim;
		public Poisson(double lambda) {
			// Stores e^-lambda so genPoisson need not recompute it on each draw.
			lim = Math.exp(-lambda);
		}
		public double next() {
			return genPoisson(lim);
		}
	}
	static private double genPoisson(double lim) {
		int k = 0;
		double x = Math.random();
		// Counts how many extra uniforms it takes for the running product to reach lim; with
		// lambda=1, lim=0.368, draws 0.9 then 0.3 give 0.27 and return 1.
		while (x > lim) {
			x *= Math.random();
			k += 1;
		}
		return k;
	}
	static public double poisson(double lambda) {
		return genPoisson(Math.exp(-lambda));
	}
	public static class Uniform implements DistributionSampler {
		private double a;
		private double b;
		public Uniform(double a, double b) {
			this.a = a;
			this.b = b;
		}
		public double next() {
			// Scales a unit uniform onto [a, b).
			return Math.random() * (b - a) + a;
		}
	}
	static public double uniform(double a, double b) {
		return Math.random() * (b - a) + a;
	}
	public static class Weibull implements DistributionSampler {
		private double alpha, beta;
		public Weibull(double alpha, double beta) {
			this.alpha = alpha;
			this.beta = beta;
		}
		/**
		 * Generates {@code x} such that {@code P(x > X) = exp(-(x/alpha)^beta)}
		 */
		public double next() {
			// Inverse transform: -log U is unit exponential, and raising it to 1/beta then scaling
			// by alpha gives the stated tail.
			return alpha * Math.pow(-Math.log(Math.random()), 1. / beta);
		}
	}
	/**
	 * Generates {@code x} such that {@code P(x > X) = exp(-(x/alpha)^beta)}
	 */
	static public double weibull(double alpha, double beta) {
		return alpha * Math.pow(-Math.log(Math.random()), 1 / beta);
	}

}
