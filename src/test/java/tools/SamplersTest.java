package tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.function.DoubleSupplier;

import org.junit.Test;

/**
 * Each test draws N samples and checks a statistic with a known value within many standard errors.
 */
public class SamplersTest {
	/**
	 * A fraction's standard error is at most sqrt(0.25 / 200000), about 0.0011, so 0.01 is near
	 * nine errors.
	 */
	private static final int N = 200000;

	private static double mean(DoubleSupplier s) {
		double acc = 0;
		for (int i = 0; i < N; i++)
			acc += s.getAsDouble();
		return acc / N;
	}
	/** Fraction of draws below t. */
	private static double below(DoubleSupplier s, double t) {
		// Each draw counts 1 below t and 0 otherwise, so this is the empirical CDF at t.
		return mean(() -> s.getAsDouble() < t ? 1 : 0);
	}

	@Test
	public void cauchy() {
		// median alpha, quartile alpha + beta
		Samplers.Cauchy c = new Samplers.Cauchy(2, 3);
		assertEquals(0.5, below(c::next, 2), 0.01);
		assertEquals(0.75, below(c::next, 5), 0.01);
		assertEquals(0.75, below(() -> Samplers.cauchy(2, 3), 5), 0.01);
	}
	@Test
	public void contEmpirical() {
		// p need not sum to 1: 1/4 uniform on [0, 1], 3/4 uniform on [1, 3]
		Samplers.ContEmpirical c = new Samplers.ContEmpirical(new double[] {0, 1, 3}, new double[] {1, 3});
		assertEquals(0.25, below(c::next, 1), 0.01);
		// 0.25 * 0.5 + 0.75 * 2 = 1.625.
		assertEquals(1.625, mean(c::next), 0.02);
		try {
			new Samplers.ContEmpirical(new double[] {0, 1}, new double[] {1, 3});
			fail();
		} catch (IllegalArgumentException e) {
			// The message is compared exactly, so rewording it breaks this test.
			assertEquals("Empirical distribution array mismatch", e.getMessage());
		}
	}
	@Test
	public void deterministic() {
		assertEquals(4.5, new Samplers.Deterministic(4.5).next(), 0);
		assertEquals(4.5, Samplers.deterministic(4.5), 0);
	}
	@Test
	public void discreteEmpirical() {
		Samplers.DiscreteEmpiricalSampler d = new Samplers.DiscreteEmpiricalSampler(new int[] {10, 20, 30}, new double[] {0.2, 0.5, 0.3});
		assertEquals(0.2, below(d::next, 15), 0.01);
		assertEquals(0.7, below(d::next, 25), 0.01);
		// p = {1, 3, 0} is scaled by its sum: 0 a quarter of the time, never 2
		Samplers.DiscreteEmpiricalSampler u = new Samplers.DiscreteEmpiricalSampler(new double[] {1, 3, 0});
		assertEquals(0.25, below(u::next, 0.5), 0.01);
		// Zero tolerance: value 2 has weight 0 and must never be drawn.
		assertEquals(1, below(u::next, 1.5), 0);
	}
	@Test
	public void erlang() {
		// 3 / 2 = 1.5.
		assertEquals(1.5, mean(new Samplers.Erlang(3, 2)::next), 0.02);
		assertEquals(1.5, mean(() -> Samplers.erlang(3, 2)), 0.02);
	}
	@Test
	public void exp() {
		assertEquals(0.5, mean(new Samplers.Exp(2)::next), 0.01);
		assertEquals(0.5, mean(() -> Samplers.exp(2)), 0.01);
	}
	@Test
	public void gamma() {
		// the cut at the 0.999 quantile leaves the mean a little under 1/theta
		Samplers.Gamma g = new Samplers.Gamma(1, 1);
		assertEquals(0, below(g::next, 0), 0);
		assertEquals(0.993, mean(g::next), 0.015);
		assertEquals(1.992, mean(new Samplers.Gamma(0.5, 2)::next), 0.02);
		// Newton from z = 1 missed the bound for a mean far below 1; shape 18 overflowed an int 17!
		assertEquals(0.0993, mean(new Samplers.Gamma(10, 1)::next), 0.002);
		assertEquals(1, mean(new Samplers.Gamma(1, 18)::next), 0.005);
	}
	@Test
	public void geometric() {
		// failures before the first success: mean (1-p)/p, P(0) = p
		Samplers.Geometric g = new Samplers.Geometric(0.25);
		// (1 - 0.25) / 0.25 = 3.
		assertEquals(3, mean(g::next), 0.1);
		assertEquals(0.25, below(g::next, 0.5), 0.01);
		assertEquals(3, mean(() -> Samplers.geometric(0.25)), 0.1);
	}
	@Test
	public void normal() {
		Samplers.Normal n = new Samplers.Normal(3, 2);
		assertEquals(3, mean(n::next), 0.04);
		// Mean squared deviation from 3 estimates the variance, 2^2 = 4.
		assertEquals(4, mean(() -> Math.pow(n.next() - 3, 2)), 0.1);
		// 5 is one standard deviation above the mean, where the normal CDF is 0.8413.
		assertEquals(0.8413, below(() -> Samplers.normal(3, 2), 5), 0.01);
	}
	@Test
	public void pareto() {
		// P(x > 4) = (2/4)^3, never below xm
		Samplers.Pareto p = new Samplers.Pareto(2, 3);
		// 1 - (2/4)^3 = 1 - 0.125 = 0.875.
		assertEquals(0.875, below(p::next, 4), 0.01);
		assertEquals(0, below(p::next, 2), 0);
		assertEquals(0.875, below(() -> Samplers.pareto(2, 3), 4), 0.01);
	}
	@Test
	public void poisson() {
		Samplers.Poisson p = new Samplers.Poisson(4);
		assertEquals(4, mean(p::next), 0.05);
		// P(0) is e^-4 at mean 4, and counts are whole, so below 0.5 means 0.
		assertEquals(Math.exp(-4), below(p::next, 0.5), 0.005);
		assertEquals(4, mean(() -> Samplers.poisson(4)), 0.05);
	}
	@Test
	public void uniform() {
		Samplers.Uniform u = new Samplers.Uniform(2, 5);
		assertEquals(1. / 3, below(u::next, 3), 0.01);
		// Zero tolerance: no draw may fall below 2, nor reach 5 below.
		assertEquals(0, below(u::next, 2), 0);
		assertEquals(1, below(u::next, 5), 0);
		assertEquals(1. / 3, below(() -> Samplers.uniform(2, 5), 3), 0.01);
	}
	@Test
	public void weibull() {
		// P(x > alpha) = e^-1; beta = 2 gives P(x < alpha/2) = 1 - e^(-1/4)
		assertEquals(1 - Math.exp(-1), below(new Samplers.Weibull(2, 3)::next, 2), 0.01);
		assertEquals(1 - Math.exp(-0.25), below(() -> Samplers.weibull(2, 2), 1), 0.01);
	}
}
