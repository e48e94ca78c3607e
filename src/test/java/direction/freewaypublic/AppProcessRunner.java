/*
 * Adds a package name built from the test class and method to each method's instrumentation
 * configuration. Because the configuration differs from method to method, each method gets its own
 * sandbox and class loader, and no app static state is shared between methods.
 */
package direction.freewaypublic;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a new process of the app: a sandbox of its own, so the app's static state
 * starts fresh, as it does on a device where leaving MainActivity ends the process.
 */
public class AppProcessRunner extends RobolectricTestRunner {

	public AppProcessRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedPackage("process." + method.getDeclaringClass().getName() + "." + method.getName()).build();
	}
}
