import tools.Samplers;

/**
 * Draws from a few samplers. Run after the build: java -cp target/classes examples/Example.java
 */
public class Example {
	public static void main(String[] args) {
		Samplers.Normal normal = new Samplers.Normal(10, 2);
		// Weights need not sum to 1; six equal weights give a fair die.
		Samplers.DiscreteEmpiricalSampler die = new Samplers.DiscreteEmpiricalSampler(new int[] {1, 2, 3, 4, 5, 6},
				new double[] {1, 1, 1, 1, 1, 1});
		for (int i = 0; i < 5; i++) {
			System.out.printf("normal(10, 2) %.3f  exp(0.5) %.3f  die %d%n", normal.next(), Samplers.exp(0.5), die.next());
		}
	}
}
