package tools;

/**
 * A sampler in objective form: each call to {@code next()} draws one value.
 */
public interface DistributionSampler {
	/**
	 * Each call returns one draw; callers call again for more.
	 */
	double next();
}
