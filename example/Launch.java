/*
 * Builds a class loader over local jar paths, or over a web base URL followed by jar names, then
 * creates the named class and calls its startJNLP.
 */
import java.net.URLClassLoader;
import java.util.Arrays;

import com.evtavan.jnlp.EVTAVAN_JNLP_Interface;
import com.evtavan.jnlp.Utility;

// Example launcher. Usage: Launch CLASS JAR_PATH... | Launch CLASS http://BASE_URL JAR_NAME...
public class Launch {
	public static void main(String[] args) throws Exception {
		String[] jars = Arrays.copyOfRange(args, 1, args.length);
		URLClassLoader loader;
		if (jars.length > 0 && jars[0].startsWith("http://")) {
			loader = Utility.loadWebJar(jars[0], Arrays.copyOfRange(jars, 1, jars.length));
		} else {
			loader = Utility.loadFileJar(jars);
		}
		// The class needs an accessible no-argument constructor and must implement
		// EVTAVAN_JNLP_Interface, or this line throws.
		EVTAVAN_JNLP_Interface app = (EVTAVAN_JNLP_Interface) loader.loadClass(args[0]).getDeclaredConstructor().newInstance();
		app.startJNLP();
	}
}
